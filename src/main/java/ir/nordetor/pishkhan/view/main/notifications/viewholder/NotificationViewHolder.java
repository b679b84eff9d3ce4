package ir.nordetor.pishkhan.view.main.notifications.viewholder;

import android.widget.TextView;

import lib.recycler.adapter.RecyclerViewHolder;
import lib.recycler.adapter.delegate.AdapterDelegate;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.main.notifications.dataholder.NotificationDataHolder;

/**
 * Shows one stored notification's title and content.
 */
public final class NotificationViewHolder extends RecyclerViewHolder<NotificationDataHolder> {

    /**
     * Inflates list_item_notification and ties the row to the adapter through delegate.
     */
    public NotificationViewHolder(AdapterDelegate delegate) {
        super(delegate, R.layout.list_item_notification);
    }

    /**
     * Both views are looked up on every bind. A null getNotification() makes binding throw.
     */
    @Override
    public void bindDataToView(NotificationDataHolder dataHolder) {
        ((TextView) itemView.findViewById(R.id.titleTextView)).setText(dataHolder.getNotification().getTitle());
        ((TextView) itemView.findViewById(R.id.contentTextView)).setText(dataHolder.getNotification().getContent());
    }
}
