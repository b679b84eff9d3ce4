// Stands in for the recycler adapter library the app was built with (not served by any registry):
// the row tap listener set through the builder.
package lib.recycler.adapter.listener

import lib.recycler.adapter.DataHolder

interface OnItemClickListener {
    fun onItemClick(dataHolder: DataHolder)

    fun onItemLongClick(dataHolder: DataHolder)
}
