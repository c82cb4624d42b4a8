/*
 * Drives the record input screen, NoteInputFragment, for adding, refusing and editing a work
 * record. Each test stores a workplace first and opens the screen from SubFragment. It then sets
 * hours and minutes through turnTo, types a wage, and checks the running total and the note that
 * noteInfoDao holds after save. Saving returns to SubFragment, and the tests wait for that before
 * reading the database. A zero wage or zero time leaves the screen open and the database empty.
 */
package com.meldatro.apps.simpleparttimerecord

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.afollestad.date.DatePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.simpleparttimerecord.ui.main.main.MainActivity
import com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteInputFragment
import com.shawnlin.numberpicker.NumberPicker
import common.utils.CommonUtils
import constants.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NoteInputTest : AppTest() {

    /** Turns the picker to the value, telling its listener as a swipe does. */
    private fun NumberPicker.turnTo(value: Int) {
        // setValueInternal is not public, hence getDeclaredMethod and isAccessible. The true
        // passed below is its notify flag.
        val change = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        change.isAccessible = true
        change.invoke(this, value, true)
    }

    private fun MainActivity.openAdd(): NoteInputFragment {
        screen<SubFragment>().binding!!.addLayout!!.performClick()
        return screen()
    }

    @Test
    fun addsARecordForTheCurrentWorkplace() {
        val groupId = database.groupsInfoDao.insert(group(wage = 10000.0))
        val main = startApp()
        val binding = main.openAdd().binding!!
        // A new record starts on today's date, formatted with the screen's own pattern, and with
        // the workplace's wage.
        val today = CommonUtils.formatDate(System.currentTimeMillis(), main.getString(R.string.working_day_format_text))
        assertEquals(today, binding.dateText.text.toString())
        assertEquals("10,000", binding.hourlyWageEdit.text.toString())
        assertEquals("total : 0 won", binding.totalAmountText.text.toString())

        binding.hourPicker.turnTo(2)
        binding.minutePicker.turnTo(30)
        // 2:30 is 2.5 hours, and 2.5 × 10,000 = 25,000.
        assertEquals("total : 25,000 won", binding.totalAmountText.text.toString())
        binding.hourlyWageEdit.setText("12000")
        // A new wage recalculates at once: 2.5 × 12,000 = 30,000.
        assertEquals("total : 30,000 won", binding.totalAmountText.text.toString())

        binding.dateText.performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog() as MaterialDialog
        // clear() zeroes every field before set, so the calendar is exactly 2026-03-14 15:20:00.
        val chosen = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, 14, 15, 20) }
        picker.findViewById<DatePicker>(R.id.datetimeDatePicker).setDate(chosen, false)
        picker.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Only the day is shown; the 15:20 set on the calendar does not appear.
        assertEquals(CommonUtils.formatDate(day(2026, 3, 14).time, main.getString(R.string.working_day_format_text)), binding.dateText.text.toString())

        binding.saveButton.performClick()
        waitUntil { main.currentFragment is SubFragment }
        val stored = database.noteInfoDao.getNotesOfGroup(groupId).single()
        // The stored day equals day(2026, 3, 14). Hours and minutes keep their own fields, and the
        // wage typed last is the one kept.
        assertEquals(day(2026, 3, 14), stored.workingDay)
        assertEquals(listOf(2, 30), listOf(stored.hour, stored.minute))
        assertEquals(12000.0, stored.hourlyWage, 0.0)
        // The record takes the workplace's colour, which the test expects to be #FF336699.
        assertEquals("#FF336699", stored.color)
    }

    @Test
    fun zeroWageOrZeroTimeSavesNothing() {
        val groupId = database.groupsInfoDao.insert(group())
        val main = startApp()
        val binding = main.openAdd().binding!!
        // A first save with both pickers at zero is refused.
        binding.saveButton.performClick()
        idle()
        binding.hourPicker.turnTo(1)
        binding.hourlyWageEdit.setText("0")
        binding.saveButton.performClick()
        // The sleep and idle give a save that was not refused time to show up, so the empty result
        // below means nothing was stored.
        Thread.sleep(200)
        idle()
        assertTrue(main.currentFragment is NoteInputFragment)
        assertTrue(database.noteInfoDao.getNotesOfGroup(groupId).isEmpty())

        // Back asks before leaving. The dialog's neutral button leaves without saving, and nothing
        // is stored.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEUTRAL).performClick()
        idle()
        assertTrue(main.currentFragment is SubFragment)
        assertTrue(database.noteInfoDao.getNotesOfGroup(groupId).isEmpty())
    }

    @Test
    fun editsARecordAndPrefillsANewOne() {
        val group = group()
        // The inserted id is written back into the group object because the same object is later
        // passed to the screen in a bundle.
        group.id = database.groupsInfoDao.insert(group)
        val noteId = database.noteInfoDao.insertNote(note(group.id, day(2026, 3, 2), hour = 3, minute = 15, wage = 9000.0))
        val main = startApp()
        val stored = database.noteInfoDao.getNotesOfGroup(group.id).single()
        // openNote opens the stored record for editing.
        main.screen<SubFragment>().openNote(stored)
        val binding = main.screen<NoteInputFragment>().binding!!
        assertEquals(CommonUtils.formatDate(day(2026, 3, 2).time, main.getString(R.string.working_day_format_text)), binding.dateText.text.toString())
        assertEquals(listOf("9,000", "3", "15"), listOf(binding.hourlyWageEdit.text.toString(), "${binding.hourPicker.value}", "${binding.minutePicker.value}"))

        // Only the minutes change. The save updates the same note id, turning 3:15 into 3:30.
        binding.minutePicker.turnTo(30)
        binding.saveButton.performClick()
        waitUntil { main.currentFragment is SubFragment }
        val updated = database.noteInfoDao.getNotesOfGroup(group.id).single()
        assertEquals(noteId, updated.id)
        assertEquals(listOf(3, 30), listOf(updated.hour, updated.minute))

        // Navigating with a workplace and an existing record under KEY_NEW_NOTE_INFO opens input
        // prefilled with that record's wage and time.
        main.screen<SubFragment>().findNavController().navigate(
            R.id.noteInputFragment,
            bundleOf(Constants.KEY_GROUP_INFO to group, Constants.KEY_NEW_NOTE_INFO to updated)
        )
        val prefilled = main.screen<NoteInputFragment>().binding!!
        assertEquals(listOf("9,000", "3", "30"), listOf(prefilled.hourlyWageEdit.text.toString(), "${prefilled.hourPicker.value}", "${prefilled.minutePicker.value}"))
    }
}
