/*
 * Lets the user enter or edit one work record (a date, hours, minutes and an hourly wage) and
 * stores it through the Room note DAO. onInit reads a group, an optional existing note and an
 * optional prefilled new note from the arguments, then setupViews wires the toolbar, banner ad,
 * pickers, wage field, keyboard watcher and scroll arrow, and bindNoteInfo fills the form. Each
 * picker or wage change reruns updateTotalText, and saveNote reads the same three widgets, writes
 * the note on a background coroutine, posts a fragment result and navigates up. The back callback
 * offers discard, cancel or save while saveState is still 0.
 */
package com.meldatro.apps.simpleparttimerecord.ui.main.note

import progress.ProgressDialogManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout
import common.utils.CommonUtils
import app.binding.NoteInputBindingBase
import keyboard.KeyboardHeightObserver
import keyboard.KeyboardHeightProvider
import constants.Constants
import logging.Logger
import model.NoteInfo
import strings.toStringOrNull
import validation.isNullOrEmpty
import viewmodel.NoteViewModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteInputFragment: BaseFragment<NoteInputBindingBase, NoteViewModel>(
    R.layout.fragment_note_input,
    NoteViewModel::class
), KeyboardHeightObserver {

    /**
     * Created in initKeyboardHelper, given this fragment as observer in onResume, cleared in
     * onPause and closed in onDestroyView.
     */
    private var keyboardHelper: KeyboardHeightProvider? = null

    /**
     * Group from the arguments; its wage prefills a new note, and its color and id are copied onto
     * the saved note.
     */
    private var mGroupInfo: GroupInfo? = null
    /**
     * Non-null means edit mode: saveNote updates this object in place and sends the edit results
     * instead of REQUEST_NOTE_INPUT.
     */
    private var mNoteInfo: NoteInfo? = null
    private var originalNoteInfo: NoteInfo? = null  // 원본 데이터 저장

    /**
     * Starts at now, is replaced by the note's working day in bindNoteInfo or by the date picker's
     * choice, and its time becomes workingDay on save.
     */
    private var calendar: Calendar = Calendar.getInstance()

    private var saveState = 0 // 0: 저장 전, 1: 저장됨

    /**
     * Enabled from creation; onInit registers it with this fragment as lifecycle owner, so it is
     * dropped when the fragment is destroyed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.log("onBackPressedCallback")
            // The dialog appears only while saveState is 0; after a save the fragment has already
            // navigated up.
            if(saveState == 0) {    //아무 변화 없이 취소 누를때
                context?.let { context ->
                    val dialog = MaterialDialog(context).apply {
                        message(R.string.msg_date_picker_cancel)
                        positiveButton(R.string.msg_date_picker_cancel_ok) { _ ->
                            popBackWithResult() // 네비게이션으로 돌아가되 데이터 전달
                        }
                        negativeButton(android.R.string.cancel)
                        // The save button repeats saveNote's own guard so that an empty form
                        // leaves with status 0 rather than staying silently on screen; the !!
                        // throws if the view binding is gone.
                        neutralButton(R.string.menu_save) { _ ->
                            val hours = binding?.hourPicker?.value ?: 0
                            val minutes = binding?.minutePicker?.value ?: 0
                            val wage =
                                binding?.hourlyWageEdit?.text?.toStringOrNull()?.toDoubleOrNull() ?: 0.0
                            // Example: 0 h 0 min with a wage of 10000, or 3 h with an empty or
                            // non-numeric wage, both take this exit.
                            if ((hours == 0 && minutes == 0) || wage == 0.0) {
                                popBackWithResult()
                                return@neutralButton
                            }
                            saveNote(binding?.saveButton!!)
                        }
                    }
                    dialog.show()
                }
            }
        }
    }

    private fun initBinding() {

    }

    /**
     * Status 0 under REQUEST_NOTE_INPUT tells the caller nothing was saved; a successful save
     * sends -1 instead.
     */
    private fun popBackWithResult() {
        val bundle = Bundle()
        bundle.putInt(Constants.KEY_STATUS, 0)
        setFragmentResult("REQUEST_NOTE_INPUT", bundle)
        findNavController().navigateUp()
    }

    private fun initOthers() {

    }

    private fun initTransitions() {

    }


    /**
     * Runs after onInit has read the arguments, so bindNoteInfo sees mNoteInfo and mGroupInfo
     * already set.
     */
    private fun setupViews() {
        setupToolbar(binding?.toolbar, binding?.titleView)
        binding?.toolbar?.elevation = 0.0f

        //Ad
        //remove_ads 가 false 이면 배너 광고 로드
        if(!CommonUtils.getPreferenceBoolean(context, "remove_ads", false)) loadBannerAd()

        disableAppBarScroll()

        setupPickerListeners()

        initTextWatcher()
        initKeyboardHelper()
        initScrollListener()

        bindNoteInfo()
    }

    /**
     * The cast throws if the binding or the collapsing toolbar is null, because a null value
     * cannot be cast to a non-null LayoutParams.
     */
    private fun disableAppBarScroll() {
        Logger.log("disableScroll")

        // 1) CollapsingToolbarLayout 의 LayoutParams를 AppBarLayout.LayoutParams 로 변환
        val params = binding?.collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams

        // 2) scrollFlags를 0으로 설정하여 “enterAlways”, “enterAlwaysCollapsed”, “exitUntilCollapsed” 등 모든 스크롤 속성 제거
        params.scrollFlags = 0

        // 3) 변경 사항을 다시 적용
        binding?.collapsingToolbar?.layoutParams = params
    }


    private fun initKeyboardHelper() {
        keyboardHelper = KeyboardHeightProvider(activity)
        // 키보드 감지를 시작하고 리스너 설정
        Handler(Looper.getMainLooper()).post {
            keyboardHelper?.apply {
                start()  // 키보드 감지 시작
                setKeyboardHeightObserver(this@NoteInputFragment)  // 리스너 설정
            }
        }
    }

    private fun initTextWatcher() {
            // Every text change recomputes the total, and any non-empty text clears an error shown
            // on the wage layout.
            binding?.hourlyWageEdit?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrEmpty()) {
                        binding?.hourlyWageLayout?.error = null
                    }
                    updateTotalText()
                }

                override fun afterTextChanged(s: Editable) {}
            })

            binding?.hourlyWageEdit?.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (hasFocus) {
                    binding?.hourlyWageEdit?.requestLayout()
                } else {
                    binding?.hourlyWageEdit?.clearFocus()
                }
            }

    }

    /**
     * Old children are removed first so a repeated call never leaves two banners in the container;
     * ad size and unit id come from CommonUtils.
     */
    private fun loadBannerAd() {
        context?.let {
            binding?.adLayout?.removeAllViews()

            // AdView 생성
            val adView= AdView(it).apply {
                adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        Logger.log("onAdClosed")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        Logger.log("onAdFailedToLoad")
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        Logger.log("onAdOpened")
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Logger.log("onAdLoaded")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Logger.log("onAdImpression")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        Logger.log("onAdClicked")
                    }
                }
                setAdSize(CommonUtils.getAdSize(requireActivity()))
                setAdUnitId(CommonUtils.getStringValue(it, "admob_banner_ad_unitId"))
            }

            // AdView를 광고 컨테이너에 추가
            val adParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, // 너비
                RelativeLayout.LayoutParams.WRAP_CONTENT  // 높이
            )
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT)  // 광고를 가운데 정렬
            binding?.adLayout?.addView(adView, adParams)

            val adRequest: AdRequest = AdRequest.Builder().build() //광고 요청
            adView.loadAd(adRequest) //광고 로딩
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        keyboardHelper?.close()
    }



    override fun onResume() {
        super.onResume()
        keyboardHelper?.setKeyboardHeightObserver(this)
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        Logger.log("onKeyboardHeightChanged height : $height")


        // A height of zero or less is read as the keyboard having closed, and the keyboard is
        // hidden explicitly so focus state follows.
        if (height <= 0) { //키보드가 내려감.
            CommonUtils.hideKeyboard(requireContext())
        }
    }

    /**
        hourPicker 시간, minutePicker 분, hourlyWageEdit(wage)
     */
    private fun bindNoteInfo() {
        // Edit mode copies date, wage, hour and minute from the note; otherwise the date is today
        // and only the wage may be filled in.
        val noteInfo = this.mNoteInfo

        if (noteInfo != null) {
            calendar.time = noteInfo.workingDay

            // The !! throws if CommonUtils.formatDate returns null for this pattern.
            val workingDayText = CommonUtils.formatDate(calendar.timeInMillis, getString(R.string.working_day_format_text))!!
            Logger.log("workingDayText : $workingDayText")
            binding?.dateText?.text = workingDayText

            noteInfo.hourlyWage.let {
                binding?.hourlyWageEdit?.setText(CommonUtils.formatDecimal(it))
            }

            // 시간 -> binding.hourPicker
            binding?.hourPicker?.value = noteInfo.hour

            // 분 -> binding.minutePicker
            binding?.minutePicker?.value = noteInfo.minute
            updateTotalText()

        } else {
            calendar = Calendar.getInstance()
            val workingDayText = CommonUtils.formatDate(calendar.timeInMillis, getString(R.string.working_day_format_text))!!
            Logger.log("workingDayText : $workingDayText")
            binding?.dateText?.text = workingDayText


            // Without a note, the arguments must carry a group with an hourly wage, or this
            // throws. A wage that a new note's arguments prefilled stays.
            val wage = mGroupInfo?.hourlyWage!!
            // onInit has already written a prefilled wage for KEY_NEW_NOTE_INFO, so the group wage
            // is only written when that key is absent; the prefilled pickers are left alone in
            // either case.
            if (arguments?.containsKey(Constants.KEY_NEW_NOTE_INFO) != true) binding?.hourlyWageEdit?.setText(CommonUtils.formatDecimal(wage))

            updateTotalText()
        }
    }


    /**
     * Partial hours are paid pro rata. Example: 2 h 30 min at a wage of 10000 gives 2 * 10000 +
     * 10000 * (30 / 60.0) = 25000, which is formatted and shown after the total label.
     */
    private fun updateTotalText() {
        val total = "${getString(R.string.total_amount)} : "
        val hours = binding?.hourPicker?.value ?: 0            //시간
        val minutes = binding?.minutePicker?.value ?: 0     //분
        val wage = binding?.hourlyWageEdit?.text?.toStringOrNull()?.toDoubleOrNull() ?: 0.0    // 금액

        //HOURS * WAGE + WAGE * (MINUTES / 60.0f)
        val amount = hours * wage + wage * (minutes / 60.0f)
        val formattedAmount = CommonUtils.formatDecimal(amount)
        val amountText = getString(R.string.format_money_2, formattedAmount)
        binding?.totalAmountText?.text = "$total$amountText"
    }

    private fun setupPickerListeners() {
        // 시간 선택
        binding?.hourPicker?.setOnValueChangedListener { picker, oldVal, newVal ->
            updateTotalText()
        }

        binding?.hourPicker?.setOnScrollListener { _, _ ->

        }

        // 분 선택
        binding?.minutePicker?.setOnValueChangedListener { picker, oldVal, newVal ->
            updateTotalText()
        }

        binding?.minutePicker?.setOnScrollListener { _, _ ->

        }
    }

    /**
     * 저장 또는 업데이트
     */
    fun saveNote(view: View) {
        try {
            val hours = binding?.hourPicker?.value ?: 0
            val minutes = binding?.minutePicker?.value ?: 0
            val wage = binding?.hourlyWageEdit?.text?.toStringOrNull()?.toDoubleOrNull() ?: 0.0

            // Same rule as the back dialog: nothing is saved without a non-zero wage and at least
            // one minute of work.
            if (wage == 0.0 || (hours == 0 && minutes == 0)) return

            // 저장 중 진행 표시
            ProgressDialogManager.show(requireContext(), "save", 2)

            // Database writes run on the Default dispatcher, off the main thread; the surrounding
            // try covers only the code before this launch, not the coroutine body.
            CoroutineScope(Dispatchers.Default).launch {
                // 1) Room DB에 노트 정보 저장 및 업데이트
                if(context != null) {

                    // Editing mutates the note object from the arguments, so the parcel sent back
                    // below carries the new values.
                    mNoteInfo?.let { noteInfo ->
                        noteInfo.workingDay = calendar.time
                        noteInfo.hourlyWage = wage
                        noteInfo.hour = hours
                        noteInfo.minute = minutes
                        noteInfo.updateAt = Date()
                        noteInfo.color = mGroupInfo?.color
                        Logger.log("noteInfo : $noteInfo")
                        // 데이터베이스 업데이트
                        DatabaseManager.getDatabase(requireContext())?.noteInfoDao?.updateNote(noteInfo)
                    } ?: run { // 업데이트되지 않았으면 새로 추가한다.
                        // A new note takes its group from mGroupInfo; the !! on the id throws if
                        // no group was passed.
                        val noteInfo = NoteInfo()
                        noteInfo.workingDay = calendar.time
                        noteInfo.hourlyWage = wage
                        noteInfo.hour = hours
                        noteInfo.minute = minutes
                        noteInfo.color = mGroupInfo?.color
                        noteInfo.groupId = mGroupInfo?.id!!
                        Logger.log("noteInfo : $noteInfo")
                        // 데이터베이스 저장
                        val id = DatabaseManager.getDatabase(requireContext())?.noteInfoDao?.insertNote(noteInfo)
                        Logger.log("id : $id")
                    }

                    // 2) UI 업데이트 (메인 스레드)
                    withContext(Dispatchers.Main) {
                        ProgressDialogManager.dismiss("save")
                        saveState = 1
                        // Fragment 결과 전달
                        val result = Bundle().apply {
                            putInt(Constants.KEY_STATUS, -1)
                        }
                        // An edit notifies both the edit and the viewer listeners; a new note
                        // notifies only REQUEST_NOTE_INPUT, each with status -1.
                        mNoteInfo?.let { noteInfo ->
                            result.putParcelable(Constants.KEY_NOTE_INFO, noteInfo)
                            // 1) setFragmentResult로 메시지 전송
                            setFragmentResult("REQUEST_NOTE_EDIT", result)
                            setFragmentResult("REQUEST_NOTE_VIEWER_EDIT", result)
                            Logger.log("REQUEST_NOTE_EDIT.")
                        } ?: run {
                            // 1) setFragmentResult로 메시지 전송
                            setFragmentResult("REQUEST_NOTE_INPUT", result)
                            Logger.log("REQUEST_NOTE_INPUT.")
                        }

                        findNavController().navigateUp()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ProgressDialogManager.dismiss("save")
        }
    }

    /**
     * 데이터피커 표시하고 선택된 날짜를 업데이트 한다.
     */
    fun showDatePicker(view: View) {
        // The picker gets a copy of calendar, so scrolling the dialog never changes the form's
        // date until a date is confirmed.
        val pickerCalendar = if (calendar.isNullOrEmpty()) {
            // calendar 가 비어 있으면 새 인스턴스 사용
            Calendar.getInstance()
        } else {
            calendar.clone() as Calendar
        }

        val dialogBuilder = MaterialDialog(requireContext()).apply {

            datePicker(currentDate = pickerCalendar) { _, calendar ->
                val workingDayText = CommonUtils.formatDate(calendar.timeInMillis, getString(R.string.working_day_format_text))!!
                Logger.log("workingDayText : $workingDayText")
                // The picker's calendar replaces the field and is then set to midnight, so saved
                // working days carry no time of day.
                this@NoteInputFragment.calendar = calendar

                this@NoteInputFragment.calendar.apply {
                    this.set(Calendar.HOUR_OF_DAY, 0)
                    this.set(Calendar.MINUTE, 0)
                    this.set(Calendar.SECOND, 0)
                    this.set(Calendar.MILLISECOND, 0)
                }

                // In edit mode the in-memory note takes the new date at once, before any save.
                mNoteInfo?.workingDay = this@NoteInputFragment.calendar.time


                binding?.dateText?.text = workingDayText
            }

        }


        dialogBuilder.show()

    }

    /**
     * Shows the scroll arrow only while the content is scrolled more than 300 px down, and hides
     * it again otherwise.
     */
    private fun initScrollListener() {
        binding?.nestedScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val arrow = binding?.scrollArrowView

            // 스크롤 위치에 따라 화살표 제어
            if (scrollY > 300) {
                // 300px 넘게 스크롤하면 화살표 표시
                arrow?.setVisibleArrow(View.VISIBLE)
            } else {
                // 그 외에는 화살표 숨김
                arrow?.setVisibleArrow(View.GONE)

            }
        })
    }

    override fun onInit(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // Arguments are read before setupViews; which keys are present decides edit mode and
        // prefilling.
        arguments?.let { bundle ->
            mGroupInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(Constants.KEY_GROUP_INFO, GroupInfo::class.java)
            } else {
                bundle.getParcelable<Parcelable>(Constants.KEY_GROUP_INFO) as? GroupInfo
            }

            if(bundle.containsKey(Constants.KEY_NOTE_INFO) ) {
                mNoteInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(Constants.KEY_NOTE_INFO, NoteInfo::class.java)
                } else {
                    bundle.getParcelable<Parcelable>(Constants.KEY_NOTE_INFO) as? NoteInfo
                }
                // 원본 데이터 복제
                originalNoteInfo = mNoteInfo?.clone()
                Logger.log("mNoteInfo : $mNoteInfo")
            }

            if(bundle.containsKey(Constants.KEY_NEW_NOTE_INFO) ) {
                // 새로 전달된 infoKey 값
                val newNoteInfo: NoteInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(Constants.KEY_NEW_NOTE_INFO, NoteInfo::class.java)
                } else {
                    bundle.getParcelable<Parcelable>(Constants.KEY_NEW_NOTE_INFO) as? NoteInfo
                }

                Logger.log("new noteInfo : $newNoteInfo")
                // The !! throws if the key is present but its value does not read as a NoteInfo;
                // the hour and minute values set here are not overwritten by bindNoteInfo's
                // new-note branch.
                val wage = newNoteInfo?.hourlyWage!!
                binding?.hourlyWageEdit?.setText(CommonUtils.formatDecimal(wage))
                binding?.hourPicker?.value = newNoteInfo?.hour ?: 0
                binding?.minutePicker?.value = newNoteInfo?.minute ?: 0
            }
        }

        initOthers()

        initBinding()

        initTransitions()

        // Runs last so that the arguments read above are already in place when the form is bound.
        setupViews()
    }

    override fun onPause() {
        super.onPause()
        // Pausing hides the keyboard and detaches the observer, so no height callbacks reach the
        // fragment until onResume sets it again.
        CommonUtils.hideKeyboard(activity)

        keyboardHelper?.setKeyboardHeightObserver(null)
    }
}
