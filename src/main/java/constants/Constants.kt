/*
 * The keys are plain strings, so a sender and its receiver must use the same constant.
 */
package constants

/**
 * Bundle keys the screens pass to each other.
 */
object Constants {
    const val KEY_STATUS = "status"
    const val KEY_GROUP_INFO = "group_info"
    const val KEY_NOTE_INFO = "note_info"
    const val KEY_NEW_NOTE_INFO = "new_note_info"
}
