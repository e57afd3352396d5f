package uni.UNIDF2211E.utils

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Closes the soft keyboard that [this] view has open. */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/** Keeps the system autofill from scanning the window's views. */
fun View.setupDecorView() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}

/** Tints the view's background with [color], or sets it as the background when there is none. */
fun View.tintBackground(color: Int) {
    val bg = background
    if (bg == null) {
        setBackgroundColor(color)
    } else {
        background = bg.mutate().apply { setTint(color) }
    }
}

/** Shows [content], which may hold HTML markup. */
fun TextView.setContent(content: String?) {
    text = HtmlCompat.fromHtml(content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** The activity that hosts this view, or null when its context is not one. */
val View.activity: AppCompatActivity?
    get() {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is AppCompatActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }
