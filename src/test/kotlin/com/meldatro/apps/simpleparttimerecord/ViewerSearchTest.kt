/*
 * Covers the record viewer, NoteViewerFragment, and the search screen, SearchFragment, both
 * reached from SubFragment. storeRecords gives Cafe two records: 2:30 on 2026-03-02 and 1:00 on
 * 2026-04-07. The viewer lists them, edits the workplace through NoteGroupInputFragment and comes
 * back, and deletes all records after a confirmation. It also shares or copies them as one text.
 * search types a day into the search field, fires the keyboard's search action, and returns how
 * many results are listed.
 */
package com.meldatro.apps.simpleparttimerecord

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.simpleparttimerecord.ui.main.main.MainActivity
import com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteGroupInputFragment
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteViewerFragment
import com.meldatro.apps.simpleparttimerecord.ui.main.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ViewerSearchTest : AppTest() {

    private fun storeRecords(): Long {
        val groupId = database.groupsInfoDao.insert(group("Cafe"))
        database.noteInfoDao.insertNote(note(groupId, day(2026, 3, 2), hour = 2, minute = 30))
        database.noteInfoDao.insertNote(note(groupId, day(2026, 4, 7), hour = 1, minute = 0).apply { favorite = 1 })
        return groupId
    }

    private fun MainActivity.openViewer(): NoteViewerFragment {
        // The main screen's footer opens the viewer.
        screen<SubFragment>().binding!!.footerLayout!!.performClick()
        return screen()
    }

    @Test
    fun viewerListsEditsAndDeletesTheWorkplacesRecords() {
        val groupId = storeRecords()
        val main = startApp()
        val binding = main.openViewer().binding!!
        assertEquals("Cafe", binding.titleView.text.toString())
        assertEquals(2, binding.recyclerView.adapter!!.itemCount)

        binding.editButton.performClick()
        val edit = main.screen<NoteGroupInputFragment>().binding!!
        edit.nameEdit.setText("Cafe Two")
        edit.saveButton.performClick()
        // Saving the workplace from the viewer returns to the viewer, not the main screen, with
        // the new name as its title.
        waitUntil { main.currentFragment is NoteViewerFragment }
        val viewer = main.screen<NoteViewerFragment>().binding!!
        assertEquals("Cafe Two", viewer.titleView.text.toString())

        // Delete, once confirmed, removes every record of the workplace from both the list and the
        // database.
        viewer.deleteButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals(0, viewer.recyclerView.adapter!!.itemCount)
        assertTrue(database.noteInfoDao.getNotesOfGroup(groupId).isEmpty())

        // The viewer's back button returns to SubFragment.
        viewer.backButton.performClick()
        idle()
        assertTrue(main.currentFragment is SubFragment)
    }

    @Test
    fun viewerSharesAndCopiesTheRecordsText() {
        storeRecords()
        val main = startApp()
        val binding = main.openViewer().binding!!
        // The workplace name comes first, then one line per record, newest first, with date, time
        // and pay. 1:00 × 10,000 = 10,000 and 2:30 × 10,000 = 25,000.
        val expected = "Cafe\n2026-04-07 01:00 10,000 won\n2026-03-02 02:30 25,000 won"

        binding.shareButton.performClick()
        // Sharing starts a chooser whose EXTRA_INTENT is the send intent carrying the text.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT))

        // Copy puts the same text on the clipboard and shows the copied toast.
        binding.copyButton.performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(expected, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(main.getString(R.string.toast_msg_copied), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Opens search, types the text, and fires IME_ACTION_SEARCH as the keyboard's search key
     * would. The result count is read right after, with no idle.
     */
    private fun MainActivity.search(text: String): Int {
        screen<SubFragment>().binding!!.searchBar!!.performClick()
        val binding = screen<SearchFragment>().binding!!
        binding.searchView.setText(text)
        binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return binding.resultList.adapter!!.itemCount
    }

    @Test
    fun searchListsTheRecordsOfTheTypedDay() {
        storeRecords()
        // The exact day 2026-03-02 finds its one record.
        assertEquals(1, startApp().search("2026-03-02"))
    }

    @Test
    fun searchFindsNothingForAnEmptyDayOrOtherText() {
        storeRecords()
        val main = startApp()
        assertEquals(0, main.search("2026-03-03"))
        val binding = main.screen<SearchFragment>().binding!!
        // An unpadded date, a word, an impossible date and empty text all list nothing. Each query
        // replaces the last on the same screen.
        for (text in listOf("2026-3-2", "march", "2026-02-30", "")) {
            binding.searchView.setText(text)
            binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            assertEquals(0, binding.resultList.adapter!!.itemCount)
        }
    }
}
