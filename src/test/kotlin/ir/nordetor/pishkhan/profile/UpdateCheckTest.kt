package ir.nordetor.pishkhan.profile

import android.Manifest
import android.view.View
import android.widget.Button
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.logic.DownloadNewVersionService
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun upToDateIsSilentOnOpeningAndSaidOnRefresh() {
        logIn(backend)
        val main = openMain()
        val page = openProfile(main)
        // This gives the check made on opening time to show a dialog, if it would, before the test
        // asserts that none is showing.
        Thread.sleep(500)
        // The stored latest version is this backend's default.
        waitFor { PreferenceManager.getInstance(app).latestVersionName == "0.0.3" }
        assertNull(dialogTitled(app.getString(R.string.using_last_version)))

        page.findViewById<View>(R.id.refreshImageView).performClick()
        waitFor { dialogTitled(app.getString(R.string.using_last_version)) != null }
        val dialog = dialogTitled(app.getString(R.string.using_last_version))!!
        // The up-to-date dialog offers only its close button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.positiveButton).visibility)
        dialog.findViewById<View>(R.id.negativeButton).performClick()
        assertFalse(dialog.isShowing)
        backend.stop()
    }

    @Test
    fun newVersionIsOfferedForDownload() {
        // A newer first value with the second left at 0.0.3 gives an optional offer. With both at
        // 0.0.4, as in the next test but one, the update is required.
        backend.setVersions("0.0.4", "0.0.3")
        logIn(backend)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = openMain()
        openProfile(main)
        waitFor { dialogTitled(app.getString(R.string.ready_last_version)) != null }
        dialogTitled(app.getString(R.string.ready_last_version))!!.findViewById<View>(R.id.positiveButton).performClick()
        // Accepting starts the download service and closes the main screen; the storage
        // permissions granted above come first.
        assertEquals(DownloadNewVersionService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals("0.0.4", PreferenceManager.getInstance(app).latestVersionName)
        assertTrue(main.isFinishing)
        backend.stop()
    }

    @Test
    fun invalidVersionRequiresTheUpdateOrExit() {
        backend.setVersions("0.0.4", "0.0.4")
        logIn(backend)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The exit logs out, and the logout sends the device id.
        giveDeviceAnId()
        val token = PreferenceManager.getInstance(app).accessToken!!
        val main = openMain()
        openProfile(main)
        waitFor { dialogTitled(app.getString(R.string.require_update)) != null }
        val dialog = dialogTitled(app.getString(R.string.require_update))!!
        // A required update cannot be dismissed by back or by an outside tap.
        assertFalse(shadowOf(dialog).isCancelable)
        val exit = dialog.findViewById<Button>(R.id.negativeButton)
        assertEquals(app.getString(R.string.exit), exit.text.toString())

        exit.performClick()
        assertTrue(main.isFinishing)
        // The backend forgets the token asynchronously, after the screen has started finishing.
        waitFor { backend.tokenUser(token) == null }
        backend.stop()
    }
}
