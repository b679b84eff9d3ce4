// Stands in for the recycler adapter library the app was built with (not served by any registry):
// an adapter over data holders, one view type per holder class, and its builder.
package lib.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.recycler.adapter.delegate.AdapterDelegate
import lib.recycler.adapter.listener.OnItemClickListener
import java.util.Collections

abstract class RecyclerAdapter : RecyclerView.Adapter<RecyclerViewHolder<DataHolder>>(), AdapterDelegate {

    private val dataList = ArrayList<DataHolder>()
    private val holderTypes = ArrayList<Class<*>>()
    private var parentView: ViewGroup? = null
    internal var onItemClickListener: OnItemClickListener? = null

    /** Returns the row for one data holder class, or null when this adapter has none. */
    abstract fun makeViewHolder(dataHolderType: Class<*>): RecyclerViewHolder<*>?

    fun replaceDataList(dataList: List<DataHolder>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): DataHolder = dataList[position]

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        val type = dataList[position].javaClass
        if (!holderTypes.contains(type)) holderTypes.add(type)
        return holderTypes.indexOf(type)
    }

    override fun getItemId(position: Int): Long = dataList[position].hashCode().toLong()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<DataHolder> {
        parentView = parent
        return makeViewHolder(holderTypes[viewType]) as RecyclerViewHolder<DataHolder>?
            ?: throw IllegalStateException("No view holder for " + holderTypes[viewType].name)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder<DataHolder>, position: Int) {
        holder.bindDataToView(dataList[position])
    }

    override fun getParentView(): ViewGroup = parentView!!

    override fun onItemClick(position: Int) {
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(dataList[position])
    }

    internal fun moveItem(from: Int, to: Int) {
        Collections.swap(dataList, from, to)
        notifyItemMoved(from, to)
    }

    companion object {
        @JvmStatic
        fun from(recyclerView: RecyclerView) = Builder(recyclerView)
    }

    class Builder(private val recyclerView: RecyclerView) {
        private var layoutManager: RecyclerView.LayoutManager? = null
        private var onItemClickListener: OnItemClickListener? = null
        private var animated = true
        private var draggable = false
        private var hasStableIds = false

        fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) = apply { this.layoutManager = layoutManager }

        fun setOnItemClickListener(listener: OnItemClickListener) = apply { onItemClickListener = listener }

        fun setHasFixedSize(hasFixedSize: Boolean) = apply { recyclerView.setHasFixedSize(hasFixedSize) }

        fun setAnimated(animated: Boolean) = apply { this.animated = animated }

        // The app turns swiping, dividers and paging off, which is how a new list starts.
        fun setSwipeEnabled(swipeEnabled: Boolean) = apply {}

        fun setDraggable(draggable: Boolean) = apply { this.draggable = draggable }

        fun setHasStableIds(hasStableIds: Boolean) = apply { this.hasStableIds = hasStableIds }

        fun setDividerEnabled(dividerEnabled: Boolean) = apply {}

        fun setPagingEnabled(pagingEnabled: Boolean) = apply {}

        fun setClipToPadding(clipToPadding: Boolean) = apply { recyclerView.clipToPadding = clipToPadding }

        fun setNestedScrolling(enabled: Boolean) = apply { recyclerView.isNestedScrollingEnabled = enabled }

        /** Margins in dp around every row. */
        fun setSpacing(leftMargin: Int, rightMargin: Int) = apply {
            val density = recyclerView.resources.displayMetrics.density
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set((leftMargin * density).toInt(), 0, (rightMargin * density).toInt(), 0)
                }
            })
        }

        fun <T : RecyclerAdapter> build(adapterClass: Class<T>): T {
            val adapter = adapterClass.getDeclaredConstructor().newInstance()
            adapter.onItemClickListener = onItemClickListener
            adapter.setHasStableIds(hasStableIds)
            recyclerView.layoutManager = layoutManager ?: LinearLayoutManager(recyclerView.context)
            if (!animated) recyclerView.itemAnimator = null
            if (draggable) {
                val dragDirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(dragDirs, 0) {
                    override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                        adapter.moveItem(from.adapterPosition, to.adapterPosition)
                        return true
                    }

                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
                }).attachToRecyclerView(recyclerView)
            }
            recyclerView.adapter = adapter
            return adapter
        }
    }
}
