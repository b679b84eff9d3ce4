/*
 * Reserves space after each list item whose adapter item reports hasDivider, then paints the
 * divider drawable into that space, for a RecyclerView driven by a LinearLayoutManager.
 * getItemOffsets reads and caches the layout orientation on its first call, and onDraw uses that
 * cached value to choose between vertical and horizontal drawing. Both methods skip unbound
 * children and the adapter's last item, so the list never ends in a divider.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.recycler.adapter.RecyclerAdapter as PrimeAdapter

class DividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    /**
     * Reused by onDraw for every child, so drawing allocates no Rect per frame.
     */
    private val bounds = Rect()
    /**
     * Null until the first getItemOffsets call; once set it is never re-read from the layout
     * manager.
     */
    private var orientation: Int? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == null) {
            if (parent.layoutManager !is LinearLayoutManager) {
                throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
            }
            orientation = (parent.layoutManager as LinearLayoutManager).orientation
        }

        val itemPosition = parent.getChildAdapterPosition(view)
        // NO_POSITION covers views being removed or not yet bound; the last-index check keeps a
        // trailing divider off the list, e.g. with 5 items only positions 0 to 3 can get one.
        if (itemPosition != RecyclerView.NO_POSITION && itemPosition != parent.adapter!!.itemCount - 1) {
            if ((parent.adapter as PrimeAdapter).getItem(itemPosition).hasDivider) {
                // Without a drawable no space is reserved, and onDraw then draws nothing.
                if (divider == null) {
                    outRect.set(0, 0, 0, 0)
                    return
                }

                // The space sits below the item in a vertical list and to its right otherwise,
                // sized by the drawable's intrinsic height or width.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.set(0, 0, 0, divider.intrinsicHeight)
                } else {
                    outRect.set(0, 0, divider.intrinsicWidth, 0)
                }
                return
            }
        }

        outRect.setEmpty()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) {
            return
        }

        if (orientation != LinearLayoutManager.VERTICAL) {
            canvas.save()
            var top: Int
            val bottom: Int
            // With clipToPadding the dividers span only the padded area and the canvas is clipped
            // to it; otherwise they span the full height.
            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                canvas.clipRect(parent.paddingLeft, top,
                        parent.width - parent.paddingRight, bottom)
            } else {
                top = 0
                bottom = parent.height
            }

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val itemPosition = parent.getChildAdapterPosition(child)
                if (itemPosition != RecyclerView.NO_POSITION && itemPosition != parent.adapter!!.itemCount - 1) {
                    if ((parent.adapter as PrimeAdapter).getItem(itemPosition).hasDivider) {
                        parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
                        // Decorated bounds include the offset from getItemOffsets, so the bar
                        // fills that reserved strip; adding translationX keeps it with an
                        // animating child.
                        val right = bounds.right + Math.round(child.translationX)
                        val left = right - divider.intrinsicWidth
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(canvas)
                    }
                }
            }

            canvas.restore()
        } else {
            canvas.save()
            var left: Int
            val right: Int
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                canvas.clipRect(left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val itemPosition = parent.getChildAdapterPosition(child)
                if (itemPosition != RecyclerView.NO_POSITION && itemPosition != parent.adapter!!.itemCount - 1) {
                    if ((parent.adapter as PrimeAdapter).getItem(itemPosition).hasDivider) {
                        parent.getDecoratedBoundsWithMargins(child, bounds)
                        // Example: decorated bottom 300, translationY 0 and intrinsic height 2
                        // give a divider from 298 to 300, the strip reserved below the item.
                        val bottom = bounds.bottom + Math.round(child.translationY)
                        val top = bottom - divider.intrinsicHeight
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(canvas)
                    }
                }
            }

            canvas.restore()
        }
    }
}
