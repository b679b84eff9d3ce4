/*
 * Recycler adapter for panel rows; it makes a PanelListViewHolder for PanelListDataHolder items
 * and hands each one the current panelCallback.
 */
package ir.nordetor.pishkhan.view.main.home.adapter;

import lib.recycler.adapter.RecyclerAdapter;
import lib.recycler.adapter.RecyclerViewHolder;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.view.main.home.dataholder.PanelListDataHolder;
import ir.nordetor.pishkhan.view.main.home.dialog.PanelCallback;
import ir.nordetor.pishkhan.view.main.home.viewholder.PanelListViewHolder;

public final class PanelListAdapter extends RecyclerAdapter {

    /**
     * Read only at view holder creation. Holders keep a final copy, so a later change does not
     * reach existing holders.
     */
    public PanelCallback panelCallback;

    public final PanelCallback getPanelCallback() {
        return panelCallback;
    }

    public final void setPanelCallback(PanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    @Override
    public RecyclerViewHolder<?> makeViewHolder(Class<?> dataHolderType) {
        // Other data holder types get null.
        return Intrinsics.areEqual(dataHolderType, PanelListDataHolder.class) ? new PanelListViewHolder(this, panelCallback) : null;
    }
}
