/*
 * Returning true for KEYCODE_BACK consumes it, so the dialog stays open; other keys pass through.
 */
package ed

import android.content.DialogInterface
import android.view.KeyEvent

object DialogKeyListeners {

    /** 屏蔽返回键 */
    @JvmField
    val blockBack = DialogInterface.OnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
}
