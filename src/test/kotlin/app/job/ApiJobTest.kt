package app.job

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.event.BaseFailureEvent
import app.event.BaseJobEvent
import app.event.ExceptionEvent
import app.tasks.fetch.GetChannelListJob
import app.user.jobs.LogoutAppJob
import com.sun.net.httpserver.HttpServer
import app.user.jobs.RequestRegisterUserJob
import app.user.jobs.SendCommentJob
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.webservice.base.BaseWebServiceManager
import ir.nordetor.pishkhan.logic.webservice.base.NetworkConnectionException
import ir.nordetor.pishkhan.logic.webservice.base.WebserviceException
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections

/** handleResponse's and withNetwork's error paths, each once, through the app's own jobs and queue. */
@RunWith(RobolectricTestRunner::class)
class ApiJobTest {
    /**
     * JUnit makes a new instance per test, so every test starts from reset app state and a fresh
     * backend.
     */
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Synchronized because subscribers run on the job threads that post, while the test thread
     * reads.
     */
    private val events: MutableList<BaseJobEvent> = Collections.synchronizedList(ArrayList())

    @Subscribe
    fun onEvent(event: BaseJobEvent) {
        events.add(event)
    }

    init {
        // Property initializers run first, so this registers on the fresh default bus startBackend
        // installed, which is the bus the jobs post to.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        backend.stop()
    }

    /**
     * The first event must be the ExceptionEvent. A cast failure means another event came first.
     */
    private fun exception() = (events.first() as ExceptionEvent).exception

    @Test
    fun errorBodyPostsTheServerMessageThenTheFailure() {
        RequestRegisterUserJob("refused", "09350000000", app.packageName, "0.0.3").scheduleJob(app)
        // Two events: the exception with the server's message, then the failure event carrying the
        // same message.
        waitFor { events.size == 2 }
        val error = exception() as WebserviceException
        assertEquals(403, error.code)
        assertTrue(error.message!!.isNotBlank() && error.message != app.getString(R.string.failed_to_connect_to_server))
        assertEquals(error.message, (events[1] as BaseFailureEvent).baseResponseModel.message)
    }

    @Test
    fun errorWithoutBodyPostsTheGenericMessageOnly() {
        logIn(backend)
        // An unknown path prefix makes the server answer 404 without a body the app can read.
        BaseWebServiceManager.BASE_URL = backend.baseUrl() + "nothere/"
        GetChannelListJob("nobody").scheduleJob(app)
        waitFor { events.isNotEmpty() }
        // Gives a late second event time to arrive before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(WebserviceException(404, app.getString(R.string.failed_to_connect_to_server)), exception())
        assertEquals(1, events.size)
    }

    @Test
    fun errorBodyThatIsNotJsonPostsTheGenericMessage() {
        logIn(backend)
        val gateway = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // 11 is the byte length of this plain-text body, which is not JSON.
            createContext("/") { it.sendResponseHeaders(502, 11); it.responseBody.use { b -> b.write("Bad gateway".toByteArray()) } }
            start()
        }
        BaseWebServiceManager.BASE_URL = "http://localhost:${gateway.address.port}/"
        GetChannelListJob("gateway").scheduleJob(app)
        waitFor { events.isNotEmpty() }
        // Stopped before the asserts. The next startBackend resets the BASE_URL changed here.
        gateway.stop(0)
        assertEquals(WebserviceException(502, app.getString(R.string.failed_to_connect_to_server)), exception())
    }

    @Test
    fun anotherStatusInTheBodyPostsItsMessage() {
        logIn(backend)
        // A 200 reply still yields a WebserviceException when its body reports another status, and
        // no failure event follows.
        SendCommentJob("blank", "comment", "", app.packageName, "0.0.3").scheduleJob(app)
        waitFor { events.isNotEmpty() }
        assertEquals(200, (exception() as WebserviceException).code)
        assertEquals(1, events.size)
    }

    @Test
    fun offlinePostsNetworkConnectionException() {
        logIn(backend)
        // With no active network, the job ends in NetworkConnectionException.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        GetChannelListJob("offline").scheduleJob(app)
        waitFor { events.isNotEmpty() }
        assertTrue(exception() is NetworkConnectionException)
    }

    @Test
    fun status401InTheBodyPostsNothing() {
        logIn(backend)
        LogoutAppJob("logout", "1001", "imei", app.packageName, "0.0.3").scheduleJob(app)
        waitFor { events.isNotEmpty() }
        // Drops the logout's own event so that only the later job's events count.
        events.clear()
        GetChannelListJob("ended").scheduleJob(app)
        // A fixed wait, because the check is that nothing arrives, and waitFor cannot wait for an
        // absence.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())
    }
}
