package ir.nordetor.pishkhan.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment that inflates [layoutResId] and hands the view to [onInitViews] once it exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Fragment inflates this layout itself, so subclasses need not override onCreateView.
     */
    public BaseFragment(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Built on first use. It throws if the fragment is detached at that time, and it returns the
     * activity itself.
     */
    private final Lazy activityContext = LazyKt.lazy(new Function0<FragmentActivity>() {
        @Override
        public final FragmentActivity invoke() {
            // getActivity is null before attach and after detach. Kotlin's lazy caches nothing
            // when its initializer throws, so a later call tries again.
            FragmentActivity activityContext = getActivity();
            if (activityContext == null) {
                Intrinsics.throwNpe();
            }
            return activityContext;
        }
    });

    public final Context getActivityContext() {
        return (Context) activityContext.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so subclasses get the view Fragment has just inflated and set up.
        onInitViews(view, savedInstanceState);
    }

    public abstract void onInitViews(View rootView, Bundle savedInstanceState);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, with this fragment as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
