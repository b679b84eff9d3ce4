package ir.nordetor.pishkhan.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val backend = startBackend()

    @Test
    fun callIconListsTheSupportNumbersAndOpensTheDialer() {
        logIn(backend)
        val main = openMain()
        tapCallIcon(main)
        val page = main.supportAndMembershipRequest.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Both conditions are needed, because rows can appear before the progress bar is hidden.
        waitFor { list.childCount == 2 && page.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        val numbers = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("02100000000", "02100000001"), numbers.map { it.findViewById<TextView>(R.id.textView).text.toString() })

        // The second number is tapped so the test can show the dial uses the tapped row, not the
        // first one.
        numbers[1].performClick()
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL with a tel: URI only opens the dialer, so no call permission is involved.
        assertEquals("tel:02100000001", dial.data.toString())
        backend.stop()
    }
}
