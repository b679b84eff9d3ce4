/*
 * Error screen of the sign-up flow, showing a message that the host sets through setMessage once
 * the view exists. The support icon opens the phone dialer with supportNumber when that field is
 * set, and otherwise asks the callback to switch to the SUPPORT tab. The exit icon finishes the
 * whole host activity. supportNumber is a public field set by the caller, not by newInstance.
 */
package ir.nordetor.pishkhan.view.signup.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.base.BaseFragment;
import ir.nordetor.pishkhan.view.signup.ISignUpCallback;
import ir.nordetor.pishkhan.view.signup.SignUpActivity;

@SuppressLint("SetTextI18n")
public final class ShowErrorFragment extends BaseFragment {
    public ISignUpCallback callback;
    /**
     * When null, the support icon moves to the support tab instead of opening the dialer.
     */
    public String supportNumber;
    public static final ShowErrorFragment.Companion Companion = new ShowErrorFragment.Companion();

    public static ShowErrorFragment newInstance(ISignUpCallback callback) { return Companion.newInstance(callback); }

    @Override
    public void onInitViews(View rootView, Bundle savedInstanceState) {
        ((AppCompatImageView)this.getView().findViewById(R.id.supportImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ShowErrorFragment.this.supportNumber != null) {
                    ShowErrorFragment.this.callSupport();
                } else {
                    ISignUpCallback callback = ShowErrorFragment.this.callback;
                    if (callback != null) {
                        callback.onChangeFragment(SignUpActivity.TabState.SUPPORT);
                    }
                }

            }
        });
        ((AppCompatImageView)this.getView().findViewById(R.id.exitImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Activity activity = ShowErrorFragment.this.getActivity();
                if (activity != null) {
                    // Ends the whole sign-up activity, not only this fragment.
                    activity.finish();
                }

            }
        });
    }

    /**
     * Needs the view to exist: before it is created, getView returns null and the lookup throws.
     */
    public final void setMessage(String message) {
        AppCompatTextView messageTextView = (AppCompatTextView)this.getView().findViewById(R.id.messageTextView);
        messageTextView.setText((CharSequence)message);
    }

    private final void callSupport() {
        // The dial action opens the dialer with the number filled in but does not place the call,
        // so it needs no call permission.
        Intent intent = new Intent("android.intent.action.DIAL");
        // The number is appended unencoded; for example, "123" becomes "tel:123".
        intent.setData(Uri.parse("tel:" + this.supportNumber));
        this.startActivity(intent);
    }

    public ShowErrorFragment() {
        super(R.layout.fragment_signup_show_error);
    }

    public static final class Companion {
        public final ShowErrorFragment newInstance(ISignUpCallback callback) {
            ShowErrorFragment fragment = new ShowErrorFragment();
            fragment.callback = callback;
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
