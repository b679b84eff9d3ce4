package ir.nordetor.pishkhan.profile

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.view.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Starts MainActivity as the launcher does (the user is already logged in). */
internal fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Taps the bottom bar's profile icon and gives back the profile page's view. */
internal fun openProfile(main: MainActivity): View {
    // This clicks the bottom bar's icon. The profile page has a view with the same id, so callers
    // that want the page's own view search profileFragment's view.
    main.findViewById<View>(R.id.profilePolygonView).performClick()
    ir.nordetor.pishkhan.waitFor { main.profileFragment.view?.isShown == true }
    return main.profileFragment.requireView()
}

/** Taps the bottom bar's call icon (its navigation button). */
internal fun tapCallIcon(main: MainActivity) {
    val bar = main.findViewById<ViewGroup>(R.id.bar)
    (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
}

/** The showing dialog whose title view says [title]. */
internal fun dialogTitled(title: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
    it.isShowing && it.findViewById<TextView>(R.id.titleTextView)?.text?.toString() == title
}

/** A device has an ANDROID_ID (the logout sends it); Robolectric's settings start without one. */
internal fun giveDeviceAnId() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c")
}
