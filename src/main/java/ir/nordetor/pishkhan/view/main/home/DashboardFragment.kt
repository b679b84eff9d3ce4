/*
 * Shows a three-column grid of apps and a horizontal row of channels, both filled from background
 * jobs whose results come back as EventBus events. onInitViews wires the swipe-to-refresh control
 * and both recyclers, then getAppsList schedules both jobs. onEventReceived matches each success
 * or exception event by job id, stops the refresh spinner and passes non-empty result lists to
 * reloadApps or reloadChannel. A tap on a grid item is routed by the app's access flag and client
 * type: it launches an installed package, opens a URL, shows a panel list, asks for membership or
 * opens a detail dialog. The detail dialog writes download details to PreferenceManager before
 * startDownloadApk runs; that method asks for storage permission when it is missing and resumes
 * through onPermissionsGranted.
 */
package ir.nordetor.pishkhan.view.main.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event.BaseSuccessEvent
import app.event.ExceptionEvent
import app.event.success.GetAppsListSuccessEvent
import app.event.success.GetChannelListSuccessEvent
import app.tasks.fetch.GetAppsListJob
import app.tasks.fetch.GetChannelListJob
import lib.recycler.adapter.DataHolder
import lib.recycler.adapter.RecyclerAdapter
import lib.recycler.adapter.listener.OnItemClickListener
import lib.shared.common.ext.android.util.helpers.createJobId
import lib.shared.common.ext.android.util.helpers.isPackageInstalled
import lib.shared.common.ext.android.util.helpers.loadImage
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.DownloadNewVersionService
import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel
import ir.nordetor.pishkhan.logic.webservice.response.main.GetChannelListResponseModel
import ir.nordetor.pishkhan.logic.webservice.response.main.OpenIn
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.view.base.BaseFragment
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.main.MainCallback
import ir.nordetor.pishkhan.view.main.home.adapter.ChannelListAdapter
import ir.nordetor.pishkhan.view.main.home.adapter.DashboardListAdapter
import ir.nordetor.pishkhan.view.main.home.dataholder.ChannelDataHolder
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder
import ir.nordetor.pishkhan.view.main.home.dialog.PanelListDialogFragment
import ir.nordetor.pishkhan.view.webviewer.WebViewerActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * The class is its own DashboardCallback for detail taps from both adapters, its own item click
 * listener for both recyclers and its own permission callback, so every user action comes back
 * into this one class.
 */
@SuppressLint("SetTextI18n")
class DashboardFragment : BaseFragment(R.layout.fragment_dashboard), DashboardCallback,
    OnItemClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Grid adapter; it is null until initRecycler runs, which is why reloadApps uses a safe call
     * and drops any list that arrives before then.
     */
    private var adapter: DashboardListAdapter? = null
    /**
     * Channel adapter; like the grid adapter, it stays null until initRecycler and is only reached
     * through safe calls.
     */
    private var adapterChannel: ChannelListAdapter? = null
    /**
     * Read from ARG_TITLE in onCreate and set to an empty string when the key is absent;
     * newInstance supplies an empty Bundle, so that fallback is what applies.
     */
    private var title: String = ""
    /**
     * Must be set through newInstance before a click reaches goToMembershipRequest; reading it
     * while unset throws UninitializedPropertyAccessException.
     */
    private lateinit var mainCallback: MainCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(ARG_TITLE) ?: ""
        // Registered in onCreate and unregistered in onDestroy, so job results are delivered for
        // the fragment's whole lifetime, even while its view is destroyed; the handlers use view?.
        // to cope with that.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; without it the default bus would keep this
        // fragment referenced and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * init and initRecycler look up views through requireView, so they need the inflated view;
     * getAppsList(false) shows the blocking progress dialog for this first load, which swipe
     * refresh does not.
     */
    override fun onInitViews(view: View, savedInstanceState: Bundle?) {
        init()
        initRecycler()
        getAppsList(false)

    }

    /**
     * Requests both storage permissions with the download rationale text; the result returns
     * through onPermissionsGranted or onPermissionsDenied carrying the same requestCode.
     */
    private fun getStoragePermission(requestCode: Int) {
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *EXTERNAL_STORAGE_PERMISSIONS)
                .setRationale(R.string.download_rationale)
                .build()
        )
    }

    /**
     * Both recyclers get identical builder options and share this fragment as click listener and
     * dashboard callback, so onItemClick has to tell them apart by data holder type.
     */
    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.run {
            isFocusable = false
            val builder = RecyclerAdapter.from(requireView().findViewById(R.id.recyclerView)).apply {
                setLayoutManager(GridLayoutManager(activity, 3))
                setOnItemClickListener(this@DashboardFragment)
                setHasFixedSize(true)
                setAnimated(false)
                setSwipeEnabled(false)
                setDraggable(true)
                setHasStableIds(true)
            }

            // The qualified this is needed because inside run the receiver is the RecyclerView,
            // whose own adapter property would otherwise be assigned.
            this@DashboardFragment.adapter = builder.build(DashboardListAdapter::class.java)
            this@DashboardFragment.adapter!!.setDashboardCallback(this@DashboardFragment)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewChannel)!!.run {
            val builder = RecyclerAdapter.from(requireView().findViewById(R.id.recyclerViewChannel)).apply {
                setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
                setOnItemClickListener(this@DashboardFragment)
                setHasFixedSize(true)
                setAnimated(false)
                setSwipeEnabled(false)
                setDraggable(true)
                setHasStableIds(true)
            }
            adapterChannel = builder.build(ChannelListAdapter::class.java)
            adapterChannel!!.setDashboardCallback(this@DashboardFragment)
        }
    }

    /**
     * Only a failed apps-list job is handled: it stops the refresh spinner. Failures of the
     * channel job and any other job id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: ExceptionEvent) {
        when (event.jobId) {
            JOB_ID_GET_APPS_LIST -> view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
                it.isRefreshing = false
            }

        }
    }

    /**
     * Receives every BaseSuccessEvent on the main thread and filters first by job id, then by
     * concrete class; a matching id carried by another event class returns without doing anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: BaseSuccessEvent) {
        when (event.jobId) {
            JOB_ID_GET_APPS_LIST -> {
                if (event !is GetAppsListSuccessEvent) {
                    return
                }

                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
                    it.isRefreshing = false
                }

                // An empty result shows the server message as a toast instead of clearing the
                // grid, so the items already shown stay in place.
                event.responseModel.result!!.let {
                    if (it.size > 0) {
                        reloadApps(it)
                    } else {
                        Toast.makeText(
                            getActivityContext(),
                            event.responseModel.message!!,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Channel results never touch the refresh spinner; only the apps-list event or its
            // exception stops it.
            JOB_ID_GET_CHANNEL_LIST -> {
                if (event !is GetChannelListSuccessEvent) {
                    return
                }

                event.responseModel.result!!.let {
                    if (it.size > 0) {
                        reloadChannel(it)
                    } else {
                        Toast.makeText(
                            getActivityContext(),
                            event.responseModel.message!!,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * refresh is true for swipe-to-refresh, where the spinner is already visible, so the progress
     * dialog appears only on the first load. Both jobs are scheduled on each call, and their
     * results arrive separately through onEventReceived.
     */
    private fun getAppsList(refresh: Boolean) {
        if (!refresh) {
            ProgressDialogManager.getInstance(activity!!).show()
        }
        GetAppsListJob(JOB_ID_GET_APPS_LIST).scheduleJob(getActivityContext())
        GetChannelListJob(JOB_ID_GET_CHANNEL_LIST).scheduleJob(getActivityContext())
    }

    /**
     * A swipe reloads both lists without the progress dialog; the spinner keeps turning until the
     * apps-list success or exception event arrives.
     */
    private fun init() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
            .setOnRefreshListener {
                getAppsList(true)
            }
    }

    /**
     * For grid items, a userAccess other than the string "1" leads to the membership request
     * before the client type is checked. Otherwise "app" launches the installed package or shows
     * the detail dialog, "web" opens the first URL and "redirect_web" shows the panel list; any
     * other type does nothing. Channel items open their link directly.
     */
    override fun onItemClick(dataHolder: DataHolder) {
        if (dataHolder is DashboardDataHolder) {
            if (dataHolder.app.userAccess != "1") {
                mainCallback.goToMembershipRequest(dataHolder)
                return
            }

            when (dataHolder.app.clientType) {
                "app" -> {
                    if (isPackageInstalled(
                            getActivityContext(),
                            dataHolder.app.packageName!!
                        )
                    ) {
                        startActivity(
                            getActivityContext().packageManager.getLaunchIntentForPackage(
                                dataHolder.app.packageName
                            )
                        )
                    } else {
                        showDescriptionDialog(dataHolder)
                    }
                }
                "web" -> {
                    // An app with no URLs is ignored here, because openUrlInChromeOrWebView always
                    // reads index 0.
                    if ((dataHolder.app.appUrls).isNullOrEmpty()) {
                        return
                    } else openUrlInChromeOrWebView(dataHolder)
                }
                "redirect_web" -> {
                    PanelListDialogFragment.newInstance(dataHolder.app)
                        .show(getActivityContext(), parentFragmentManager)
                }
            }

        } else if (dataHolder is ChannelDataHolder) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(dataHolder.channel.channelLink)))
        }
    }

    /**
     * openIn is parsed with OpenIn.valueOf, so it must exactly match an enum constant name or an
     * IllegalArgumentException is thrown. The value webview opens the first URL in
     * WebViewerActivity under the app title; any other value passes the URL to whichever app
     * handles ACTION_VIEW.
     */
    private fun openUrlInChromeOrWebView(dataHolder: DashboardDataHolder) {
        if (OpenIn.valueOf(dataHolder.app.openIn!!) == OpenIn.webview) {
            WebViewerActivity.start(getActivityContext(), dataHolder.app.clientTitle!!,
                dataHolder.app.appUrls!![0].url)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(dataHolder.app.appUrls!![0].url)
            })
        }

    }

    /**
     * Shows the channel's icon, title and description; the enter button opens the channel link and
     * then closes the dialog.
     */
    private fun showChannelDescriptionDialog(channel: ChannelDataHolder) {
        MaterialAlertDialogBuilder(getActivityContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
            .apply {
                val viewInflated: View =
                    layoutInflater.inflate(R.layout.dialog_channels, null)
                setView(viewInflated)

                val ivLogo = viewInflated.findViewById<View>(R.id.logoImageView) as ImageView
                val tvTitle = viewInflated.findViewById<View>(R.id.titleTextView) as TextView
                val tvExplain = viewInflated.findViewById<View>(R.id.explainTextView) as TextView
                val btnEnter = viewInflated.findViewById<View>(R.id.enterButton) as MaterialButton

                loadImage(ivLogo, channel.channel.channelIcon, false, R.drawable.ic_logo)
                tvTitle.text = channel.channel.channelTitle
                tvExplain.text = channel.channel.channelDescription

                // The dialog is created before the listener is set so that the listener can
                // dismiss this same instance.
                val alertDialog = create()
                btnEnter.setOnClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(channel.channel.channelLink)
                        )
                    )
                    alertDialog.dismiss()
                }
                alertDialog.show()

            }
    }

    /**
     * actionState records what the enter button will do, chosen from access and client type: 1
     * launches the installed app, 2 downloads, 3 opens the site, 4 shows the panel list and 5
     * requests membership. For example, userAccess "1" with type "app" and the package not
     * installed gives state 2 and the download label.
     */
    private fun showDescriptionDialog(dataHolder: DashboardDataHolder) {
        var actionState = 0
        MaterialAlertDialogBuilder(getActivityContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
            .apply {
                val viewInflated: View =
                    layoutInflater.inflate(R.layout.dialog_apps, null)
                setView(viewInflated)

                val ivLogo = viewInflated.findViewById<View>(R.id.logoPolygonView) as ImageView
                val tvTitle = viewInflated.findViewById<View>(R.id.titleTextView) as TextView
                val tvExplain = viewInflated.findViewById<View>(R.id.explainTextView) as TextView
                val ivBazaar = viewInflated.findViewById<View>(R.id.bazaarImageView) as ImageView
                val ivDownload = viewInflated.findViewById<View>(R.id.locationImageView) as ImageView
                val ivPlay = viewInflated.findViewById<View>(R.id.playStoreImageView) as ImageView
                val btnEnter = viewInflated.findViewById<View>(R.id.enterButton) as MaterialButton

                loadImage(ivLogo, dataHolder.app.clientIcon, false, R.drawable.ic_bagheri_polygon)
                tvTitle.text = dataHolder.app.clientTitle
                tvExplain.text = dataHolder.app.clientDetails
                // Access only picks the button label and action here; unlike onItemClick, the
                // dialog is shown whatever the access value.
                if (dataHolder.app.userAccess == "1") {
                    when {
                        dataHolder.app.clientType == "app" -> {
                            btnEnter.text = getString(
                                if (isPackageInstalled(
                                        getActivityContext(),
                                        dataHolder.app.packageName!!
                                    )
                                ) {
                                    actionState = 1
                                    R.string.log_in
                                } else {
                                    actionState = 2
                                    R.string.download
                                }
                            )
                        }
                        // A web app with no URLs keeps state 0 and the button's default text.
                        dataHolder.app.clientType == "web" -> {
                            if (dataHolder.app.appUrls.isNullOrEmpty()) {
                                actionState = 0
                            } else {
                                actionState = 3
                                btnEnter.text = getString(R.string.show_site)
                            }
                        }
                        dataHolder.app.clientType == "redirect_web" -> {
                            actionState = 4
                            btnEnter.text = getString(R.string.panel_list)
                        }
                    }

                } else {
                    actionState = 5
                    btnEnter.text = getString(R.string.membership)
                }

                // Each URL is matched by substring to an icon; one URL can pass more than one
                // check, and an icon stays hidden unless some URL matches it.
                val urls = dataHolder.app.appUrls ?: emptyList()
                // An app without an .apk URL leaves no earlier app's link for the download.
                PreferenceManager.getInstance(getActivityContext()).latestVersionUpdateLink = null
                urls.forEach {
                    // For an .apk URL the version name is the last path segment without ".apk", so
                    // a URL ending in files/app-2.3.apk gives "app-2.3". When several URLs contain
                    // .apk, the last one wins in the preferences.
                    if (it.url?.contains(".apk")!!) {
                        ivDownload.apply {
                            visibility = View.VISIBLE
                            loadImage(this, it.icon, true, R.drawable.ic_download)
                            PreferenceManager.getInstance(getActivityContext()).downloadAppName = dataHolder.app.clientTitle
                            PreferenceManager.getInstance(getActivityContext()).latestVersionName = it.url!!.split("/").last().replace(".apk", "")
                            PreferenceManager.getInstance(getActivityContext()).latestVersionUpdateLink = it.url
                            setOnClickListener { startDownloadApk() }
                        }
                    }
                    if (it.url?.contains("cafebazaar") == true) {
                        ivBazaar.apply {
                            visibility = View.VISIBLE
                            loadImage(this, it.icon, true, R.drawable.ic_caffe)
                            setOnClickListener { _ ->
                                if (isPackageInstalled(
                                        getActivityContext(), "com.farsitel.bazaar")) {
                                    val intent = Intent(Intent.ACTION_VIEW,
                                        Uri.parse("bazaar://details?id=" + it.url?.split("/")!!.last()))
                                    intent.setPackage("com.farsitel.bazaar")
                                    startActivity(intent)
                                } else {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW, Uri.parse(it.url)
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // Play links open as a plain ACTION_VIEW intent, in whichever app claims them.
                    if (it.url?.contains("play.google") == true) {
                        ivPlay.apply {
                            loadImage(this, it.icon, true, R.drawable.ic_play_store)
                            visibility = View.VISIBLE
                            setOnClickListener { _ ->
                                startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(it.url))
                                )
                            }
                        }
                    }
                }
                // Created before the button listener is set so that the listener can dismiss this
                // instance after acting.
                val alertDialog = create()
                btnEnter.setOnClickListener {
                    // State 0 matches no branch, so in that case the button only dismisses the
                    // dialog.
                    when (actionState) {
                        1 -> startActivity(
                            getActivityContext().packageManager.getLaunchIntentForPackage(
                                dataHolder.app.packageName!!
                            )
                        )
                        2 -> startDownloadApk()
                        3 -> openUrlInChromeOrWebView(dataHolder)
                        4 -> PanelListDialogFragment.newInstance(dataHolder.app)
                            .show(getActivityContext(), parentFragmentManager)
                        5 -> mainCallback.goToMembershipRequest(dataHolder)
                    }
                    alertDialog.dismiss()
                }
                alertDialog.show()

            }
    }

    /**
     * A detail tap from the grid adapter opens the same dialog that onItemClick shows for
     * uninstalled apps.
     */
    override fun onDetailClick(appDataHolder: DashboardDataHolder) {
        showDescriptionDialog(appDataHolder)
    }

    override fun onDetailChannelClick(channel: ChannelDataHolder) {
        showChannelDescriptionDialog(channel)
    }

    /**
     * Long clicks on either list have no action.
     */
    override fun onItemLongClick(dataHolder: DataHolder) {
    }

    /**
     * Resumes the download only for DOWNLOAD_APK. startDownloadApk checks the permissions again,
     * so if only one was granted the request is made again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == DOWNLOAD_APK) {
            startDownloadApk()
        }
    }

    /**
     * A denial under REQUEST_CODE_DOWNLOAD_PERMISSION or DOWNLOAD_APK shows a message here.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            REQUEST_CODE_DOWNLOAD_PERMISSION, DOWNLOAD_APK -> {
                Toast.makeText(getActivityContext(), getString(R.string.download_imei), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Wraps each result in a DashboardDataHolder and replaces the whole grid list.
     */
    private fun reloadApps(list: List<GetAppsListResponseModel.Result>) {
        val result = ArrayList<DashboardDataHolder>()

        list.forEach {
            result.add(DashboardDataHolder(it))
        }

        adapter?.replaceDataList(result)

    }

    /**
     * The channel row container becomes visible only after a non-empty channel list arrives, and
     * no later path hides it again.
     */
    private fun reloadChannel(list: List<GetChannelListResponseModel.Result>) {
        val result = ArrayList<ChannelDataHolder>()
        list.forEach {
            result.add(ChannelDataHolder(it))
        }
        adapterChannel?.replaceDataList(result)
        view?.findViewById<LinearLayout>(R.id.channelLinearLayout)?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Needs both storage permissions; if either is missing it requests them under DOWNLOAD_APK,
     * and onPermissionsGranted calls back into this method. No URL is passed to the service here;
     * showDescriptionDialog has already written the link, app name and version name to
     * PreferenceManager.
     */
    private fun startDownloadApk() {
        if (EasyPermissions.hasPermissions(getActivityContext(), *EXTERNAL_STORAGE_PERMISSIONS)) {
            DownloadNewVersionService.start(getActivityContext())
            Toast.makeText(getActivityContext(), getString(R.string.Downloading), Toast.LENGTH_SHORT).show()
        } else {
            getStoragePermission(DOWNLOAD_APK)
        }
    }

    companion object {
        /**
         * Both ids come from createJobId with the companion as argument; events are routed by
         * comparing their jobId with these values.
         */
        val JOB_ID_GET_APPS_LIST = createJobId(this)

        val JOB_ID_GET_CHANNEL_LIST = createJobId(this)

        val EXTERNAL_STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

        const val REQUEST_CODE_DOWNLOAD_PERMISSION = 1
        /**
         * The request code used by startDownloadApk; onPermissionsGranted continues the download
         * only for this code.
         */
        const val DOWNLOAD_APK = 13
        const val ARG_TITLE = "ARG_TITLE"

        /**
         * Sets mainCallback and an empty argument Bundle; the callback is held in a field, not in
         * the Bundle.
         */
        fun newInstance(callback: MainCallback): DashboardFragment {
            return DashboardFragment().apply {
                mainCallback = callback
                arguments = Bundle()
            }
        }
    }
}
