/*
 * A single-line text field whose keyboard action button is set to search. Pressing it, or Enter on
 * a hardware key, passes the current text to the one listener.
 */
package com.meldatro.apps.simpleparttimerecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * A one-line search field that hands its text to the listener when the search key is pressed.
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var onSearch: ((String) -> Unit)? = null

    init {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        // IME actions can come with a null event. Returning true consumes the action, and a submit
        // with no listener set is still consumed.
        setOnEditorActionListener { _, actionId, event ->
            val submitted = actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER
            if (submitted) onSearch?.invoke(text.toString())
            submitted
        }
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnSearchListener(listener: (String) -> Unit) {
        onSearch = listener
    }
}
