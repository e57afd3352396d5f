/*
 * Builds and shows an AlertDialog that lists the items by their toString, with an optional title.
 * A tap reports the dialog and the item's position to the callback.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A dialog that lists items and reports the one tapped. */
object DialogListUtils {

    fun interface Callback {
        fun onSelect(dialog: DialogInterface, index: Int)
    }

    @JvmStatic
    @JvmOverloads
    fun showList(context: Context, title: CharSequence? = null, items: List<*>, callback: Callback) {
        // A null item is listed as "null". AlertDialog closes itself after a list item is tapped,
        // so the callback does not need to dismiss it.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(items.map { it.toString() }.toTypedArray()) { dialog, which ->
                callback.onSelect(dialog, which)
            }
            .show()
    }
}
