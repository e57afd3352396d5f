/*
 * Reports whether the device has a connected active network through the deprecated
 * activeNetworkInfo; having no active network counts as offline.
 */
package bd

import android.content.Context
import android.net.ConnectivityManager
import uni.UNIDF2211E.App

object NetworkCheck {

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val manager = App.instance!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
