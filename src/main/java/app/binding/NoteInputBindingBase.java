/*
 * Declares the note input screen's views and the two layout variables, with no behavior of its
 * own. A subclass finds the views and passes them through the constructor. Which layout view lands
 * in which field depends entirely on that parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteInputFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.shawnlin.numberpicker.NumberPicker;

import androidx.databinding.ViewDataBinding;
import viewmodel.NoteViewModel;

/**
 * Holds the views of the note input layout for a subclass to supply. The two number pickers, the
 * wage field and the work time rows are fixed once constructed; only fragment and viewModel can be
 * reassigned.
 */
public abstract class NoteInputBindingBase extends ViewDataBinding {

    /**
     * Some parameter names differ from the fields they fill: appBar fills appBarLayout, csToolbar
     * fills collapsingToolbar and ctLayout fills coordinatorLayout. Likewise, scrollArrow fills
     * scrollArrowView and nestScroll fills nestedScrollView. hourPicker and minutePicker share one
     * type, so swapping them in a caller would compile and still bind the wrong picker.
     */
    public NoteInputBindingBase(Object _bindingComponent, View _root, int _localFieldCount
                                  , RelativeLayout adLayout
, AppBarLayout appBar
, CollapsingToolbarLayout csToolbar
, CoordinatorLayout ctLayout
, NumberPicker hourPicker
, CommaSeparatedEditText hourlyWageEdit
, TextInputLayout hourlyWageLayout
, NumberPicker minutePicker
, AppCompatImageButton saveButton
, ConstraintLayout contentLayout
, ScrollArrowView scrollArrow
, NestedScrollView nestScroll, LinearLayout linearLayout
, CustomToolbar toolbar
, TextView titleView
, TextView totalAmountText
, RelativeLayout startLayout
, TextView durationText
, RelativeLayout durationLayout
, AppCompatTextView dateText
) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
        // NoteInputBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.adLayout = adLayout;
        this.appBarLayout = appBar;
        this.collapsingToolbar = csToolbar;
        this.coordinatorLayout = ctLayout;
        this.hourPicker = hourPicker;
        this.hourlyWageEdit = hourlyWageEdit;
        this.hourlyWageLayout = hourlyWageLayout;
        this.minutePicker = minutePicker;
        this.saveButton = saveButton;
        this.contentLayout = contentLayout;
        this.scrollArrowView = scrollArrow;
        this.nestedScrollView = nestScroll;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.totalAmountText = totalAmountText;
        this.startLayout = startLayout;
        this.durationText = durationText;
        this.durationLayout = durationLayout;
        this.dateText = dateText;

    }

    public final RelativeLayout adLayout;

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinatorLayout;

    public final NumberPicker hourPicker;

    public final CommaSeparatedEditText hourlyWageEdit;

    public final TextInputLayout hourlyWageLayout;

    public final NumberPicker minutePicker;

    public final AppCompatImageButton saveButton;

    public final ConstraintLayout contentLayout;

    public final ScrollArrowView scrollArrowView;

    public final NestedScrollView nestedScrollView;

    public final LinearLayout linearLayout;

    public final CustomToolbar toolbar;

    public final TextView titleView;

    public final TextView totalAmountText;

    /**
     * NoteInputBindingImpl fills this with the workTimeLayout view and fills durationLayout with
     * workTimeTitleLayout, so these field names differ from the layout ids.
     */
    public final RelativeLayout startLayout;

    public final TextView durationText;

    public final RelativeLayout durationLayout;

    /**
     * NoteInputBindingImpl clears this view's tag and attaches the date click listener to it.
     */
    public final AppCompatTextView dateText;

    /**
     * Assigned by setFragment in the subclass and read on each click. While it is null, the
     * subclass ignores clicks.
     */
    public NoteInputFragment fragment;

    /**
     * The subclass stores it without scheduling a rebind.
     */
    public NoteViewModel viewModel;
}
