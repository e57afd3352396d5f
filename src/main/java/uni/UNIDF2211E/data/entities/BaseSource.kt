package uni.UNIDF2211E.data.entities

import uni.UNIDF2211E.data.appDb

/**
 * What book and RSS sources share: a key, and the header a source login leaves, kept in the
 * caches table under "loginHeader_<key>".
 */
interface BaseSource {

    fun getKey(): String

    fun getLoginHeader(): String? {
        return appDb.cacheDao.get("loginHeader_${getKey()}")
    }

    fun putLoginHeader(header: String) {
        appDb.cacheDao.put("loginHeader_${getKey()}", header)
    }

    fun removeLoginHeader() {
        appDb.cacheDao.delete("loginHeader_${getKey()}")
    }
}
