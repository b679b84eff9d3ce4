/*
 * Shows the splash layout of the sign-up flow and wires no controls, so it only displays what
 * fragment_signup_splash inflates. Like the other steps, it is built by newInstance with the
 * shared callback and an empty arguments Bundle.
 */
package ir.nordetor.pishkhan.view.signup.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.view.base.BaseFragment;
import ir.nordetor.pishkhan.view.signup.ISignUpCallback;

@SuppressLint("SetTextI18n")
public final class SplashFragment extends BaseFragment {
    public ISignUpCallback callback;
    public static final SplashFragment.Companion Companion = new SplashFragment.Companion();

    public static SplashFragment newInstance(ISignUpCallback callback) { return Companion.newInstance(callback); }

    /**
     * Left empty because the splash layout has nothing to respond to.
     */
    @Override
    public void onInitViews(View rootView, Bundle savedInstanceState) {
    }

    public SplashFragment() {
        super(R.layout.fragment_signup_splash);
    }

    public static final class Companion {
        /**
         * Attaches the callback directly, since it is not kept in the arguments.
         */
        public final SplashFragment newInstance(ISignUpCallback callback) {
            SplashFragment fragment = new SplashFragment();
            fragment.callback = callback;
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
