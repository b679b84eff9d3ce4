/*
 * Recycler adapter for the support detail list; it creates a SupportViewHolder for
 * SupportDataHolder items.
 */
package ir.nordetor.pishkhan.view.main.detail.adapter;

import lib.recycler.adapter.RecyclerAdapter;
import lib.recycler.adapter.RecyclerViewHolder;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.view.main.detail.dataholder.SupportDataHolder;
import ir.nordetor.pishkhan.view.main.detail.viewholder.SupportViewHolder;

public final class SupportListAdapter extends RecyclerAdapter {

    @Override
    public RecyclerViewHolder<?> makeViewHolder(Class<?> dataHolderType) {
        // Any other data holder type gets null, so only SupportDataHolder items receive a view
        // holder.
        return Intrinsics.areEqual(dataHolderType, SupportDataHolder.class) ? new SupportViewHolder(this) : null;
    }
}
