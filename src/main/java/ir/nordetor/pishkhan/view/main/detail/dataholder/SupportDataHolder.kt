/*
 * Data holder that carries a single phone number string for a list row.
 */
package ir.nordetor.pishkhan.view.main.detail.dataholder

import lib.recycler.adapter.BaseDataHolder

data class SupportDataHolder(
        val phoneNumber: String
) : BaseDataHolder()
