/*
 * Binds the search screen's layout. It resolves views into an array, hands them to
 * SearchBindingBase, and on a full rebind ties the scroll arrow to the result list. The fragment
 * and view model variables are only stored. The sole pending-bind state is dirtyFlags, which
 * invalidateAll sets to 4 and executeBindings reads and clears under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meldatro.apps.simpleparttimerecord.BR;
import com.meldatro.apps.simpleparttimerecord.R;
import com.meldatro.apps.simpleparttimerecord.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.search.SearchFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;
import com.meldatro.apps.simpleparttimerecord.view.SearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import common.utils.BindingUtils;
import viewmodel.NoteViewModel;

public class SearchFragmentBinding extends SearchBindingBase {

    /**
     * Maps layout view ids to slots in the array built by mapBindings; the highest slot, 8, is why
     * mapBindings is asked for 9 entries.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.backImgButton, 2);
        VIEW_IDS.put(R.id.recyclerView, 3);
        VIEW_IDS.put(R.id.appBarLayout, 4);
        VIEW_IDS.put(R.id.collapsingToolbarLayout, 5);
        VIEW_IDS.put(R.id.titleText, 6);
        VIEW_IDS.put(R.id.headerLayout, 7);
        VIEW_IDS.put(R.id.searchView, 8);
    }

    // pending rebind flags
    public long dirtyFlags = -1L;

    public SearchFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    /**
     * Each slot is cast to the type the base expects, for example slot 4, keyed by
     * R.id.appBarLayout, to AppBarLayout. A change to VIEW_IDS must be mirrored in these casts, or
     * construction throws ClassCastException.
     */
    public SearchFragmentBinding(final @NonNull DataBindingComponent bindingComponent, final View root, final Object[] objects) {
        super(bindingComponent, root, 0
                , (RelativeLayout) objects[8]
                , (AppBarLayout) objects[4]
                , (CollapsingToolbarLayout) objects[5]
                , (CoordinatorLayout) objects[2]
                , (KRecyclerView) objects[3]
                , (ConstraintLayout) objects[0]
                , (ScrollArrowView) objects[1]
                , (SearchView) objects[7]
                , (CustomToolbar) objects[6]
        );
        // Tags are cleared and the root tagged before invalidateAll schedules the first bind.
        this.resultList.setTag(null);
        this.scrollArrowView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((SearchFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((NoteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // flag 4 requests a full rebind
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Unlike SubFragmentBinding, neither setter here marks a dirty bit, notifies, or requests a
     * rebind, so a new value is only stored.
     */
    public void setFragment(@Nullable SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void setViewModel(@Nullable NoteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
                BindingUtils.bindScrollArrowToRecyclerView(this.scrollArrowView, this.resultList);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base receives 0 observable fields, so no field change is ever handled here.
        return false;
    }

}
