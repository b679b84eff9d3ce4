/*
 * Binds a ChannelDataHolder into the list_item_channel row: the channel icon is loaded through
 * Helpers.loadImage and the channel title goes into titleTextView. Clicking the title posts a call
 * to DashboardCallback.onDetailChannelClick with the bound holder after 100 ms. The call is
 * skipped when no callback was supplied.
 */
package ir.nordetor.pishkhan.view.main.home.viewholder;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import lib.recycler.adapter.RecyclerViewHolder;
import lib.recycler.adapter.delegate.AdapterDelegate;
import lib.shared.common.ext.android.util.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.main.home.DashboardCallback;
import ir.nordetor.pishkhan.view.main.home.dataholder.ChannelDataHolder;

public final class ChannelViewHolder extends RecyclerViewHolder<ChannelDataHolder> {

    /**
     * Supplied by ChannelListAdapter when the holder is created and may be null, so the click path
     * checks it before use.
     */
    public final DashboardCallback dashboardCallback;

    public ChannelViewHolder(AdapterDelegate delegate, DashboardCallback dashboardCallback) {
        super(delegate, R.layout.list_item_channel);

        // The super constructor has already inflated the row, so a null delegate still ends in a
        // NullPointerException, just after that call.
        if(delegate == null) {
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            throw null;
        }

        this.dashboardCallback = dashboardCallback;
    }

    @Override
    public void bindDataToView(final ChannelDataHolder dataHolder) {
        if(dataHolder == null) {
            Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
            throw null;
        }

        View itemView = this.itemView;

        AppCompatImageView logoImageView = (AppCompatImageView) itemView.findViewById(R.id.logoImageView);
        Intrinsics.checkExpressionValueIsNotNull(logoImageView, "logoImageView");
        // Passes false as the flag argument, where DashboardViewHolder passes true, with the same
        // fallback drawable.
        Helpers.loadImage(logoImageView, dataHolder.getChannel().getChannelIcon(), false, R.drawable.ic_logo_padding_t);

        AppCompatTextView titleTextView = (AppCompatTextView) itemView.findViewById(R.id.titleTextView);
        Intrinsics.checkExpressionValueIsNotNull(titleTextView, "titleTextView");
        titleTextView.setText(dataHolder.getChannel().getChannelTitle());

        // This looks up the same view as titleTextView again, so the click target is the title
        // text and not the whole row.
        AppCompatTextView titleButton = (AppCompatTextView) itemView.findViewById(R.id.titleTextView);
        // setOnClickListener replaces any listener from an earlier bind, and dataHolder is
        // captured here, so a recycled row reports only the item it currently shows.
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Handler handler = new Handler();

                // short delay before notifying the callback
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if(dashboardCallback != null) {
                            dashboardCallback.onDetailChannelClick(dataHolder);
                        }
                    }
                }, 100);
            }
        });
    }
}
