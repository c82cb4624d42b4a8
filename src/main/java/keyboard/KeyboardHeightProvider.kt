/*
 * Listens to the layout passes of the activity's window. start adds the listener and close removes
 * it and drops the observer, so the two calls must pair up.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Reports the height of the soft keyboard: the part of the window that the visible frame leaves
 * out at the bottom, each time it changes.
 */
class KeyboardHeightProvider(private val activity: Activity?) : ViewTreeObserver.OnGlobalLayoutListener {

    private var observer: KeyboardHeightObserver? = null
    /**
     * -1 means nothing has been reported yet, so the first layout reports its height, even zero.
     */
    private var lastHeight = -1

    fun start() {
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    fun close() {
        observer = null
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val root = activity?.window?.decorView ?: return
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // A window 2000 px tall whose visible frame ends at 1200 gives 800.
        val height = root.height - visible.bottom
        // Only a change is reported, so repeated layouts with the keyboard unchanged stay silent.
        if (height != lastHeight) {
            lastHeight = height
            observer?.onKeyboardHeightChanged(height, root.resources.configuration.orientation)
        }
    }
}
