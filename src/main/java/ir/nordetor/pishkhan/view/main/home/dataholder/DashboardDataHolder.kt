/*
 * Data holder that wraps one app result from the apps list response for a dashboard row.
 */
package ir.nordetor.pishkhan.view.main.home.dataholder

import lib.recycler.adapter.BaseDataHolder
import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel

data class DashboardDataHolder(
        val app: GetAppsListResponseModel.Result
) : BaseDataHolder()
