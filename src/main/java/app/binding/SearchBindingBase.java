/*
 * Declares the search screen's views as final fields filled once by a subclass constructor. These
 * are the result list, search view, toolbar and surrounding layouts. The fragment and view model
 * stay assignable. The class carries no binding logic of its own.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meldatro.apps.simpleparttimerecord.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.search.SearchFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;
import com.meldatro.apps.simpleparttimerecord.view.SearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.databinding.ViewDataBinding;
import viewmodel.NoteViewModel;

public abstract class SearchBindingBase extends ViewDataBinding {

    /**
     * Parameter names differ from the fields they fill: rlAppbar becomes relativeLayout, list
     * becomes resultList and constraintLayout becomes contentLayout. Callers must therefore pass
     * views in this order.
     */
    public SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount
                                  , RelativeLayout rlAppbar
, AppBarLayout appBar
, CollapsingToolbarLayout csToolbar
, CoordinatorLayout ctLayout
, KRecyclerView list
, ConstraintLayout constraintLayout
, ScrollArrowView scrollArrow
, SearchView searchView, CustomToolbar toolbar
) {
        super(_bindingComponent, _root, _localFieldCount);

        this.relativeLayout = rlAppbar;
        this.appBarLayout = appBar;
        this.collapsingToolbar = csToolbar;
        this.coordinatorLayout = ctLayout;
        this.resultList = list;
        this.contentLayout = constraintLayout;
        this.scrollArrowView = scrollArrow;
        this.searchView = searchView;
        this.toolbar = toolbar;

    }

    public final RelativeLayout relativeLayout;

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinatorLayout;

    public final KRecyclerView resultList;

    public final ConstraintLayout contentLayout;

    public final ScrollArrowView scrollArrowView;

    public final SearchView searchView;

    public final CustomToolbar toolbar;

    /**
     * Public and not final, with no setter in this class; it must be assigned from outside it.
     */
    public SearchFragment fragment;

    /**
     * Like fragment, it can be assigned after construction.
     */
    public NoteViewModel viewModel;
}
