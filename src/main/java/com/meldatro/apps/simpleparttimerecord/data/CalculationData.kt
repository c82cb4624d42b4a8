/*
 * Jackson fills it from JSON. Unknown keys are skipped, and an absent key leaves the text null.
 */
package com.meldatro.apps.simpleparttimerecord.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** What a record's resultJson holds: the text shared for its calculation. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CalculationData {
    var calculationResultShareText: String? = null
}
