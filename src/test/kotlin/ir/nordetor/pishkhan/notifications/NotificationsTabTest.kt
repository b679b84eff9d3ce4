package ir.nordetor.pishkhan.notifications

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.model.db.AppDatabase
import ir.nordetor.pishkhan.model.db.base.DatabaseInstanceBuilder
import ir.nordetor.pishkhan.model.db.notification.NotificationEntity
import ir.nordetor.pishkhan.model.db.notification.NotificationViewModel
import ir.nordetor.pishkhan.screenText
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class NotificationsTabTest {
    private val backend = startBackend()

    /** Stores notifications as the messaging service does (Room refuses the main thread) and opens the main screen. */
    private fun mainWith(vararg titles: String): MainActivity {
        logIn(backend)
        val dao = notificationDao()
        // join() waits for the inserts to finish before the activity reads the table.
        Thread { titles.forEach { dao.insert(NotificationEntity(0, it, "متن $it", null, System.currentTimeMillis())) } }
            .apply { start() }.join()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun listed(main: MainActivity): List<String> {
        val list = main.notificationsFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // measure(0, 0) passes UNSPECIFIED specs. layout() then gives the list a fixed size so it
        // binds rows that screenText can read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Only lines with the prefix mainWith gives every content are kept, so titles and other
        // screen text are dropped.
        return screenText(main).filter { it.startsWith("متن ") }
    }

    @Test
    fun menuItemListsEveryStoredNotificationNewestFirst() {
        val main = mainWith("اطلاعیه اول", "اطلاعیه دوم")
        main.onOptionsItemSelected(RoboMenuItem(R.id.notificationsItem))
        waitFor { listed(main).size == 2 }
        assertEquals(View.VISIBLE, main.notificationsFragment.requireView().visibility)
        assertEquals(listOf("متن اطلاعیه دوم", "متن اطلاعیه اول"), listed(main))
        backend.stop()
    }

    @Test
    fun searchKeepsOnlyTitlesThatMatch() {
        val main = mainWith("قطعی برق", "قطعی آب", "جلسه")
        main.onOptionsItemSelected(RoboMenuItem(R.id.notificationsItem))
        waitFor { listed(main).size == 3 }
        val fragment = main.notificationsFragment
        // The same owner and factory return the fragment's existing ViewModel, so search() changes
        // the list that is shown.
        val viewModel = ViewModelProvider(fragment, NotificationViewModel.Factory(main)).get(NotificationViewModel::class.java)

        viewModel.search("قطعی")
        waitFor { listed(main).size == 2 }
        // Both matches remain, still with the later insert first.
        assertEquals(listOf("متن قطعی آب", "متن قطعی برق"), listed(main))
        viewModel.search("گاز")
        // A term that matches no title empties the list.
        waitFor { listed(main).isEmpty() }
        backend.stop()
    }
}

/** The app's database, through AppDatabase's static Companion (Kotlin sees only the nested class of that name). */
private fun notificationDao() = (AppDatabase::class.java.getField("Companion").get(null) as DatabaseInstanceBuilder)
    .getInstance(RuntimeEnvironment.getApplication()).notificationDao()
