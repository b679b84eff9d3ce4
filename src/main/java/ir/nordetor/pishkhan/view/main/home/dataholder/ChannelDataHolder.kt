/*
 * Data holder that wraps one channel result from the channel list response for a list row.
 */
package ir.nordetor.pishkhan.view.main.home.dataholder

import lib.recycler.adapter.BaseDataHolder
import ir.nordetor.pishkhan.logic.webservice.response.main.GetChannelListResponseModel

data class ChannelDataHolder(
        val channel: GetChannelListResponseModel.Result
) : BaseDataHolder()
