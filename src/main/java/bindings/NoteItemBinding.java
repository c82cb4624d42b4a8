/*
 * Holds the note_item row's views and its three variables, and routes a click on the row to the
 * holder variable. The constructor maps the layout's views, attaches a ClickHandler with source id
 * 1 and marks everything dirty. executeBindings then clears the dirty flags under the lock and
 * sets the click listener. Only the holder variable marks the binding dirty; note and viewModel
 * are only stored.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.simpleparttimerecord.R;
import com.meldatro.apps.simpleparttimerecord.ui.viewholder.NoteViewHolder;

import callback.ClickHandler;
import model.NoteInfo;
import viewmodel.NoteViewModel;

/**
 * Binding for one record row (note_item). The row's click goes to the holder variable's
 * onClickCopy; the holder fills the texts itself.
 */
public class NoteItemBinding extends ViewDataBinding implements ClickHandler.ClickCallback {

    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is the tagged root, so these run
     * from 1 to 9 and the array has 10 slots.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flagView, 1);
        sViewsWithIds.put(R.id.startTimeTv, 2);
        sViewsWithIds.put(R.id.endTimeTv, 3);
        sViewsWithIds.put(R.id.groupIv, 4);
        sViewsWithIds.put(R.id.groupNameTv, 5);
        sViewsWithIds.put(R.id.dateTv, 6);
        sViewsWithIds.put(R.id.hourlyRateTv, 7);
        sViewsWithIds.put(R.id.totalTimeTv, 8);
        sViewsWithIds.put(R.id.salaryTv, 9);
    }

    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final AppCompatImageView flagView;
    @NonNull
    public final TextView startTimeTv;
    @NonNull
    public final TextView endTimeTv;
    @NonNull
    public final AppCompatImageView groupIv;
    @NonNull
    public final TextView groupNameTv;
    @NonNull
    public final TextView dateTv;
    @NonNull
    public final TextView hourlyRateTv;
    @NonNull
    public final TextView totalTimeTv;
    @NonNull
    public final TextView salaryTv;
    // variable values
    @Nullable
    public NoteInfo note;
    @Nullable
    public NoteViewModel viewModel;
    @Nullable
    public NoteViewHolder holder;
    // listeners
    public final View.OnClickListener itemClickListener;
    /* flag mapping
        flag 0 (0x1L): holder
        flag 1 (0x2L): full rebind
    flag mapping end*/
    public long mDirtyFlags = -1L;

    public NoteItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots from the view tree, and the private constructor casts each
        // slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private NoteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The trailing 0 means no observable fields are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.itemLayout = (LinearLayout) bindings[0];
        this.flagView = (AppCompatImageView) bindings[1];
        this.startTimeTv = (TextView) bindings[2];
        this.endTimeTv = (TextView) bindings[3];
        this.groupIv = (AppCompatImageView) bindings[4];
        this.groupNameTv = (TextView) bindings[5];
        this.dateTv = (TextView) bindings[6];
        this.hourlyRateTv = (TextView) bindings[7];
        this.totalTimeTv = (TextView) bindings[8];
        this.salaryTv = (TextView) bindings[9];
        // Clears the layout tag that mapBindings read; setRootTag then ties this binding to the
        // root view.
        this.itemLayout.setTag(null);
        setRootTag(root);
        itemClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false, so the caller learns that the layout has no such
        // variable.
        if (com.meldatro.apps.simpleparttimerecord.BR.note == variableId) {
            this.note = (NoteInfo) variable;
        } else if (com.meldatro.apps.simpleparttimerecord.BR.viewModel == variableId) {
            this.viewModel = (NoteViewModel) variable;
        } else if (com.meldatro.apps.simpleparttimerecord.BR.holder == variableId) {
            // Only this branch marks the binding dirty and asks for a rebind. Setting note or
            // viewModel changes nothing on screen by itself.
            this.holder = (NoteViewHolder) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(com.meldatro.apps.simpleparttimerecord.BR.holder);
            super.requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a flag set after this
            // point stays for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listener reads holder at click time, so it is attached once, on the full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.itemLayout.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at click time, so a holder set after binding still receives the click; with no
        // holder the click is dropped. sourceId is not checked, because 1 is the only source.
        NoteViewHolder holder = this.holder;
        if (holder != null) {
            holder.onClickCopy(callbackArg_0);
        }
    }
}
