package strings

import format.NumberTextUtils

/** The text as a plain number string, grouping commas dropped; null when there is no text. */
fun CharSequence?.toStringOrNull(): String? = this?.let { NumberTextUtils.removeCommas(it) }?.ifEmpty { null }
