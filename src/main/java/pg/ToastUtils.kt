/*
 * All three entry points end in the CharSequence overload, which picks the application context
 * and, off the main thread, posts the toast to the main looper.
 */
package pg

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import uni.UNIDF2211E.App

/**
 * Short toasts, shown on the main thread whatever thread asks. A null context falls back to the
 * application.
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) {
        // The application context keeps a queued toast from holding an activity; with no context
        // and no App instance nothing is shown.
        val ctx = (context ?: App.instance)?.applicationContext ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JvmStatic
    fun showToast(context: Context?, @StringRes message: Int) {
        // The string is resolved on the calling thread, with the given context, before the thread
        // check happens.
        val ctx = context ?: App.instance ?: return
        showToast(ctx, ctx.getString(message))
    }

    @JvmStatic
    fun toastInFragment(fragment: Fragment, message: CharSequence?) {
        // A detached fragment has no context, so the application is used instead.
        showToast(fragment.context, message)
    }
}
