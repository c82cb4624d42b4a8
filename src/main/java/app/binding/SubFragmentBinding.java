/*
 * Binds the sub fragment screen on top of MainContentBinding. It resolves 33 view slots, passes 31
 * of them to the base constructor, keeps the previous and next buttons itself, and creates five
 * click listeners. Real work happens in executeBindings only when bit 4 of dirtyFlags is set,
 * which invalidateAll does from the constructor. That pass attaches the listeners and ties the
 * scroll arrow to the scroll view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.simpleparttimerecord.BR;
import com.meldatro.apps.simpleparttimerecord.R;
import com.meldatro.apps.simpleparttimerecord.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kizitonwose.calendar.view.CalendarView;

import callback.ClickHandler;
import common.utils.BindingUtils;
import viewmodel.NoteViewModel;

/**
 * Binding for the sub fragment layout. Clicks on five views are routed through one
 * ClickHandler.ClickCallback callback, distinguished by an integer id.
 */
public class SubFragmentBinding extends MainContentBinding implements ClickHandler.ClickCallback {

    /**
     * Values are slots 7 to 32 of the mapBindings array; the highest, 32, is why 33 slots are
     * requested. Slots 0 to 6 are absent here, and they are exactly the views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.backImgButton, 7);
        VIEW_IDS.put(R.id.summaryText, 8);
        VIEW_IDS.put(R.id.dateText, 9);
        VIEW_IDS.put(R.id.headerContent, 10);
        VIEW_IDS.put(R.id.monthText, 11);
        VIEW_IDS.put(R.id.listLayout, 12);
        VIEW_IDS.put(R.id.noteText, 13);
        VIEW_IDS.put(R.id.toggleHintText, 14);
        VIEW_IDS.put(R.id.checkboxLayout, 15);
        VIEW_IDS.put(R.id.recyclerView, 16);
        VIEW_IDS.put(R.id.appBarLayout, 17);
        VIEW_IDS.put(R.id.collapsingToolbarLayout, 18);
        VIEW_IDS.put(R.id.titleText, 19);
        VIEW_IDS.put(R.id.month_logo, 20);
        VIEW_IDS.put(R.id.month_title, 21);
        VIEW_IDS.put(R.id.month_subtitle, 22);
        VIEW_IDS.put(R.id.weekText, 23);
        VIEW_IDS.put(R.id.actionLayout, 24);
        VIEW_IDS.put(R.id.dayText, 25);
        VIEW_IDS.put(R.id.amountText, 26);
        VIEW_IDS.put(R.id.amountSubText, 27);
        VIEW_IDS.put(R.id.bottomLayout, 28);
        VIEW_IDS.put(R.id.guideline, 29);
        VIEW_IDS.put(R.id.totalText, 30);
        VIEW_IDS.put(R.id.priceText, 31);
        VIEW_IDS.put(R.id.searchView, 32);
    }
    /**
     * The previous and next buttons live here rather than in MainContentBinding, because the base
     * constructor has no parameter for them. They are taken from slots 1 and 2.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton prevButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton nextButton;
    // pending rebind flags
    public long dirtyFlags = -1L;
    // listeners
    public final android.view.View.OnClickListener addClickListener;
    /**
     * All five listeners are final and built in the constructor before invalidateAll, so
     * executeBindings never attaches a null listener.
     */
    public final android.view.View.OnClickListener prevClickListener;
    public final android.view.View.OnClickListener saveClickListener;
    public final android.view.View.OnClickListener nextClickListener;
    public final android.view.View.OnClickListener footerClickListener;

    public SubFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, VIEW_IDS));
    }

    /**
     * Slots reach base parameters by position: slot 16, keyed by R.id.recyclerView, becomes
     * recyclerView, and slot 0 becomes rootConstraint. Each slot must hold a view of its cast
     * type, or construction throws ClassCastException.
     */
    public SubFragmentBinding(final @NonNull DataBindingComponent bindingComponent, final View root, final Object[] objects) {
        super(bindingComponent, root, 0
                , (RelativeLayout) objects[32]
                , (AppCompatButton) objects[27]
                , (AppCompatImageView) objects[26]
                , (LinearLayout) objects[3]
                , (AppCompatButton) objects[4]
                , (AppBarLayout) objects[17]
                , (TextView) objects[30]
                , (LinearLayout) objects[28]
                , (LinearLayout) objects[6]
                , (LinearLayout) objects[12]
                , (CalendarView) objects[14]
                , (CollapsingToolbarLayout) objects[18]
                , (CoordinatorLayout) objects[7]
                , (AppCompatImageView) objects[21]
                , (LinearLayout) objects[20]
                , (TextView) objects[22]
                , (TextView) objects[10]
                , (TextView) objects[23]
                , (TextView) objects[11]
                , (LinearLayout) objects[25]
                , (KRecyclerView) objects[16]
                , (ConstraintLayout) objects[0]
                , (ScrollArrowView) objects[5]
                , (NestedScrollView) objects[8]
                , (TextView) objects[15]
                , (TextView) objects[13]
                , (LinearLayout) objects[9]
                , (CustomToolbar) objects[19]
                , (TextView) objects[24]
                , (TextView) objects[31]
                , (TextView) objects[29]
        );
        this.addLayout.setTag(null);
        this.saveButton.setTag(null);
        this.footerLayout.setTag(null);
        // Assigned only after super returns, then its tag is cleared like the other views from
        // slots 0 to 6.
        this.prevButton = (AppCompatImageButton) objects[1];
        this.prevButton.setTag(null);
        this.nextButton = (AppCompatImageButton) objects[2];
        this.nextButton.setTag(null);
        this.rootConstraint.setTag(null);
        this.scrollArrow.setTag(null);
        setRootTag(root);
        // listeners
        addClickListener = new ClickHandler(this, 3);
        // Ids pair with onClick cases: prev 1, next 2, add 3, save 4, footer 5. Reusing or
        // changing an id reroutes that view's click.
        prevClickListener = new ClickHandler(this, 1);
        saveClickListener = new ClickHandler(this, 4);
        nextClickListener = new ClickHandler(this, 2);
        footerClickListener = new ClickHandler(this, 5);
        // Runs last, so the rebind it requests finds every listener and view field already
        // assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((SubFragment) variable);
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
            // Assigns rather than ORs, so any pending bit 1 from setFragment is replaced by 4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Sets bit 1, but executeBindings() tests only bit 4, so this triggers no listener work. The listeners read
     * fragment when a click happens, so a new fragment takes effect on the next click.
     */
    public void setFragment(@Nullable SubFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        // With a full rebind still pending the flags read 5, and 5 & 4 keeps the full pass. With
        // none pending they read 1, and that pass only clears them.
        super.requestRebind();
    }
    /**
     * Stores the view model without setting any dirty bit.
     */
    public void setViewModel(@Nullable NoteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(int clickId, View view) {
        switch(clickId) {
            case 1: {
              if (fragment != null)
                  fragment.onPrevClick(view);
            } break;
            case 2: {
              if (fragment != null)
                  fragment.onNextClick(view);
            } break;
            case 3: {
              if (fragment != null)
                  fragment.onAddClick(view);
            } break;
            case 4: {
              if (fragment != null)
                  fragment.onSaveClick(view);
            } break;
            case 5: {
              if (fragment != null)
                  fragment.onFooterClick(view);
            } break;
        }
    }
    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock, so bits set while bindings run survive for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.addLayout.setOnClickListener(this.addClickListener);
            this.saveButton.setOnClickListener(this.saveClickListener);
            this.footerLayout.setOnClickListener(this.footerClickListener);
            this.prevButton.setOnClickListener(this.prevClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);

            BindingUtils.bindScrollArrow(this.scrollArrow, this.scrollView);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag counts as pending, including a lone bit 1 left by setFragment.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 no observable field is registered, so every change is reported as
        // unhandled.
        return false;
    }

}
