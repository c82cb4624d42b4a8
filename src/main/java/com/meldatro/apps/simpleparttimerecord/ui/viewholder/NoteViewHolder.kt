/*
 * Shows one saved note as a RecyclerView row. The factory inflates the note_item layout and passes
 * its binding to the constructor, which wires the parent, context, adapter and long-click
 * listeners before any bind. Each bind copies the note into binding variables and also writes text
 * views directly: times, dates, group name, hourly rate, total time and salary. The group name
 * comes from a synchronous database lookup. The last bound note is kept so that the copy, open and
 * delete handlers act on it. Delete removes the row from the database on an IO coroutine, then
 * updates the adapter and refreshes the SubFragment on the main thread.
 */
package com.meldatro.apps.simpleparttimerecord.ui.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.meldatro.apps.simpleparttimerecord.BR
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.data.CalculationData
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.ui.main.main.MainActivity
import com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment
import com.fasterxml.jackson.core.type.TypeReference
import common.utils.CommonUtils
import common.utils.applyTint
import common.utils.JsonParser
import common.utils.UiUtils
import bindings.NoteItemBinding
import adapters.CustomMultiItemAdapter
import validation.GroupValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.ActivityTracker
import model.NoteInfo
import base.BaseViewHolder
import viewmodel.NoteViewModel

class NoteViewHolder(
    parent: ViewGroup,
    itemView: View,
    binding: ViewDataBinding,
    viewModel: NoteViewModel?
) : BaseViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    /**
     * The constructor's binding is cast to NoteItemBinding, so a binding from any other layout
     * throws ClassCastException here.
     */
    private var binding: NoteItemBinding
    private var viewModel: NoteViewModel? = null
    /**
     * Holds the most recently bound note; it is null until the first bind.
     */
    private var noteInfo: NoteInfo? = null

    init {
        this.binding = binding as NoteItemBinding
        setParent(parent)
        initContext(parent.context)
        // The parent must be a RecyclerView whose adapter is a CustomMultiItemAdapter, otherwise
        // construction fails on the cast; setParent has to run first because this line reads
        // this.parent.
        setAdapter((this.parent as RecyclerView).adapter as CustomMultiItemAdapter)
        this.viewModel = viewModel
        initState()
        setLongClickListeners()
    }

    companion object {

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup, viewModel: NoteViewModel?): NoteViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding: ViewDataBinding =
                DataBindingUtil.inflate(inflater, R.layout.note_item, parent, false)
            return NoteViewHolder(parent, binding.root, binding, viewModel)
        }
    }

    /**
     * Both views share one listener; onLongClick tells them apart by comparing the view it
     * receives.
     */
    private fun setLongClickListeners() {
        binding.itemLayout.setOnLongClickListener(this)
        binding.flagView.setOnLongClickListener(this)

    }

    private fun initState() {
    }

    override fun bind(item: Any?) {
        bindNote(item as NoteInfo?)
    }

    fun bindNote(item: NoteInfo?) {
        this.noteInfo = item
        binding.setVariable(BR.viewModel, viewModel)
        binding.setVariable(BR.note, item)
        //Listeners - View
        binding.setVariable(BR.holder, this)
        // Applies the binding variables now rather than on the next frame, before the manual view
        // writes below.
        binding.executePendingBindings()

        binding.apply {
            // Only a favorite value of exactly 1 shows the flag; any other value or a null item
            // hides it.
            if (item?.favorite == 1L) {
                flagView.visibility = View.VISIBLE
            } else {
                flagView.visibility = View.GONE
            }
            startTimeTv.text = CommonUtils.formatDate(item?.createAt?.time, context?.getString(R.string.format_only_time))
            endTimeTv.text = CommonUtils.formatDate(item?.updateAt?.time, context?.getString(R.string.format_only_time))

            //group color
            if (!TextUtils.isEmpty(item?.color)) {
                val color = item?.color
                // Color.parseColor throws IllegalArgumentException for a malformed or unsupported
                // color string.
                val parsedColor = Color.parseColor(color)
                // For example, "#0AFF0000" parses to 0x0AFF0000 and becomes "0aff0000". Removing the
                // first two characters leaves the RGB part "ff0000", so the alpha can be replaced.
                var hexColor = String.format("%08x", parsedColor)
                // Replace the alpha of the color with 0x4D (about 30% opacity)
                hexColor = String.format("#4D%s", hexColor.removeRange(0, 2))
                val tintColor = Color.parseColor(hexColor)
                groupIv.applyTint(tintColor)
            }
            //groupName
            val group = DatabaseManager.getDatabase(context)?.getGroupsInfoDao()?.getById(item?.groupId!!)

            // When the validator rejects the stored group, the name is taken from the group with
            // id 2 instead.
            val validGroup = if (GroupValidator.isInvalid(group)) {
                DatabaseManager.getDatabase(context)?.getGroupsInfoDao()?.getById(2)
            } else {
                group
            }
            groupNameTv.text = UiUtils.getDisplayName(context, validGroup?.name)

            //Update date
            dateTv.text = StringBuffer().append(context?.getString(R.string.date))
                .append(" : ").append(CommonUtils.formatDate(item?.workingDay?.time, context?.getString(R.string.format_time))).toString()

            //Update hourly rate
            val hourlyRate = item?.hourlyWage!!
            // hourlyWage!! on the line above throws when the wage is null.
            hourlyRateTv.text = StringBuffer().append(context?.getString(R.string.hourly_rate))
                .append(" : ")
                .append(context?.getString(R.string.text_currency_colon, CommonUtils.formatDecimal(hourlyRate))).toString()

            val hoursWorked = item!!.hour
            val minutesWorked = item.minute

            //Update total time
            totalTimeTv.text =
                StringBuffer().append(context?.getString(R.string.total_time)).append(" : ").append(String.format("%02d:%02d", hoursWorked, minutesWorked))
                    .toString()
            //Update salary
            val salary = hoursWorked * hourlyRate + hourlyRate * (minutesWorked / 60F)
            salaryTv.text =
                StringBuffer().append(context?.getString(R.string.salary)).append(" : ").append(context?.getString(R.string.text_currency_colon, CommonUtils.formatDecimal(salary)))
                    .toString()
        }


    }

    fun handleView(view: View) {

    }

    override fun onClick(v: View) {

    }

    /**
     * Builds the title, then a newline and the description if it is non-empty, then a newline and
     * the share text parsed from resultJson. A parse failure is caught, so the title and
     * description are still copied.
     */
    fun onClickCopy(v: View) {
        val title = noteInfo?.name
        val description = noteInfo?.description
        val result = StringBuffer(title)
        if (!TextUtils.isEmpty(description)) {
            result.append("\n")
            result.append(description)
        }
        try {
            result.append("\n")
            val jsonParser = JsonParser.getInstance()
            val calculationData = jsonParser?.parse(noteInfo?.resultJson, object : TypeReference<CalculationData?>() {})
            result.append(calculationData?.calculationResultShareText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        UiUtils.copyToClipboard(context, result.toString())
        UiUtils.showToast(context, context?.getString(R.string.toast_msg_copied))

    }


    /**
     * Copies the same text as onClickCopy, then finishes whichever activity ActivityTracker
     * reports as current.
     */
    fun onClickCopyNExit(v: View) {
        val title = noteInfo?.name
        val description = noteInfo?.description
        val result = StringBuffer(title)
        if (!TextUtils.isEmpty(description)) {
            result.append("\n")
            result.append(description)
        }
        try {
            result.append("\n")
            val jsonParser = JsonParser.getInstance()
            val calculationData = jsonParser?.parse(noteInfo?.resultJson, object : TypeReference<CalculationData?>() {})
            result.append(calculationData?.calculationResultShareText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        UiUtils.copyToClipboard(context, result.toString())
        UiUtils.showToast(context, context?.getString(R.string.toast_msg_copied))
        val activity: Activity? = ActivityTracker.currentActivity()
        activity?.finish()

    }

    /**
     * Nothing is shown if the context is null; the cancel button and tapping outside both dismiss
     * without deleting.
     */
    fun showDeleteDialog(v: View) {
        context?.let {
            MaterialDialog(it)
                .message(R.string.delete)
                .cancelable(true)
                .positiveButton(android.R.string.ok) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // noteInfo!! throws inside the coroutine if no note has been bound.
                        DatabaseManager.getDatabase(context)?.getNoteInfoDao()?.deleteNote(noteInfo!!)
                        // Adapter changes must happen on the main thread, so they wait until the
                        // database delete has finished on the IO dispatcher.
                        withContext(Dispatchers.Main) {
                            multiItemAdapter?.remove(this@NoteViewHolder, 0)
                            // Redraws the whole list rather than a single position.
                            multiItemAdapter?.notifyDataSetChanged()
                            // The SubFragment refresh happens only when the tracked current
                            // activity is a MainActivity showing a SubFragment.
                            if (ActivityTracker.currentActivity() is MainActivity) {
                                val mainActivity = ActivityTracker.currentActivity() as? MainActivity
                                val fragment = mainActivity?.currentFragment
                                if (fragment is SubFragment) {
                                    fragment.refresh()
                                }
                            }
                        }
                    }
                }
                .negativeButton(android.R.string.cancel)
                .show()
        }
    }

    fun showMessage(v: View) {
        UiUtils.showToast(context, context?.getString(R.string.empty))
    }

    /**
     * Does nothing unless the current activity is a MainActivity whose current fragment is a
     * SubFragment; the note passed may be null.
     */
    fun showSubFragment(v: View) {
        if (ActivityTracker.currentActivity() is MainActivity) {
            val mainActivity = ActivityTracker.currentActivity() as? MainActivity
            val fragment = mainActivity?.currentFragment
            if (fragment is SubFragment) {
                fragment.openNote(noteInfo)
            }
        }

    }

    override fun onLongClick(v: View): Boolean {
        // A long press on the flag hands this holder to the adapter's selection listener.
        if (v == binding.flagView) {
            multiItemAdapter?.selectionListener?.select(this)
        } else if (v == binding.itemLayout) {
            // context!! throws if the holder has no context; menu index 0 opens the note, index 1
            // asks to delete it, and other indices are ignored.
            MaterialDialog(context!!)
                .listItems(R.array.long_click_array)
                { _, index, _ ->
                    when (index) {
                        0 -> {
                            showSubFragment(v)
                        }
                        1 -> {
                            showDeleteDialog(v)
                        }
                    }
                }
                .show()
        }
        // Returning false marks the long press as not handled, so the view's normal click handling
        // on release is not suppressed.
        return false
    }
}
