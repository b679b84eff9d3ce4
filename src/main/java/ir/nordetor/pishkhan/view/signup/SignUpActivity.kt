/*
 * Runs the sign-up flow: a splash screen, phone number entry, an SMS code step, and then a login
 * check against the server. Five fragments are added once and swapped with show and hide. The
 * fragments report user actions through the ISignUpCallback methods, and each action schedules an
 * ApiJob. Job results come back as EventBus success or failure events, routed by the job ids in
 * the companion object. After a code is accepted, the profile is saved in PreferenceManager and a
 * device-id login check runs, which opens MainActivity. The shared phoneNumber is set by the phone
 * step and read by every later step and by the SMS listener.
 */
package ir.nordetor.pishkhan.view.signup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.transaction
import app.event.BaseFailureEvent
import app.event.BaseSuccessEvent
import app.event.user.CheckLoginSuccessEvent
import app.event.user.RegisterUserSuccessEvent
import app.event.user.RequestAppRoleSuccessEvent
import app.event.user.RequestRegisterUserSuccessEvent
import app.job.ApiJob
import app.user.jobs.CheckLoginJob
import app.user.jobs.RegisterUserJob
import app.user.jobs.RequestAppRoleJob
import app.user.jobs.RequestRegisterUserJob
import ir.nordetor.pishkhan.util.KeyboardUtils
import com.aminography.primecalendar.common.CalendarFactory
import com.aminography.primecalendar.common.CalendarType
import lib.shared.common.ext.android.util.helpers.createJobId
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.DownloadNewVersionService
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.view.base.BaseActivity
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.main.detail.SupportAndMembershipRequestFragment
import ir.nordetor.pishkhan.view.signup.fragment.CodeFragment
import ir.nordetor.pishkhan.view.signup.fragment.PhoneFragment
import ir.nordetor.pishkhan.view.signup.fragment.ShowErrorFragment
import ir.nordetor.pishkhan.view.signup.fragment.SplashFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class SignUpActivity : BaseActivity(), ISignUpCallback, EasyPermissions.PermissionCallbacks {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Stays null until READ_SMS is granted and initSmsReceiver registers it, so onDestroy
     * unregisters only a receiver that was actually registered.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    private var currentState = TabState.SPLASH
    /**
     * These instances are built with the activity as their callback and live as long as it does.
     * Every later transaction shows or hides these same objects.
     */
    private val splashFragment = SplashFragment.newInstance(this)

    private val phoneFragment = PhoneFragment.newInstance(this)

    private val codeFragment = CodeFragment.newInstance(this)

    private val showErrorFragment = ShowErrorFragment.newInstance(this)

    private val supportFragment = SupportAndMembershipRequestFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // The delay lets the splash show before any SMS permission prompt. The isDestroyed check
        // stops a receiver from being registered after onDestroy has run, where nothing would ever
        // unregister it.
        Handler().postDelayed({ if (!isDestroyed) initSmsReceiver() }, 2000)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // All five fragments are added once and are only shown or hidden afterwards, so each keeps
        // its state when the user moves between steps. The splash fragment is added last, which
        // puts it on top in the container.
        // Those the system restored into the container after a recreation are removed first,
        // before their views exist.
        supportFragmentManager.transaction(now = true) {
            supportFragmentManager.fragments.forEach { if (it.id == R.id.containerFrameLayout) remove(it) }
            add(R.id.containerFrameLayout, supportFragment)
            add(R.id.containerFrameLayout, showErrorFragment)
            add(R.id.containerFrameLayout, codeFragment)
            add(R.id.containerFrameLayout, phoneFragment)
            add(R.id.containerFrameLayout, splashFragment)
        }
        // This commit is asynchronous, but the add transaction above ran with now = true, so all
        // five fragments are already attached when it hides and shows them.
        setTabStateFragment(TabState.SPLASH).commit()
        val handler = Handler()
        handler.postDelayed({
            // When the activity was started with isProfile true, the splash stays visible until a
            // fragment asks for another step through onChangeFragment.
            if (!isFinishing && !isDestroyed && !isProfile) {
                setTabStateFragment(TabState.PHONE).commit()
            }
        }, 2000)
    }

    /**
     * A null or blank argument keeps the number already stored, so a resend after a first request
     * goes to the last confirmed number. The response returns under
     * JOB_ID_REQUEST_VERIFICATION_CODE in onEventReceived.
     */
    override fun onPhoneConfirmClicked(phone: String?) {
        if (!phone.isNullOrBlank()) phoneNumber = phone
        ProgressDialogManager.getInstance(this).show()
        val job: ApiJob = RequestRegisterUserJob(
            JOB_ID_REQUEST_VERIFICATION_CODE,
            phoneNumber!!,
            packageName,
            "0.0.3"
        )
        job.scheduleJob(applicationContext)
    }

    /**
     * Expects phoneNumber to be set by an earlier onPhoneConfirmClicked. The result returns under
     * JOB_ID_SUBMIT_VERIFICATION_CODE, which stores the profile and then calls checkLogin.
     */
    override fun onCodeConfirmClicked(code: String) {
        ProgressDialogManager.getInstance(this).show()
        val job: ApiJob = RegisterUserJob(
            JOB_ID_SUBMIT_VERIFICATION_CODE,
            phoneNumber!!,
            code,
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            "PishkhanApp"
        )
        job.scheduleJob(applicationContext)
    }


    /**
     * Shown when the verification code request fails without update data. It lets the user send a
     * comment to the server as a role request. Cancelling closes the whole activity, not just the
     * dialog.
     */
    private fun requestRegisterDialog() {
        val dialogBuilder = MaterialAlertDialogBuilder(
            this,
            R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
        )
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_request_register, null)
        dialogBuilder.setView(dialogView)
        val commentEditText = dialogView.findViewById<EditText>(R.id.commentEditText)
        val negativeBtn = dialogView.findViewById<MaterialButton>(R.id.negativeButton)
        val positiveBtn = dialogView.findViewById<MaterialButton>(R.id.positiveButton)
        val dialog = dialogBuilder.create()
        negativeBtn.setOnClickListener {
            KeyboardUtils.hideKeyboard(this.applicationContext, commentEditText)
            dialog.dismiss()
            finish()
        }
        positiveBtn.setOnClickListener {
            val comment = commentEditText.text.toString()
            // Both a comment and a known phone number are needed. Otherwise only a toast appears
            // and the dialog stays open for another try.
            if (comment.isNotBlank() && phoneNumber?.isNotBlank() == true) {
                KeyboardUtils.hideKeyboard(this.applicationContext, commentEditText)
                requestSystemRole(comment)
                dialog.dismiss()

            } else

                Toast.makeText(
                    this@SignUpActivity,
                    getString(R.string.enter_username_pass),
                    Toast.LENGTH_SHORT
                ).show()

        }
        dialog.show()

    }

    /**
     * Written only by onPhoneConfirmClicked, and only with a non-blank value. The code, role and
     * SMS paths all read it.
     */
    var phoneNumber: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: BaseSuccessEvent) {
        // Every job posts the same base event types, so the job id picks the step. The is checks
        // skip events of other subclasses.
        when (event.jobId) {
            JOB_ID_REQUEST_VERIFICATION_CODE -> {
                if (event is RequestRegisterUserSuccessEvent) {
                    val responseModel = event.responseModel
                    Toast.makeText(
                        this@SignUpActivity,
                        responseModel.message!!, Toast.LENGTH_SHORT
                    ).show()
                    // The number is passed to the code fragment before that fragment becomes
                    // visible.
                    codeFragment.setPhoneNumber(phoneNumber!!)
                    setTabStateFragment(TabState.CODE).commit()
                }
            }

            JOB_ID_SUBMIT_VERIFICATION_CODE -> {

                // Its timeInMillis is saved below as refreshLoginDate, the moment of this login.
                val tempCur = CalendarFactory.newInstance(CalendarType.PERSIAN)
                // Assumes this job id is only posted with a RegisterUserSuccessEvent; the cast
                // throws for any other subclass.
                val success = event as RegisterUserSuccessEvent
                val responseModel = success.responseModel

                // A null result saves nothing, but checkLogin still runs and reads userCode from
                // the preferences.
                responseModel.result?.let { userProfile ->
                    val pref = PreferenceManager.getInstance(applicationContext)
                    pref.setNew(userProfile.isNew() ?: "")
                    pref.login = userProfile.login
                    pref.name = userProfile.name
                    pref.family = userProfile.family
                    pref.showName = userProfile.showName
                    pref.mobile = userProfile.mobile
                    pref.userCode = userProfile.userCode
                    pref.avatar = userProfile.avatar?.url
                    pref.sexId = userProfile.sexId
                    pref.sexName = userProfile.sexName
                    pref.birthYear = userProfile.birthYear
                    // Only the first access entry is kept. An empty or a null list stores null.
                    pref.access = userProfile.access?.firstOrNull()
                    pref.provinceId = userProfile.provinceId
                    pref.provinceName = userProfile.provinceName
                    pref.cityId = userProfile.cityId
                    pref.cityName = userProfile.cityName
                    pref.accessToken = userProfile.accessToken
                    pref.expireIn = userProfile.expireIn
                    pref.refreshLoginDate = tempCur.timeInMillis
                }
                checkLogin()
            }

            JOB_ID_CHECK_LOGIN -> {
                if (event is CheckLoginSuccessEvent) {
                    // Only after the server accepts the device check is the login flag set. Then
                    // the main screen opens and this activity closes.
                    PreferenceManager.getInstance(applicationContext).setLogin(true)
                    MainActivity.start(applicationContext)
                    finish()
                }
            }

            JOB_ID_REQUEST_APP_ROLE -> {
                if (event is RequestAppRoleSuccessEvent) {
                    val responseModel = event.responseModel
                    // The server message is shown in a dialog whose OK button closes the activity.
                    messageDialog(responseModel.message!!)
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: BaseFailureEvent) {
        // Only failures of the verification code request are handled here. Failures of the other
        // three jobs cause no change in this activity.
        when (event.jobId) {
            JOB_ID_REQUEST_VERIFICATION_CODE -> {
                val responseModel = event.baseResponseModel
                // Both newVersion and downloadUrl must be present for the update dialog. For
                // example, a result with a version but no URL leads to the register request
                // dialog.
                if (responseModel.result?.downloadUrl == null || responseModel.result.newVersion == null)
                    requestRegisterDialog()
                else
                    showCheckUpdateDialog(
                        responseModel.message!!,
                        responseModel.result.newVersion,
                        responseModel.result.downloadUrl
                    )

            }
        }

    }


    /**
     * Fragments use this to switch steps themselves, for example to the error or support page.
     */
    override fun onChangeFragment(tabState: TabState) {
        setTabStateFragment(tabState).commit()
    }


    /**
     * Returns the transaction uncommitted, so each caller must call commit. Every branch shows
     * exactly one of the five fragments and hides the other four. Clearing the back stack first
     * means Back cannot bring back an earlier step.
     */
    private fun setTabStateFragment(tab: TabState): FragmentTransaction {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
        when (tab) {

            TabState.SPLASH -> {
                transaction.hide(supportFragment)
                transaction.hide(showErrorFragment)
                transaction.hide(codeFragment)
                transaction.hide(phoneFragment)
                transaction.show(splashFragment)
            }

            TabState.PHONE -> {
                transaction.hide(supportFragment)
                transaction.hide(showErrorFragment)
                transaction.hide(codeFragment)
                transaction.show(phoneFragment)
                transaction.hide(splashFragment)
            }

            TabState.CODE -> {
                transaction.hide(supportFragment)
                transaction.hide(showErrorFragment)
                transaction.show(codeFragment)
                transaction.hide(phoneFragment)
                transaction.hide(splashFragment)
            }
            TabState.SHOW_ERROR -> {
                transaction.hide(supportFragment)
                transaction.show(showErrorFragment)
                transaction.hide(codeFragment)
                transaction.hide(phoneFragment)
                transaction.hide(splashFragment)
            }

            TabState.SUPPORT -> {
                // The page type is set before the fragment is shown, so it already knows to
                // display the support page.
                supportFragment.setData(SupportAndMembershipRequestFragment.PageType.SUPPORT)
                transaction.show(supportFragment)
                transaction.hide(showErrorFragment)
                transaction.hide(codeFragment)
                transaction.hide(phoneFragment)
                transaction.hide(splashFragment)

            }
        }
        // The state and the analytics event are recorded when the transaction is built, before the
        // caller commits it.
        currentState = tab
        sendAnalyticsLog(tab)
        return transaction
    }

    /**
     * Used for the server reply to a role request. Dismissing it with OK ends the sign-up
     * activity.
     */
    private fun messageDialog(message: String) {
        val dialogBuilder = MaterialAlertDialogBuilder(
            this,
            R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
        )
        dialogBuilder.setMessage(message)
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ ->
                this@SignUpActivity.finish()
            }
            .show()
    }

    /**
     * The version name and link are saved before the dialog appears, so they are kept even if the
     * user exits. The positive button starts the download, and the negative button closes the
     * activity.
     */
    private fun showCheckUpdateDialog(message: String, versionName: String, downloadUrl: String) {
        PreferenceManager.getInstance(applicationContext).latestVersionName = versionName
        PreferenceManager.getInstance(applicationContext).latestVersionUpdateLink = downloadUrl
        // The result of this comparison is not used; the dialog is shown in any case
        "0.0.3" == versionName
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_force_update, null)
        dialogBuilder.setView(dialogView)
        val titleTextView = dialogView.findViewById<TextView>(R.id.titleTextView)
        val negativeBtn = dialogView.findViewById<MaterialButton>(R.id.negativeButton)
        val positiveBtn = dialogView.findViewById<MaterialButton>(R.id.positiveButton)
        titleTextView.text = message
        negativeBtn.text = getString(R.string.exit)
        val dialog = dialogBuilder.create()
        negativeBtn.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        positiveBtn.setOnClickListener {
            startDownloadApk()
            dialog.dismiss()
        }
        dialog.show()


    }


    /**
     * Each request code resumes the step that asked for the permission. For example, a grant for
     * code 14 runs checkLogin again, which now passes its permission check.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            DOWNLOAD_APK -> startDownloadApk()
            READ_PHONE_STATE -> checkLogin()
            READ_SMS -> initSmsReceiver()
        }
    }

    /**
     * Without READ_PHONE_STATE, the permission is requested with code 14, and the login continues
     * from onPermissionsGranted. With it, a device identifier is read and sent to the server.
     */
    private fun checkLogin() {
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            val telephonyManager: TelephonyManager =
                applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // From Android 10 on the Android id is sent in place of the IMEI
            val imei: String =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        // Android 8 to 9 use the imei property; older releases use deviceId.
                        telephonyManager.imei
                    else
                        telephonyManager.deviceId
                }
            checkLoginInServer(imei)
        } else
            getPhoneStatePermission(READ_PHONE_STATE)
    }

    /**
     * Reads userCode from the preferences, which the code submission branch must have stored
     * first. The success event returns under JOB_ID_CHECK_LOGIN.
     */
    private fun checkLoginInServer(ime: String) {
        ProgressDialogManager.getInstance(this).show()
        val job: ApiJob = CheckLoginJob(
            JOB_ID_CHECK_LOGIN,
            PreferenceManager.getInstance(applicationContext).userCode!!,
            ime,
            packageName,
            "0.0.3"
        )
        job.scheduleJob(applicationContext)
    }

    /**
     * Only a denial of the phone state (code 14), which stops the login, shows a toast. Denials for
     * codes 13 and 15 show nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == READ_PHONE_STATE)
            Toast.makeText(
                this@SignUpActivity,
                getString(R.string.login_imei),
                Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * The request code is passed back to onPermissionsGranted or onPermissionsDenied to pick the
     * follow-up.
     */
    private fun getPhoneStatePermission(requestCode: Int) {
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *READ_PHONE_STATE_PERMISSIONS)
                .setRationale(R.string.login_imei)
                .build()
        )
    }

    private fun getSmsPermission(requestCode: Int) {
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *READ_PHONE_SMS)
                .setRationale(R.string.sms_permission)
                .build()
        )
    }

    private fun getStoragePermission(requestCode: Int) {
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *EXTERNAL_STORAGE_PERMISSIONS)
                .setRationale(R.string.download_rationale)
                .build()
        )
    }

    /**
     * The receiver is registered at runtime for the SMS_RECEIVED action, and the sender and
     * condition strings come from resources. Without READ_SMS, the permission is requested with
     * code 15, and a grant calls this method again.
     */
    private fun initSmsReceiver() {
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            smsBroadcastReceiver = SmsBroadcastReceiver(
                getString(R.string.smsSender),
                getString(R.string.smsCondition)
            )
            registerReceiver(smsBroadcastReceiver, IntentFilter("android.provider.Telephony.SMS_RECEIVED"))
            smsBroadcastReceiver?.setListener(object :
                SmsBroadcastReceiver.Listener {
                override fun onTextReceived(code: String) {
                    // Codes that arrive before a phone number is confirmed are ignored, so the
                    // code fragment is only filled during an active verification.
                    if (phoneNumber.isNullOrBlank().not()) {
                        codeFragment.setCode(code)
                    }
                }

            })
        } else
            getSmsPermission(READ_SMS)
    }

    /**
     * Sends the user comment together with the confirmed phone number. The reply is handled under
     * JOB_ID_REQUEST_APP_ROLE.
     */
    private fun requestSystemRole(message: String) {
        ProgressDialogManager.getInstance(this).show()
        val job: ApiJob = RequestAppRoleJob(
            JOB_ID_REQUEST_APP_ROLE,
            phoneNumber!!,
            packageName,
            message
        )
        job.scheduleJob(applicationContext)
    }


    override fun onDestroy() {
        // Unregisters the receiver registered in initSmsReceiver, so the system does not keep
        // delivering broadcasts to a destroyed activity.
        smsBroadcastReceiver?.let {
            unregisterReceiver(it)
        }
        super.onDestroy()
    }


    private fun sendAnalyticsLog(tabState: TabState) {
        val params = Bundle()
        // The page name is the enum constant name, such as PHONE or CODE.
        params.putString("page_name", tabState.toString())
        firebaseAnalytics.logEvent("go_to_page", params)
    }

    enum class TabState {
        SPLASH,
        PHONE,
        CODE,
        SHOW_ERROR,
        SUPPORT,
    }

    companion object {
        fun start(context: Context, isProfile: Boolean = false) {
            // isProfile sits in the companion object, so it is shared by all instances. It is set
            // here before the launch, and onCreate reads it after its delay.
            this.isProfile = isProfile
            val intent: Intent = AnkoInternals.createIntent(context, SignUpActivity::class.java, arrayOf())
            // Needed because the given context may be an application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private var isProfile = false
        const val REQUEST_CODE_DOWNLOAD_PERMISSION = 1
        const val READ_PHONE_STATE = 14
        const val READ_SMS = 15
        const val DOWNLOAD_APK = 13
        /**
         * The event handlers tell jobs apart only by these ids, so the four values must differ.
         */
        val JOB_ID_REQUEST_VERIFICATION_CODE = createJobId(this)
        val JOB_ID_SUBMIT_VERIFICATION_CODE = createJobId(this)
        val JOB_ID_CHECK_LOGIN = createJobId(this)
        val JOB_ID_REQUEST_APP_ROLE = createJobId(this)

        val EXTERNAL_STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val READ_PHONE_STATE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_PHONE_STATE
        )

        /**
         * Both SMS permissions are requested together, but initSmsReceiver checks only READ_SMS
         * before registering.
         */
        val READ_PHONE_SMS = arrayOf(
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS
        )
    }

    /**
     * With storage access, the download service starts and this activity closes. Otherwise access
     * is requested with code 13, and a grant calls this method again through onPermissionsGranted.
     */
    private fun startDownloadApk() {
        if (EasyPermissions.hasPermissions(
                applicationContext,
                *EXTERNAL_STORAGE_PERMISSIONS
            )
        ) {
            DownloadNewVersionService.start(applicationContext)
            Toast.makeText(this, getString(R.string.Downloading), Toast.LENGTH_SHORT).show()
            finish()
        } else getStoragePermission(DOWNLOAD_APK)
    }

}
