/*
 * Small UI helpers that take a nullable context and do nothing, or return null, when it is null.
 */
package common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.meldatro.apps.simpleparttimerecord.R

object UiUtils {

    /** The name, or the "empty" text when there is none. */
    fun getDisplayName(context: Context?, name: String?): String? =
        if (name.isNullOrEmpty()) context?.getString(R.string.empty) else name

    fun copyToClipboard(context: Context?, text: String) {
        // A null context or a missing clipboard service leaves the clipboard unchanged; the clip
        // is labelled with the app name.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text))
    }

    fun showToast(context: Context?, message: String?) {
        // Shows a short-duration toast.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
