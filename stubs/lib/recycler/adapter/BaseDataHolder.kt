// Stands in for the recycler adapter library the app was built with (not served by any registry):
// the data holder every list row extends.
package lib.recycler.adapter

abstract class BaseDataHolder {
    /**
     * Read by app.ui.decoration.DividerDecoration.
     */
    var hasDivider: Boolean = true
}

typealias DataHolder = BaseDataHolder
