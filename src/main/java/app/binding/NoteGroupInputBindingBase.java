/*
 * Declares the views of the note group input screen and the two variables its layout binds. View
 * lookup, click wiring and rebinding are left to a subclass. A subclass resolves every view and
 * passes them to the constructor in its fixed parameter order. It later assigns fragment and
 * viewModel through its setters. The view fields cannot change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteGroupInputFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import viewmodel.NoteViewModel;

public abstract class NoteGroupInputBindingBase extends ViewDataBinding {

    /**
     * Assigns each view argument to its final field. Several parameters are named differently from
     * the field they fill: ibSave fills saveButton, csToolbar fills collapsingToolbar and ctLayout
     * fills coordinatorLayout. A subclass must therefore follow this parameter order, not the
     * field names. Nothing is checked for null here.
     */
    public NoteGroupInputBindingBase(Object _bindingComponent, View _root, int _localFieldCount
                                  , RelativeLayout adLayout
, AppBarLayout appBar
, CollapsingToolbarLayout csToolbar
, AppCompatImageView colorView
, CoordinatorLayout ctLayout
, CommaSeparatedEditText hourlyWageEdit
, TextInputLayout hourlyWageLayout
, TextInputEditText managerEdit
, TextInputLayout managerLayout
, TextInputEditText memoEdit
, TextInputLayout memoLayout
, TextInputEditText nameEdit
, TextInputLayout nameLayout
, AppCompatImageButton ibSave
, ConstraintLayout contentLayout
, ScrollArrowView scrollArrow
, NestedScrollView nestScroll, LinearLayout linearLayout
, CustomToolbar toolbar
, TextView titleView
) {
        // The local field count is the number of observable fields the superclass tracks.
        // NoteGroupInputBindingImpl passes 0, so none are tracked.
        super(_bindingComponent, _root, _localFieldCount);

        this.adLayout = adLayout;
        this.appBarLayout = appBar;
        this.collapsingToolbar = csToolbar;
        this.colorView = colorView;
        this.coordinatorLayout = ctLayout;
        this.hourlyWageEdit = hourlyWageEdit;
        this.hourlyWageLayout = hourlyWageLayout;
        this.managerEdit = managerEdit;
        this.managerLayout = managerLayout;
        this.memoEdit = memoEdit;
        this.memoLayout = memoLayout;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.saveButton = ibSave;
        this.contentLayout = contentLayout;
        this.scrollArrowView = scrollArrow;
        this.nestedScrollView = nestScroll;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;

    }

    public final RelativeLayout adLayout;

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final AppCompatImageView colorView;

    public final CoordinatorLayout coordinatorLayout;

    public final CommaSeparatedEditText hourlyWageEdit;

    public final TextInputLayout hourlyWageLayout;

    public final TextInputEditText managerEdit;

    public final TextInputLayout managerLayout;

    public final TextInputEditText memoEdit;

    public final TextInputLayout memoLayout;

    public final TextInputEditText nameEdit;

    public final TextInputLayout nameLayout;

    public final AppCompatImageButton saveButton;

    public final ConstraintLayout contentLayout;

    public final ScrollArrowView scrollArrowView;

    public final NestedScrollView nestedScrollView;

    public final LinearLayout linearLayout;

    public final CustomToolbar toolbar;

    public final TextView titleView;

    /**
     * Not final and has no setter in this class. NoteGroupInputBindingImpl.setFragment assigns it,
     * and onClick reads it on each click. It stays null until set, and while null, clicks do
     * nothing.
     */
    public NoteGroupInputFragment fragment;

    /**
     * Stored by setViewModel without marking anything dirty; executeBindings never reads it.
     */
    public NoteViewModel viewModel;
}
