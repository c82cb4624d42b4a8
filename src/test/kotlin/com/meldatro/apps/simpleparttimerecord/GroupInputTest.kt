/*
 * Drives the workplace input screen, NoteGroupInputFragment, under Robolectric. Each test opens it
 * from the main screen's SubFragment, types into its fields, and presses save or back. It then
 * checks both the screen and the row that groupsInfoDao holds. A valid save must return to
 * SubFragment, whose title then shows the stored name. A refused save keeps NoteGroupInputFragment
 * current and stores nothing. The ad area holds one view unless the remove_ads preference is true.
 */
package com.meldatro.apps.simpleparttimerecord

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.widget.ImageViewCompat
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.color.view.PreviewFrameView
import com.meldatro.apps.simpleparttimerecord.ui.main.main.MainActivity
import com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteGroupInputFragment
import common.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVibrator

@RunWith(RobolectricTestRunner::class)
class GroupInputTest : AppTest() {

    /**
     * On the main screen, saveButton is the control that opens the workplace input screen. The
     * fragment is fetched after the click, so it is the one the click brought up.
     */
    private fun MainActivity.openGroupScreen(): NoteGroupInputFragment {
        screen<SubFragment>().binding!!.saveButton!!.performClick()
        return screen()
    }

    @Test
    fun addsAWorkplaceFromTheMainScreen() {
        val main = startApp()
        // With no workplace stored, addLayout leads to the workplace input screen. NoteInputTest
        // shows that, once one is stored, the same control opens record input instead.
        main.screen<SubFragment>().binding!!.addLayout!!.performClick()
        val screen = main.screen<NoteGroupInputFragment>()
        val binding = screen.binding!!
        // A tint is already on the colour swatch before any colour is picked.
        assertTrue(ImageViewCompat.getImageTintList(binding.colorView) != null)
        // One ad view is present because remove_ads is not set here. editsTheCurrentWorkplace sets
        // it and expects none.
        assertEquals(1, binding.adLayout.childCount)
        assertEquals(main.getString(R.string.label_group_input), binding.titleView.text.toString())

        binding.nameEdit.setText("Cafe")
        binding.managerEdit.setText("Kim")
        binding.memoEdit.setText("weekends")
        binding.hourlyWageEdit.setText("12500")
        // The wage field groups digits as they are typed, so 12500 reads back as 12,500. The saved
        // wage is still the number 12500.0.
        assertEquals("12,500", binding.hourlyWageEdit.text.toString())

        binding.colorView.performClick()
        idle()
        val chooser = ShadowDialog.getLatestDialog() as MaterialDialog
        // The colour is set on the pager's second page of the chooser rather than picked from its
        // first.
        chooser.findViewById<ViewPager>(R.id.colorChooserPager).currentItem = 1
        // An alpha below 0x10 keeps its leading zero, so the stored text parses back to the same colour.
        chooser.findViewById<PreviewFrameView>(R.id.preview_frame).setColor(0x0AFF0000)
        chooser.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // The swatch tint now carries the picked colour with its low alpha intact.
        assertEquals(ColorStateList.valueOf(0x0AFF0000), ImageViewCompat.getImageTintList(binding.colorView))

        binding.saveButton.performClick()
        // The save ends with a return to SubFragment. Waiting for that first means the database
        // read below sees the stored row.
        waitUntil { main.currentFragment is SubFragment }
        val stored = database.groupsInfoDao.currentGroup
        // The colour is stored as text, #0AFF0000, the eight-digit form of the picked int
        // 0x0AFF0000.
        assertEquals(listOf("Cafe", "Kim", "weekends", "#0AFF0000"), listOf(stored.name, stored.manager, stored.memo, stored.color))
        assertEquals(12500.0, stored.hourlyWage, 0.0)
        // The new workplace became the current one, so the main screen's title shows its name.
        assertEquals("Cafe", main.screen<SubFragment>().binding!!.titleText!!.text.toString())
    }

    @Test
    fun refusesAWorkplaceWithoutNameManagerOrWage() {
        val main = startApp()
        val screen = main.openGroupScreen()
        val binding = screen.binding!!
        binding.saveButton.performClick()
        idle()
        // A refused save vibrates. The shadow records the length of the last vibration, expected
        // to be 10 ms.
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator::class.java)) as ShadowVibrator
        assertEquals(10L, vibrator.milliseconds)
        // All three fields get their own error from a single save press.
        assertEquals(main.getString(R.string.error_name), binding.nameLayout.error.toString())
        assertEquals(main.getString(R.string.error_manager), binding.managerLayout.error.toString())
        assertEquals(main.getString(R.string.error_hourly_wage), binding.hourlyWageLayout.error.toString())
        assertTrue(main.currentFragment is NoteGroupInputFragment)
        // Nothing was stored, so there is no current workplace.
        assertNull(database.groupsInfoDao.currentGroup)

        // Typing into a field clears its error straight away, without another save.
        binding.nameEdit.setText("Cafe")
        assertNull(binding.nameLayout.error)
        binding.hourlyWageEdit.setText("9000")
        assertNull(binding.hourlyWageLayout.error)
        // With the manager still empty, the save is refused again. Its error stays and the
        // database still holds no workplace.
        binding.saveButton.performClick()
        idle()
        assertEquals(main.getString(R.string.error_manager), binding.managerLayout.error.toString())
        assertNull(database.groupsInfoDao.currentGroup)
    }

    @Test
    fun editsTheCurrentWorkplace() {
        // commit writes synchronously, so remove_ads is true before the app starts, and the input
        // screen then adds no ad view.
        PrefUtils.preferences(RuntimeEnvironment.getApplication()).edit().putBoolean("remove_ads", true).commit()
        // group() supplies the name, manager and memo the fields are expected to show. Only the
        // wage is given here, and 10000.0 shows as 10,000.
        val id = database.groupsInfoDao.insert(group(wage = 10000.0))
        val main = startApp()
        val screen = main.openGroupScreen()
        val binding = screen.binding!!
        assertEquals(0, binding.adLayout.childCount)
        assertEquals(listOf("Cafe", "Kim", "memo", "10,000"), listOf(binding.nameEdit, binding.managerEdit, binding.memoEdit, binding.hourlyWageEdit).map { it.text.toString() })

        binding.nameEdit.setText("Bakery")
        binding.hourlyWageEdit.setText("11000")
        binding.saveButton.performClick()
        waitUntil { main.currentFragment is SubFragment }
        // Reading back by the inserted id shows the edit updated that row instead of adding
        // another.
        val stored = database.groupsInfoDao.getById(id)
        assertEquals("Bakery", stored.name)
        assertEquals(11000.0, stored.hourlyWage, 0.0)
        assertEquals("Bakery", main.screen<SubFragment>().binding!!.titleText!!.text.toString())
    }

    @Test
    fun backBeforeSavingAsksAndLeaves() {
        database.groupsInfoDao.insert(group())
        val main = startApp()
        val binding = main.openGroupScreen().binding!!
        // An unsaved change makes back ask before leaving.
        binding.nameEdit.setText("Changed")
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(main.getString(R.string.msg_leave_without_save), dialog.view.contentLayout.findViewById<android.widget.TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString())
        // Confirming leaves without saving, so the stored name stays Cafe.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertTrue(main.currentFragment is SubFragment)
        assertEquals("Cafe", database.groupsInfoDao.currentGroup.name)
        // Both sides go through Color.parseColor, so the check holds however the stored text
        // spells the colour.
        assertEquals(Color.parseColor("#FF336699"), Color.parseColor(database.groupsInfoDao.currentGroup.color))
    }
}
