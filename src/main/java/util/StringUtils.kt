/*
 * Null and zero-length text are empty; blank text is not.
 */
package util

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
