/*
 * First sign-up step: when the button is pressed, reads the phone field and passes any non-blank
 * text to the callback's onPhoneConfirmClicked, then hides the keyboard. Blank or whitespace-only
 * input shows a toast instead. Apart from that blank check, the number is not validated here, so
 * format checks are left to the receiver of the callback.
 */
package ir.nordetor.pishkhan.view.signup.fragment;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;

import ir.nordetor.pishkhan.util.KeyboardUtils;

import kotlin.text.StringsKt;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.base.BaseFragment;
import ir.nordetor.pishkhan.view.signup.ISignUpCallback;

@SuppressLint("SetTextI18n")
public final class PhoneFragment extends BaseFragment {
    /**
     * Set only by newInstance and not stored in the arguments, so the click handler checks it for
     * null.
     */
    public ISignUpCallback callback;
    public static final PhoneFragment.Companion Companion = new PhoneFragment.Companion();

    public static PhoneFragment newInstance(ISignUpCallback callback) { return Companion.newInstance(callback); }

    @Override
    public void onInitViews(View rootView, Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Keeps the button visible above the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        ViewCompat.setImportantForAccessibility((LinearLayout)this.getView().findViewById(R.id.phoneLayout), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        ((MaterialButton)this.getView().findViewById(R.id.sendPhoneButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AppCompatEditText enterPhoneEditText = (AppCompatEditText)PhoneFragment.this.getView().findViewById(R.id.enterPhoneEditText);
                String phone = String.valueOf(enterPhoneEditText.getText());
                // The text is sent exactly as typed, including any surrounding spaces. For
                // example, " 123" is not blank and is passed on with its leading space.
                if (!StringsKt.isBlank((CharSequence)phone)) {
                    ISignUpCallback callback = PhoneFragment.this.callback;
                    if (callback != null) {
                        callback.onPhoneConfirmClicked(phone);
                    }

                    // Hidden only on success, so after the toast the keyboard stays open for
                    // correcting the input.
                    KeyboardUtils.hideKeyboard(PhoneFragment.this.getActivityContext());
                } else {
                    Toast toast = Toast.makeText(PhoneFragment.this.getActivityContext(), (CharSequence)PhoneFragment.this.getString(R.string.enter_phone_number), Toast.LENGTH_SHORT);
                    toast.show();
                }

            }
        });
    }

    public PhoneFragment() {
        // Inflates the phone-entry layout through BaseFragment, which then calls onInitViews.
        super(R.layout.fragment_signup_phone);
    }

    public static final class Companion {
        /**
         * Builds the fragment with the callback attached and an empty arguments Bundle.
         */
        public final PhoneFragment newInstance(ISignUpCallback callback) {
            PhoneFragment fragment = new PhoneFragment();
            fragment.callback = callback;
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
