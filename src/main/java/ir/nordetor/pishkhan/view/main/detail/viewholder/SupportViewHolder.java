/*
 * Binds a SupportDataHolder's phone number into the list_item_detail row and passes touches on the
 * row's card on to the row view.
 */
package ir.nordetor.pishkhan.view.main.detail.viewholder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.recycler.adapter.RecyclerViewHolder;
import lib.recycler.adapter.delegate.AdapterDelegate;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.main.detail.dataholder.SupportDataHolder;

public final class SupportViewHolder extends RecyclerViewHolder<SupportDataHolder> {

    public SupportViewHolder(AdapterDelegate delegate) {
        super(delegate, R.layout.list_item_detail);

        // The super constructor has already run at this point, so a null delegate ends in a
        // NullPointerException after that call.
        if(delegate == null) {
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            throw null;
        }
    }

    @Override
    public void bindDataToView(SupportDataHolder dataHolder) {
        if(dataHolder == null) {
            Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
            throw null;
        }

        View itemView = this.itemView;

        TextView textView = (TextView) itemView.findViewById(R.id.textView);
        // Fails fast with an exception if the layout has no textView.
        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        textView.setText(dataHolder.getPhoneNumber());

        // forward touches on the card to the item view without consuming them
        FrameLayout cardView = (FrameLayout) itemView.findViewById(R.id.cardView);
        // Returning false lets the card's own touch handling run after the row view has seen the
        // event. Each bind installs a new listener in place of the previous one.
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                itemView.onTouchEvent(event);
                return false;
            }
        });
    }
}
