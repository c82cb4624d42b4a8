/*
 * Null or empty text counts as empty; any other value, including an empty list, does not.
 */
package util

object ObjectUtils {
    fun isNullOrEmpty(value: Any?): Boolean = value == null || (value is CharSequence && StringUtils.isEmpty(value))
}
