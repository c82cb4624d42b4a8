/*
 * Checks the main screen, SubFragment, against records stored before the app starts. It covers the
 * month header, record count, month total, each row's texts, moving between months, and a row's
 * tap, long-press menu and delete. storeMonth gives the current month two Cafe records, 2:30 and
 * 1:20, and the month before one of 4:00. Each pay total can therefore be traced as hours times
 * wage. Every row lookup first forces a layout pass through layOut, so the RecyclerView has bound
 * its holders.
 */
package com.meldatro.apps.simpleparttimerecord

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.meldatro.apps.simpleparttimerecord.ui.main.main.MainActivity
import com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteInputFragment
import com.meldatro.apps.simpleparttimerecord.ui.viewholder.NoteViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {

    /**
     * Taken once when the test instance is made. Stored days and expected texts are built from it,
     * so they fall in the month the test expects the screen to show.
     */
    private val thisMonth = YearMonth.now()

    /** Runs the layout pass that a frame would. */
    private fun View.layOut() {
        // Width is fixed at 1080 and height left unspecified. The view therefore measures to its
        // full content height, and a RecyclerView lays out every row, not only those that fit a
        // screen.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
    }

    private fun RecyclerView.holderAt(position: Int): NoteViewHolder {
        layOut()
        // findViewHolderForAdapterPosition finds only holders that have been laid out, which is
        // why layOut runs first.
        return findViewHolderForAdapterPosition(position) as NoteViewHolder
    }

    private fun MainActivity.list() = screen<SubFragment>().binding!!.recyclerView!!

    /** Long-presses the row and picks the entry of the "open / delete" list. */
    private fun MainActivity.longPressAndPick(position: Int, entry: Int) {
        // The list entry is picked by its index through the dialog's list adapter, with no row
        // view of the dialog needed.
        list().holderAt(position).itemView.performLongClick()
        idle()
        ((ShadowDialog.getLatestDialog() as MaterialDialog).getListAdapter() as PlainListDialogAdapter).itemClicked(entry)
        idle()
    }

    private fun storeMonth(): Long {
        // A colour whose alpha is below 0x10, as the workplace's colour chooser allows: its rows still show.
        val groupId = database.groupsInfoDao.insert(group("Cafe", 10000.0).apply { color = "#0AFF0000" })
        // A second workplace with sort 9 is stored. The test still expects the title to show Cafe.
        database.groupsInfoDao.insert(group("Other").apply { sort = 9 })
        // The notes carry Cafe's id. The 3rd and 9th fall in this month; the 28th of the previous
        // month does not.
        database.noteInfoDao.insertNote(note(groupId, day(thisMonth.year, thisMonth.monthValue, 3), hour = 2, minute = 30))
        // At 9,000 an hour, 1:20 pays 9,000 × 80 / 60 = 12,000.
        database.noteInfoDao.insertNote(note(groupId, day(thisMonth.year, thisMonth.monthValue, 9), hour = 1, minute = 20, wage = 9000.0))
        val before = thisMonth.minusMonths(1)
        database.noteInfoDao.insertNote(note(groupId, day(before.year, before.monthValue, 28), hour = 4, minute = 0))
        return groupId
    }

    @Test
    fun showsTheMonthsRecordsWithTheirPayAndMovesBetweenMonths() {
        storeMonth()
        val main = startApp()
        val binding = main.screen<SubFragment>().binding!!
        assertEquals("Cafe", binding.titleText!!.text.toString())
        // YearMonth prints as, say, 2026-03, and the header is expected as 2026.03.
        assertEquals(thisMonth.toString().replace('-', '.'), binding.monthText!!.text.toString())
        // Only this month's two records count. 25,000 for 2:30 at 10,000 plus 12,000 for 1:20 at
        // 9,000 gives 37,000 won.
        assertEquals("2 records", binding.countText!!.text.toString())
        assertEquals("37,000 won", binding.totalText!!.text.toString())

        val row = main.list().holderAt(0)
        val texts = listOf(R.id.groupNameTv, R.id.dateTv, R.id.hourlyRateTv, R.id.totalTimeTv, R.id.salaryTv)
            .map { row.itemView.findViewById<android.widget.TextView>(it).text.toString() }
        // The first row is the record of the 3rd: hourly rate 10,000 and 2:30 paying 25,000.
        assertEquals(
            listOf("Cafe", "Date : $thisMonth-03", "Hourly rate : 10,000 won", "Total time : 02:30", "Pay : 25,000 won"),
            texts
        )

        binding.prevButton.performClick()
        // The previous month holds the single 4:00 record: 4 × 10,000 = 40,000 won.
        assertEquals("1 records", binding.countText!!.text.toString())
        assertEquals("40,000 won", binding.totalText!!.text.toString())
        // The calendar moved to the previous month too. It needs a layout pass before it reports a
        // visible month.
        binding.calendarView!!.layOut()
        assertEquals(thisMonth.minusMonths(1), binding.calendarView!!.findFirstVisibleMonth()?.yearMonth)
        // Two steps forward land on the month after this one, which has no records, so the list is
        // empty.
        binding.nextButton.performClick()
        binding.nextButton.performClick()
        assertEquals("0 records", binding.countText!!.text.toString())
        assertEquals(0, main.list().adapter!!.itemCount)
    }

    @Test
    fun deletesARecordFromItsRow() {
        val groupId = storeMonth()
        val main = startApp()
        // Long-presses the first row, the record of the 3rd, and picks delete. The confirmation
        // dialog's positive button then deletes it.
        main.longPressAndPick(0, 1)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The list shrinks some time after the delete rather than at once, so the test waits for
        // one row.
        waitUntil { main.list().adapter!!.itemCount == 1 }
        // Two of Cafe's three records remain: the 9th and the previous month's 28th.
        assertEquals(2, database.noteInfoDao.getNotesOfGroup(groupId).size)
        assertEquals("1 records", main.screen<SubFragment>().binding!!.countText!!.text.toString())
        // Only the 1:20 record at 9,000 is left in the month, so the total is 12,000 won.
        assertEquals("12,000 won", main.screen<SubFragment>().binding!!.totalText!!.text.toString())
    }

    @Test
    fun opensARecordAndCopiesItsText() {
        val groupId = storeMonth()
        // Records are searched by month text, such as 2026-03, and group id. The first is renamed
        // and given a result JSON whose share text is copied below.
        val first = database.noteInfoDao.searchNotesByGroup(thisMonth.toString(), groupId).first()
        first.name = "Shift"
        first.resultJson = """{"calculationResultShareText":"2:30 = 25,000"}"""
        database.noteInfoDao.updateNote(first)
        val main = startApp()

        // A tap copies the record's name and its calculationResultShareText, joined by a newline,
        // and shows the copied toast.
        main.list().holderAt(0).itemView.performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Shift\n2:30 = 25,000", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(main.getString(R.string.toast_msg_copied), ShadowToast.getTextOfLatestToast())

        // Entry 0 of the long-press list opens the record in the input screen, with its 2:30
        // loaded into the pickers.
        main.longPressAndPick(0, 0)
        val edit = main.screen<NoteInputFragment>().binding!!
        assertEquals(listOf("2", "30"), listOf("${edit.hourPicker.value}", "${edit.minutePicker.value}"))
    }
}
