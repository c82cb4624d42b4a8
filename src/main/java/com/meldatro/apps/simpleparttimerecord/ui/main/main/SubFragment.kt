/*
 * Shows one month of records for the current group. refresh reads the group and that month's notes
 * from the database, fills the title, count, pay total and calendar, and hands the notes to the
 * list. month and group are the screen's state, and the previous and next buttons move month and
 * refresh again. The add, save, footer and search actions navigate to other screens with the group
 * in a bundle. Four fragment results trigger a refresh when they report status -1.
 */
package com.meldatro.apps.simpleparttimerecord.ui.main.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import adapters.CustomMultiItemAdapter
import app.binding.SubFragmentBinding
import base.BaseFragment
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import com.meldatro.apps.simpleparttimerecord.ui.viewholder.NoteViewHolder
import common.utils.CommonUtils
import constants.Constants
import model.NoteInfo
import viewmodel.NoteViewModel
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The main screen: the current workplace's records of one month, with their count and pay.
 */
class SubFragment : BaseFragment<SubFragmentBinding, NoteViewModel>(R.layout.fragment_sub, NoteViewModel::class) {

    private var month: YearMonth = YearMonth.now()
    private var group: GroupInfo? = null
    /**
     * The factory runs when the list first needs a holder, which is after onCreateView has set
     * viewModel, so the lateinit is ready by then.
     */
    private val adapter = CustomMultiItemAdapter { parent, _ -> NoteViewHolder.create(parent, viewModel) }

    class DayViewContainer(view: View) : ViewContainer(view) {
        val textView: TextView = view.findViewById<TextView>(R.id.calendarDayText)!!
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        setupToolbar(binding.customToolbar, binding.titleText)
        binding.recyclerView?.adapter = adapter
        binding.searchBar?.setOnClickListener {
            findNavController().navigate(R.id.searchFragment, bundleOf(Constants.KEY_GROUP_INFO to group))
        }
        binding.calendarView?.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)

            override fun bind(container: DayViewContainer, data: CalendarDay) {
                // Days from the neighbouring months that fill the grid are left blank.
                container.textView.text = if (data.position == DayPosition.MonthDate) data.date.dayOfMonth.toString() else ""
            }
        }
        // The calendar can scroll ten years either way from the month shown at setup.
        binding.calendarView?.setup(month.minusYears(10), month.plusYears(10), firstDayOfWeekFromLocale())
        for (key in listOf("REQUEST_NOTE_INPUT", "REQUEST_NOTE_EDIT", "REQUEST_GROUP_INPUT", "REQUEST_GROUP_EDIT")) {
            // A missing status reads as 0, so only a result with status -1 reloads the screen.
            setFragmentResultListener(key) { _, result ->
                if (result.getInt(Constants.KEY_STATUS) == -1) refresh()
            }
        }
        refresh()
    }

    /** Reads the current workplace and the shown month's records again. */
    fun refresh() {
        val binding = binding ?: return
        val database = DatabaseManager.getDatabase(requireContext()) ?: return
        // With no group, notes is empty, so the screen shows the app name, a count of 0 and a zero
        // total.
        group = database.groupsInfoDao.currentGroup
        // MONTH_KEY formats the month as a four-digit year, a dash and a two-digit month for
        // searchNotesByGroup.
        val notes = group?.let { database.noteInfoDao.searchNotesByGroup(month.format(MONTH_KEY), it.id) }.orEmpty()
        binding.titleText?.text = group?.name ?: getString(R.string.app_name)
        binding.monthText?.text = month.format(DateTimeFormatter.ofPattern(getString(R.string.format_month)))
        binding.countText?.text = getString(R.string.format_record_count, notes.size)
        // Sums each record's salary; an empty month gives 0.
        binding.totalText?.text = getString(R.string.text_currency_colon, CommonUtils.formatDecimal(notes.sumOf { it.salary() }))
        binding.calendarView?.scrollToMonth(month)
        adapter.setItems(notes)
    }

    fun onPrevClick(view: View) {
        month = month.minusMonths(1)
        refresh()
    }

    fun onNextClick(view: View) {
        month = month.plusMonths(1)
        refresh()
    }

    /** A new record for the current workplace; with no workplace yet, a new workplace first. */
    fun onAddClick(view: View) {
        // With no group yet, the group input screen opens with a blank GroupInfo instead of the
        // record screen.
        val group = group ?: return openGroupInput(GroupInfo())
        findNavController().navigate(R.id.noteInputFragment, bundleOf(Constants.KEY_GROUP_INFO to group))
    }

    fun onSaveClick(view: View) {
        // Edits the current group, or starts a new one when there is none.
        openGroupInput(group ?: GroupInfo())
    }

    fun onFooterClick(view: View) {
        // Does nothing until a group exists.
        val group = group ?: return
        findNavController().navigate(R.id.noteViewerFragment, bundleOf(Constants.KEY_GROUP_INFO to group))
    }

    /** Opens the record in the work-record screen to edit it. */
    fun openNote(noteInfo: NoteInfo?) {
        // group may be null here when no group exists yet.
        findNavController().navigate(
            R.id.noteInputFragment,
            bundleOf(Constants.KEY_GROUP_INFO to group, Constants.KEY_NOTE_INFO to noteInfo)
        )
    }

    private fun openGroupInput(group: GroupInfo) {
        findNavController().navigate(R.id.noteGroupInputFragment, bundleOf(Constants.KEY_GROUP_INFO to group))
    }

    companion object {
        private val MONTH_KEY = DateTimeFormatter.ofPattern("yyyy-MM")
    }
}
