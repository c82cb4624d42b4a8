/*
 * Wires a ScrollArrowView to a scrolling view: the arrow gets the view as its tap target, and a
 * scroll listener on the view shows or hides the arrow. Until the first scroll event, the arrow
 * keeps the visibility from its layout. applyTint sets one colour on an image.
 */
package common.utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.simpleparttimerecord.view.ScrollArrowView

/**
 * Binding adapters the generated bindings call.
 */
object BindingUtils {

    /** The arrow shows while the view is scrolled past 300 px; tapping it scrolls the view to its top. */
    @JvmStatic
    fun bindScrollArrow(arrow: ScrollArrowView?, scrollView: NestedScrollView?) {
        arrow?.bindTo(scrollView)
        // setOnScrollChangeListener holds a single listener, so binding again replaces the
        // previous one.
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            arrow?.setVisibleArrow(if (scrollY > 300) View.VISIBLE else View.GONE)
        })
    }

    /** The arrow shows while the list is scrolled past 300 px; tapping it scrolls the list to its top. */
    @JvmStatic
    fun bindScrollArrowToRecyclerView(arrow: ScrollArrowView?, recyclerView: RecyclerView?) {
        arrow?.bindTo(recyclerView)
        // addOnScrollListener adds a listener, so binding the same list twice leaves two of them.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // computeVerticalScrollOffset is the total scrolled distance in pixels; at 300 or
                // less, the arrow is GONE.
                arrow?.setVisibleArrow(if (view.computeVerticalScrollOffset() > 300) View.VISIBLE else View.GONE)
            }
        })
    }
}

/** Tints the image with one colour. */
fun ImageView.applyTint(color: Int) {
    // valueOf gives the same colour for every state.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
