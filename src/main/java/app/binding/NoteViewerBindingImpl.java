/*
 * Binds the note viewer layout: it finds 13 views, passes them to NoteViewerBindingBase, and sends
 * taps on the copy, share, edit, delete and back buttons to NoteViewerFragment.onClick. Views are
 * resolved once by mapBindings. A full rebind, requested from the constructor through
 * invalidateAll, attaches five ClickHandler listeners and links the scroll arrow to the recycler
 * view. mDirtyFlags carries pending work between the setters and executeBindings. After
 * construction it is accessed only under the object lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.simpleparttimerecord.BR;
import com.meldatro.apps.simpleparttimerecord.R;
import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;

import callback.ClickHandler;
import common.utils.BindingUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import viewmodel.NoteViewModel;

public class NoteViewerBindingImpl extends NoteViewerBindingBase implements ClickHandler.ClickCallback {

    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    /**
     * Reset to 4 by invalidateAll in the constructor, so the first executeBindings sees only the
     * full-rebind bit.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 6 are left out because they come from tagged views. By the constructor's
        // casts they hold the content layout, copy, share, edit, delete and back buttons, and the
        // scroll arrow.
        sViewsWithIds.put(R.id.coordinatorLayout, 7);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 8);
        sViewsWithIds.put(R.id.noteList, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.toolbarTitle, 11);
        sViewsWithIds.put(R.id.adLayout, 12);
    }

    public NoteViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots cover indexes 0 to 12, the highest index in the id table being 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    public NoteViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // A view of a different class in any slot would fail here with ClassCastException.
        super(bindingComponent, root, 0,
              (RelativeLayout) bindings[12],
              (CoordinatorLayout) bindings[7],
              (ImageButton) bindings[3],
              (ImageButton) bindings[4],
              (AppCompatImageButton) bindings[2],
              (AppCompatImageButton) bindings[1],
              (RecyclerView) bindings[9],
              (ConstraintLayout) bindings[0],
              (ScrollArrowView) bindings[6],
              (AppCompatImageButton) bindings[5],
              (SwipeRefreshLayout) bindings[8],
              (CustomToolbar) bindings[10],
              (TextView) bindings[11]);

        this.editButton.setTag(null);
        this.deleteButton.setTag(null);
        this.shareButton.setTag(null);
        this.copyButton.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollArrowView.setTag(null);
        this.backButton.setTag(null);
        this.setRootTag(root);

        // Ids 1 to 5 pick a case in onClick. All five listeners exist before invalidateAll,
        // because executeBindings attaches them during the full rebind.
        deleteClickListener = new ClickHandler(this, 4);
        backClickListener = new ClickHandler(this, 5);
        editClickListener = new ClickHandler(this, 3);
        copyClickListener = new ClickHandler(this, 1);
        shareClickListener = new ClickHandler(this, 2);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for ids this layout does not declare, leaving the variable unset.
        boolean variableSet = true;

        if (BR.fragment == variableId) {
            setFragment((NoteViewerFragment) variable);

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
            // Assigned, not ORed, so any pending fragment bit is dropped in favor of the full
            // rebind.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the fragment bit alone, for which executeBindings does no work.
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
        // Nothing observable is registered, so there is no field change to react to.
        return false;
    }

    // callback impls
    public final View.OnClickListener deleteClickListener;
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener editClickListener;
    public final View.OnClickListener copyClickListener;
    public final View.OnClickListener shareClickListener;

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The ids map to copy 1, share 2, edit 3, delete 4 and back 5, but every case makes the
        // same call. The fragment tells the buttons apart by the View passed in, not by the id.
        // With no fragment set, the tap is ignored.
        switch (sourceId) {
            case 1: {
                NoteViewerFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                NoteViewerFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                NoteViewerFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                NoteViewerFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                NoteViewerFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reading and zeroing the flags in one synchronized block keeps a flag set mid-pass
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fragment-only changes (flags 1) skip this block, since the listeners read the fragment
        // when clicked.
        if (((dirtyFlags & 4L) != 0)) {

            {
                this.editButton.setOnClickListener(editClickListener);
                this.deleteButton.setOnClickListener(deleteClickListener);
                this.shareButton.setOnClickListener(shareClickListener);
                this.copyButton.setOnClickListener(copyClickListener);
                // Unlike the two input screens, here the arrow is tied to the recycler view
                // instead of a nested scroll view.
                BindingUtils.bindScrollArrowToRecyclerView(this.scrollArrowView
                        , this.recyclerView);
                this.backButton.setOnClickListener(backClickListener);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): full rebind
    flag mapping end*/
    public void setFragment(NoteViewerFragment fragment) {
        this.fragment = fragment;

        synchronized (this) {
            // OR preserves a pending full rebind: flags 4 become 5.
            this.mDirtyFlags |= 0x1;
        }

        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public void setViewModel(NoteViewModel viewModel) {
        // No rebind is requested.
        this.viewModel = viewModel;
    }
}
