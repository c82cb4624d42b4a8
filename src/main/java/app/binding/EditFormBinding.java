/*
 * Holds references to the nine views of an edit form: an icon and four text inputs, each an edit
 * text paired with its TextInputLayout, one of them a comma-separated tags field. The abstract
 * class only stores what a subclass passes to its constructor, so a concrete binding must locate
 * the views and supply them in exactly this order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {

    @Nullable
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @Nullable
    public final com.fauji.commaseparated.widget.CommaSeparatedEditText tagsEditText;
    @Nullable
    public final com.google.android.material.textfield.TextInputLayout tagsLayout;
    @Nullable
    public final com.google.android.material.textfield.TextInputEditText nameEditText;
    @Nullable
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    @Nullable
    public final com.google.android.material.textfield.TextInputEditText noteEditText;
    @Nullable
    public final com.google.android.material.textfield.TextInputLayout noteLayout;
    @Nullable
    public final com.google.android.material.textfield.TextInputEditText amountEditText;
    @Nullable
    public final com.google.android.material.textfield.TextInputLayout amountLayout;

    /**
     * Views arrive by position, and several parameters share a type, such as the three
     * TextInputEditText and four TextInputLayout ones. Swapping two of them still compiles but
     * silently wires the wrong field.
     */
    public EditFormBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView iconView
        , com.fauji.commaseparated.widget.CommaSeparatedEditText tagsEditText
        , com.google.android.material.textfield.TextInputLayout tagsLayout
        , com.google.android.material.textfield.TextInputEditText nameEditText
        , com.google.android.material.textfield.TextInputLayout nameLayout
        , com.google.android.material.textfield.TextInputEditText noteEditText
        , com.google.android.material.textfield.TextInputLayout noteLayout
        , com.google.android.material.textfield.TextInputEditText amountEditText
        , com.google.android.material.textfield.TextInputLayout amountLayout
        ) {
        // The base ViewDataBinding receives the root and localFieldCount before any view field is
        // stored; the count tells it how many observable fields to track.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.tagsEditText = tagsEditText;
        this.tagsLayout = tagsLayout;
        this.nameEditText = nameEditText;
        this.nameLayout = nameLayout;
        this.noteEditText = noteEditText;
        this.noteLayout = noteLayout;
        this.amountEditText = amountEditText;
        this.amountLayout = amountLayout;
    }

}
