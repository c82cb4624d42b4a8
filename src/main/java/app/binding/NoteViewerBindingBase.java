/*
 * Holds the note viewer screen's views, including its five action buttons and the note list. They
 * are final fields set once by a subclass constructor. The fragment and view model are assigned
 * later by the subclass. NoteViewerBindingImpl supplies all binding behavior.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simpleparttimerecord.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView;

import androidx.databinding.ViewDataBinding;
import viewmodel.NoteViewModel;

public abstract class NoteViewerBindingBase extends ViewDataBinding {

    /**
     * Parameter order decides the mapping: ibModify fills editButton, ibDelete fills deleteButton,
     * ibShare fills shareButton, ibCopy fills copyButton, ibBack fills backButton and list fills
     * recyclerView. editButton and deleteButton are typed ImageButton, while the other three
     * buttons are AppCompatImageButton.
     */
    public NoteViewerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
                                  , RelativeLayout adLayout
, CoordinatorLayout ctLayout
, ImageButton ibModify
, ImageButton ibDelete
, AppCompatImageButton ibShare
, AppCompatImageButton ibCopy
, RecyclerView list
, ConstraintLayout contentLayout
, ScrollArrowView scrollArrow
, AppCompatImageButton ibBack
, SwipeRefreshLayout refreshLayout
, CustomToolbar toolbar, TextView titleView
) {
        super(_bindingComponent, _root, _localFieldCount);

        this.adLayout = adLayout;
        this.coordinatorLayout = ctLayout;
        this.editButton = ibModify;
        this.deleteButton = ibDelete;
        this.shareButton = ibShare;
        this.copyButton = ibCopy;
        this.recyclerView = list;
        this.contentLayout = contentLayout;
        this.scrollArrowView = scrollArrow;
        this.backButton = ibBack;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;

    }

    public final RelativeLayout adLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final ImageButton editButton;

    public final ImageButton deleteButton;

    public final AppCompatImageButton shareButton;

    public final AppCompatImageButton copyButton;

    /**
     * NoteViewerBindingImpl links scrollArrowView to this list during a full rebind.
     */
    public final RecyclerView recyclerView;

    public final ConstraintLayout contentLayout;

    public final ScrollArrowView scrollArrowView;

    public final AppCompatImageButton backButton;

    public final SwipeRefreshLayout refreshLayout;

    public final CustomToolbar toolbar;

    public final TextView titleView;

    /**
     * Target of every button click in NoteViewerBindingImpl. While it is null, clicks are ignored.
     */
    public NoteViewerFragment fragment;

    /**
     * Stored without triggering a rebind.
     */
    public NoteViewModel viewModel;
}
