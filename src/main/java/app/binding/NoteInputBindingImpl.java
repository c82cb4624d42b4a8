/*
 * Binds the note input layout: it finds 20 views, hands them to NoteInputBindingBase, and routes
 * taps on the date text and save button to NoteInputFragment. Views are looked up once through
 * mapBindings with sViewsWithIds. After that, state lives in mDirtyFlags, which invalidateAll and
 * setFragment set and executeBindings consumes under the object lock. A full rebind attaches the
 * two ClickHandler listeners and links the scroll arrow to the nested scroll view. Each click then
 * calls onClick with its handler's id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.simpleparttimerecord.BR;
import com.meldatro.apps.simpleparttimerecord.R;
import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteInputFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.shawnlin.numberpicker.NumberPicker;

import callback.ClickHandler;
import common.utils.BindingUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import viewmodel.NoteViewModel;

public class NoteInputBindingImpl extends NoteInputBindingBase implements ClickHandler.ClickCallback {

    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    /**
     * The -1 start value is replaced by 4 when the constructor calls invalidateAll, so only the
     * full-rebind bit is pending after construction.
     */
    public long mDirtyFlags = -1L;

    static {
        // Maps view ids to slots 4 to 19 of the bindings array. Slots 0 to 3 are not listed; they
        // hold the save button, content layout, scroll arrow and date text, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.scrollContent, 6);
        sViewsWithIds.put(R.id.workTimeTitleLayout, 7);
        sViewsWithIds.put(R.id.workTimeText, 8);
        sViewsWithIds.put(R.id.hourlyWageLayout, 9);
        sViewsWithIds.put(R.id.hourlyWageEdit, 10);
        sViewsWithIds.put(R.id.workTimeLayout, 11);
        sViewsWithIds.put(R.id.hourPicker, 12);
        sViewsWithIds.put(R.id.minutePicker, 13);
        sViewsWithIds.put(R.id.totalAmountText, 14);
        sViewsWithIds.put(R.id.appBar, 15);
        sViewsWithIds.put(R.id.collapsingToolbar, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.toolbarTitle, 18);
        sViewsWithIds.put(R.id.adLayout, 19);
    }

    public NoteInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 is the slot count: indexes 0 to 19, with 4 to 19 filled through the id table and 0 to
        // 3 from tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    public NoteInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // A cast that does not match the view in that slot throws ClassCastException on inflation.
        // Slots 12 and 13 are the hour and minute pickers.
        super(bindingComponent, root, 0,
              (RelativeLayout) bindings[19],
              (AppBarLayout) bindings[15],
              (CollapsingToolbarLayout) bindings[16],
              (CoordinatorLayout) bindings[4],
              (NumberPicker) bindings[12],
              (CommaSeparatedEditText) bindings[10],
              (TextInputLayout) bindings[9],
              (NumberPicker) bindings[13],
              (AppCompatImageButton) bindings[2],
              (ConstraintLayout) bindings[0],
              (ScrollArrowView) bindings[3],
              (NestedScrollView) bindings[5],
              (LinearLayout) bindings[6],
              (CustomToolbar) bindings[17],
              (TextView) bindings[18],
              (TextView) bindings[14],
              (RelativeLayout) bindings[11],
              (TextView) bindings[8],
              (RelativeLayout) bindings[7],
              (AppCompatTextView) bindings[1]);

        this.saveButton.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollArrowView.setTag(null);
        this.dateText.setTag(null);
        // Tags the root with this binding, which DataBindingUtil.getBinding relies on to return it
        // for that view.
        this.setRootTag(root);

        // These are created before invalidateAll because the full rebind in executeBindings attaches them.
        dateClickListener = new ClickHandler(this, 1);
        saveClickListener = new ClickHandler(this, 2);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only the fragment and viewModel ids and returns false for others, telling the
        // caller the variable is not part of this layout. A value of the wrong class fails the
        // cast with ClassCastException.
        boolean variableSet = true;

        if (BR.fragment == variableId) {
            setFragment((NoteInputFragment) variable);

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
            // Overwrites all flags with the full-rebind bit, so one pass re-attaches every
            // listener whatever else was pending.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work for any set bit, even the fragment bit that executeBindings ignores.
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
        // Nothing observable is tracked, so no field change ever causes a rebind.
        return false;
    }

    // callback impls
    public final View.OnClickListener dateClickListener;
    public final View.OnClickListener saveClickListener;

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Id 1 comes from dateClickListener and 2 from saveClickListener. Copying the fragment to
        // a local lets one null check cover the call. Taps before setFragment, or after it is set
        // to null, are dropped.
        switch (sourceId) {
            case 1: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.showDatePicker(callbackArg_0);
                }
                break;
            }
            case 2: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.saveNote(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The snapshot and reset happen under one lock, so a bit set by another thread after
            // this point survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // After setFragment alone the flags are 1; 1 & 4 is 0, so nothing is rebound. After
        // invalidateAll they are 4, and the listeners are attached.
        if (((dirtyFlags & 4L) != 0)) {

            {
                // The save button triggers id 2 (saveNote) and the date text triggers id 1
                // (showDatePicker).
                this.saveButton.setOnClickListener(saveClickListener);
                BindingUtils.bindScrollArrow(this.scrollArrowView
                        , this.nestedScrollView);
                this.dateText.setOnClickListener(dateClickListener);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): full rebind
    flag mapping end*/
    public void setFragment(NoteInputFragment fragment) {
        this.fragment = fragment;

        synchronized (this) {
            // OR keeps a pending full-rebind bit: flags 4 become 5, and executeBindings still runs
            // the full branch.
            this.mDirtyFlags |= 0x1;
        }

        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public void setViewModel(NoteViewModel viewModel) {
        // No flag or rebind follows, and executeBindings never reads the view model.
        this.viewModel = viewModel;
    }
}
