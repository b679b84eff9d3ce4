/*
 * Second sign-up step, where the user enters the verification code. Its controls report through
 * the shared ISignUpCallback: resend asks for a new code and restarts a two-minute countdown, the
 * edit link returns to the phone tab, and submit forwards a non-blank code. The countdown runs
 * each time the fragment is shown again after being hidden and after each resend, and the resend
 * link stays disabled until it ends. The host can show the number being verified with
 * setPhoneNumber and can fill in and submit a code with setCode. Both need the view to exist.
 */
package ir.nordetor.pishkhan.view.signup.fragment;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import ir.nordetor.pishkhan.util.ViewUtils;

import com.google.android.material.button.MaterialButton;

import ir.nordetor.pishkhan.util.KeyboardUtils;

import kotlin.text.StringsKt;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.base.BaseFragment;
import ir.nordetor.pishkhan.view.signup.ISignUpCallback;
import ir.nordetor.pishkhan.view.signup.SignUpActivity;

import me.tankery.lib.circularseekbar.CircularSeekBar;

@SuppressLint("SetTextI18n")
public final class CodeFragment extends BaseFragment {
    /**
     * Null until startTimer first runs, so every use checks for null. Each start replaces it with
     * a new timer.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set only by newInstance and not stored in the arguments, so every use is null-checked.
     */
    public ISignUpCallback callback;
    public static final CodeFragment.Companion Companion = new CodeFragment.Companion();

    public static CodeFragment newInstance(ISignUpCallback callback) { return Companion.newInstance(callback); }

    @Override
    public void onInitViews(View rootView, Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The layout shrinks rather than being hidden behind the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        ViewCompat.setImportantForAccessibility((LinearLayout)this.getView().findViewById(R.id.phoneLayout), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        ((AppCompatTextView)this.getView().findViewById(R.id.resendTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ISignUpCallback callback = CodeFragment.this.callback;
                if (callback != null) {
                    // The countdown restarts right after this call, which disables resend again
                    // for two minutes.
                    callback.onPhoneConfirmClicked((String)null);
                }

                CodeFragment.this.startTimer();
            }
        });
        ((AppCompatTextView)this.getView().findViewById(R.id.editNumberTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CodeFragment.this.backToPhone();
            }
        });
        ((MaterialButton)this.getView().findViewById(R.id.sendCodeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AppCompatEditText enterCodeEditText = (AppCompatEditText)CodeFragment.this.getView().findViewById(R.id.enterCodeEditText);
                String code = String.valueOf(enterCodeEditText.getText());
                CodeFragment.this.sendCode(code);
            }
        });
    }

    /**
     * Switches the host to the phone tab, clears the typed code and stops the countdown.
     */
    private final void backToPhone() {
        ISignUpCallback callback = this.callback;
        if (callback != null) {
            callback.onChangeFragment(SignUpActivity.TabState.PHONE);
        }

        this.enableResend(false);
        ((AppCompatEditText)this.getView().findViewById(R.id.enterCodeEditText)).setText((CharSequence)"");
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }

        // Calling onFinish by hand after cancel resets the timer text to 00:00 and empties the
        // ring. It also enables resend, so when a timer exists the earlier enableResend(false)
        // does not last.
        timer = this.countDownTimer;
        if (timer != null) {
            timer.onFinish();
        }

    }

    /**
     * Takes the same path as the submit button, so a blank code here also only shows the toast.
     */
    public final void setCode(String code) {
        ((AppCompatEditText)this.getView().findViewById(R.id.enterCodeEditText)).setText((CharSequence)code);
        this.sendCode(code);
    }

    public final void setPhoneNumber(String phone) {
        AppCompatTextView phoneTextView = (AppCompatTextView)this.getView().findViewById(R.id.phoneTextView);
        phoneTextView.setText((CharSequence)phone);
    }

    /**
     * Shows the resend link in the primary text color when it can be clicked and in the secondary
     * color when it cannot, and passes the same flag to ViewUtils.setEnabled.
     */
    final void enableResend(boolean enable) {
        AppCompatTextView resendTextView;
        boolean enabled;
        if (enable) {
            ((AppCompatTextView)this.getView().findViewById(R.id.resendTextView)).setTextColor(ContextCompat.getColor(this.getActivityContext(), R.color.textColorPrimary));
            resendTextView = (AppCompatTextView)this.getView().findViewById(R.id.resendTextView);
            enabled = true;
        } else {
            ((AppCompatTextView)this.getView().findViewById(R.id.resendTextView)).setTextColor(ContextCompat.getColor(this.getActivityContext(), R.color.textColorSecondary));
            resendTextView = (AppCompatTextView)this.getView().findViewById(R.id.resendTextView);
            enabled = false;
        }

        ViewUtils.setEnabled((View)resendTextView, enabled);
    }

    private final void sendCode(String code) {
        // Null, empty or whitespace-only input, such as "   ", is rejected with the enter_code
        // message and does not reach the callback.
        if (!(code == null || StringsKt.isBlank((CharSequence)code))) {
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                // The countdown stops once a code is submitted, and onFinish turns resend back on
                // so a new code can be asked for after a wrong one.
                timer.cancel();
                timer.onFinish();
            }

            ISignUpCallback callback = this.callback;
            if (callback != null) {
                callback.onCodeConfirmClicked(code);
            }

            // The keyboard is hidden only after a successful submit, so the user can keep typing
            // after the toast.
            KeyboardUtils.hideKeyboard(this.getActivityContext());
        } else {
            Toast toast = Toast.makeText(this.getActivityContext(), (CharSequence)this.getString(R.string.enter_code), Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    // two-minute countdown before the code can be requested again
    private final void startTimer() {
        this.enableResend(false);
        CircularSeekBar barTimer = (CircularSeekBar)this.getView().findViewById(R.id.barTimer);
        // The maximum of 120 matches the 120 seconds of the countdown, so the ring's progress
        // equals the seconds left.
        barTimer.setMax(120.0F);
        // Runs for 120000 ms and ticks every 500 ms. The display only changes when the
        // whole-second value drops.
        this.countDownTimer = (CountDownTimer)(new CountDownTimer(120000L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction. For example, 75400 ms left gives 75 s,
                // shown as "01:15" with progress 75.
                long seconds = millisUntilFinished / (long)1000;
                CircularSeekBar barTimer = (CircularSeekBar)CodeFragment.this.getView().findViewById(R.id.barTimer);
                barTimer.setProgress((float)seconds);
                AppCompatTextView timerTextView = (AppCompatTextView)CodeFragment.this.getView().findViewById(R.id.timerTextView);
                String minutesText = String.format("%02d", seconds / (long)60);
                String secondsText = String.format("%02d", seconds % (long)60);
                timerTextView.setText(minutesText + ":" + secondsText);
            }

            @Override
            public void onFinish() {
                AppCompatTextView timerTextView = (AppCompatTextView)CodeFragment.this.getView().findViewById(R.id.timerTextView);
                timerTextView.setText((CharSequence)"00:00");
                CircularSeekBar barTimer = (CircularSeekBar)CodeFragment.this.getView().findViewById(R.id.barTimer);
                barTimer.setProgress(0.0F);
                CodeFragment.this.enableResend(true);
            }
        }).start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, a fresh two-minute countdown starts and
        // resend is disabled.
        if (!hidden) {
            this.startTimer();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown's ticks reach into the view, so it ends with it.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    public CodeFragment() {
        super(R.layout.fragment_signup_code);
    }

    /**
     * Builds the fragment with the callback attached and an empty arguments Bundle.
     */
    public static final class Companion {
        public final CodeFragment newInstance(ISignUpCallback callback) {
            CodeFragment fragment = new CodeFragment();
            fragment.callback = callback;
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
