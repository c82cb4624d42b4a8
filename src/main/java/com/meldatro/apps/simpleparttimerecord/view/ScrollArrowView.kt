/*
 * An image view driven from outside: BindingUtils sets its visibility from the scroll position,
 * and bindTo gives it the view to scroll.
 */
package com.meldatro.apps.simpleparttimerecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * An arrow that a screen shows once its content is scrolled down; tapping it scrolls the bound
 * view back to the top.
 */
class ScrollArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setVisibleArrow(visibility: Int) {
        this.visibility = visibility
    }

    /**
     * Each call replaces the click listener, and a null target makes taps do nothing.
     */
    fun bindTo(target: View?) {
        setOnClickListener {
            // A RecyclerView is scrolled by item position, to item 0, since it doesn't scroll to
            // an absolute offset.
            if (target is RecyclerView) target.scrollToPosition(0) else target?.scrollTo(0, 0)
        }
    }
}
