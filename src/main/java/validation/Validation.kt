/*
 * A Calendar after clear() has no year set and so counts as empty; the text check delegates to
 * StringUtils.
 */
package validation

import util.StringUtils
import java.util.Calendar

/** A calendar is empty when it is null or has been cleared. */
fun Calendar?.isNullOrEmpty(): Boolean = this == null || !isSet(Calendar.YEAR)

fun CharSequence?.isNullOrEmpty(): Boolean = StringUtils.isEmpty(this)
