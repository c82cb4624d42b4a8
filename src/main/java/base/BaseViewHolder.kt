/*
 * Lets a row holder keep its parent view, context and adapter, each null until its setter runs;
 * subclasses only have to implement bind. CustomMultiItemAdapter itself calls none of these
 * setters.
 */
package base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import adapters.CustomMultiItemAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a CustomMultiItemAdapter, knowing its list, its adapter and its context.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var parentView: ViewGroup? = null
    private var holderContext: Context? = null
    private var adapter: CustomMultiItemAdapter? = null

    val parent: ViewGroup? get() = parentView
    val context: Context? get() = holderContext
    val multiItemAdapter: CustomMultiItemAdapter? get() = adapter

    fun setParent(parent: ViewGroup) {
        parentView = parent
    }

    fun initContext(context: Context) {
        holderContext = context
    }

    fun setAdapter(adapter: CustomMultiItemAdapter) {
        this.adapter = adapter
    }

    /**
     * Receives the raw list item, which may be null, and must cast it itself.
     */
    abstract fun bind(item: Any?)
}
