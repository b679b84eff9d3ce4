/*
 * Recycler adapter for dashboard rows; it makes a DashboardViewHolder for DashboardDataHolder
 * items and hands each one the current dashboardCallback.
 */
package ir.nordetor.pishkhan.view.main.home.adapter;

import lib.recycler.adapter.RecyclerAdapter;
import lib.recycler.adapter.RecyclerViewHolder;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.view.main.home.DashboardCallback;
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder;
import ir.nordetor.pishkhan.view.main.home.viewholder.DashboardViewHolder;

public final class DashboardListAdapter extends RecyclerAdapter {

    /**
     * Read only when a view holder is created. Holders store it in a final field, so a later
     * change does not reach holders that already exist.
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
        // Other data holder types get null.
        return Intrinsics.areEqual(dataHolderType, DashboardDataHolder.class) ? new DashboardViewHolder(this, dashboardCallback) : null;
    }
}
