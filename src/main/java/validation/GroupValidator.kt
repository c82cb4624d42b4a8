/*
 * A group with a blank but non-empty name passes, since only emptiness is checked.
 */
package validation

import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import util.StringUtils

object GroupValidator {
    /** A group is invalid when it is missing or has no name. */
    fun isInvalid(group: GroupInfo?): Boolean = group == null || StringUtils.isEmpty(group.name)
}
