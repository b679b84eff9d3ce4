/*
 * Shows one of two pages picked by setData: a support page that loads support phone numbers
 * through a background job and lists them so a tap opens the dialer, or a membership-request page
 * that sends the user's description with an app package name to the server. Job results come back
 * over the default EventBus, and onEventReceived routes them by job id. setData reaches views
 * through view!!, so it must run after the view exists. requestSystemRole depends on
 * appPackageNameToServer, which only the membership branch of setData fills in.
 */
package ir.nordetor.pishkhan.view.main.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import lib.recycler.adapter.DataHolder
import lib.recycler.adapter.RecyclerAdapter
import lib.recycler.adapter.listener.OnItemClickListener
import lib.shared.common.ext.android.util.helpers.createJobId
import lib.shared.common.ext.android.util.helpers.loadImage
import ir.nordetor.pishkhan.util.KeyboardUtils
import app.event.ContactSupportSuccessEvent
import app.event.user.RequestSystemRoleSuccessEvent
import app.event.BaseSuccessEvent
import app.tasks.ContactSupportJob
import app.user.jobs.RequestSystemRoleJob
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.view.base.BaseFragment
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.main.detail.adapter.SupportListAdapter
import ir.nordetor.pishkhan.view.main.detail.dataholder.SupportDataHolder
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class SupportAndMembershipRequestFragment : BaseFragment(R.layout.fragment_support_and_membership_request),
    OnItemClickListener {

    /**
     * Chooses which group of views setData shows and which request it starts.
     */
    enum class PageType {
        SUPPORT, MEMBERSHIP_REQUEST
    }

    /**
     * Stays null until initRecycler runs, and the event handler uses ?. on it, so a support result
     * that arrives earlier updates no list.
     */
    private var adapter: SupportListAdapter? = null
    /**
     * Set only when setData gets a membership request whose userAccess is "0"; requestSystemRole
     * refuses to send while it is null or blank.
     */
    private var appPackageNameToServer: String? = null
    /**
     * Starts false and changes only in onHiddenChanged, so a role-request success leaves the page
     * open unless onHiddenChanged(false) has been called.
     */
    private var isShowingFragment: Boolean = false

    /**
     * Called at the end of onInitViews; clicks on rows come back to this fragment through
     * onItemClick.
     */
    private fun initRecycler() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isFocusable = false

        adapter = RecyclerAdapter.from(view!!.findViewById(R.id.recyclerView))
            .setLayoutManager(LinearLayoutManager(activity))
            .setOnItemClickListener(this)
            .setHasFixedSize(true)
            .setAnimated(false)
            .setSwipeEnabled(false)
            .setDraggable(true)
            .setHasStableIds(true)
            .build(SupportListAdapter::class.java)
    }

    /**
     * Both jobs report through BaseSuccessEvent subclasses, so jobId picks the branch and the
     * is-check confirms the payload type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(baseSuccessEvent: BaseSuccessEvent) {
        when {
            baseSuccessEvent.jobId == JOB_ID_SUPPORT -> {
                if (baseSuccessEvent is ContactSupportSuccessEvent) {
                    // A supportTel of "111,222" splits into two entries and so gives two
                    // SupportDataHolder rows; spaces around the parts are kept.
                    val phones = baseSuccessEvent.responseModel.result?.supportTel?.split(",")

                    // When there are no numbers the current list stays as it is, but the progress
                    // bar below is still hidden.
                    if (!phones.isNullOrEmpty()) {
                        val dataHolders: ArrayList<DataHolder> = arrayListOf()
                        for (phone in phones) {
                            dataHolders.add(SupportDataHolder(phone))
                        }
                        adapter?.replaceDataList(dataHolders)
                    }
                }
                // Matches the VISIBLE set in getContactSupport, and runs even when the event is
                // not a ContactSupportSuccessEvent.
                view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }

            baseSuccessEvent.jobId == JOB_ID_REQUEST_SYSTEM_ROLE -> {
                if (baseSuccessEvent is RequestSystemRoleSuccessEvent) {
                    Toast.makeText(activityContext, baseSuccessEvent.responseModel.message!!, Toast.LENGTH_SHORT).show()

                    // Leaves the page only when it is currently shown, so a hidden instance does
                    // not pop the back stack.
                    if (isShowingFragment)
                        activity?.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which is longer than the view lifetime
        // that the handler's view!! calls rely on.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onInitViews(rootView: View, savedInstanceState: Bundle?) {

        view!!.findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            activity?.onBackPressed()
        }

        view!!.findViewById<MaterialButton>(R.id.sendCommentButton).setOnClickListener{
            // Trimming means input made only of spaces counts as blank and gets the prompt toast
            // instead of a request.
            val comment:String = view!!.findViewById<EditText>(R.id.commentEditText).text.toString().trim()

            if(comment.isNotBlank()){
                requestSystemRole(comment)
                // The keyboard is hidden only after a request attempt, not when the toast asks for
                // a description.
                KeyboardUtils.hideKeyboard(activityContext)
            }else{
                Toast.makeText(activityContext, getString(ir.nordetor.pishkhan.R.string.enter_description),
                    Toast.LENGTH_SHORT).show()
            }
        }


        initRecycler()
    }

    override fun onItemClick(dataHolder: DataHolder) {
        if (dataHolder is SupportDataHolder) {
            // Rows of other holder types are ignored.
            callSupport(dataHolder.phoneNumber)
        }
    }

    override fun onItemLongClick(dataHolder: DataHolder) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Keeps isShowingFragment in step with show and hide calls for the fragment.
        isShowingFragment = !hidden
    }

    /**
     * Called by the host with the page type; data is read only in the membership branch, so the
     * support page can pass none.
     */
    fun setData(pageType: PageType, data: DashboardDataHolder? = null) {
        when (pageType) {
            PageType.SUPPORT -> {
                view!!.findViewById<View>(R.id.phonesCardView).visibility = View.VISIBLE
                view!!.findViewById<MaterialButton>(R.id.sendCommentButton).visibility = View.GONE
                view!!.findViewById<EditText>(R.id.commentEditText).visibility = View.GONE

                view!!.findViewById<TextView>(R.id.subjectTextView).text = getString(R.string.call_support)
                view!!.findViewById<ImageView>(R.id.stateImageView).setImageResource(R.drawable.ic_call_white_24dp)

                // Support numbers are requested for this app's own package name, not for the
                // dashboard app.
                getContactSupport(activityContext.packageName)

                loadImage(view!!.findViewById<ImageView>(R.id.logoImageView), R.drawable.ic_logo, false, 0)
            }
            PageType.MEMBERSHIP_REQUEST -> {

                // Any other userAccess, or a null data or app, changes no views and leaves
                // appPackageNameToServer as it was.
                if (data?.app?.userAccess == "0") {

                    view!!.findViewById<View>(R.id.phonesCardView).visibility = View.GONE
                    view!!.findViewById<MaterialButton>(R.id.sendCommentButton).visibility = View.VISIBLE
                    view!!.findViewById<EditText>(R.id.commentEditText).visibility = View.VISIBLE
                    view!!.findViewById<EditText>(R.id.commentEditText).setText("")

                    view!!.findViewById<TextView>(R.id.subjectTextView).text = getString(R.string.request_register)
                    view!!.findViewById<ImageView>(R.id.stateImageView).setImageResource(R.drawable.line_white)

                    loadImage(
                        view!!.findViewById<ImageView>(R.id.logoImageView),
                        data.app?.clientIcon,
                        false,
                        R.drawable.default_placeholder_transparent
                    )

                    appPackageNameToServer = data.app?.packageName
                }
            }
        }
    }

    private fun callSupport(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL opens the dialer with the number filled in; the call is not placed until the
        // user confirms.
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    }

    private fun getContactSupport(packageName: String) {
        // Hidden again by the JOB_ID_SUPPORT branch of onEventReceived.
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        ContactSupportJob(
            JOB_ID_SUPPORT,
            packageName,
            "0.0.3"
        ).scheduleJob(activityContext)
    }

    private fun requestSystemRole(description: String) {
        if (appPackageNameToServer != null && appPackageNameToServer!!.isNotBlank()) {
            // The request needs a stored userCode, because the !! below throws when it is null.
            ProgressDialogManager.getInstance(activity!!).show()

            RequestSystemRoleJob(
                JOB_ID_REQUEST_SYSTEM_ROLE,
                PreferenceManager.getInstance(activityContext).userCode!!,
                appPackageNameToServer!!,
                description
            ).scheduleJob(activityContext)
        } else {
            Toast.makeText(activityContext, getString(R.string.isnt_package_name), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Both ids are compared against event jobId values in onEventReceived to route results.
         */
        val JOB_ID_SUPPORT = createJobId(this)
        val JOB_ID_REQUEST_SYSTEM_ROLE = createJobId(this)

        /**
         * Returns a fragment with no arguments; the caller sets its content later through setData.
         */
        fun newInstance(): SupportAndMembershipRequestFragment {
            val fragment = SupportAndMembershipRequestFragment()

            val args = Bundle()
            return fragment
        }
    }
}
