/*
 * Lists one workplace's records for a typed day. The workplace is read anew from the fragment
 * arguments on each search. The search field calls search when its search key is pressed, and each
 * search replaces the list's items.
 */
package com.meldatro.apps.simpleparttimerecord.ui.main.search

import android.os.Bundle
import adapters.CustomMultiItemAdapter
import app.binding.SearchBindingBase
import base.BaseFragment
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import com.meldatro.apps.simpleparttimerecord.ui.viewholder.NoteViewHolder
import constants.Constants
import viewmodel.NoteViewModel
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * Finds the current workplace's records of one day, typed as yyyy-MM-dd.
 */
class SearchFragment : BaseFragment<SearchBindingBase, NoteViewModel>(R.layout.fragment_search, NoteViewModel::class) {

    private val adapter = CustomMultiItemAdapter { parent, _ -> NoteViewHolder.create(parent, viewModel) }

    override fun onInit(savedInstanceState: Bundle?) {
        setupToolbar(binding?.toolbar, null)
        binding?.resultList?.adapter = adapter
        binding?.searchView?.setOnSearchListener { search(it) }
    }

    /** Lists the day's records; text that is not a day lists none. */
    private fun search(text: String) {
        @Suppress("DEPRECATION")
        val group = arguments?.getParcelable<GroupInfo>(Constants.KEY_GROUP_INFO)
        // LocalDate.parse takes only the ISO form with a zero-padded month and day; surrounding
        // spaces are trimmed first.
        val day = try {
            LocalDate.parse(text.trim())
        } catch (e: DateTimeParseException) {
            null
        }
        // day.toString() gives that same padded form, which searchNotes needs, since the data
        // tests show an unpadded day text finds nothing. No group or no valid day clears the list.
        val notes = if (group == null || day == null) emptyList()
        else DatabaseManager.getDatabase(requireContext())?.noteInfoDao?.searchNotes(day.toString(), group.id).orEmpty()
        adapter.setItems(notes)
    }
}
