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
     * All bits are set until invalidateAll in the constructor replaces them with 4, the
     * full-rebind bit.
     */
    public long mDirtyFlags = -1L;

    static {
        // Maps view ids to slots 4 to 19 of the bindings array. Slots 0 to 3 are not listed; they
        // hold the close button, content layout, scroll arrow and header text, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296438, 4);
        sViewsWithIds.put(2131296818, 5);
        sViewsWithIds.put(2131296887, 6);
        sViewsWithIds.put(2131296982, 7);
        sViewsWithIds.put(2131296981, 8);
        sViewsWithIds.put(2131296564, 9);
        sViewsWithIds.put(2131296563, 10);
        sViewsWithIds.put(2131296980, 11);
        sViewsWithIds.put(2131296562, 12);
        sViewsWithIds.put(2131296664, 13);
        sViewsWithIds.put(2131296940, 14);
        sViewsWithIds.put(2131296360, 15);
        sViewsWithIds.put(2131296421, 16);
        sViewsWithIds.put(2131296935, 17);
        sViewsWithIds.put(2131296936, 18);
        sViewsWithIds.put(2131296335, 19);
    }

    public NoteInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots cover indices 0 through 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    public NoteInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // A cast that does not match the view in that slot throws ClassCastException on inflation.
        // Slots 12 and 13 are the start and end pickers.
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

        this.closeButton.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollArrowView.setTag(null);
        this.headerText.setTag(null);
        this.setRootTag((View) root);

        // These are created before invalidateAll because the full rebind in k attaches them.
        firstClickListener = new ClickHandler(this, 1);
        secondClickListener = new ClickHandler(this, 2);

        invalidateAll();
    }

    /**
     * Id 2 sets the fragment and id 6 the view model; other ids return false. A value of the wrong
     * type for a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;

        if (2 == variableId) {
            setFragment((NoteInputFragment) variable);

        } else if (6 == variableId) {
            setViewModel((NoteViewModel) variable);

        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work for any set bit, even the fragment bit that k ignores.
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

    /**
     * Always false, whatever the arguments.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;

    /**
     * Id 1 opens the date picker and id 2 saves the note, only when a fragment is set at click
     * time.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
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

    /**
     * The snapshot and clear happen under the lock the setters use, so a flag set during this pass
     * survives for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The fragment bit alone causes no work, because onClick reads the fragment field at click
        // time.
        if (((dirtyFlags & 4L) != 0)) {

            {
                // The close button triggers id 2 (saveNote) and the header text triggers id 1
                // (showDatePicker).
                this.closeButton.setOnClickListener(secondClickListener);
                BindingUtils.bindScrollArrow(this.scrollArrowView
                        , this.nestedScrollView);
                this.headerText.setOnClickListener(firstClickListener);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): full rebind
    flag mapping end*/
    public void setFragment(NoteInputFragment Fragment) {
        this.fragment = Fragment;

        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }

        // 2 matches the fragment variable id handled in C.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Marks nothing dirty, so setting the view model causes no rebind.
     */
    public void setViewModel(NoteViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
