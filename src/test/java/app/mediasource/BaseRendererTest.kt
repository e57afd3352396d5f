/*
 * Tests when BaseRenderer reports its source as ready, using a fake sample stream whose readiness
 * the test flips and a renderer whose callbacks do nothing.
 */
package app.mediasource

import decoder.InputBuffer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import source.MediaSampleStream

class BaseRendererTest {

    private class Stream(var ready: Boolean) : MediaSampleStream {
        /**
         * readData always returns -3, so this stream never delivers a sample; only isReady changes
         * during the test.
         */
        override fun readData(holder: MediaFormatHolder, buffer: InputBuffer, readFlags: Int) = -3
        override fun isReady() = ready
        override fun maybeThrowError() {}
    }

    private val renderer = object : BaseRenderer(1) {
        override fun onDisabled() {}
        override fun onPositionReset(positionUs: Long, joining: Boolean) {}
        override fun onStreamChanged(formats: Array<MediaFormat>, startPositionUs: Long, offsetUs: Long) {}
        override fun getName() = "test"
        override fun supportsFormat(format: MediaFormat) = 0
    }

    /** 流还没读到头时，是否就绪看流自己有没有数据；读到头后看流是否已是最后一段 */
    @Test
    fun readinessFollowsTheStreamUntilItsEnd() {
        val stream = Stream(ready = true)
        // Attaches the fake stream with no formats and zero positions and offsets.
        renderer.enable(null, arrayOf(), stream, 0, false, false, 0, 0)
        assertTrue(renderer.isSourceReady)
        stream.ready = false
        assertFalse(renderer.isSourceReady)
        // stream.ready is still false here, so the true after setCurrentStreamFinal can only come
        // from the final-stream flag.
        renderer.readingPositionUs = Long.MIN_VALUE
        assertFalse(renderer.isSourceReady)
        renderer.setCurrentStreamFinal()
        assertTrue(renderer.isSourceReady)
    }
}
