package uni.UNIDF2211E.data.bean

/** The guide (drainage) document; no field of it is read yet. */
class DrainageBean
