/*
 * Forwards a view click to a ClickCallback, together with the fixed source id given at
 * construction. NoteItemBinding creates one with id 1 for its row, so a single callback can serve
 * several views.
 */
package callback;

import android.view.View;

/**
 * A click listener that reports its source id to the binding that created it, so one binding can
 * tell its clickable views apart.
 */
public final class ClickHandler implements View.OnClickListener {

    final ClickCallback mListener;
    final int mSourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
