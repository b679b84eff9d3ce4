/*
 * Recycler adapter for channel rows; it makes a ChannelViewHolder for ChannelDataHolder items and
 * hands each one the current dashboardCallback.
 */
package ir.nordetor.pishkhan.view.main.home.adapter;

import lib.recycler.adapter.RecyclerAdapter;
import lib.recycler.adapter.RecyclerViewHolder;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.view.main.home.DashboardCallback;
import ir.nordetor.pishkhan.view.main.home.dataholder.ChannelDataHolder;
import ir.nordetor.pishkhan.view.main.home.viewholder.ChannelViewHolder;

public final class ChannelListAdapter extends RecyclerAdapter {

    /**
     * Read only when a view holder is created. Holders keep their own final copy, so setting this
     * later does not reach holders that already exist.
     */
    public DashboardCallback dashboardCallback;

    public final DashboardCallback getDashboardCallback() {
        return dashboardCallback;
    }

    public final void setDashboardCallback(DashboardCallback dashboardCallback) {
        this.dashboardCallback = dashboardCallback;
    }

    @Override
    public RecyclerViewHolder<?> makeViewHolder(Class<?> dataHolderType) {
        // Other data holder types get null, so they get no view holder from this adapter.
        return Intrinsics.areEqual(dataHolderType, ChannelDataHolder.class) ? new ChannelViewHolder(this, dashboardCallback) : null;
    }
}
