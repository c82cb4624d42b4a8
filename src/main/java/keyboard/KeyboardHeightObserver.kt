/*
 * The callback KeyboardHeightProvider calls with the new height in pixels and the configuration's
 * orientation value.
 */
package keyboard

interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
