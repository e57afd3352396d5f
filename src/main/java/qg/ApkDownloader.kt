/*
 * Downloads the install package: every network response passes through an interceptor that wraps
 * its body in ProgressBody. As the caller later reads the stream, percent progress goes to the
 * listener. writeFile then copies that stream to disk and reports completion or the error.
 */
package qg

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import uni.UNIDF2211E.App
import java.io.File
import java.io.IOException
import java.io.InputStream

/** 安装包下载：读取进度回调给 listener，writeFile 把下载流写入文件 */
class ApkDownloader(private val listener: DownloadListener) {

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://updates.example/")
        .client(
            App.instance!!.okHttpClient().newBuilder()
                .addNetworkInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    // Each response body is replaced, so progress counts bytes as the consumer
                    // reads them, not when the response arrives.
                    response.newBuilder().body(ProgressBody(response.body!!)).build()
                }
                .build()
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * An existing file is deleted first; both streams are closed even on failure. Only IOException
     * becomes onError; other exceptions propagate.
     */
    fun writeFile(inputStream: InputStream, file: File) {
        try {
            if (file.exists()) file.delete()
            inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            listener.onComplete()
        } catch (e: IOException) {
            listener.onError(e.message ?: e.toString())
        }
    }

    private inner class ProgressBody(private val body: ResponseBody) : ResponseBody() {
        /**
         * Built lazily so the body's source is wrapped once and every source() call returns the
         * same buffered stream.
         */
        private val source: BufferedSource by lazy { progressSource(body.source()).buffer() }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source

        private fun progressSource(source: Source): Source = object : ForwardingSource(source) {
            var totalRead = 0L

            // Progress is reported on the reading thread after every read. An unknown length (-1)
            // reports nothing. Example: 1,250,000 of 5,000,000 bytes gives 25; the Long product
            // avoids overflow on large files.
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (read > 0) totalRead += read
                val length = contentLength()
                if (length > 0) listener.onProgress((totalRead * 100 / length).toInt())
                return read
            }
        }
    }
}
