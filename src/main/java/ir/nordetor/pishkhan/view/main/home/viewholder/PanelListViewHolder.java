/*
 * Binds a PanelListDataHolder into the list_item_panel row: the panel title goes into
 * titleTextView, and the panel's status string chooses the button label and what a click reports.
 * A status of "valid" labels panelButton with R.string.panel, and a click calls
 * PanelCallback.onPanelClick with the panel and true. A status of "invalid" uses
 * R.string.membership and passes false. The callback comes from PanelListAdapter and is
 * null-checked on every click.
 */
package ir.nordetor.pishkhan.view.main.home.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.recycler.adapter.RecyclerViewHolder;
import lib.recycler.adapter.delegate.AdapterDelegate;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.main.home.dataholder.PanelListDataHolder;
import ir.nordetor.pishkhan.view.main.home.dialog.PanelCallback;

public final class PanelListViewHolder extends RecyclerViewHolder<PanelListDataHolder> {

    /**
     * May be null; the click listeners test it on each click, so with a null callback a click does
     * nothing.
     */
    public final PanelCallback panelCallback;

    public PanelListViewHolder(AdapterDelegate delegate, PanelCallback panelCallback) {
        super(delegate, R.layout.list_item_panel);

        // The super constructor has already inflated the row, so a null delegate ends in a
        // NullPointerException after that call.
        if(delegate == null) {
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            throw null;
        }

        this.panelCallback = panelCallback;
    }

    @Override
    public void bindDataToView(final PanelListDataHolder dataHolder) {
        if(dataHolder == null) {
            Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
            throw null;
        }

        View itemView = this.itemView;

        TextView titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        Intrinsics.checkExpressionValueIsNotNull(titleTextView, "titleTextView");
        titleTextView.setText(dataHolder.getPanel().getTitle());

        // Read from the panel on every bind. A null status skips the switch and returns with the
        // button's text and listener as they were.
        String status = dataHolder.getPanel().getStatus();
        if(status != null) {
            // The switch narrows the status by its hash, and each case then confirms the exact
            // string with equals. Another string with the same hash returns without touching the
            // button. The match is case-sensitive, so "Valid" matches neither branch.
            switch (status.hashCode()) {
                case 111972348:
                    // "valid" shows the panel label and reports the panel as valid.
                    if(status.equals("valid")) {
                        MaterialButton panelButton = (MaterialButton) itemView.findViewById(R.id.panelButton);
                        Intrinsics.checkExpressionValueIsNotNull(panelButton, "panelButton");
                        panelButton.setText(itemView.getContext().getString(R.string.panel));

                        MaterialButton panelButton2 = (MaterialButton) itemView.findViewById(R.id.panelButton);
                        // The panel passed to the callback is read from the captured dataHolder
                        // when the button is clicked, and true marks it as valid.
                        panelButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                if(panelCallback != null) {
                                    panelCallback.onPanelClick(dataHolder.getPanel(), true);
                                }
                            }
                        });
                        return;
                    } else {
                        return;
                    }
                case 1959784951:
                    // "invalid" shows the membership label and reports the panel as not valid.
                    if(status.equals("invalid")) {
                        MaterialButton panelButton = (MaterialButton) itemView.findViewById(R.id.panelButton);
                        Intrinsics.checkExpressionValueIsNotNull(panelButton, "panelButton");
                        panelButton.setText(itemView.getContext().getString(R.string.membership));

                        MaterialButton panelButton2 = (MaterialButton) itemView.findViewById(R.id.panelButton);
                        // Wired the same way as the valid branch, but false tells the callback
                        // that the panel is invalid.
                        panelButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                if(panelCallback != null) {
                                    panelCallback.onPanelClick(dataHolder.getPanel(), false);
                                }
                            }
                        });
                        return;
                    } else {
                        return;
                    }
                // Any status other than the two handled strings leaves panelButton unchanged.
                default:
                    return;
            }
        }
    }
}
