/*
 * Hosts the main screen's four tab fragments in one container and switches tabs by showing one
 * fragment and hiding the rest. Users who are not logged in are sent to sign-up instead. onCreate
 * leads into init(), which sets up the bottom bar, schedules the FCM token upload, handles the
 * launch intent, adds the fragments and shows HOME. setTabStateFragment() is the single place
 * where a tab transaction is built. It also records currentState and logs analytics, and callers
 * commit the transaction. onBackPressed reads currentState and steps back from a single
 * notification to the list, then to home, then out of the activity.
 */
package ir.nordetor.pishkhan.view.main

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.EmptyMarker
import app.tasks.ContactSupportJob
import app.user.jobs.RefreshFirebaseTokenJob
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import io.fabric.sdk.android.Fabric
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.view.base.BaseActivity
import ir.nordetor.pishkhan.view.component.PolygonView
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.main.detail.SupportAndMembershipRequestFragment
import ir.nordetor.pishkhan.view.main.home.DashboardFragment
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder
import ir.nordetor.pishkhan.view.main.notifications.NotificationsFragment
import ir.nordetor.pishkhan.view.main.profile.ProfileFragment
import ir.nordetor.pishkhan.view.signup.SignUpActivity
import lib.shared.common.ext.android.util.helpers.createJobId
import org.jetbrains.anko.intentFor

class MainActivity : BaseActivity(), MainCallback {

    // region private
    companion object {
        /**
         * Computed once when the companion object is initialised, and used as the id of each
         * ContactSupportJob.
         */
        val JOB_ID_SUPPORT: String = createJobId(this)

        /**
         * This lives in the companion object, so it is shared by all instances and survives
         * activity recreation in the same process. init() resets it to HOME.
         */
        var currentState = TabState.HOME

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
         * the application context.
         */
        fun start(context: Context) {
            val intent = context.intentFor<MainActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * These extra keys are the ones onNewIntent and parseNotification check and read.
         */
        fun start(context: Context, notificationTitle: String, notificationContent: String) {
            val intent =
                context.intentFor<MainActivity>(Pair("NOTIFICATION_TITLE", notificationTitle),
                    Pair("NOTIFICATION_CONTENT", notificationContent))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    val dashboardFragment = DashboardFragment.newInstance(this)
    val profileFragment = ProfileFragment.newInstance(this)
    val supportAndMembershipRequest = SupportAndMembershipRequestFragment.newInstance()
    val notificationsFragment = NotificationsFragment.newInstance(this)
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    enum class TabState {
        HOME,
        PROFILE,
        SUPPORT_AND_MEMBERSHIP,
        NOTIFICATIONS_LIST,
        NOTIFICATION
    }

    private fun init() {
        initAppBar()
        sendFcmTokenToServer()
        // The launch intent goes through the same path as later intents. Its notification switch
        // is posted with a 500 ms delay, so it runs after the commitNow below has added the
        // fragments.
        onNewIntent(intent)

        // All four fragments are added once here. Tab changes afterwards only switch between them,
        // so each fragment keeps its state across tabs.
        // Those the system restored into the container after a recreation are removed first,
        // before their views exist.
        supportFragmentManager.beginTransaction().let {
            supportFragmentManager.fragments.forEach { f -> if (f.id == R.id.containerFrameLayout) it.remove(f) }
            it.add(R.id.containerFrameLayout, dashboardFragment)
            it.add(R.id.containerFrameLayout, profileFragment)
            it.add(R.id.containerFrameLayout, supportAndMembershipRequest)
            it.add(R.id.containerFrameLayout, notificationsFragment)
            // commitNow adds the fragments synchronously, so the show/hide transaction committed
            // right after always finds them attached.
            it.commitNow()

            setTabStateFragment(TabState.HOME).commit()
        }
    }

    private fun initAppBar() {
        setSupportActionBar(findViewById<BottomAppBar>(R.id.bar))
        findViewById<BottomAppBar>(R.id.bar).hideOnScroll = false
        findViewById<BottomAppBar>(R.id.bar).setNavigationIcon(R.drawable.ic_call_24dp)
        findViewById<BottomAppBar>(R.id.bar).replaceMenu(R.menu.demo_primary)
        // The navigation icon on the bottom bar opens the support tab.
        findViewById<BottomAppBar>(R.id.bar).setNavigationOnClickListener { goToSupport() }

        findViewById<PolygonView>(R.id.homePolygonView).setOnClickListener {
            onChangePage(TabState.HOME)
        }

        findViewById<PolygonView>(R.id.profilePolygonView).setOnClickListener {
            onChangePage(TabState.PROFILE)
        }
    }

    private fun sendFcmTokenToServer() {
        try {
            // The token arrives asynchronously. If the task fails or the token is null, no job is
            // scheduled, and the catch covers only starting the request.
            FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                    override fun onComplete(task: Task<InstanceIdResult>) {
                        if (!task.isSuccessful) return
                        task.result?.token?.let {
                            // The job id is derived from the token string itself.
                            val hashFcm = createJobId(it)
                            val job = RefreshFirebaseTokenJob(
                                hashFcm,
                                PreferenceManager.getInstance(applicationContext).getUserCode()!!,
                                it
                            )
                            job.scheduleJob(applicationContext)

                            Log.d("fireBaseToken11", "FCM token sent to server")
                        }

                    }
                })

        } catch (e: Exception) {
        }
    }

    /**
     * Popping the whole back stack with null and INCLUSIVE clears any pushed entries first. The
     * transaction is returned uncommitted, while currentState and the analytics event are already
     * updated when it is built.
     */
    private fun setTabStateFragment(state: TabState): FragmentTransaction {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.let {
            val transaction = it.beginTransaction()
            // Animations run only on enter and exit; pop transitions have none.
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, 0, 0)

            when (state) {
                TabState.HOME -> {
                    transaction.show(dashboardFragment).hide(profileFragment)
                        .hide(supportAndMembershipRequest).hide(notificationsFragment)
                }
                TabState.PROFILE -> {
                    transaction.hide(dashboardFragment).show(profileFragment)
                        .hide(supportAndMembershipRequest).hide(notificationsFragment)
                }
                TabState.SUPPORT_AND_MEMBERSHIP -> {
                    transaction.hide(dashboardFragment).hide(profileFragment)
                        .show(supportAndMembershipRequest).hide(notificationsFragment)
                }
                // Both states show the same fragment. Which of its views appears is chosen by the
                // changeToNotificationList or changeToNotificationView call that follows.
                TabState.NOTIFICATIONS_LIST,
                TabState.NOTIFICATION -> {
                    transaction.hide(dashboardFragment).hide(profileFragment)
                        .hide(supportAndMembershipRequest).show(notificationsFragment)
                }
            }

            currentState = state
            sendAnalyticsLog(state)
            return transaction
        }
    }
    // endregion private

    // region public
    override fun goToMembershipRequest(data: DashboardDataHolder) {
        // commit() is asynchronous, so setData reaches the fragment instance, added in init,
        // before the show may have run.
        setTabStateFragment(TabState.SUPPORT_AND_MEMBERSHIP).commit()
        supportAndMembershipRequest.setData(
            SupportAndMembershipRequestFragment.PageType.MEMBERSHIP_REQUEST,
            data
        )
    }

    override fun onChangePage(pageState: TabState) {
        setTabStateFragment(pageState).commit()
    }

    /**
     * Every menu item leads to the notifications list, whatever item was picked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onChangePage(TabState.NOTIFICATIONS_LIST)
        notificationsFragment.changeToNotificationList()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fragments call this to show the profile picture on the bottom bar's profile button.
     */
    override fun setProfileImage(bitmap: Bitmap) {
        val img = findViewById<PolygonView>(R.id.profilePolygonView)
        img.setImageBitmap(bitmap)
    }
    // endregion public

    private fun getContactSupport(packageName: String) {
        ProgressDialogManager.getInstance(this).show()
        val job = ContactSupportJob(JOB_ID_SUPPORT, packageName, "0.0.3")
        job.scheduleJob(applicationContext)
    }

    private fun getTripDataObject(data: String?): EmptyMarker? {
        // A null input gives null. Otherwise Gson parses the string and throws JsonSyntaxException
        // on malformed JSON.
        return if (data == null) null else Gson().fromJson(data, EmptyMarker::class.java)
    }

    private fun goToSupport() {
        setTabStateFragment(TabState.SUPPORT_AND_MEMBERSHIP).commit()
        supportAndMembershipRequest.setData(SupportAndMembershipRequestFragment.PageType.SUPPORT)
    }

    override fun onBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // For example, from NOTIFICATION, back goes to NOTIFICATIONS_LIST, the next back goes to
        // HOME, and the one after that leaves through super.onBackPressed.
        when (currentState) {
            TabState.HOME -> super.onBackPressed()
            TabState.NOTIFICATION -> {
                setTabStateFragment(TabState.NOTIFICATIONS_LIST).commit()
                notificationsFragment.changeToNotificationList()
            }
            else -> {
                setTabStateFragment(TabState.HOME).commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // firebaseAnalytics is assigned only on this branch, before init(), whose first tab switch
        // calls sendAnalyticsLog. The other branch finishes before any tab switch can happen.
        if (PreferenceManager.getInstance(applicationContext).isLogin()) {
            setContentView(R.layout.activity_main)

            // Obtain the Firebase Analytics instance.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            Fabric.with(this, Crashlytics())
            init()
        } else {
            SignUpActivity.start(applicationContext)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.demo_primary, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Kept so the notifications page reads the extras of the latest intent.
            setIntent(intent)
            val extras = intent.extras
            // Only intents carrying a NOTIFICATION_TITLE extra switch to the notification view.
            if (extras != null && extras.containsKey("NOTIFICATION_TITLE")) {
                parseNotification(intent)
            }
        }
    }

    private fun parseNotification(intent: Intent?) {
        val title = intent?.getStringExtra("NOTIFICATION_TITLE")
        val content = intent?.getStringExtra("NOTIFICATION_CONTENT")

        if (title != null) {
            // Switches tabs 500 ms later on the main thread, then puts the notifications fragment
            // into its single-notification view.
            Handler().postDelayed({
                setTabStateFragment(TabState.NOTIFICATION).commit()
                notificationsFragment.changeToNotificationView()
            }, 500)
        }
    }

    private fun sendAnalyticsLog(state: TabState) {
        val params = Bundle()
        // page_name is the enum constant's name, for example "PROFILE".
        params.putString("page_name", state.toString())
        firebaseAnalytics.logEvent("go_to_page", params)
    }
}
