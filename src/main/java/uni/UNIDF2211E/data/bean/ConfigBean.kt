package uni.UNIDF2211E.data.bean

/**
 * Config.json, the app's remote settings. Each field feeds the preference its reader uses; a field
 * missing from the document keeps the reader's default:
 * - ad_config: smo/own/ad1GuideProbability → *_guide_probability, firstOpenAdNew →
 *   first_open_ad_new, openGuideAd → open_guide_ad, openInsertAd → open_insert_ad, insertTimes →
 *   insert_times;
 * - the splash guide (PreferenceUtils): openGuide, openGuideConfig, splashImageUrl, ownGuideJumpUrl
 *   (the splash's link); the guided click (AdConfigUtils): guideClickCount, guideClickRange;
 * - system_config: url, the page the blocking notice opens.
 */
class ConfigBean {
    var smoGuideProbability: Int = 20
    var ownGuideProbability: Int = 0
    var ad1GuideProbability: Int = 0
    var firstOpenAdNew: Boolean = true
    var openGuideAd: Boolean = true
    var openInsertAd: Boolean = false
    var insertTimes: Int = 3
    var openGuide: Boolean = true
    var openGuideConfig: String? = null
    var splashImageUrl: String? = null
    var ownGuideJumpUrl: String? = null
    var guideClickCount: Int = 0
    var guideClickRange: Int = 0
    var url: String? = null
}
