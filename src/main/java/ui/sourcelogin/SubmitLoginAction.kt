/*
 * Suspend task that does the login work inside runCatching, then switches to the main dispatcher
 * to show a toast. The dialog closes only on success.
 */
package ui.sourcelogin

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import pg.ToastUtils
import uni.UNIDF2211E.App
import uni.UNIDF2211E.data.entities.BaseSource
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.ui.login.SourceLoginDialog
import kotlin.coroutines.Continuation

/**
 * 提交登录：书源有 loginUrl 时把填写的值作为表单提交，返回的 Cookie 存为登录头；
 * 没有 loginUrl 时把填写的值本身存为登录头
 */
class SubmitLoginAction(
    val values: HashMap<String, String>,
    val source: BaseSource,
    val dialog: SourceLoginDialog,
    c: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            // Only a BookSource supplies a loginUrl, so other source types always store the raw
            // values.
            val loginUrl = (source as? BookSource)?.loginUrl
            if (loginUrl.isNullOrEmpty()) {
                // The values are stored as a JSON object mapping field name to value.
                source.putLoginHeader(Gson().toJson(values))
            } else {
                val form = FormBody.Builder().apply { values.forEach { (k, v) -> add(k, v) } }.build()
                val request = Request.Builder().url(loginUrl).post(form).build()
                // use closes the response on every path, including the error below.
                App.instance!!.okHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) error("登录失败：${response.code}")
                    // Each Set-Cookie value is cut before its first semicolon and the parts are
                    // joined. For example, "a=1; Path=/" and "b=2; HttpOnly" give "a=1; b=2".
                    val cookie = response.headers("Set-Cookie").joinToString("; ") { it.substringBefore(";") }
                    // The header is stored as {"Cookie": "..."} JSON.
                    source.putLoginHeader(Gson().toJson(mapOf("Cookie" to cookie)))
                }
            }
        }
        withContext(Dispatchers.Main) {
            result.onSuccess {
                ToastUtils.showToast(dialog.context, "登录成功")
                // Dismissing while allowing state loss avoids an exception if the dialog's state
                // was already saved.
                dialog.dismissAllowingStateLoss()
            }.onFailure {
                // A throwable without a localized message falls back to a generic failure text.
                ToastUtils.showToast(dialog.context, it.localizedMessage ?: "登录失败")
            }
        }
    }
}
