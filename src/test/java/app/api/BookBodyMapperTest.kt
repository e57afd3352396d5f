/*
 * Tests that BookBodyMapper turns a successful response whose body is a config JSON document into
 * exactly one config bean with each field taken from the document.
 */
package app.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class BookBodyMapperTest {

    @Test
    fun configDocumentBecomesOneConfigBean() {
        val json = """{"smoGuideProbability":5,"ownGuideProbability":30,"openGuideAd":false,
            "openGuideConfig":"3,4","splashImageUrl":"https://assets.example/s.png","url":"https://a.example/app"}"""
        // The raw JSON string is wrapped in a Retrofit Response; toList().blockingGet() collects
        // every emitted bean so their number can be checked.
        val beans = BookBodyMapper(BookApi.getInstance()).apply(Response.success(json)).toList().blockingGet()
        assertEquals(1, beans.size)
        val config = beans[0]
        assertEquals(5, config.smoGuideProbability)
        assertEquals(30, config.ownGuideProbability)
        // The document has no ad1GuideProbability, so the bean is expected to hold 0 for it.
        assertEquals(0, config.ad1GuideProbability)
        assertFalse(config.openGuideAd)
        assertEquals("3,4", config.openGuideConfig)
        assertEquals("https://assets.example/s.png", config.splashImageUrl)
        assertEquals("https://a.example/app", config.url)
    }
}
