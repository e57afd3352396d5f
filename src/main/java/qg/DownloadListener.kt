/*
 * Download callbacks: progress as a percentage, completion, or an error message.
 */
package qg

interface DownloadListener {
    fun onProgress(progress: Int)
    fun onComplete()
    fun onError(errorMessage: String)
}
