/*
 * Keeps its own copy of the items and binds each one to a holder that the factory lambda builds.
 * Because getItemViewType keeps its default, the factory always receives view type 0.
 */
package adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder

/**
 * A list of items, each shown by the holder that createHolder makes for its view type.
 */
class CustomMultiItemAdapter(
    private val createHolder: (parent: ViewGroup, viewType: Int) -> BaseViewHolder
) : RecyclerView.Adapter<BaseViewHolder>() {

    interface SelectionListener {
        fun select(holder: BaseViewHolder)
    }

    var selectionListener: SelectionListener? = null

    private val items = ArrayList<Any?>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Any?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Removes the holder's item; offset is the number of rows shown before the items. */
    fun remove(holder: BaseViewHolder, offset: Int) {
        // Example: with one header row, offset 1, a holder at adapter position 3 removes items[2]
        // and reports position 3. An unbound holder gives position -1, so the range check skips
        // it.
        val index = holder.bindingAdapterPosition - offset
        if (index in items.indices) {
            items.removeAt(index)
            notifyItemRemoved(index + offset)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
