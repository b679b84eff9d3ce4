package ir.nordetor.pishkhan.view.main.notifications.adapter;

import lib.recycler.adapter.RecyclerAdapter;
import lib.recycler.adapter.RecyclerViewHolder;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.view.main.notifications.dataholder.NotificationDataHolder;
import ir.nordetor.pishkhan.view.main.notifications.viewholder.NotificationViewHolder;

/**
 * Adapter for the notification list, whose rows are all NotificationDataHolder.
 */
public final class NotificationListAdapter extends RecyclerAdapter {

    /**
     * The view holder gets this adapter as its AdapterDelegate.
     */
    @Override
    public RecyclerViewHolder<?> makeViewHolder(Class<?> dataHolderType) {
        // Only NotificationDataHolder is supported; other types yield null.
        return Intrinsics.areEqual(dataHolderType, NotificationDataHolder.class) ? new NotificationViewHolder(this) : null;
    }
}
