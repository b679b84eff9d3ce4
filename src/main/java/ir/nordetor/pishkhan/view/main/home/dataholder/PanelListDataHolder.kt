/*
 * Data holder that wraps one panel result from the panel list response for a list row.
 */
package ir.nordetor.pishkhan.view.main.home.dataholder

import lib.recycler.adapter.BaseDataHolder
import ir.nordetor.pishkhan.logic.webservice.response.main.GetPanelListResponseModel

data class PanelListDataHolder(
        val panel: GetPanelListResponseModel.Result
) : BaseDataHolder()
