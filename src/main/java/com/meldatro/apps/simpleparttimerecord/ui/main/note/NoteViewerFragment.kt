/*
 * Lists the records of one workplace, taken from the fragment's arguments, and acts on them
 * through onClick. The group and the last loaded notes are shared state. load fills notes, and
 * both the adapter and the shared or copied text read that list. The group is swapped when an edit
 * screen sends a result back. onInit must run before any click, since it binds the list and does
 * the first load; later loads run on pull-to-refresh, on an edit result, or after a delete.
 */
package com.meldatro.apps.simpleparttimerecord.ui.main.note

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import adapters.CustomMultiItemAdapter
import app.binding.NoteViewerBindingBase
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import com.meldatro.apps.simpleparttimerecord.ui.viewholder.NoteViewHolder
import common.utils.CommonUtils
import common.utils.UiUtils
import constants.Constants
import model.NoteInfo
import viewmodel.NoteViewModel

/**
 * Every record of one workplace, with edit, delete-all, share and copy.
 */
class NoteViewerFragment : BaseFragment<NoteViewerBindingBase, NoteViewModel>(R.layout.fragment_note_viewer, NoteViewModel::class) {

    /**
     * Null until onInit reads the arguments; the edit result listener replaces it.
     */
    private var group: GroupInfo? = null
    /**
     * The last loaded list, so recordsText formats exactly what the screen shows.
     */
    private var notes: List<NoteInfo> = emptyList()
    private val adapter = CustomMultiItemAdapter { parent, _ -> NoteViewHolder.create(parent, viewModel) }

    override fun onInit(savedInstanceState: Bundle?) {
        // The null check keeps a group already replaced by an edit result if onInit runs again for
        // a new view.
        @Suppress("DEPRECATION")
        if (group == null) group = arguments?.getParcelable(Constants.KEY_GROUP_INFO)
        binding?.titleView?.text = group?.name
        binding?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.setOnRefreshListener { load() }
        // The request keys must match those the edit screens set their results under. A new group
        // only updates the title; the list is not reloaded here.
        setFragmentResultListener("REQUEST_GROUP_VIEWER_EDIT") { _, result ->
            @Suppress("DEPRECATION")
            group = result.getParcelable(Constants.KEY_GROUP_INFO)
            binding?.titleView?.text = group?.name
        }
        // An edited record only needs a reload, so the result bundle is ignored.
        setFragmentResultListener("REQUEST_NOTE_VIEWER_EDIT") { _, _ -> load() }
        load()
    }

    private fun load() {
        // A local copy lets the null check smart-cast the mutable property.
        val group = group
        // The data tests show mode 0's order: favourites, then sort, then newest created first. A
        // missing group or database gives an empty list.
        notes = if (group == null) emptyList() else DatabaseManager.getDatabase(requireContext())?.noteInfoDao?.getNotesPage(0, group.id).orEmpty()
        adapter.setItems(notes)
        // Stops the refresh spinner whether or not a pull started this load.
        binding?.refreshLayout?.isRefreshing = false
    }

    /** The workplace's name, then a line per record: day, time worked and pay. */
    private fun recordsText(): String = notes.joinToString("\n", prefix = "${group?.name}\n") {
        "${CommonUtils.formatDate(it.workingDay?.time, getString(R.string.format_time))} " +
                String.format("%02d:%02d ", it.hour, it.minute) +
                getString(R.string.text_currency_colon, CommonUtils.formatDecimal(it.salary()))
    }

    /** Every button of the screen comes here; the clicked view tells which. */
    fun onClick(view: View) {
        // Clicks that arrive after the view is gone are ignored.
        val binding = binding ?: return
        when (view) {
            binding.editButton ->
                findNavController().navigate(R.id.noteGroupInputFragment, bundleOf(Constants.KEY_GROUP_INFO to group))
            binding.deleteButton -> MaterialDialog(requireContext()).show {
                message(R.string.delete)
                positiveButton(android.R.string.ok) {
                    // Deletes only after OK, then reloads so the list empties.
                    group?.let { DatabaseManager.getDatabase(requireContext())?.noteInfoDao?.deleteNotesByGroup(it.id) }
                    load()
                }
                negativeButton(android.R.string.cancel)
            }
            binding.shareButton -> {
                // The shared text is built at click time from the notes on screen.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, recordsText())
                startActivity(Intent.createChooser(send, group?.name))
            }
            binding.copyButton -> {
                // Copies the same text that sharing sends; a record of 2 h 30 min at 10000 shows
                // its pay as 25,000 inside the currency text.
                UiUtils.copyToClipboard(context, recordsText())
                UiUtils.showToast(context, getString(R.string.toast_msg_copied))
            }
            binding.backButton -> findNavController().navigateUp()
        }
    }
}
