package ir.nordetor.pishkhan.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.logic.firebase.MyFirebaseMessagingService
import ir.nordetor.pishkhan.logic.notification.NotificationIntentService
import ir.nordetor.pishkhan.model.db.AppDatabase
import ir.nordetor.pishkhan.model.db.base.DatabaseInstanceBuilder
import ir.nordetor.pishkhan.screenText
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The real manager is kept for channel lookups; its shadow lists the posted notifications.
     */
    private val system = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val manager = shadowOf(system)

    /** Plays the messaging host: delivers one data message to the app's service. */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("majorType" to "NOTIFICATION", "minorType" to "NOTIFICATION") + data))

    /** Room refuses queries on the main thread, which is the test's thread. */
    private fun <T> offMain(query: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(query).get()

    private fun shown(): Notification {
        // The wait covers asynchronous posting, and single() fails if more than one notification
        // was posted.
        waitFor { manager.allNotifications.isNotEmpty() }
        return manager.allNotifications.single()
    }

    @Test
    fun messageIsStoredShownAndItsTapOpensItInMainActivity() {
        logIn(backend)
        receive("title" to "قطعی برق", "text" to "فردا ساعت ۱۰")

        val dao = notificationDao()
        // The message is stored off the main thread, so the count is polled until it appears.
        waitFor { offMain { dao.notificationCountSync() } == 1 }
        assertEquals("فردا ساعت ۱۰", offMain { dao.loadAllSync() }.single().content)
        val notification = shown()
        // The channel the notification names has been created.
        assertNotNull(system.getNotificationChannel(notification.channelId))
        assertEquals("قطعی برق", notification.extras.getString(Notification.EXTRA_TITLE))

        // Sending the PendingIntent only records the service start, so the service is built and
        // run by hand next.
        notification.contentIntent.send()
        val service = shadowOf(app).nextStartedService
        assertEquals(NotificationIntentService::class.java.name, service.component!!.className)
        Robolectric.buildIntentService(NotificationIntentService::class.java, service).create().startCommand(0, 1)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // MainActivity is built from the intent the service started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor(3_000) { screenText(main).contains("فردا ساعت ۱۰") }
        assertTrue(screenText(main).contains("قطعی برق"))
        backend.stop()
    }

    @Test
    fun tapWithDestinationUrlOpensTheLink() {
        receive("title" to "خبر", "text" to "متن", "destinationUrl" to "https://example.org/news/1")
        shown().contentIntent.send()
        // With a destinationUrl, the tap opens an ACTION_VIEW for the link directly rather than
        // going through the service.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/news/1", opened.dataString)
        backend.stop()
    }

    @Test
    fun imageUrlPutsThePictureInTheNotification() {
        // The picture is fetched from the local backend.
        receive("title" to "خبر", "text" to "متن", "imageUrl" to backend.baseUrl() + "files/icons/download.png")
        assertNotNull(shown().extras.get(Notification.EXTRA_PICTURE))
        backend.stop()
    }

    @Test
    fun otherMessageTypesAreIgnored() {
        // A later pair wins in Map plus, so this minorType replaces the default NOTIFICATION.
        receive("minorType" to "UPDATE", "title" to "خبر", "text" to "متن")
        // An absence cannot be waited for, so background work gets a fixed 500 ms to post anything
        // first.
        Thread.sleep(500)
        waitFor { true }
        assertTrue(manager.allNotifications.isEmpty())
        assertEquals(0, offMain { notificationDao().notificationCountSync() })
        backend.stop()
    }
}

/** The app's database, through AppDatabase's static Companion (Kotlin sees only the nested class of that name). */
private fun notificationDao() = (AppDatabase::class.java.getField("Companion").get(null) as DatabaseInstanceBuilder)
    .getInstance(RuntimeEnvironment.getApplication()).notificationDao()

