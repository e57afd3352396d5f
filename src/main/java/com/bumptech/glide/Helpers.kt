/*
 * Holds static helpers for several unrelated jobs: building Glide image requests, small string,
 * path and hex utilities, EPUB XML lookups, importing old backup JSON into the app database, a
 * guide click counter kept in shared preferences, and thin wrappers over Kotlin coroutines, flows,
 * RxJava queue draining and Kotlin reflection type internals. Most companion methods stand alone.
 * Some call each other: importOldData passes file text to importOldBooks, importOldSources and
 * importOldRules; countGuideClick falls back to drawGuideClickPoints; G asks r when to stop; x
 * recurses through y; k0 combines S with Y0. The guide click pair shares state only through the
 * ad_config preference keys guide_click_now and guide_click_point. The outer instance answers
 * dialog, gender and ad SDK callbacks by dismissing the dialog or posting LiveEventBus events.
 */
package com.bumptech.glide

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import app.ui.popup.GenderPopupWindow
import cn.hutool.core.exceptions.UtilException
import cn.hutool.core.util.CharUtil
import cn.hutool.core.util.StrUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.MessageDialog
import helper.StringUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.internal.fuseable.SimplePlainQueue
import io.reactivex.internal.fuseable.SimpleQueue
import io.reactivex.internal.util.ObservableQueueDrain
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.lang.reflect.Method
import java.util.HashSet
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttributeKt
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.disposeOnCancellation
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.flow.stateIn
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.Text
import pg.ToastUtils
import pro.dxys.ad.AdSdk
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.data.entities.ReplaceRule
import uni.UNIDF2211E.model.analyzeRule.AnalyzeUrl
import uni.UNIDF2211E.utils.viewbindingdelegate.FragmentViewBindingProperty
import uni.UNIDF2211E.utils.viewbindingdelegate.ViewBindingProperty
import util.AdConfigUtils
import util.FileUtils
import util.JsonExtensions
import util.UriUtils
import xa.DispatchedTask

/**
 * Implements three listener interfaces. The instance callbacks at the end keep no state, and every
 * helper lives in the companion object, exposed as a JVM static.
 */
class Helpers : AdSdk.OnAdSdkInitListener, GenderPopupWindow.GenderSelectListener, MessageDialog.Listener {
    companion object {

        @JvmField
        var d: Method? = null

        /**
         * Shared zero-length array of continuations; with no elements, one instance can serve
         * every caller.
         */
        @JvmField
        val c_3 = arrayOf<Continuation<*>>()

        /**
         * Picks the Glide model from the form of the path. An absolute URL becomes the GlideUrl
         * built by AnalyzeUrl, a content scheme string becomes a Uri, and anything else is tried
         * as a File. Every branch returns the request builder without starting a load, so the
         * caller still adds options and a target.
         */
        @JvmStatic
        fun loadImage(context: Context, path: String?): RequestBuilder<*> {
            return if (path.isNullOrEmpty()) {
                // A null or empty path goes to load unchanged.
                Glide.with(context).load(path)
            } else {
                if (StringUtils.isAbsUrl(path)) {
                    // Any exception from AnalyzeUrl or glideUrl yields the raw string instead, so
                    // the request still gets a model.
                    val model = runCatching<Any?> {
                        AnalyzeUrl(path).glideUrl
                    }.getOrDefault(path)
                    Glide.with(context).load(model)
                } else if (StringUtils.isContentScheme(path)) {
                    Glide.with(context).load(path.toUri())
                } else {
                    // If building the File or loading it throws, the raw path is loaded
                    // instead.
                    runCatching {
                        Glide.with(context).load(File(path))
                    }.getOrElse {
                        Glide.with(context).load(path)
                    }
                }
            }
        }

        /**
         * Turns plain text into HTML. Each line is trimmed and blank lines are dropped. A line
         * that is exactly one img tag is wrapped in a single-image div and given a picture class;
         * every other line is wrapped in a p element. Example: "  Hi " then an empty line then
         * <img src="a.png"> gives <p>Hi</p> followed by the div holding <img class="picture-80"
         * src="a.png"/>. No separators go between paragraphs.
         */
        @JvmStatic
        fun N(content: String): String {
            val sb = StringBuilder()
            // Splits on LF or CRLF. A lone CR stays inside its line and is removed only where it
            // sits at a line edge.
            val regexLineSeparator = "\\r?\\n"
            val lines = content.split(regexLineSeparator.toRegex())
            // \s is the Java regex class here, so only ASCII whitespace is stripped; non-breaking
            // and full-width spaces at the edges remain.
            val regexMargin = "^\\s+|\\s+$"
            for (paragraph in lines) {
                val trimmedParagraph = paragraph.replace(regexMargin.toRegex(), "")
                if (trimmedParagraph.isNotEmpty()) {
                    // Check if the line is an image tag
                    val regexImageTag = "(?i)^<img\\s([^>]+)/?>\$"
                    val replacementDiv = "<div class=\"duokan-image-single\"><img class=\"picture-80\" \$1/></div>"
                    // matches requires the whole trimmed line to be one img tag, in any letter
                    // case. An img inside other text falls through to the p branch. The capture
                    // keeps every attribute between the tag name and the closing bracket.
                    if (trimmedParagraph.matches(regexImageTag.toRegex())) {
                        sb.append(trimmedParagraph.replace(regexImageTag.toRegex(), replacementDiv))
                    } else {
                        sb.append("<p>")
                        sb.append(trimmedParagraph)
                        sb.append("</p>")
                    }
                }
            }
            return sb.toString()
        }

        /**
         * Parses a hex string into bytes. Whitespace anywhere is skipped, an odd number of digits
         * gets a leading 0, and each pair becomes one byte, high digit first. Example: "ab c" is
         * cleaned to "abc", padded to "0abc", and yields 0x0A and 0xBC. Null or empty input
         * returns null, and a non-hex character makes S0 throw.
         */
        @JvmStatic
        fun D(hex: String?): ByteArray? {
            if (StrUtil.isEmpty(hex)) return null
            val cleaned = if (hex != null) {
                StringBuilder(hex.length).apply {
                    for (ch in hex) {
                        if (!CharUtil.isBlankChar(ch)) {
                            append(ch)
                        }
                    }
                }.toString()
            } else {
                StrUtil.cleanBlank(hex)
            }
            val normalized = if ((cleaned.length and 1) == 0) cleaned else "0$cleaned"
            val result = ByteArray(normalized.length shr 1)
            var index = 0
            var byteIndex = 0
            while (index < normalized.length) {
                // The index passed to S0 is a position in the padded string, so after padding it
                // is one more than the position in the cleaned input.
                val hi = S0(normalized[index++], index - 1)
                val lo = S0(normalized[index++], index - 1)
                // hi is at most 15, so (hi shl 4) or lo lies in 0..255. toByte maps values above
                // 127 to negatives; for example 0xBC (188) is stored as -68.
                result[byteIndex++] = ((hi shl 4) or lo).toByte()
            }
            return result
        }

        @JvmStatic
        fun S0(char: Char, index: Int): Int {
            val digit = Character.digit(char, 16)
            if (digit < 0) {
                throw UtilException("Illegal hexadecimal character {} at index {}", char, index)
            }
            return digit
        }

        /**
         * Returns the text after the first '#'; for example "a#b#c" gives "b#c". With no '#' the
         * result is an empty string, and null or empty input is returned as is.
         */
        @JvmStatic
        fun M0(url: String?): String? {
            if (url.isNullOrEmpty()) {
                return url
            }
            val index = url.indexOf('#')
            if (index < 0) {
                return ""
            }
            return url.substring(index + 1)
        }

        /**
         * Counterpart of M0: returns the text before the first '#', so "a#b#c" gives "a". With no
         * '#' the whole url comes back unchanged, and null or empty input is returned as is.
         */
        @JvmStatic
        fun O0(url: String?): String? {
            if (url.isNullOrEmpty()) {
                return url
            }
            val index = url.indexOf('#')
            if (index < 0) {
                return url
            }
            return url.substring(0, index)
        }

        /**
         * True for null, empty, or all-whitespace text as Character.isWhitespace judges it. That
         * test does not count a non-breaking space, so a string of only that char gives false.
         */
        @JvmStatic
        fun o0(str: String?): Boolean {
            if (str.isNullOrEmpty()) {
                return true
            }
            for (ch in str) {
                if (!Character.isWhitespace(ch)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun s0(str: String?): Boolean {
            return !o0(str)
        }

        /**
         * Walks the elements with the given local name in the OPF namespace, in document order. It
         * returns the targetAttr value of the first element whose conditionAttr equals
         * conditionValue, ignoring case, and whose target value is not blank by s0. A match with a
         * blank target is skipped and the search goes on; no match gives null. getAttribute gives
         * an empty string for a missing attribute, so a missing conditionAttr matches only an
         * empty conditionValue.
         */
        @JvmStatic
        fun T(
            doc: Document,
            tagName: String,
            conditionAttr: String,
            conditionValue: String,
            targetAttr: String
        ): String? {
            val nodeList = doc.getElementsByTagNameNS(
                "http://www.idpf.org/2007/opf",
                tagName
            )
            for (i in 0 until nodeList.length) {
                // The cast holds because getElementsByTagNameNS returns only elements.
                val element = nodeList.item(i) as Element
                if (element.getAttribute(conditionAttr).equals(other = conditionValue, ignoreCase = true)) {
                    val value = element.getAttribute(targetAttr)
                    if (s0(value))
                        return element.getAttribute(targetAttr)
                }
            }
            return null
        }

        /**
         * Joins only the element's direct Text children, so text inside nested elements is left
         * out: <p>a<b>x</b>c</p> gives "ac". CDATA sections have their own node type and are
         * skipped too. The result is trimmed of chars up to and including space, and a null
         * element gives null.
         */
        @JvmStatic
        fun c0(element: Element?): String? {
            return element?.let {
                val sb = StringBuilder()
                val children = it.childNodes
                for (i in 0 until children.length) {
                    val node = children.item(i)
                    if (node?.nodeType == Node.TEXT_NODE) {
                        sb.append((node as Text).data)
                    }
                }
                sb.toString().trim { ch -> ch <= ' ' }
            }
        }

        /**
         * Returns the first descendant, in document order, with this local name in the namespace.
         * If there is none, it falls back to the first descendant whose qualified tag name equals
         * tagName, so a prefixed element is found only by the namespace search. Returns null when
         * both searches come up empty.
         */
        @JvmStatic
        fun U(
            element: Element,
            namespace: String,
            tagName: String
        ): Element? {
            val nodesNs = element.getElementsByTagNameNS(namespace, tagName)
            if (nodesNs.length != 0) {
                return nodesNs.item(0) as Element
            }
            val nodesWithoutNs = element.getElementsByTagName(tagName)
            if (nodesWithoutNs.length == 0) {
                return null
            }
            return nodesWithoutNs.item(0) as Element
        }

        /**
         * Encodes bytes as lowercase hex through the a_4 table, two chars per byte, high nibble
         * first. Example: the byte -1 gives "ff", because (0xF0 and -1) ushr 4 is 15 and 0x0F and
         * -1 is 15. An empty array gives an empty string.
         */
        @JvmStatic
        fun H(bytes: ByteArray): String {
            val b = a_4
            val c = CharArray(bytes.size shl 1)
            var i = 0
            for (aByte in bytes) {
                c[i++] = b[(0xF0 and aByte.toInt()) ushr 4]
                c[i++] = b[0x0F and aByte.toInt()]
            }
            return String(c)
        }

        /**
         * Lowercase hex digits indexed by nibble value 0..15; H reads this table.
         */
        @JvmField
        val a_4 = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        /**
         * The same nibble table with uppercase letters.
         */
        @JvmField
        val b = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        )

        /**
         * Returns what follows the last '/': "a/b/c.png" gives "c.png" and "a/b/" gives an empty
         * string. With no '/' the result is an empty string rather than the input, and null or
         * empty input is returned as is.
         */
        @JvmStatic
        fun N0(url: String?): String? {
            if (url.isNullOrEmpty()) {
                return url
            }
            val index = url.lastIndexOf('/')
            if (index < 0) {
                return ""
            }
            return url.substring(index + 1)
        }

        /**
         * Prefers the namespaced attribute and falls back to the unqualified one when the
         * namespaced value is null or empty.
         */
        @JvmStatic
        fun P(
            element: Element,
            namespace: String,
            name: String
        ): String {
            val value = element.getAttributeNS(namespace, name)
            return if (value.isNullOrEmpty()) {
                element.getAttribute(name)
            } else {
                value
            }
        }

        /**
         * Cuts the string at the last occurrence of ch and keeps the part before it; P0("a/b/c",
         * '/') gives "a/b". Without ch the input is returned whole.
         */
        @JvmStatic
        fun P0(str: String?, ch: Char): String? {
            if (str.isNullOrEmpty()) {
                return str
            }
            val index = str.lastIndexOf(ch)
            if (index < 0) {
                return str
            }
            return str.substring(0, index)
        }

        /**
         * Converts dp to pixels with the system display metrics, not a Context's, and truncates
         * toward zero. At density 2.75, 3 dp is 8.25 px, so the result is 8.
         */
        @JvmStatic
        fun Q(dp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        /**
         * Same as Q but for sp, so the system font scale is included. At density 2 and font scale
         * 1.5, 10 sp gives 30 px.
         */
        @JvmStatic
        fun b0(sp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        /**
         * Lowercases ASCII A-Z only, leaving every other char as it is. If no such capital exists,
         * the same instance is returned; otherwise the chars are copied and changed from the first
         * capital onward. XOR 32 sets the 32 bit: 'A' is 65, and 65 xor 32 is 97, which is 'a'.
         */
        @JvmStatic
        fun T0(str: String): String {
            val length = str.length

            for (i in 0 until length) {
                val ch = str[i]
                if (ch in 'A'..'Z') {
                    val lowerCased = str.toCharArray()
                    for (k in i until length) {
                        val cp = lowerCased[k]
                        if (cp in 'A'..'Z') {
                            lowerCased[k] = (cp.code xor 32).toChar()
                        }
                    }
                    return String(lowerCased)
                }
            }

            return str
        }

        /**
         * Gives the same text as T0 but always builds a new string; lowercaseChar on an A-Z char
         * matches the XOR result.
         */
        @JvmStatic
        fun U0(str: String): String {
            val sb = StringBuilder(str.length)

            for (i in 0 until str.length) {
                var ch = str[i]
                if (ch in 'A'..'Z') {
                    ch = ch.lowercaseChar()
                }
                sb.append(ch)
            }

            return sb.toString()
        }

        /**
         * Mirror of T0 for uppercase. Only a-z change, by flipping the 32 bit, so 'a' (97) becomes
         * 'A' (65). Without any a-z the same instance is returned.
         */
        @JvmStatic
        fun V0(str: String): String {
            val length = str.length

            for (i in 0 until length) {
                val ch = str[i]
                if (ch in 'a'..'z') {
                    val uppercased = str.toCharArray()
                    for (k in i until length) {
                        val cp = uppercased[k]
                        if (cp in 'a'..'z') {
                            uppercased[k] = (cp.code xor 32).toChar()
                        }
                    }
                    return String(uppercased)
                }
            }

            return str
        }

        /**
         * Uppercases the first char only when it is in a-z; "book" gives "Book". An empty string,
         * or one that starts with any other char, is returned unchanged.
         */
        @JvmStatic
        fun o(str: String): String {
            if (str.isEmpty()) {
                return str
            }
            val ch = str[0]
            return if (ch in 'a'..'z') {
                val uppercased = str.toCharArray()
                uppercased[0] = uppercased[0].uppercaseChar()
                uppercased.concatToString()
            } else {
                str
            }
        }

        /**
         * Normalizes a slash-separated path. Empty and "." segments are removed, and ".." cancels
         * the segment before it. dropLastWhile drops trailing empty segments, and a leading '/' is
         * put back at the end. Example: "/a/./b/../c" splits into "", a, ., b, .., c and becomes
         * "/a/c".
         */
        @JvmStatic
        fun s(path: String): String {
            val parts = path.split("/").dropLastWhile { it.isEmpty() }.toMutableList()
            var i = 0

            // The bound size - 1 leaves the last segment out of the checks, so that segment is
            // kept as written.
            while (i < parts.size - 1) {
                val part = parts[i]

                when {
                    // After a removal, i is stepped back so that the i++ below revisits the same
                    // index, which now holds the next segment.
                    part.isEmpty() || part == "." -> parts.removeAt(i).also { i-- }
                    part == ".." -> {
                        // The first removal at i - 1 drops the previous segment; the second drops
                        // the ".." that slid into its place. i -= 2 plus the i++ below then
                        // continue at the segment after them.
                        parts.removeAt(i - 1)
                        parts.removeAt(i - 1)
                        i -= 2
                    }
                }
                i++
            }

            val sb = StringBuilder()
            if (path.startsWith("/")) {
                sb.append('/')
            }
            for (idx in parts.indices) {
                sb.append(parts[idx])
                if (idx < parts.size - 1) {
                    sb.append('/')
                }
            }
            return sb.toString()
        }

        /**
         * Hands a finished task's result to a continuation. takeState reads the stored state, and
         * getExceptionalResult decides between a failure Result and a success Result.
         */
        @JvmStatic
        fun resume(task: DispatchedTask<Any?>, delegate: Continuation<Any?>, undispatched: Boolean) {
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result = if (exception != null) Result.failure<Any?>(exception) else Result.success(task.getSuccessfulResult(state))
            // In the undispatched case the result goes straight to the wrapped continuation
            // dispatched.continuation, bypassing the delegate's own resumeWith.
            if (undispatched) {
                val dispatched = delegate as cb.DispatchedContinuation<Any?>
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context
                // updateThreadContext installs the context's thread-local elements for this resume
                // and returns the previous values, which the finally block needs in order to
                // restore them.
                val oldValue = cb.ThreadContext.updateThreadContext(context, countOrElement)
                val undispatchedCompletion = if (oldValue !== cb.ThreadContext.NO_THREAD_ELEMENTS) {
                    xa.UndispatchedCoroutine.updateUndispatchedCompletion(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    // The old context value is put back unless a completion object exists and its
                    // clearThreadContext() returns false.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        cb.ThreadContext.restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }

        /**
         * Null-aware string equality: two nulls are equal, a null and a non-null are not, and
         * otherwise String equals decides.
         */
        @JvmStatic
        fun K(a: String?, b: String?): Boolean {
            return if (a == null) b == null else a == b
        }

        /**
         * Only the value 3 gives false.
         */
        @JvmStatic
        fun K0(value: Int): Boolean {
            return value != 3
        }

        /**
         * Imports old backup files from a chosen location. For a content Uri it lists the tree's
         * direct children and imports each child named one of the three known JSON files; other
         * files are ignored. For a file Uri it opens those three names inside the directory. Each
         * import runs in its own runCatching, so a failing file shows its failure toast and the
         * others still run.
         */
        @JvmStatic
        fun importOldData(context: Context, uri: Uri) {
            if (UriUtils.isContentScheme(uri)) {
                // When fromTreeUri gives null, the safe calls skip everything without any toast.
                val fsTree = DocumentFile.fromTreeUri(context, uri)
                fsTree?.listFiles()?.forEach {
                    // Names are compared exactly, including letter case.
                    when (it.name) {
                        "myBookShelf.json" -> kotlin.runCatching {
                            val bookShelf = UriUtils.readText(context, it.uri)
                            val size = importOldBooks(bookShelf)
                            ToastUtils.showToast(context,"成功导入书籍$size")
                        }.onFailure {
                            ToastUtils.showToast(context,"导入书籍失败\n${it.localizedMessage}")
                        }
                        "myBookSource.json" -> kotlin.runCatching {
                            val bookShelf = UriUtils.readText(context, it.uri)
                            val size = importOldSources(bookShelf)
                            ToastUtils.showToast(context,"成功导入书源$size")
                        }.onFailure {
                            ToastUtils.showToast(context,"导入源失败\n${it.localizedMessage}")
                        }
                        "myBookReplaceRule.json" -> kotlin.runCatching {
                            val bookShelf = UriUtils.readText(context, it.uri)
                            val size = importOldRules(bookShelf)
                            ToastUtils.showToast(context,"成功导入替换规则$size")
                        }.onFailure {
                            ToastUtils.showToast(context,"导入替换规则失败\n${it.localizedMessage}")
                        }
                    }
                }
            } else {
                // A Uri without a path returns without any toast.
                val path = uri.path ?: return
                val fsDoc = File(path)
                kotlin.runCatching {
                    // A missing book or source file makes readText throw, which ends in the
                    // failure toast. Only the rules file is checked with exists first, and it gets
                    // its own not-found toast.
                    val json = FileUtils.getFile(fsDoc, "myBookShelf.json").readText()
                    val size = importOldBooks(json)
                    ToastUtils.showToast(context,"成功导入书籍$size")
                }.onFailure {
                    ToastUtils.showToast(context,"导入书籍失败\n${it.localizedMessage}")
                }
                kotlin.runCatching {
                    val json = FileUtils.getFile(fsDoc, "myBookSource.json").readText()
                    val size = importOldSources(json)
                    ToastUtils.showToast(context,"成功导入书源$size")
                }.onFailure {
                    ToastUtils.showToast(context,"导入源失败\n${it.localizedMessage}")
                }
                kotlin.runCatching {
                    val file = FileUtils.getFile(fsDoc, "myBookReplaceRule.json")
                    if (file.exists()) {
                        val json = file.readText()
                        val size = importOldRules(json)
                        ToastUtils.showToast(context,"成功导入替换规则$size")
                    } else {
                        ToastUtils.showToast(context,"未找到替换规则")
                    }
                }.onFailure {
                    ToastUtils.showToast(context,"导入替换规则失败\n${it.localizedMessage}")
                }
            }
        }

        /**
         * Maps an old bookshelf JSON array onto Book rows. Each entry needs a non-blank noteUrl,
         * which becomes bookUrl; entries whose URL is already stored are only logged. Missing
         * fields fall back to empty strings, zero, false or null as written, and tocUrl falls back
         * to bookUrl. Returns how many books were passed to insert.
         */
        @JvmStatic
        fun importOldBooks(
            json: String
        ): Int {
            val books = mutableListOf<Book>()
            // The root has to be a JSON array of objects; each object is handled as a Map and
            // parsed again below for path reads.
            val items = JsonExtensions.getJsonPath().parse(json).read<List<Map<String, Any?>>>("$")
            // The URL set is read once, before the loop, so two entries with the same noteUrl in
            // one file are both added.
            val existingBooks = appDb.bookDao.allBookUrls.toSet()

            for (item in items) {
                val ctx = JsonExtensions.getJsonPath().parse(item)
                val book = Book()
                book.bookUrl = JsonExtensions.readString(ctx, "$.noteUrl") ?: ""
                if (book.bookUrl.isNotBlank()) {
                    // name is read before the duplicate check because the log line below uses it.
                    book.name = JsonExtensions.readString(ctx, "$.bookInfoBean.name") ?: ""

                    if (existingBooks.contains(book.bookUrl)) {
                        Log.d("Helpers", "Found existing book: ${book.name}")
                    } else {
                        book.origin = JsonExtensions.readString(ctx, "$.tag") ?: ""
                        book.originName = JsonExtensions.readString(ctx, "$.bookInfoBean.origin") ?: ""
                        book.author = JsonExtensions.readString(ctx, "$.bookInfoBean.author") ?: ""
                        // type is 1 only when bookSourceType is exactly "AUDIO"; any other value,
                        // or a missing field, gives 0.
                        book.type =
                            if (JsonExtensions.readString(ctx, "$.bookInfoBean.bookSourceType") == "AUDIO") {
                                1
                            } else {
                                0
                            }
                        book.tocUrl = JsonExtensions.readString(ctx, "$.bookInfoBean.chapterUrl") ?: book.bookUrl
                        book.coverUrl = JsonExtensions.readString(ctx, "$.bookInfoBean.coverUrl")
                        book.customCoverUrl = JsonExtensions.readString(ctx, "$.customCoverPath")
                        book.lastCheckTime = JsonExtensions.readLong(ctx, "$.bookInfoBean.finalRefreshData") ?: 0
                        book.canUpdate = JsonExtensions.readBool(ctx, "$.allowUpdate") ?: false
                        book.totalChapterNum = JsonExtensions.readInt(ctx, "$.chapterListSize") ?: 0
                        book.durChapterIndex =
                            JsonExtensions.readInt(ctx, "$.durChapter") ?: 0
                        book.durChapterTitle = JsonExtensions.readString(ctx, "$.durChapterName")
                        book.durChapterPos = JsonExtensions.readInt(ctx, "$.durChapterPage") ?: 0
                        book.durChapterTime = JsonExtensions.readLong(ctx, "$.finalDate") ?: 0
                        book.intro = JsonExtensions.readString(ctx, "$.bookInfoBean.introduce")
                        book.latestChapterTitle = JsonExtensions.readString(ctx, "$.lastChapterName")
                        book.lastCheckCount =
                            JsonExtensions.readInt(ctx, "$.newChapters") ?: 0
                        book.order = JsonExtensions.readInt(ctx, "$.serialNumber") ?: 0
                        book.variable = JsonExtensions.readString(ctx, "$.variable")
                        book.useReplaceRule = JsonExtensions.readBool(ctx, "$.useReplaceRule") ?: false

                        books.add(book)
                    }
                }
            }

            // All new books go in one insert call; with no new books, insert gets no arguments.
            appDb.bookDao.insert(*books.toTypedArray())

            return books.size
        }

        @JvmStatic
        fun importOldSources(json: String): Int {
            // The count is the number of parsed entries. No check against existing entries is made
            // here, and importOldRules works the same way.
            val bookSources = BookSource.fromJsonArray(json)
            appDb.bookSourceDao.insert(*bookSources.toTypedArray())
            return bookSources.size
        }

        @JvmStatic
        fun importOldRules(json: String): Int {
            val allRules = ReplaceRule.fromJsonArray(json)
            appDb.replaceRuleDao.insert(*allRules.toTypedArray())
            return allRules.size
        }

        /**
         * Same test as isNullOrEmpty: only null and "" give true, so a string of spaces gives
         * false, unlike o0.
         */
        @JvmStatic
        fun q0(str: String?): Boolean {
            return (str == null || str.isEmpty())
        }

        /**
         * True when the char at index is an ASCII capital. An index outside the string throws
         * StringIndexOutOfBoundsException.
         */
        @JvmStatic
        fun t0(str: String, index: Int): Boolean {
            return str[index] in 'A'..'Z'
        }

        /**
         * Advances the guide click counter kept under guide_click_now in the ad_config
         * preferences. When both the configured count and range are 0, the counter is set to 0 and
         * the point set is emptied. Otherwise the counter steps up until the next value would
         * reach the range, and drawGuideClickPoints then starts a new round.
         */
        @JvmStatic
        fun countGuideClick(context: Context) {
            if (AdConfigUtils.getGuideClickCount(context) == 0 && AdConfigUtils.getGuideClickRange(context) == 0) {
                AdConfigUtils.setGuideClickNow(context, 0)

                // An empty stored set sends the other branch straight to a redraw once a count or
                // range is set.
                val point = HashSet<String>()
                context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().apply {
                    putStringSet("guide_click_point", point)
                    apply()
                }

            } else {
                // Example with range 5: a stored counter of 3 becomes 4. At 4 the test 5 < 5
                // fails, and drawGuideClickPoints resets the counter and draws new points. An empty point set also
                // forces a new draw.
                if (context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getInt("guide_click_now", 0) + 1 < AdConfigUtils.getGuideClickRange(context) && context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getStringSet("guide_click_point", HashSet<String>())!!.isNotEmpty()) {

                    AdConfigUtils.setGuideClickNow(context, context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getInt("guide_click_now", 0) + 1)
                } else {
                    drawGuideClickPoints(context)
                }

            }
        }

        /**
         * Starts a new round. The counter goes back to 0, and a fresh set of distinct click
         * positions in 1..range is stored under guide_click_point as strings. With range 10 and
         * count 3, a draw such as "2", "7", "9" replaces the old set.
         */
        @JvmStatic
        fun drawGuideClickPoints(context: Context) {

            AdConfigUtils.setGuideClickNow(context, 0)
            val adClickRef = AdConfigUtils.getGuideClickRange(context)
            val countSetting = minOf(AdConfigUtils.getGuideClickCount(context), adClickRef).coerceAtLeast(0)

            // Draws countSetting distinct values in 1..range. The count is capped at the range,
            // so the draw always ends, and a range of 0 or less draws nothing.
            val rand = Random()
            val randomNums = IntArray(countSetting)
            var i = 0
            while (i < countSetting) {
                // nextInt(range) gives 0..range-1, and +1 shifts that to 1..range. This line runs
                // only when range is positive, because countSetting is 0 otherwise.
                randomNums[i] = rand.nextInt(adClickRef) + 1
                // draw again when the number is already taken
                for (j in 0 until i) {
                    if (randomNums[i] == randomNums[j]) {
                        i--
                        break
                    }
                }
                i++
            }

            // The numbers are already distinct, so the set ends up with exactly countSetting
            // entries.
            val point = HashSet<String>()
            for (k in 0 until countSetting) {
                point.add(randomNums[k].toString())
            }

            context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().apply {
                putStringSet("guide_click_point", point)
                apply()
            }

        }

        /**
         * Treats block as a suspend lambda without a receiver and builds a coroutine for it that
         * has not started yet. Resuming the returned continuation with Unit runs block, and its
         * result or exception goes to completion. No interceptor is applied, so the caller decides
         * where it runs.
         */
        @JvmStatic
        fun B(block: Function1<Continuation<Any?>, Any?>, completion: Continuation<Any?>): Continuation<*> {
            return (block as suspend () -> Any?).createCoroutineUnintercepted(completion)
        }

        /**
         * Normalizes a list by size. An empty list becomes the shared empty list, a one-element
         * list becomes a new single-element list, and longer lists are returned as the same
         * instance.
         */
        @JvmStatic
        fun B0(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> u0(list[0])
                else -> list
            }
        }

        /**
         * Like B, but block is treated as a suspend function with a receiver, and receiver is
         * bound to it when the coroutine first runs.
         */
        @JvmStatic
        fun C(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<*> {
            return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
        }

        /**
         * Collects every package fragment the provider has for fqName into a new list, through u.
         */
        @JvmStatic
        fun C0(provider: PackageFragmentProvider, fqName: FqName): List<Any?> {
            val list = ArrayList<Any?>()
            u(provider, fqName, list)
            return list
        }

        /**
         * Checks a half-open range fromIndex until toIndex against size. The order of the checks
         * decides which error wins: D0(5, 3, 2) throws IllegalArgumentException, D0(5, -1, 2)
         * throws IndexOutOfBoundsException for fromIndex, and D0(5, 0, 6) throws one for toIndex.
         * Equal indices, and toIndex equal to size, pass.
         */
        @JvmStatic
        fun D0(size: Int, fromIndex: Int, toIndex: Int) {
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than zero.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * Returns attributes that carry exactly the given annotations. When the current
         * annotations are the same instance, the input is returned. Otherwise any existing
         * annotations attribute is removed, and a new AnnotationsTypeAttribute is added unless
         * annotations is empty. The result can be the input object itself when nothing had to
         * change.
         */
        @JvmStatic
        fun E0(attributes: TypeAttributes, annotations: Annotations): TypeAttributes {
            if (AnnotationsTypeAttributeKt.getAnnotations(attributes) === annotations) {
                return attributes
            }
            var result = attributes
            val annotationsAttribute = AnnotationsTypeAttributeKt.getAnnotationsAttribute(attributes)
            if (annotationsAttribute != null) {
                result = if (!attributes.isEmpty()) {
                    val remaining = ArrayList<kotlin.reflect.jvm.internal.impl.types.TypeAttribute<*>>()
                    for (attribute in attributes) {
                        if (attribute != annotationsAttribute) {
                            remaining.add(attribute)
                        }
                    }
                    // remove is called only when filtering actually dropped something, that is,
                    // when the attribute really was among the entries.
                    if (remaining.size != attributes.count()) attributes.remove(annotationsAttribute) else attributes
                } else {
                    attributes
                }
            }
            // Empty annotations add no attribute, so the result then carries none at all.
            if (!annotations.iterator().hasNext() && annotations.isEmpty()) {
                return result
            }
            val newAttribute = AnnotationsTypeAttribute(annotations)
            // contains keeps an equal attribute from being added twice.
            if (!result.contains(newAttribute)) {
                result = result.plus(newAttribute)
            }
            return result
        }

        @JvmStatic
        fun F(flow: Flow<Any?>): Flow<Any?> {
            // A StateFlow, or a flow already made distinct with the default key and equivalence,
            // is returned as is, so repeated calls do not stack wrappers.
            return flow.distinctUntilChanged()
        }

        @JvmStatic
        fun F0(consumer: Class<*>) {
            val name = consumer.name
            // The error is reported through RxJavaPlugins.onError instead of being thrown, so the
            // caller carries on.
            RxJavaPlugins.onError(
                ProtocolViolationException(
                    "It is not allowed to subscribe with a(n) " + name +
                        " multiple times. Please create a fresh instance of " + name +
                        " and subscribe that to the target source instead."
                )
            )
        }

        @JvmStatic
        fun G(
            queue: SimplePlainQueue<Any?>,
            observer: Observer<Any?>,
            disposable: Disposable?,
            drain: ObservableQueueDrain<Any?, Any?>
        ) {
            // missed counts drain requests. Once the queue runs dry, drain.leave(-missed) gives what
            // is still owed, and the method returns only when that is 0. Work signalled during a
            // pass is therefore handled in another pass.
            var missed = 1
            // The outer test asks r whether the stream has already ended, using the queue's
            // emptiness before any poll, so a cancelled or finished drain exits before taking an
            // item.
            while (!r(drain.done(), queue.isEmpty(), observer, queue, disposable, drain)) {
                while (true) {
                    val done = drain.done()
                    val value = queue.poll()
                    val empty = value == null
                    // r is asked again after each poll. When done with an empty queue, this
                    // completes the observer; an error set by the source is delivered even while
                    // items remain.
                    if (r(done, empty, observer, queue, disposable, drain)) {
                        return
                    }
                    if (empty) {
                        missed = drain.leave(-missed)
                        if (missed == 0) {
                            return
                        }
                        break
                    }
                    // drain.accept receives both the observer and the value, and how the value is
                    // delivered is left to it.
                    drain.accept(observer, value)
                }
            }
        }

        @JvmStatic
        suspend fun L(flow: Flow<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
            // A matching null element is returned as such; no match at all throws
            // NoSuchElementException.
            return flow.first(predicate)
        }

        /**
         * Converts flow into a StateFlow shared in scope. It starts at initialValue, and
         * collection begins according to started; with SharingStarted.Lazily, nothing runs until
         * the first subscriber.
         */
        @JvmStatic
        fun L0(flow: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initialValue: Any?): StateFlow<Any?> {
            return flow.stateIn(scope, started, initialValue)
        }

        /**
         * Mirrors flowOn. A context holding a Job is rejected, and an empty context returns the
         * flow unchanged. Otherwise a fusible flow merges the context into itself, and any other
         * flow gets a flowOn operator.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun M(flow: Flow<Any?>, context: CoroutineContext): Flow<Any?> {
            if (context[Job] != null) {
                throw IllegalArgumentException("Flow context cannot contain job in it. Had $context")
            }
            if (context != EmptyCoroutineContext) {
                return if (flow is FusibleFlow<*>) {
                    (flow as FusibleFlow<Any?>).fuse(context)
                } else {
                    flow.flowOn(context)
                }
            }
            return flow
        }

        /**
         * Lists the text of every element with the given local name in the Dublin Core elements
         * namespace, in document order, using c0 for each one. An element without direct text
         * gives an empty string.
         */
        @JvmStatic
        fun R(element: Element, tagName: String): List<String?> {
            val nodes = element.getElementsByTagNameNS("http://purl.org/dc/elements/1.1/", tagName)
            val list = ArrayList<String?>(nodes.length)
            for (i in 0 until nodes.length) {
                list.add(c0(nodes.item(i) as Element))
            }
            return list
        }

        @JvmStatic
        fun R0(annotations: Annotations): TypeAttributes {
            // No annotations give the empty attributes, else one annotations attribute.
            return TypeAttributesKt.toDefaultAttributes(annotations)
        }

        /**
         * Runs block right here, on the current thread, with value as its receiver, after
         * installing the context's thread-local elements. The continuation is wrapped in a
         * StackFrameContinuation bound to context before it is passed in. The return value is
         * whatever block returns; for a suspend lambda called this way, that is either its result
         * or the suspended marker.
         */
        @JvmStatic
        fun withContextUndispatched(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: Function2<Any?, Continuation<Any?>, Any?>,
            continuation: Continuation<Any?>
        ): Any? {
            val oldValue = cb.ThreadContext.updateThreadContext(context, countOrElement)
            return try {
                val stackFrameContinuation = bb.StackFrameContinuation(continuation, context)
                block.invoke(value, stackFrameContinuation)
            } finally {
                // Runs even when block throws, so the value taken by updateThreadContext is always put back.
                cb.ThreadContext.restoreThreadContext(context, oldValue)
            }
        }

        /**
         * Obtains the cancellable continuation used for a suspension. A delegate that is not a
         * DispatchedContinuation always gets a new instance with mode 1. A DispatchedContinuation
         * first offers its reusable instance; when there is none, or it refuses the reset, a new
         * instance with mode 2 is built.
         */
        @JvmStatic
        fun getOrCreateCancellableContinuation(delegate: Continuation<Any?>): xa.CancellableContinuationImpl<Any?> {
            if (delegate !is cb.DispatchedContinuation<*>) {
                return xa.CancellableContinuationImpl(delegate, 1)
            }
            var reusable = delegate.getReusableCancellableContinuation()
            // An existing instance is reused only when resetStateReusable() accepts it. Otherwise a fresh one is
            // made.
            if (reusable == null || !reusable.resetStateReusable()) {
                reusable = null
            }
            return reusable ?: xa.CancellableContinuationImpl(delegate, 2)
        }

        @JvmStatic
        fun Y0(type: UnwrappedType, enhancement: KotlinType?): UnwrappedType {
            // TypeWithEnhancement wrappers are unwrapped first. An enhancement equal to the type
            // counts as none.
            // Any other subtype throws NoWhenBranchMatchedException.
            if (type is TypeWithEnhancement) {
                return Y0(type.origin, enhancement)
            }
            if (enhancement != null && enhancement != type) {
                return when (type) {
                    is SimpleType -> SimpleTypeWithEnhancement(type, enhancement)
                    is FlexibleType -> FlexibleTypeWithEnhancement(type, enhancement)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return type
        }

        /**
         * Finds the last value a progression from start with this step really reaches, at or
         * before end. For step 3 from 0 to 10, the remainders are 1 and 0, so diff is 1 and the
         * result is 9; from 1 to 10, diff is 0 and 10 is kept. Remainders are shifted into
         * 0..step-1, so negative bounds work the same way.
         */
        @JvmStatic
        fun Z(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                // With start at or past end there is nothing to adjust, and end comes back as is.
                if (start < last) {
                    val endMod = last % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Negative steps mirror the positive case. From 10 down to 0 with step -3, 10 mod
                // 3 is 1 and 0 mod 3 is 0, so last rises by 1 to 1, giving 10, 7, 4, 1.
                if (start > last) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = last % negatedStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (diff < 0) diff + negatedStep else diff
                }
            }
            return last
        }

        /**
         * Long version of Z, with y0 supplying the non-negative remainders. For a0(-5, 5, 4),
         * y0(5, 4) is 1 and y0(-5, 4) is 3, and y0(1 - 3, 4) is 2. The result is 5 - 2 = 3, giving
         * -5, -1, 3.
         */
        @JvmStatic
        fun a0(start: Long, end: Long, step: Long): Long {
            var last = end
            if (step > 0L) {
                if (start < last) {
                    last -= y0(y0(last, step) - y0(start, step), step)
                }
            } else {
                if (step >= 0L) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > last) {
                    val negatedStep = -step
                    last += y0(y0(start, negatedStep) - y0(last, negatedStep), negatedStep)
                }
            }
            return last
        }

        /**
         * Decides whether a callable counts as one of the special builtin properties. Its short
         * name must be among the special short names. It then matches directly when its full name
         * is in the special full-name set and it has no value parameters. Otherwise only a builtin
         * member can still qualify, and only when some descriptor it overrides qualifies, checked
         * recursively.
         */
        @JvmStatic
        fun f0(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
            if (!BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES().contains(callableMemberDescriptor.name)) {
                return false
            }
            if (DescriptorUtilsKt.getFqNameSafe(callableMemberDescriptor) !in BuiltinSpecialProperties.INSTANCE.getSPECIAL_FQ_NAMES() || !callableMemberDescriptor.valueParameters.isEmpty()) {
                if (!KotlinBuiltIns.isBuiltIn(callableMemberDescriptor)) {
                    return false
                }
                val overriddenDescriptors = callableMemberDescriptor.overriddenDescriptors
                if (overriddenDescriptors.isEmpty()) {
                    return false
                }
                for (overridden in overriddenDescriptors) {
                    if (f0(overridden)) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun h(capacity: Int): Array<Any?> {
            // A negative capacity fails require with IllegalArgumentException; zero gives an empty
            // array.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        /**
         * Binary search over a list sorted in natural order; compareValues puts null before any
         * value. Returns the index of an equal element, or -(insertion point + 1). In [1, 3, 5],
         * searching 4 narrows low to 2 and returns -3, while searching 1 returns 0.
         */
        @JvmStatic
        fun i(list: List<Comparable<*>?>, comparable: Comparable<*>?): Int {
            var low = 0
            val size = list.size
            D0(list.size, 0, size)
            var high = size - 1
            while (low <= high) {
                // ushr 1 halves the sum as an unsigned value, so the midpoint stays right even if
                // low + high passes Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                val cmp = compareValues(list[mid], comparable)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Works like Flow.buffer. capacity must be non-negative, -2 (buffered) or -1 (conflated).
         * Conflated becomes capacity 0 with DROP_OLDEST, so only the newest value waits. A fusible
         * flow takes these settings into itself; any other flow gets a buffer operator.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun j(flow: Flow<Any?>, capacity: Int): Flow<Any?> {
            var bufferCapacity = capacity
            var onBufferOverflow = BufferOverflow.SUSPEND
            require(bufferCapacity >= 0 || bufferCapacity == -2 || bufferCapacity == -1) {
                "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $bufferCapacity"
            }
            if (bufferCapacity == -1) {
                onBufferOverflow = BufferOverflow.DROP_OLDEST
                bufferCapacity = 0
            }
            return if (flow is FusibleFlow<*>) {
                (flow as FusibleFlow<Any?>).fuse(capacity = bufferCapacity, onBufferOverflow = onBufferOverflow)
            } else {
                flow.buffer(bufferCapacity, onBufferOverflow)
            }
        }

        /**
         * Cancels the job, then suspends until it has fully completed, so its children and finally
         * blocks have finished when this returns.
         */
        @JvmStatic
        suspend fun n(job: Job) {
            job.cancel()
            job.join()
        }

        /**
         * Collects flow into collector and tells upstream failures apart from downstream ones. An
         * exception thrown by collector.emit is remembered in fromDownstream and rethrown. An
         * upstream exception is returned instead of thrown, and normal completion returns null.
         * Example: if upstream throws an IOException and the collector never threw, the
         * IOException is returned.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        suspend fun p(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
            val fromDownstream = Ref.ObjectRef<Throwable?>()
            try {
                flow.collect { value -> try { collector.emit(value) } catch (e: Throwable) { fromDownstream.element = e; throw e } }
            } catch (e: Throwable) {
                val downstreamException = fromDownstream.element
                // Equality with the remembered exception means the failure came from the
                // collector, so it goes straight to the final throw.
                if (!(downstreamException != null && downstreamException == e)) {
                    val job = coroutineContext[Job]
                    // A cancellation equal to the current job's own cancellation exception also
                    // skips the return and is rethrown.
                    val cancelledByJob = job != null && job.isCancelled &&
                        job.getCancellationException().let { it == e }
                    if (!cancelledByJob) {
                        if (downstreamException == null) {
                            return e
                        }
                        // When both sides failed and the caught exception is a cancellation, the
                        // downstream exception is thrown with it suppressed. Otherwise the
                        // upstream exception is thrown with the downstream one attached.
                        if (e is CancellationException) {
                            downstreamException.addSuppressed(e)
                            throw downstreamException
                        }
                        e.addSuppressed(downstreamException)
                        throw e
                    }
                }
                throw e
            }
            return null
        }

        /**
         * Decides whether draining must stop, and sends the terminal signal. Cancellation clears
         * the queue and disposes without a signal. Once done, a stored error wins over queued
         * items: the queue is cleared and onError is sent. Done with an empty queue sends
         * onComplete. In every other case it returns false and the caller keeps draining.
         */
        @JvmStatic
        fun r(
            done: Boolean,
            empty: Boolean,
            observer: Observer<Any?>,
            queue: SimpleQueue<Any?>,
            disposable: Disposable?,
            drain: ObservableQueueDrain<Any?, Any?>
        ): Boolean {
            if (drain.cancelled()) {
                queue.clear()
                disposable!!.dispose()
                return true
            }
            if (done) {
                val error = drain.error()
                if (error != null) {
                    queue.clear()
                    disposable?.dispose()
                    observer.onError(error)
                    return true
                }
                if (empty) {
                    disposable?.dispose()
                    observer.onComplete()
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun r0(provider: PackageFragmentProvider, fqName: FqName): Boolean {
            // Asks an optimized provider directly; for any other provider it builds the fragment
            // list through C0 and tests whether that list is empty.
            return if (provider is PackageFragmentProviderOptimized) provider.isEmpty(fqName) else C0(provider, fqName).isEmpty()
        }

        /**
         * Collects the flow only for its side effects, suspending until it completes and dropping
         * every value.
         */
        @JvmStatic
        suspend fun t(flow: Flow<Any?>) {
            flow.collect()
        }

        /**
         * Adds the fragments for fqName to packageFragments and keeps what is already there. An
         * optimized provider adds them itself; for any other provider the result of
         * getPackageFragments is copied in.
         */
        @JvmStatic
        fun u(provider: PackageFragmentProvider, fqName: FqName, packageFragments: MutableCollection<Any?>) {
            if (provider is PackageFragmentProviderOptimized) {
                provider.collectPackageFragments(fqName, packageFragments as MutableCollection<PackageFragmentDescriptor>)
            } else {
                packageFragments.addAll(provider.getPackageFragments(fqName))
            }
        }

        /**
         * Follows a type to the type it finally stands for. A type parameter is replaced by its
         * representative upper bound and an inline class by its underlying type, repeatedly, until
         * a type that is neither is reached. visited holds the constructors already seen, so a
         * cycle ends in null, and a missing underlying type also gives null. The branches below
         * carry the nullability of the starting type onto the result.
         */
        @JvmStatic
        fun v(type: KotlinTypeMarker, visited: HashSet<Any?>): KotlinTypeMarker? {
            val context = SimpleClassicTypeSystemContext.INSTANCE
            val constructor = context.typeConstructor(type)
            if (!visited.add(constructor)) {
                return null
            }
            val typeParameter = context.getTypeParameterClassifier(constructor)
            val result: KotlinTypeMarker
            if (typeParameter != null) {
                val upperBound = context.getRepresentativeUpperBound(typeParameter)
                result = v(upperBound, visited) ?: return null
                val upperBoundIsPrimitiveOrNullable = context.isInlineClass(context.typeConstructor(upperBound)) ||
                    (upperBound is SimpleTypeMarker && context.isPrimitiveType(upperBound))
                // For a nullable type parameter that resolves to a primitive while its bound is
                // inline or primitive, the result is the bound made nullable instead of the
                // primitive.
                if (result is SimpleTypeMarker && context.isPrimitiveType(result) && context.isNullableType(type) && upperBoundIsPrimitiveOrNullable) {
                    return context.makeNullable(upperBound)
                }
                // A type parameter marked nullable passes that nullability onto a non-null result.
                if (!context.isNullableType(result) && context.isMarkedNullable(type)) {
                    return context.makeNullable(result)
                }
            } else {
                // A class type that is not inline ends the walk and comes back unchanged.
                if (!context.isInlineClass(constructor)) {
                    return type
                }
                val underlyingType = context.getUnsubstitutedUnderlyingType(type) ?: return null
                result = v(underlyingType, visited) ?: return null
                // For a nullable inline class, the class itself is kept when its underlying result
                // is already nullable or primitive; otherwise that result is made nullable.
                if (context.isNullableType(type)) {
                    if (context.isNullableType(result) || (result is SimpleTypeMarker && context.isPrimitiveType(result))) {
                        return type
                    }
                    return context.makeNullable(result)
                }
            }
            return result
        }

        @JvmStatic
        fun v0(vararg elements: Any?): List<Any?> {
            // Wraps the varargs as a list view; no arguments give the shared empty list.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        @JvmStatic
        fun w0(element: Any?): List<Any?> {
            // Null gives an empty list, and anything else gives a one-element list.
            return if (element != null) u0(element) else emptyList()
        }

        /**
         * Renders an array and every nested array as text. The capacity estimate allows five chars
         * per element plus the two brackets. length is capped at 429496729 because 429496729 * 5 +
         * 2 is exactly Int.MAX_VALUE, so the product cannot overflow.
         */
        @JvmStatic
        fun x(array: Array<*>): String {
            val length = array.size
            val capacity = if (length > 429496729) 429496729 else length
            val builder = StringBuilder(capacity * 5 + 2)
            y(array, builder, ArrayList())
            return builder.toString()
        }

        @JvmStatic
        @OptIn(ExperimentalUnsignedTypes::class)
        fun y(array: Array<*>, builder: StringBuilder, processed: MutableList<Array<*>>) {
            if (processed.contains(array)) {
                builder.append("[...]")
                return
            }
            processed.add(array)
            builder.append('[')
            for (i in array.indices) {
                if (i != 0) {
                    builder.append(", ")
                }
                when (val element = array[i]) {
                    null -> builder.append("null")
                    is Array<*> -> y(element, builder, processed)
                    is ByteArray -> builder.append(element.contentToString())
                    is ShortArray -> builder.append(element.contentToString())
                    is IntArray -> builder.append(element.contentToString())
                    is LongArray -> builder.append(element.contentToString())
                    is FloatArray -> builder.append(element.contentToString())
                    is DoubleArray -> builder.append(element.contentToString())
                    is CharArray -> builder.append(element.contentToString())
                    is BooleanArray -> builder.append(element.contentToString())
                    is UByteArray -> builder.append(element.contentToString())
                    is UShortArray -> builder.append(element.contentToString())
                    is UIntArray -> builder.append(element.contentToString())
                    is ULongArray -> builder.append(element.contentToString())
                    else -> builder.append(element.toString())
                }
            }
            builder.append(']')
            // X gives the last index, which holds this array because the deeper calls removed
            // their own entries first. Sibling arrays that repeat an earlier one are therefore
            // printed in full.
            processed.removeAt(X(processed))
        }

        @JvmStatic
        fun A(array: Array<Any?>, newSize: Int): Array<Any?> {
            // Returns a new array of newSize; a smaller size truncates and a larger one pads with
            // null.
            return array.copyOf(newSize)
        }

        @JvmStatic
        fun A0(token: Int): String {
            // Maps token codes to display names; 19, and any code outside 1..23, give "Unknown".
            return when (token) {
                1 -> "error"
                2 -> "int"
                3 -> "float"
                4 -> "string"
                5 -> "iso8601"
                6 -> "true"
                7 -> "false"
                8 -> "null"
                9 -> "new"
                10 -> "("
                11 -> ")"
                12 -> "{"
                13 -> "}"
                14 -> "["
                15 -> "]"
                16 -> ","
                17 -> ":"
                18 -> "ident"
                20 -> "EOF"
                21 -> "Set"
                22 -> "TreeSet"
                23 -> "undefined"
                else -> "Unknown"
            }
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun disposeOnCancellation(continuation: CancellableContinuation<*>, handle: DisposableHandle) {
            // Registers handle so that it is disposed if continuation is cancelled.
            continuation.disposeOnCancellation(handle)
        }

        @JvmStatic
        fun G0(array: Array<Any?>, index: Int) {
            // Clears one slot; an index outside the array throws.
            array[index] = null
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun I(job: Job) {
            // Throws the job's cancellation exception whenever the job is not active, which covers
            // completed jobs as well as cancelled ones.
            if (!job.isActive) {
                throw job.getCancellationException()
            }
        }

        @JvmStatic
        fun I0(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // Nulls the slots from fromIndex up to but not including toIndex; fromIndex >= toIndex
            // changes nothing.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun J(context: CoroutineContext) {
            val job = context[Job]
            if (job != null) {
                I(job)
            }
        }

        @JvmStatic
        fun O(executor: Executor): CoroutineDispatcher {
            return executor.asCoroutineDispatcher()
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun S(type: KotlinType): KotlinType? {
            // Returns the enhancement of an enhanced type, or null for any other type; k0 feeds
            // this into Y0.
            return if (type is TypeWithEnhancement) type.enhancement else null
        }

        @JvmStatic
        fun V(value: Int): String {
            // Unsigned lowercase hex without leading zeros: 255 gives "ff" and -1 gives
            // "ffffffff".
            return Integer.toHexString(value)
        }

        @JvmStatic
        fun W(context: CoroutineContext): Job {
            // Unlike J and n0, a missing Job here is an error rather than a pass.
            return context[Job]
                ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
        }

        @JvmStatic
        fun <F : Fragment, T> viewBinding(fragment: F, viewBinder: (F) -> T): ViewBindingProperty<F, T> {
            return FragmentViewBindingProperty(viewBinder)
        }

        @JvmStatic
        fun X(list: List<*>): Int {
            // Last index of the list; an empty list gives -1.
            return list.size - 1
        }

        @JvmStatic
        fun c(): CompletableJob {
            // A new Job with no parent, so cancelling any other job does not reach it.
            return Job(null)
        }

        @JvmStatic
        fun d(fqName: FqName, name: String): FqName {
            return fqName.child(Name.identifier(name))
        }

        @JvmStatic
        fun d0(paint: TextPaint): Float {
            // Line height from font metrics. ascent is negative, so subtracting it adds the height
            // above the baseline: ascent -20, descent 5 and leading 2 give 27.
            return paint.fontMetrics.descent - paint.fontMetrics.ascent + paint.fontMetrics.leading
        }

        @JvmStatic
        fun e0(value: NotNullLazyValue<Any?>, p: KProperty<*>): Any? {
            // Delegate-style getter that computes or returns the lazy value; the property p plays
            // no part in the result.
            return value.invoke()
        }

        @JvmStatic
        fun f(fqName: FqNameUnsafe, name: String): FqName {
            // Appends one identifier segment to an unsafe name and converts the result to a safe
            // FqName.
            return fqName.child(Name.identifier(name)).toSafe()
        }

        @JvmStatic
        fun g(vararg elements: Any?): ArrayList<Any?> {
            // ArrayList(...) copies its argument, so the result is independent of the collection
            // asList returns.
            return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
        }

        @JvmStatic
        fun build(list: List<Any?>): List<Any?> {
            // Throws ClassCastException unless the list is a w7.ListBuilder.
            return (list as w7.ListBuilder<Any?>).build()
        }

        @JvmStatic
        fun k0(type: UnwrappedType, origin: KotlinType): UnwrappedType {
            // Applies origin's enhancement, if any, to type through Y0. When origin has no
            // enhancement, type only loses any enhancement wrappers of its own.
            return Y0(type, S(origin))
        }

        @JvmStatic
        fun l(block: suspend FlowCollector<Any?>.() -> Unit): Flow<Any?> {
            return flow(block)
        }

        @JvmStatic
        fun m(context: CoroutineContext, cause: CancellationException?) {
            // Cancels the context's Job with cause if a Job exists; without one nothing happens.
            val job = context[Job]
            job?.cancel(cause)
        }

        @JvmStatic
        fun m0(continuation: Continuation<Any?>): Continuation<Any?> {
            // A continuation that is not a compiled suspend function is returned unchanged.
            return continuation.intercepted()
        }

        @JvmStatic
        fun n0(context: CoroutineContext): Boolean {
            // False when the context has no Job, so such a context counts as inactive.
            val job = context[Job]
            return job != null && job.isActive
        }

        @JvmStatic
        fun p0(value: Int): Boolean {
            // True only for 1 and 2.
            return value == 1 || value == 2
        }

        @JvmStatic
        fun q(parallelism: Int) {
            // Zero or a negative parallelism fails with IllegalArgumentException.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        @JvmStatic
        fun u0(element: Any?): List<Any?> {
            return listOf(element)
        }

        @JvmStatic
        fun w(flow: Flow<Any?>): Flow<Any?> {
            // Keeps only the latest value when the collector is slower than the emitter.
            return flow.conflate()
        }

        @JvmStatic
        fun y0(value: Long, divisor: Long): Long {
            // Moves the remainder into 0..divisor-1 for a positive divisor; y0(-7, 3) is -1 + 3 =
            // 2.
            val remainder = value % divisor
            return if (remainder < 0L) remainder + divisor else remainder
        }

        @JvmStatic
        fun z(toIndex: Int, size: Int) {
            // Only the upper bound is checked, and toIndex equal to size passes.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun z0(vararg elements: Any?): List<Any?> {
            // Same as g: a new mutable ArrayList, which is empty when no arguments are given.
            return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
        }
    }

    /**
     * onCancel only dismisses. onConfirm posts MAIN_REMOVE_ALL first and then dismisses.
     */
    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: Dialog) {
        LiveEventBus.get<Boolean>("MAIN_REMOVE_ALL").post(true)
        dialog.dismiss()
    }

    /**
     * Both ad SDK result callbacks do nothing here.
     */
    override fun onSuccess() {
    }

    override fun onFailed() {
    }

    override fun onGenderSelected() {
        // Posts true on the CHANGE_MALE_LIKE channel and changes nothing else here.
        LiveEventBus.get<Boolean>("CHANGE_MALE_LIKE").post(true)
    }

}
