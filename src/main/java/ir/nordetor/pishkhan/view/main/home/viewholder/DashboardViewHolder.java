/*
 * Binds a DashboardDataHolder into the list_item_dashboard row: the client icon is loaded through
 * Helpers.loadImage and the client title goes into titleTextView. Clicking the title posts a call
 * to DashboardCallback.onDetailClick with the bound holder after 100 ms. The call is skipped when
 * no callback was supplied.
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
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder;

public final class DashboardViewHolder extends RecyclerViewHolder<DashboardDataHolder> {

    /**
     * Supplied by DashboardListAdapter when the holder is created and may be null, so the click
     * path checks it before use.
     */
    public final DashboardCallback dashboardCallback;

    public DashboardViewHolder(AdapterDelegate delegate, DashboardCallback dashboardCallback) {
        super(delegate, R.layout.list_item_dashboard);

        // The super constructor has already inflated the row, so a null delegate still ends in a
        // NullPointerException, just after that call.
        if(delegate == null) {
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            throw null;
        }

        this.dashboardCallback = dashboardCallback;
    }

    @Override
    public void bindDataToView(final DashboardDataHolder dataHolder) {
        if(dataHolder == null) {
            Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
            throw null;
        }

        View itemView = this.itemView;

        AppCompatImageView logoImageView = (AppCompatImageView) itemView.findViewById(R.id.logoImageView);
        Intrinsics.checkExpressionValueIsNotNull(logoImageView, "logoImageView");
        // Passes true as the flag argument, where ChannelViewHolder passes false, with the same
        // fallback drawable.
        Helpers.loadImage(logoImageView, dataHolder.getApp().getClientIcon(), true, R.drawable.ic_logo_padding_t);

        AppCompatTextView titleTextView = (AppCompatTextView) itemView.findViewById(R.id.titleTextView);
        Intrinsics.checkExpressionValueIsNotNull(titleTextView, "titleTextView");
        titleTextView.setText(dataHolder.getApp().getClientTitle());

        // This looks up the same view as titleTextView again, so only the title text responds to
        // clicks.
        AppCompatTextView titleButton = (AppCompatTextView) itemView.findViewById(R.id.titleTextView);
        // Each bind replaces the previous listener, and the captured dataHolder means a recycled
        // row reports the item it currently shows.
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Handler handler = new Handler();

                // short delay before notifying the callback
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if(dashboardCallback != null) {
                            dashboardCallback.onDetailClick(dataHolder);
                        }
                    }
                }, 100);
            }
        });
    }
}
