package device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * What this device can open. The own splash ad leads to a "snssdk1128://" link, or to the same
 * link under "snssdk2329://" when no app takes the first.
 */
object Bom {

    private fun canOpen(context: Context, scheme: String): Boolean =
        context.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://")),
            PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()

    /** True when an installed app opens "snssdk1128://" links. */
    @JvmStatic
    fun isAppInstalled(context: Context): Boolean = canOpen(context, "snssdk1128")

    /** The own splash ad is shown only when one of its two links can be opened here. */
    @JvmStatic
    fun isAdAllowed(context: Context): Boolean =
        isAppInstalled(context) || canOpen(context, "snssdk2329")
}
