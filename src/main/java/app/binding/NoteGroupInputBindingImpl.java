/*
 * Binds the note group input layout: it finds the layout's views, passes them to
 * NoteGroupInputBindingBase, and wires the color view and save button to the fragment. mapBindings
 * finds the views once and fills a 20-slot array. Slots 0 to 3 come from tagged views and slots 4
 * to 19 from the id table. Rebinding is driven by mDirtyFlags: invalidateAll sets the full-rebind
 * bit, and executeBindings takes and clears the flags under the object lock. When that bit is set,
 * executeBindings attaches the listeners and the scroll arrow.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.simpleparttimerecord.BR;
import com.meldatro.apps.simpleparttimerecord.R;
import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteGroupInputFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import callback.ClickHandler;
import common.utils.BindingUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import viewmodel.NoteViewModel;

public class NoteGroupInputBindingImpl extends NoteGroupInputBindingBase implements ClickHandler.ClickCallback {

    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 4 before
     * any rebind runs. Every read and write after construction happens inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 3 are absent from this table. The constructor's casts show they hold the
        // content layout, color view, save button and scroll arrow.
        sViewsWithIds.put(R.id.coordinatorLayout, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.scrollContent, 6);
        sViewsWithIds.put(R.id.nameLayout, 7);
        sViewsWithIds.put(R.id.nameEdit, 8);
        sViewsWithIds.put(R.id.managerLayout, 9);
        sViewsWithIds.put(R.id.managerEdit, 10);
        sViewsWithIds.put(R.id.memoLayout, 11);
        sViewsWithIds.put(R.id.memoEdit, 12);
        sViewsWithIds.put(R.id.hourlyWageLayout, 13);
        sViewsWithIds.put(R.id.hourlyWageEdit, 14);
        sViewsWithIds.put(R.id.appBar, 15);
        sViewsWithIds.put(R.id.collapsingToolbar, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.toolbarTitle, 18);
        sViewsWithIds.put(R.id.adLayout, 19);
    }

    public NoteGroupInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 20 is the highest index in sViewsWithIds, 19, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    public NoteGroupInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Slot indexes decide which view fills which field, so each index must match the table
        // above. For example, scrollContent (6) becomes linearLayout and toolbarTitle (18) becomes
        // titleView.
        super(bindingComponent, root, 0,
              (RelativeLayout) bindings[19],
              (AppBarLayout) bindings[15],
              (CollapsingToolbarLayout) bindings[16],
              (AppCompatImageView) bindings[1],
              (CoordinatorLayout) bindings[4],
              (CommaSeparatedEditText) bindings[14],
              (TextInputLayout) bindings[13],
              (TextInputEditText) bindings[10],
              (TextInputLayout) bindings[9],
              (TextInputEditText) bindings[12],
              (TextInputLayout) bindings[11],
              (TextInputEditText) bindings[8],
              (TextInputLayout) bindings[7],
              (AppCompatImageButton) bindings[2],
              (ConstraintLayout) bindings[0],
              (ScrollArrowView) bindings[3],
              (NestedScrollView) bindings[5],
              (LinearLayout) bindings[6],
              (CustomToolbar) bindings[17],
              (TextView) bindings[18]);

        // Clears the tags these views carry in the layout, which only serve to locate them during
        // mapBindings. The root instead gets a tag from setRootTag.
        this.colorView.setTag(null);
        this.saveButton.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollArrowView.setTag(null);
        this.setRootTag(root);

        // Ids 1 and 2 choose the branch in onClick. Both are created before invalidateAll, because
        // the full rebind in executeBindings passes them to setOnClickListener.
        colorClickListener = new ClickHandler(this, 1);
        saveClickListener = new ClickHandler(this, 2);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for the fragment and viewModel ids and false for any other id. A value of
        // the wrong class throws ClassCastException at the cast.
        boolean variableSet = true;

        if (BR.fragment == variableId) {
            setFragment((NoteGroupInputFragment) variable);

        } else if (BR.viewModel == variableId) {
            setViewModel((NoteViewModel) variable);

        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, so a pending fragment bit is dropped;
            // executeBindings ignores that bit anyway.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the fragment bit on its own, for which executeBindings does no work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    public final View.OnClickListener colorClickListener;
    public final View.OnClickListener saveClickListener;

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The fragment is copied to a local so the null check and the call use the same reference.
        // With no fragment set, the click is ignored. An id other than 1 or 2 does nothing.
        switch (sourceId) {
            case 1: {
                NoteGroupInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.showColorPicker(callbackArg_0);
                }
                break;
            }
            case 2: {
                NoteGroupInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.saveGroup(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The flags are taken and cleared together under the lock. A flag set while bindings
            // run therefore stays set and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only bit 4 does work, so a fragment change alone (flags 1) clears the flags without
        // touching any view. The listeners read the fragment at click time instead.
        if (((dirtyFlags & 4L) != 0)) {

            {
                this.colorView.setOnClickListener(colorClickListener);
                this.saveButton.setOnClickListener(saveClickListener);
                BindingUtils.bindScrollArrow(this.scrollArrowView
                        , this.nestedScrollView);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): full rebind
    flag mapping end*/
    public void setFragment(NoteGroupInputFragment fragment) {
        this.fragment = fragment;

        synchronized (this) {
            // ORing keeps a pending full rebind: flags 4 become 5, and the full branch still runs.
            // notifyPropertyChanged then tells this binding's observers that the fragment property
            // changed.
            this.mDirtyFlags |= 0x1;
        }

        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public void setViewModel(NoteViewModel viewModel) {
        // Unlike setFragment, sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
    }
}
