/*
 * Edits one GroupInfo record that arrives in the fragment arguments, where an id of 0 means a new
 * group and any other id an existing one. onInit reads the argument and then runs setupViews,
 * which fills the fields from groupInfo and attaches text watchers that write each edit straight
 * back into that same object; the color picker updates it too. saveGroup checks name, manager and
 * wage, inserts or updates the record on the IO dispatcher, then posts fragment results and
 * navigates up on the main thread. saveStatus moves from 0 to 1 only after a save completes, and
 * the back-press callback reads it to decide whether to warn. The keyboard height provider is
 * started once, detached in onPause, reattached in onResume and closed in onDestroyView.
 */
package com.meldatro.apps.simpleparttimerecord.ui.main.note

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser

import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout

import base.BaseFragment

import common.utils.CommonUtils
import common.utils.applyTint

import constants.Constants

import app.binding.NoteGroupInputBindingBase

import format.NumberTextUtils

import keyboard.KeyboardHeightObserver
import keyboard.KeyboardHeightProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger

import progress.ProgressDialogManager

import util.StringUtils

import viewmodel.NoteViewModel

class NoteGroupInputFragment : BaseFragment<NoteGroupInputBindingBase, NoteViewModel>(
    R.layout.fragment_note_group_input,
    NoteViewModel::class
), KeyboardHeightObserver {
    /**
     * Enabled from construction, so once onInit registers it, every back press reaches
     * handleOnBackPressed instead of the default navigation.
     */
    private val backPressCallback = BackPressCallback(true)

    // 0: 저장 전, 1: 저장 완료
    private var saveStatus = 0
    private var groupInfo: GroupInfo? = null // 현재 편집 중인 대상
    private var originalGroupInfo: GroupInfo? = null // 원본

    /**
     * Created in initKeyboardHelper and closed in onDestroyView; the field is never reset to null.
     */
    private var keyboardHelper: KeyboardHeightProvider? = null

    /**
     * Arguments are parsed before any setup call so that populateViews and the watchers see the
     * groupInfo that was passed in. Registering with this fragment as lifecycle owner removes the
     * callback when the fragment is destroyed.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)

        arguments?.let {
            if (it.containsKey(Constants.KEY_GROUP_INFO)) {
                // From API 33 the typed getParcelable overload is used; older versions use the
                // deprecated untyped call. In both branches a value of another type becomes null
                // through the safe cast rather than throwing.
                groupInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(Constants.KEY_GROUP_INFO, GroupInfo::class.java) as? GroupInfo
                } else {
                    @Suppress("DEPRECATION") it.getParcelable<Parcelable>(Constants.KEY_GROUP_INFO) as? GroupInfo
                }

                // 원본 백업본 생성
                originalGroupInfo = groupInfo?.clone()

                Logger.log("mGroupInfo : $groupInfo")
            }
        }
        setupObservers()
        setupLifecycle()
        setupNavigation()
        setupViews()

    }

    /**
     * Only saveStatus 0 shows the dialog. With any other value the press is still consumed,
     * because the callback stays enabled, and nothing else happens.
     */
    inner class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            Logger.log("onBackPressedCallback")
            when (saveStatus) {
                0 -> {
                    context?.let {
                        MaterialDialog(it).show {
                            message(R.string.msg_leave_without_save)
                            positiveButton(R.string.msg_leave_ok) {
                                // Leaves without writing anything; exitScreen reports status 0.
                                exitScreen()
                            }
                            negativeButton(android.R.string.cancel)
                            // The neutral button checks only whether the name field has text. With
                            // a name, saveGroup still validates manager and wage, and if either
                            // fails the errors are shown and the screen stays open; with no name
                            // it exits unsaved.
                            neutralButton(R.string.save) {
                                val name =
                                    binding?.nameEdit?.text.toString()
                                if (!TextUtils.isEmpty(name)) {
                                    // The !! throws if the binding or saveButton is gone when the
                                    // dialog button is tapped.
                                    saveGroup(binding?.saveButton!!)
                                }else{
                                    exitScreen()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On focus gain, the field is laid out again; on focus loss, it gives up focus.
     */
    private fun onNameFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.nameEdit?.requestLayout()
        } else {
            binding?.nameEdit?.clearFocus()
        }
    }

    /**
     * Same pattern as onNameFocusChange, applied to managerEdit; the memo and wage handlers below
     * repeat it for their own fields.
     */
    private fun onManagerFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.managerEdit?.requestLayout()
        } else {
            binding?.managerEdit?.clearFocus()
        }
    }

    private fun onMemoFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.memoEdit?.requestLayout()
        } else {
            binding?.memoEdit?.clearFocus()
        }
    }

    private fun onWageFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.hourlyWageEdit?.requestLayout()
        } else {
            binding?.hourlyWageEdit?.clearFocus()
        }
    }

    private fun setupLifecycle() {
    }

    private fun setupNavigation() {

    }

    private fun setupObservers() {

    }

    /**
     * Does nothing when there is no groupInfo. The !! below throws if the binding or nameEdit is
     * absent.
     */
    private fun placeCursorAtEnd() {
        groupInfo?.let {
            // 커서를 입력 내용 끝으로 이동
            val text = binding?.nameEdit?.text
            Selection.setSelection(text, text?.length!!)
        }
    }

    /**
     * Posts status 0 under "REQUEST_NOTE_INPUT", a different key from the ones saveGroup uses, so
     * a listener for the save results does not receive this exit.
     */
    private fun exitScreen() {
        val bundle = Bundle()
        bundle.putInt(Constants.KEY_STATUS, 0)
        setFragmentResult("REQUEST_NOTE_INPUT", bundle)

        findNavController().navigateUp()
    }

    /**
     * Order matters: bindInputListeners runs before populateViews, so the setText calls in
     * populateViews pass through the watchers and write the displayed text back into groupInfo.
     * For the wage, the formatted string is parsed back after its commas are removed.
     */
    private fun setupViews() {
        setupToolbar(
            binding?.toolbar,
            binding?.titleView
        )
        binding?.toolbar?.elevation = 0f
        // The banner is skipped only when the "remove_ads" preference is true; it defaults to
        // false, so ads load otherwise.
        if (!CommonUtils.getPreferenceBoolean(context, "remove_ads", false)) {
            loadBannerAd()
        }
        disableScroll()
        bindInputListeners()
        initKeyboardHelper()

        setScrollListener()
        populateViews()


        // Deferred by 200 ms so it runs after populateViews has filled nameEdit in this same
        // setup.
        Handler(Looper.getMainLooper()).postDelayed({
            placeCursorAtEnd()
        }, 200)
    }

    /**
     * Clears adLayout first so that a repeated call replaces the banner instead of stacking a
     * second one. The listener only logs, so a failed load leaves the layout with an empty AdView.
     */
    private fun loadBannerAd() {
        context?.let { context ->
            binding?.adLayout?.removeAllViews()
            val adView = AdView(context)
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)

                    Logger.log("onAdFailedToLoad")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()

                    Logger.log("onAdLoaded")
                }

                override fun onAdImpression() {
                    super.onAdImpression()

                    Logger.log("onAdImpression")
                }

                override fun onAdOpened() {
                    super.onAdOpened()

                    Logger.log("onAdOpened")
                }

                override fun onAdClosed() {
                    super.onAdClosed()

                    Logger.log("onAdClosed")
                }

                override fun onAdClicked() {
                    super.onAdClicked()

                    Logger.log("onAdClicked")
                }
            }

            // The size comes from the activity, so requireActivity throws if the fragment is
            // detached, even though context was non-null above.
            val adSize = CommonUtils.getAdSize(requireActivity())
            adView.setAdSize(adSize)

            val adUnitId = CommonUtils.getStringValue(context, "admob_banner_ad_unitId")
            adView.adUnitId = adUnitId

            // Full width, wrapped height, centered in the RelativeLayout that holds the ad.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }

            binding?.adLayout?.addView(adView, params)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    /**
     * A scrollFlags value of 0 keeps the collapsing toolbar fixed instead of letting it scroll
     * away with the content. The cast throws if collapsingToolbar or its layout params are missing
     * or are not AppBarLayout.LayoutParams.
     */
    private fun disableScroll() {
        Logger.log("disableScroll")

        val layoutParams = binding?.collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = 0
        binding?.collapsingToolbar?.layoutParams = layoutParams
    }

    /**
     * start and the observer registration are posted to the main looper, so they run on a later
     * message after this setup pass rather than inside onInit. The observer is attached only after
     * start.
     */
    private fun initKeyboardHelper() {
        keyboardHelper = KeyboardHeightProvider(activity)
        Handler(Looper.getMainLooper()).post {
            keyboardHelper?.start()
            keyboardHelper?.setKeyboardHeightObserver(this);
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the observer that onPause removes.
        keyboardHelper?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()

        CommonUtils.hideKeyboard(activity)
        // Detaching here stops height callbacks until onResume attaches the observer again.
        keyboardHelper?.setKeyboardHeightObserver(null);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        keyboardHelper?.close()
    }


    /**
     * A height of 0 or less is treated as the keyboard having closed, and the keyboard is hidden
     * explicitly. Positive heights are only logged, and orientation is not used.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        Logger.log("onKeyboardHeightChanged height : $height")

        if (height <= 0) {
            CommonUtils.hideKeyboard(requireContext())
        }
    }

    /**
     * Forwards every scroll change to updateScrollArrow, which uses only the new vertical offset.
     */
    private fun setScrollListener() {
        binding?.nestedScrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                updateScrollArrow(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    /**
     * The arrow shows only once the vertical offset is strictly above 300 pixels. For example, y =
     * 301 shows it and y = 300 hides it. The horizontal and old offsets are ignored.
     */
    private fun updateScrollArrow(
        v: NestedScrollView,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        if (y > 300) {
            binding?.scrollArrowView?.setVisibleArrow(View.VISIBLE)
        } else {
            binding?.scrollArrowView?.setVisibleArrow(View.GONE)
        }
    }

    /**
     * A new group (id 0) keeps its empty fields and receives a random color. Any other case,
     * including a null groupInfo, fills the four fields from the record.
     */
    private fun populateViews() {
        val groupInfo = groupInfo
        if (groupInfo != null && groupInfo.id == 0L) {
            // "#%X" prints an Int in unpadded uppercase hex, taking a negative value as its
            // unsigned bits. For example, 0xFF112233 becomes "#FF112233".
            val rgb = String.format("#%X", CommonUtils.getRandomColor())
            // Writes through this.groupInfo, the field, rather than the local copy; both refer to
            // the same object.
            this.groupInfo?.color = rgb
        } else {
            binding?.nameEdit?.setText(groupInfo?.name)

            binding?.managerEdit?.setText(groupInfo?.manager)

            binding?.memoEdit?.setText(groupInfo?.memo)

            // This branch also runs when groupInfo is null, and then the !! on hourlyWage throws.
            // A GroupInfo argument is therefore required to open this screen.
            binding?.hourlyWageEdit?.setText(
                CommonUtils.formatDecimal(
                    groupInfo?.hourlyWage!!
                )
            )
        }

        // Runs for both branches. Color.parseColor throws if the stored color is null or not a
        // form it accepts.
        binding?.colorView!!.applyTint(Color.parseColor(groupInfo?.color))
    }

    /**
     * Each watcher writes into groupInfo on every keystroke, so groupInfo always mirrors the
     * fields, and saveGroup validates and stores that object rather than reading the views.
     */
    private fun bindInputListeners() {

        binding?.nameEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                groupInfo?.name = s.toString()

                // Clears the error saveGroup puts on nameLayout for an empty name.
                if (!StringUtils.isEmpty(s)) binding?.nameLayout?.setError(null)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding?.nameEdit?.setOnFocusChangeListener { v, hasFocus ->
            this.onNameFocusChange(v, hasFocus)
        }

        binding?.managerEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                groupInfo?.manager = s.toString()

                // Clears the error saveGroup puts on managerLayout for an empty manager.
                if (!StringUtils.isEmpty(s)) binding?.managerLayout?.setError(null)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding?.managerEdit?.setOnFocusChangeListener { v, hasFocus ->
            this.onManagerFocusChange(v, hasFocus)
        }

        binding?.memoEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                groupInfo?.memo = s.toString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding?.memoEdit?.setOnFocusChangeListener { v, hasFocus ->
            this.onMemoFocusChange(v, hasFocus)
        }

        binding?.hourlyWageEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The wage is reparsed from the whole field on each change. For example, "1,234.5" has
            // its commas removed and becomes 1234.5, while an empty or unparsable text becomes
            // 0.0, which saveGroup rejects.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = binding?.hourlyWageEdit?.text
                val normalized = text?.let { NumberTextUtils.removeCommas(it) }
                val doubleValue = normalized?.toDoubleOrNull() ?: 0.0

                groupInfo?.hourlyWage = doubleValue

                // Clears the error saveGroup puts on hourlyWageLayout for a zero wage.
                if (!StringUtils.isEmpty(s)) binding?.hourlyWageLayout?.setError(null)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding?.hourlyWageEdit?.setOnFocusChangeListener { v, hasFocus ->
            this.onWageFocusChange(v, hasFocus)
        }

    }

    /**
     * Validation fails when the name or manager is empty, or when the wage equals exactly 0.0; a
     * negative wage passes. On failure the phone vibrates for 10 ms, each failing layout shakes
     * and shows its error, and the method returns before any progress dialog appears.
     */
    fun saveGroup(v: View) {
        try {
            if (StringUtils.isEmpty(this.groupInfo?.name) || StringUtils.isEmpty(this.groupInfo?.manager) || this.groupInfo?.hourlyWage == 0.0) {
                CommonUtils.vibrate(requireContext(), 10L)
                val animShake = AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.shake
                )

                // Errors go to the layouts the text watchers clear.
                if (StringUtils.isEmpty(this.groupInfo?.name)) {
                    binding?.nameLayout?.startAnimation(animShake)
                    binding?.nameLayout?.setError(getString(R.string.error_name))
                }
                if (StringUtils.isEmpty(this.groupInfo?.manager)) {
                    binding?.managerLayout?.startAnimation(animShake)
                    binding?.managerLayout?.setError(getString(R.string.error_manager))
                }

                if (this.groupInfo?.hourlyWage == 0.0) {
                    binding?.hourlyWageLayout?.startAnimation(animShake)
                    binding?.hourlyWageLayout?.setError(getString(R.string.error_hourly_wage))
                }

                return
            }

            // Opens a progress dialog tagged "save". The same tag is dismissed on the main thread
            // after the database write, or in the catch block.
            ProgressDialogManager.show(requireContext(), "save", 2)

            // A new scope not tied to the fragment lifecycle runs the write on the IO dispatcher.
            // Exceptions thrown inside the launched block are outside this try/catch, which covers
            // only the validation and the work before launch.
            CoroutineScope(Dispatchers.IO).launch {
                context?.let {
                    // An id of 0 chooses insert, and any other id chooses update. The id returned
                    // by insert is only logged and is not written back into groupInfo, so the id
                    // test at the result step below takes the same branch.
                    if (groupInfo != null && groupInfo?.id == 0L) {
                        Logger.log("groupInfo : ${groupInfo}")
                        val dao =
                            DatabaseManager.getDatabase(requireContext())
                                ?.groupsInfoDao
                        val groupId = dao?.insert(groupInfo!!)
                        Logger.log("groupId : ${groupId}")
                    } else {
                        Logger.log("groupInfo : ${it}")
                        DatabaseManager.getDatabase(requireContext())
                            ?.groupsInfoDao
                            ?.update(groupInfo!!)

                    }

                    // Switches to the main thread for the dialog, the fragment results and
                    // navigation. saveStatus is set to 1 before navigateUp, so the back-press
                    // callback no longer warns.
                    withContext(Dispatchers.Main) {
                        ProgressDialogManager.dismiss("save")
                        saveStatus = 1
                        val bundle = Bundle()
                        // Both outcomes report status -1. A new group sends only the status under
                        // "REQUEST_GROUP_INPUT". An edit also sends the updated GroupInfo, under
                        // two keys, so that listeners registered on either key receive it.
                        bundle.putInt(Constants.KEY_STATUS, -1)

                        if (groupInfo != null && groupInfo?.id == 0L) {
                            setFragmentResult("REQUEST_GROUP_INPUT", bundle)
                            Logger.log("REQUEST_GROUP_INPUT.")
                        } else {
                            bundle.putParcelable(Constants.KEY_GROUP_INFO, groupInfo!!)
                            setFragmentResult("REQUEST_GROUP_EDIT", bundle)
                            setFragmentResult("REQUEST_GROUP_VIEWER_EDIT", bundle)

                            Logger.log("REQUEST_GROUP_EDIT.")
                        }

                        findNavController().navigateUp()
                    }
                }
            }
        } catch(ex: Exception) {
            // Reached only for failures before launch; it logs the stack trace and closes any
            // dialog already opened under "save".
            ex.printStackTrace()
            ProgressDialogManager.dismiss("save")
        }

    }

    /**
     * Opens the chooser with the stored color preselected, and parseColor throws if that color is
     * null or malformed. A pick retints colorView and updates groupInfo only; saveStatus does not
     * change, so saving still requires saveGroup.
     */
    fun showColorPicker(view: View) {
        context?.let { context ->
            val currentColor = Color.parseColor(groupInfo?.color)

            // The array size must equal the highest index set plus one, which is 59 here. Adding a
            // preset means increasing the size as well, otherwise set throws an
            // index-out-of-bounds error.
            val customColors = IntArray(59).apply {
                set(0, Color.BLACK)
                set(1, Color.WHITE)
                set(2, Color.DKGRAY)
                set(3, Color.GRAY)

                set(4, ContextCompat.getColor(context, R.color.primary))
                set(5, ContextCompat.getColor(context, R.color.primary_dark))
                set(6, ContextCompat.getColor(context, R.color.accent))

                set(7, Color.BLUE)
                set(8, Color.CYAN)
                set(9, Color.GREEN)
                set(10, Color.LTGRAY)
                set(11, Color.MAGENTA)
                set(12, Color.RED)
                set(13, Color.YELLOW)

                set(14, ContextCompat.getColor(context, R.color.palette_11))
                set(15, ContextCompat.getColor(context, R.color.palette_22))
                set(16, ContextCompat.getColor(context, R.color.palette_33))
                set(17, ContextCompat.getColor(context, R.color.palette_40))
                set(18, ContextCompat.getColor(context, R.color.palette_41))
                set(19, ContextCompat.getColor(context, R.color.palette_42))
                set(20, ContextCompat.getColor(context, R.color.palette_43))
                set(21, ContextCompat.getColor(context, R.color.palette_44))
                set(22, ContextCompat.getColor(context, R.color.palette_45))
                set(23, ContextCompat.getColor(context, R.color.palette_01))
                set(24, ContextCompat.getColor(context, R.color.palette_02))
                set(25, ContextCompat.getColor(context, R.color.palette_03))
                set(26, ContextCompat.getColor(context, R.color.palette_04))
                set(27, ContextCompat.getColor(context, R.color.palette_05))
                set(28, ContextCompat.getColor(context, R.color.palette_06))
                set(29, ContextCompat.getColor(context, R.color.palette_07))
                set(30, ContextCompat.getColor(context, R.color.palette_08))
                set(31, ContextCompat.getColor(context, R.color.palette_09))
                set(32, ContextCompat.getColor(context, R.color.palette_10))
                set(33, ContextCompat.getColor(context, R.color.palette_12))
                set(34, ContextCompat.getColor(context, R.color.palette_13))
                set(35, ContextCompat.getColor(context, R.color.palette_14))
                set(36, ContextCompat.getColor(context, R.color.palette_15))
                set(37, ContextCompat.getColor(context, R.color.palette_16))
                set(38, ContextCompat.getColor(context, R.color.palette_17))
                set(39, ContextCompat.getColor(context, R.color.palette_18))
                set(40, ContextCompat.getColor(context, R.color.palette_19))
                set(41, ContextCompat.getColor(context, R.color.palette_20))
                set(42, ContextCompat.getColor(context, R.color.palette_21))
                set(43, ContextCompat.getColor(context, R.color.palette_23))
                set(44, ContextCompat.getColor(context, R.color.palette_24))
                set(45, ContextCompat.getColor(context, R.color.palette_25))
                set(46, ContextCompat.getColor(context, R.color.palette_26))
                set(47, ContextCompat.getColor(context, R.color.palette_27))
                set(48, ContextCompat.getColor(context, R.color.palette_28))
                set(49, ContextCompat.getColor(context, R.color.palette_29))
                set(50, ContextCompat.getColor(context, R.color.palette_30))
                set(51, ContextCompat.getColor(context, R.color.palette_31))
                set(52, ContextCompat.getColor(context, R.color.palette_32))
                set(53, ContextCompat.getColor(context, R.color.palette_34))
                set(54, ContextCompat.getColor(context, R.color.palette_35))
                set(55, ContextCompat.getColor(context, R.color.palette_36))
                set(56, ContextCompat.getColor(context, R.color.palette_37))
                set(57, ContextCompat.getColor(context, R.color.palette_38))
                set(58, ContextCompat.getColor(context, R.color.palette_39))
            }

            // Custom ARGB input and an alpha selector are enabled, so a chosen color can carry any
            // alpha value.
            MaterialDialog(context)
                .title(R.string.title_color_chooser)
                .colorChooser(
                    colors = customColors,
                    initialSelection = currentColor,
                    allowCustomArgb = true,
                    showAlphaSelector = true
                ) { _: MaterialDialog, selectedColor ->
                    binding?.colorView!!.applyTint(selectedColor)

                    // The log uses unpadded "#%X", so a color with a small alpha logs fewer digits
                    // than are stored. For example, 0x0AFF0000 is logged as "#AFF0000".
                    Logger.log("===> ${String.format("#%X", selectedColor)}")
                    // Stored as "#AARRGGBB" with all eight digits, alpha included because the
                    // chooser allows it. For example, 0x0AFF0000 becomes "#0AFF0000".
                    groupInfo?.color = String.format("#%08X", selectedColor)
                }
                .positiveButton(android.R.string.ok)
                .negativeButton(android.R.string.cancel)
                .show()
        }
    }

}
