// Stands in for the recycler adapter library the app was built with (not served by any registry):
// what a view holder asks of its adapter.
package lib.recycler.adapter.delegate

import android.view.ViewGroup

interface AdapterDelegate {
    /** The list a new row is inflated for. */
    fun getParentView(): ViewGroup

    fun onItemClick(position: Int)
}
