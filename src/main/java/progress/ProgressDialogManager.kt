/*
 * Keeps at most one dialog per key: show replaces any dialog under the same key, and dismiss
 * closes it and forgets it.
 */
package progress

import android.app.ProgressDialog
import android.content.Context

/**
 * Progress dialogs kept by key, so the code that shows one can dismiss it later by the same key.
 */
@Suppress("DEPRECATION")
object ProgressDialogManager {

    private val dialogs = HashMap<String, ProgressDialog>()

    fun show(context: Context, key: String, style: Int) {
        // Closing the old dialog first keeps one dialog per key.
        dismiss(key)
        dialogs[key] = ProgressDialog(context).apply {
            setProgressStyle(style)
            // The dialog is not cancelable, so only dismiss(key) closes it.
            setCancelable(false)
            show()
        }
    }

    fun dismiss(key: String) {
        // An unknown key does nothing.
        dialogs.remove(key)?.dismiss()
    }
}
