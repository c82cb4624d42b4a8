/*
 * Declares the view references and the two binding variables for the main content layout, and
 * leaves all binding logic to subclasses. A subclass such as SubFragmentBinding resolves its views
 * into an array and passes them to the constructor by position. It then wires click listeners and
 * the scroll arrow in its own executeBindings. The view fields are final and set once here.
 * fragment and viewModel stay mutable and are assigned later through the subclass setters, and
 * fragment is read again at each click.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import viewmodel.NoteViewModel;

public abstract class MainContentBinding extends ViewDataBinding {

    @Nullable
    public final android.widget.RelativeLayout searchBar;
    @Nullable
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    @Nullable
    public final androidx.appcompat.widget.AppCompatImageView menuIcon;
    /**
     * One of three views here, with saveButton and footerLayout, that SubFragmentBinding gives a
     * click listener; a click reaches the fragment only while fragment is non-null.
     */
    @Nullable
    public final android.widget.LinearLayout addLayout;
    @Nullable
    public final androidx.appcompat.widget.AppCompatButton saveButton;
    @Nullable
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @Nullable
    public final android.widget.TextView titleText;
    @Nullable
    public final android.widget.LinearLayout headerLayout;
    @Nullable
    public final android.widget.LinearLayout footerLayout;
    @Nullable
    public final android.widget.LinearLayout contentLayout;
    @Nullable
    public final com.kizitonwose.calendar.view.CalendarView calendarView;
    @Nullable
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @Nullable
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @Nullable
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    @Nullable
    public final android.widget.LinearLayout bottomLayout;
    @Nullable
    public final android.widget.TextView dayText;
    @Nullable
    public final android.widget.TextView weekText;
    @Nullable
    public final android.widget.TextView monthText;
    @Nullable
    public final android.widget.TextView yearText;
    @Nullable
    public final android.widget.LinearLayout listLayout;
    /**
     * SubFragmentBinding fills this from array slot 16, the slot its VIEW_IDS table assigns to
     * R.id.recyclerView.
     */
    @Nullable
    public final com.meldatro.apps.simpleparttimerecord.custom.recyclerview.KRecyclerView recyclerView;
    /**
     * Receives array slot 0 in SubFragmentBinding, which clears this view's tag in its constructor
     * before tagging the root.
     */
    @Nullable
    public final androidx.constraintlayout.widget.ConstraintLayout rootConstraint;
    /**
     * Paired with scrollView: on each full rebind SubFragmentBinding passes both to
     * BindingUtils.bindScrollArrow, so the arrow follows that scroll container rather than
     * recyclerView.
     */
    @Nullable
    public final com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView scrollArrow;
    @Nullable
    public final androidx.core.widget.NestedScrollView scrollView;
    @Nullable
    public final android.widget.TextView hintText;
    @Nullable
    public final android.widget.TextView titleSubText;
    @Nullable
    public final android.widget.LinearLayout emptyLayout;
    @Nullable
    public final com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar customToolbar;
    @Nullable
    public final android.widget.TextView summaryText;
    @Nullable
    public final android.widget.TextView totalText;
    @Nullable
    public final android.widget.TextView countText;
    // variable values
    @Nullable
    public com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment fragment;
    /**
     * Like fragment above, this is not final because it is assigned after construction.
     * SubFragmentBinding's setViewModel stores it without marking anything dirty, so assigning it
     * schedules no rebind.
     */
    @Nullable
    public NoteViewModel viewModel;


    /**
     * Many parameters share a type: ten are TextView and seven are LinearLayout. A swap therefore
     * compiles but mis-wires fields. For example, SubFragmentBinding passes objects[30] as
     * titleText, the seventh view argument, and objects[31] as totalText, the thirtieth.
     */
    public MainContentBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount
        , android.widget.RelativeLayout searchBar
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.appcompat.widget.AppCompatImageView menuIcon
        , android.widget.LinearLayout addLayout
        , androidx.appcompat.widget.AppCompatButton saveButton
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.TextView titleText
        , android.widget.LinearLayout headerLayout
        , android.widget.LinearLayout footerLayout
        , android.widget.LinearLayout contentLayout
        , com.kizitonwose.calendar.view.CalendarView calendarView
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , android.widget.LinearLayout bottomLayout
        , android.widget.TextView dayText
        , android.widget.TextView weekText
        , android.widget.TextView monthText
        , android.widget.TextView yearText
        , android.widget.LinearLayout listLayout
        , com.meldatro.apps.simpleparttimerecord.custom.recyclerview.KRecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout rootConstraint
        , com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView scrollArrow
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.TextView hintText
        , android.widget.TextView titleSubText
        , android.widget.LinearLayout emptyLayout
        , com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar customToolbar
        , android.widget.TextView summaryText
        , android.widget.TextView totalText
        , android.widget.TextView countText
        ) {
        // localFieldCount goes straight to ViewDataBinding. SubFragmentBinding passes 0 here and
        // returns false from onFieldChange, so no observable field is tracked.
        super(bindingComponent, root, localFieldCount);
        this.searchBar = searchBar;
        this.actionButton = actionButton;
        this.menuIcon = menuIcon;
        this.addLayout = addLayout;
        this.saveButton = saveButton;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.calendarView = calendarView;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.backIcon = backIcon;
        this.bottomLayout = bottomLayout;
        this.dayText = dayText;
        this.weekText = weekText;
        this.monthText = monthText;
        this.yearText = yearText;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.rootConstraint = rootConstraint;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.hintText = hintText;
        this.titleSubText = titleSubText;
        this.emptyLayout = emptyLayout;
        this.customToolbar = customToolbar;
        this.summaryText = summaryText;
        this.totalText = totalText;
        this.countText = countText;
    }
}
