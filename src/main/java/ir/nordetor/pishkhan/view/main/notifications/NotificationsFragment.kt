package ir.nordetor.pishkhan.view.main.notifications

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.model.db.notification.NotificationViewModel
import ir.nordetor.pishkhan.view.base.BaseFragment
import ir.nordetor.pishkhan.view.main.MainCallback
import ir.nordetor.pishkhan.view.main.notifications.adapter.NotificationListAdapter
import lib.recycler.adapter.RecyclerAdapter

/**
 * Shows either the stored notifications, newest first, or the one notification MainActivity was
 * opened with.
 */
class NotificationsFragment : BaseFragment(R.layout.fragment_notifications) {

    /**
     * Set only in newInstance. Reading it before then throws, and a back click would do that.
     */
    private lateinit var mainCallback: MainCallback
    private var adapter: NotificationListAdapter? = null

    override fun onInitViews(rootView: View, savedInstanceState: Bundle?) {
        // Nullable so the observer below can run before an adapter exists and do nothing.
        adapter = RecyclerAdapter.from(rootView.findViewById(R.id.recyclerView))
            .setLayoutManager(LinearLayoutManager(activity))
            .setHasFixedSize(true)
            .build(NotificationListAdapter::class.java)

        val viewModel = ViewModelProvider(this, NotificationViewModel.Factory(getActivityContext()))
            .get(NotificationViewModel::class.java)
        // Each list the view model emits replaces all the adapter's rows.
        viewModel.init(this, Observer { adapter?.replaceDataList(it) })

        rootView.findViewById<View>(R.id.backImageView).setOnClickListener { mainCallback.onBack() }
    }

    fun changeToNotificationList() {
        // requireView throws if called before onViewCreated or after the view is destroyed.
        val root = requireView()
        root.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        root.findViewById<View>(R.id.notificationLayout).visibility = View.GONE
    }

    /**
     * Reads the title and content from the intent MainActivity holds (see MainActivity.start).
     */
    fun changeToNotificationView() {
        val root = requireView()
        // With no activity or no extra, both texts are set to null and show empty.
        val intent = activity?.intent
        root.findViewById<TextView>(R.id.notificationTitleTextView).text = intent?.getStringExtra("NOTIFICATION_TITLE")
        root.findViewById<TextView>(R.id.notificationContentTextView).text = intent?.getStringExtra("NOTIFICATION_CONTENT")
        root.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        root.findViewById<View>(R.id.notificationLayout).visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(callback: MainCallback) =
            NotificationsFragment().apply {
                mainCallback = callback
                // An empty Bundle, so this fragment's arguments are not null.
                arguments = Bundle()
            }
    }
}
