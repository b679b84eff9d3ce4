package ir.nordetor.pishkhan.notifications

import android.content.Intent
import android.os.Environment
import ir.nordetor.pishkhan.logic.DownloadNewVersionService
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewVersionDownloadTest {
    private val backend = startBackend()

    @Test
    fun storedUpdateLinkIsDownloadedAndOfferedForInstall() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getInstance(app).apply {
            // The link names 0.0.3 while the version name is 0.0.4. The saved file takes its name
            // from latestVersionName, as the path below shows.
            latestVersionUpdateLink = backend.baseUrl() + "files/apk/app-0.0.3.apk"
            latestVersionName = "0.0.4"
        }
        DownloadNewVersionService.start(app)
        // start() only queues the service intent, so the service is built and its command run here
        // with startId 1.
        Robolectric.buildIntentService(DownloadNewVersionService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // The download goes over HTTP to the local backend, so the wait is 20 seconds.
        waitFor(20_000) { shadowOf(app).peekNextStartedActivity() != null }

        val apk = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "0.0.4.apk")
        assertArrayEquals(backend.file("files/apk/app-0.0.3.apk"), apk.readBytes())
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install intent carries a FileProvider content URI under the external_files mapping,
        // not a file path.
        assertEquals("content://ir.nordetor.pishkhan.fileprovider/external_files/Download/0.0.4.apk", install.dataString)
        // Masking keeps only the read-grant bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        backend.stop()
    }
}
