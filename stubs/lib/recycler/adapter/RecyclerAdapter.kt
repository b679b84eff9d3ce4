// Stands in for the recycler adapter library the app was built with (not served by any registry):
// an adapter over data holders, one view type per holder class, and its builder.
package lib.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.DividerDecoration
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

    override fun onItemLongClick(position: Int) {
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemLongClick(dataList[position])
    }

    internal fun moveItem(from: Int, to: Int) {
        Collections.swap(dataList, from, to)
        notifyItemMoved(from, to)
    }

    internal fun removeItem(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
    }

    companion object {
        @JvmStatic
        fun from(recyclerView: RecyclerView) = Builder(recyclerView)
    }

    class Builder(private val recyclerView: RecyclerView) {
        private var layoutManager: RecyclerView.LayoutManager? = null
        private var onItemClickListener: OnItemClickListener? = null
        private var animated = true
        private var swipeEnabled = false
        private var draggable = false
        private var hasStableIds = false
        private var dividerEnabled = false
        private var pagingEnabled = false

        fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) = apply { this.layoutManager = layoutManager }

        fun setOnItemClickListener(listener: OnItemClickListener) = apply { onItemClickListener = listener }

        fun setHasFixedSize(hasFixedSize: Boolean) = apply { recyclerView.setHasFixedSize(hasFixedSize) }

        fun setAnimated(animated: Boolean) = apply { this.animated = animated }

        fun setSwipeEnabled(swipeEnabled: Boolean) = apply { this.swipeEnabled = swipeEnabled }

        fun setDraggable(draggable: Boolean) = apply { this.draggable = draggable }

        fun setHasStableIds(hasStableIds: Boolean) = apply { this.hasStableIds = hasStableIds }

        fun setDividerEnabled(dividerEnabled: Boolean) = apply { this.dividerEnabled = dividerEnabled }

        fun setPagingEnabled(pagingEnabled: Boolean) = apply { this.pagingEnabled = pagingEnabled }

        fun setClipToPadding(clipToPadding: Boolean) = apply { recyclerView.clipToPadding = clipToPadding }

        fun setNestedScrolling(enabled: Boolean) = apply { recyclerView.isNestedScrollingEnabled = enabled }

        /** Margins in dp around every row. */
        fun setSpacing(leftMargin: Int = 0, topMargin: Int = 0, rightMargin: Int = 0, bottomMargin: Int = 0) = apply {
            val density = recyclerView.resources.displayMetrics.density
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set((leftMargin * density).toInt(), (topMargin * density).toInt(),
                        (rightMargin * density).toInt(), (bottomMargin * density).toInt())
                }
            })
        }

        fun <T : RecyclerAdapter> build(adapterClass: Class<T>): T {
            val adapter = adapterClass.getDeclaredConstructor().newInstance()
            adapter.onItemClickListener = onItemClickListener
            adapter.setHasStableIds(hasStableIds)
            recyclerView.layoutManager = layoutManager ?: LinearLayoutManager(recyclerView.context)
            if (!animated) recyclerView.itemAnimator = null
            if (dividerEnabled) {
                val attrs = recyclerView.context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
                recyclerView.addItemDecoration(DividerDecoration(attrs.getDrawable(0)))
                attrs.recycle()
            }
            if (pagingEnabled) PagerSnapHelper().attachToRecyclerView(recyclerView)
            if (draggable || swipeEnabled) {
                val dragDirs = if (draggable) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
                val swipeDirs = if (swipeEnabled) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
                ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
                    override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                        adapter.moveItem(from.adapterPosition, to.adapterPosition)
                        return true
                    }

                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        adapter.removeItem(viewHolder.adapterPosition)
                    }
                }).attachToRecyclerView(recyclerView)
            }
            recyclerView.adapter = adapter
            return adapter
        }
    }
}
