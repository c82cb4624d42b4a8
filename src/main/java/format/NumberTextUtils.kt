/*
 * Only commas are removed; any other separator stays in the text.
 */
package format

object NumberTextUtils {

    /** "1,250" gives "1250". */
    fun removeCommas(text: CharSequence): String = text.toString().replace(",", "")
}
