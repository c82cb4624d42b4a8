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
 * title field and the duration row are fixed once constructed; only fragment and viewModel can be
 * reassigned.
 */
public abstract class NoteInputBindingBase extends ViewDataBinding {

    /**
     * Arguments are stored as given, with no null check, so a view missing from the layout leaves
     * its field null. The order here must match the order in which the subclass casts its
     * bindings.
     */
    public NoteInputBindingBase(Object _bindingComponent, View _root, int _localFieldCount
                                  , RelativeLayout rlAppbar
, AppBarLayout appBar
, CollapsingToolbarLayout csToolbar
, CoordinatorLayout ctLayout
, NumberPicker npStart
, CommaSeparatedEditText etComma
, TextInputLayout tilTitle
, NumberPicker npEnd
, AppCompatImageButton ibClose
, ConstraintLayout contentLayout
, ScrollArrowView scrollArrow
, NestedScrollView nestScroll, LinearLayout linearLayout
, CustomToolbar toolbar
, TextView startLabel
, TextView endLabel
, RelativeLayout startLayout
, TextView durationText
, RelativeLayout durationLayout
, AppCompatTextView headerText
) {
        super(_bindingComponent, _root, _localFieldCount);

        this.relativeLayout = rlAppbar;
        this.appBarLayout = appBar;
        this.collapsingToolbar = csToolbar;
        this.coordinatorLayout = ctLayout;
        this.startPicker = npStart;
        this.titleEdit = etComma;
        this.titleLayout = tilTitle;
        this.endPicker = npEnd;
        this.closeButton = ibClose;
        this.contentLayout = contentLayout;
        this.scrollArrowView = scrollArrow;
        this.nestedScrollView = nestScroll;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.startLayout = startLayout;
        this.durationText = durationText;
        this.durationLayout = durationLayout;
        this.headerText = headerText;

    }

    public final RelativeLayout relativeLayout;

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinatorLayout;

    public final NumberPicker startPicker;

    public final CommaSeparatedEditText titleEdit;

    public final TextInputLayout titleLayout;

    public final NumberPicker endPicker;

    public final AppCompatImageButton closeButton;

    public final ConstraintLayout contentLayout;

    public final ScrollArrowView scrollArrowView;

    public final NestedScrollView nestedScrollView;

    public final LinearLayout linearLayout;

    public final CustomToolbar toolbar;

    public final TextView startLabel;

    public final TextView endLabel;

    public final RelativeLayout startLayout;

    public final TextView durationText;

    public final RelativeLayout durationLayout;

    public final AppCompatTextView headerText;

    /**
     * Read when a click happens, so it can be set after construction. While it is null, clicks are
     * ignored.
     */
    public NoteInputFragment fragment;

    /**
     * Set through variable id 6. No binding step in the subclass reads it.
     */
    public NoteViewModel viewModel;
}
