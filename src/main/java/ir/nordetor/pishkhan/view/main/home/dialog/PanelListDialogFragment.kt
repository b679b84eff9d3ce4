/*
 * Shows a dialog listing the panels of one app, fetched by background jobs whose results come back
 * as EventBus success events. newInstance stores the app in a field and as JSON in the arguments,
 * and onCreate restores it if needed and registers for events. onInitViews loads the app icon and
 * schedules the list job; the matching success event builds the recycler and fills it. A tapped
 * panel either opens its URL or first asks for a username and password, which PanelSetUserPassJob
 * sends. That job's success opens the returned URL and fetches the list again.
 */
package ir.nordetor.pishkhan.view.main.home.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.BaseSuccessEvent
import app.event.success.GetPanelListSuccessEvent
import app.event.success.PanelSetUserPassSuccessEvent
import app.tasks.fetch.GetPanelListJob
import app.tasks.fetch.PanelSetUserPassJob
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel
import ir.nordetor.pishkhan.logic.webservice.response.main.GetPanelListResponseModel
import ir.nordetor.pishkhan.logic.webservice.response.main.OpenIn
import ir.nordetor.pishkhan.view.base.BaseDialogFragment
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.main.home.adapter.PanelListAdapter
import ir.nordetor.pishkhan.view.main.home.dataholder.PanelListDataHolder
import ir.nordetor.pishkhan.view.webviewer.WebViewerActivity
import lib.recycler.adapter.RecyclerAdapter
import lib.shared.common.ext.android.util.helpers.createJobId
import lib.shared.common.ext.android.util.helpers.loadImage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PanelListDialogFragment : BaseDialogFragment(R.layout.dialog_panel_list), PanelCallback {

    /**
     * Set by newInstance, which also saves it in the arguments; a fragment recreated by the system
     * reads it back from there in onCreate.
     */
    private lateinit var app: GetAppsListResponseModel.Result
    /**
     * Null until the first list success event builds the recycler, so setPanelList does nothing
     * before then.
     */
    private var adapter: PanelListAdapter? = null

    fun show(context: Context, fragmentManager: FragmentManager) {
        super.show(fragmentManager)
    }

    override fun onInitViews(rootView: View, savedInstanceState: Bundle?) {
        // A transparent window background leaves the layout's own shapes visible, and a touch
        // outside cancels the dialog.
        dialog?.run {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            setCanceledOnTouchOutside(true)
        }

        // A tap on the outer frame closes the dialog.
        requireView().findViewById<FrameLayout>(R.id.containerFrameLayout).setOnClickListener {
            dismiss()
        }

        val panelImageView = requireView().findViewById<AppCompatImageView>(R.id.panelImageView)
        // app is always set by this point, because onCreate runs before the views are initialised.
        loadImage(panelImageView, app.clientIcon, placeholderId = R.drawable.ic_bagheri_polygon)

        // The list is fetched again each time the views are initialised.
        getPanelList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance sets the field directly, so the JSON is parsed only when the system
        // recreated the fragment; requireArguments throws if there is no arguments bundle.
        if (!::app.isInitialized) app = Gson().fromJson(requireArguments().getString(ARG_APP), GetAppsListResponseModel.Result::class.java)
        // Events are received from here until onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPanelClick(panel: GetPanelListResponseModel.Result, isValid: Boolean) {
        // Valid panels open straight away; others first need credentials sent to the server.
        if (isValid) {
            openUrlInChromeOrWebView(panel)
        } else {
            showUserPassDialog(panel)
        }
    }

    /**
     * Delivery on the main thread lets the handler touch views; subscribing to the base type
     * receives every success event subclass, and jobId then picks the ones scheduled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: BaseSuccessEvent) {
        // The progress bar is hidden for any success event before the id is checked; requireView
        // throws if an event arrives while the fragment has no view.
        val panelProgressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        panelProgressBar.visibility = View.GONE

        when(event.jobId) {
            JOB_ID_GET_PANEL_LIST -> {
                if (event is GetPanelListSuccessEvent) {
                    // A fresh adapter is built on each list success, before the data is set,
                    // because setPanelList needs a non-null adapter.
                    initRecycler()
                    setPanelList(event.responseModel.result)
                }
            }

            JOB_ID_SET_PANEL_USER_PASS -> {
                if (event is PanelSetUserPassSuccessEvent) {
                    if (event.job is PanelSetUserPassJob) {
                        // The title comes back on the job object itself, and a missing result or
                        // url throws; the list is then fetched again.
                        WebViewerActivity.start(activityContext, (event.job as PanelSetUserPassJob).title, event.responseModel.result?.url ?: throw NullPointerException())
                        getPanelList()
                    }
                }
            }
        }
    }

    /**
     * Shows the progress bar and schedules the fetch; the result arrives later through
     * onEventReceived, and a null packageName throws.
     */
    private fun getPanelList() {
        val panelProgressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        panelProgressBar.visibility = View.VISIBLE

        GetPanelListJob(
                JOB_ID_GET_PANEL_LIST,
                app.packageName ?: throw NullPointerException()
        ).scheduleJob(activityContext)
    }

    private fun openUrlInChromeOrWebView(panel: GetPanelListResponseModel.Result) {
        // The choice depends on the app's openIn, not on the panel: "webview" opens the in-app
        // viewer, and any other constant goes to an ACTION_VIEW intent. valueOf throws
        // IllegalArgumentException for a name that matches no constant.
        if (OpenIn.valueOf(app.openIn ?: throw NullPointerException()) == OpenIn.webview) {
            WebViewerActivity.start(
                    activityContext,
                    panel.title ?: throw NullPointerException(),
                    panel.url ?: throw NullPointerException()
            )
        } else {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(panel.url))
            // startActivity throws ActivityNotFoundException if no installed app handles the URI.
            startActivity(browserIntent)
        }
    }

    private fun setPanelList(panelList: List<GetPanelListResponseModel.Result>?) {
        val panelListDataHolderList = ArrayList<PanelListDataHolder>()
        // A null list yields an empty holder list, which clears the adapter; the server's order is
        // kept.
        panelList?.forEach {
            panelListDataHolderList.add(PanelListDataHolder(it))
        }

        adapter?.replaceDataList(panelListDataHolderList)
    }

    private fun showUserPassDialog(panel: GetPanelListResponseModel.Result) {
        // The dialog uses its own layout buttons instead of builder buttons, so the dialog stays
        // open when input is rejected.
        val dialogBuilder = MaterialAlertDialogBuilder(activityContext, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)

        // The null parent is acceptable because the AlertDialog attaches the view itself.
        val dialogView = layoutInflater.inflate(R.layout.dialog_panel_user_pass, null)
        dialogBuilder.setView(dialogView)

        val usernameEditText = dialogView.findViewById<View>(R.id.usernameEditText) as EditText
        val passwordEditText = dialogView.findViewById<View>(R.id.passwordEditText) as EditText
        val negativeButton = dialogView.findViewById<View>(R.id.negativeButton) as MaterialButton
        val positiveButton = dialogView.findViewById<View>(R.id.positiveButton) as MaterialButton

        val alertDialog = dialogBuilder.create()
        negativeButton.setOnClickListener {
            alertDialog.dismiss()
        }

        positiveButton.setOnClickListener {
            val username = usernameEditText.text.toString()
            val password = passwordEditText.text.toString()

            // Whitespace counts as blank, so a username of "  " shows the toast and nothing is
            // sent.
            if (username.isNotBlank() && password.isNotBlank()) {
                setPanelUserPass(panel, username, password)
                // The input dialog closes only after the job is scheduled.
                alertDialog.dismiss()
            } else {
                Toast.makeText(activityContext, getString(R.string.enter_username_pass), Toast.LENGTH_SHORT).show()
            }
        }

        alertDialog.show()
    }

    private fun setPanelUserPass(panel: GetPanelListResponseModel.Result, username: String, password: String) {
        // activity!! throws if the fragment is detached when Send is pressed.
        ProgressDialogManager.getInstance(activity!!).show()
        PanelSetUserPassJob(
                JOB_ID_SET_PANEL_USER_PASS,
                app.packageName ?: throw NullPointerException(),
                panel.id ?: throw NullPointerException(),
                username,
                password,
                panel.title ?: throw NullPointerException()
        ).scheduleJob(activityContext)
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            isFocusable = false
        }

        // build can return null, so also assigns adapter first and the callback is set only on a
        // non-null adapter; taps then come back to onPanelClick.
        RecyclerAdapter.from(requireView().findViewById(R.id.recyclerView))
                .setLayoutManager(LinearLayoutManager(activity))
                .setHasFixedSize(true)
                .setDividerEnabled(false)
                .setPagingEnabled(false)
                .setClipToPadding(true)
                .setSpacing(leftMargin = 20, rightMargin = 20)
                .setNestedScrolling(true)
                .build(PanelListAdapter::class.java)
                .also { adapter = it }
                ?.setPanelCallback(this)
    }

    companion object {
        /**
         * Both ids are created from the companion object; the when in onEventReceived needs them
         * to differ to tell the two jobs apart.
         */
        val JOB_ID_GET_PANEL_LIST = createJobId(this)
        val JOB_ID_SET_PANEL_USER_PASS = createJobId(this)
        const val ARG_APP = "ARG_APP"

        /**
         * Creates the fragment with app both in the field and in the arguments, so it survives
         * recreation.
         */
        fun newInstance(app: GetAppsListResponseModel.Result) =
                PanelListDialogFragment().apply {
                    this.app = app
                    // The bundle carries app as JSON, so it survives recreation.
                    arguments = Bundle().apply {
                        putString(ARG_APP, Gson().toJson(app))
                    }
                }
    }
}
