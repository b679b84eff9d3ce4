// Stands in for the recycler adapter library the app was built with (not served by any registry):
// a row inflated from a layout, reporting taps to its adapter.
package lib.recycler.adapter

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import lib.recycler.adapter.delegate.AdapterDelegate

abstract class RecyclerViewHolder<T : DataHolder>(delegate: AdapterDelegate, @LayoutRes layoutResId: Int) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(delegate.getParentView().context).inflate(layoutResId, delegate.getParentView(), false)
    ) {

    init {
        itemView.setOnClickListener { delegate.onItemClick(adapterPosition) }
    }

    abstract fun bindDataToView(dataHolder: T)
}
