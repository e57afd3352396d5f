package uni.UNIDF2211E.ui.welcome

/** 开屏推广类型：1 SMO，5 自有，6 ad1 */
class AdTypeSet : LinkedHashSet<Int>(listOf(1, 5, 6))
