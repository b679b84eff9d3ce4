/*
 * Base for activities that applies the stored locale and a ViewPump wrapper to the context, can
 * show an up button, and reacts to job events from the default EventBus. Each instance registers
 * on the bus in onCreate and unregisters in onDestroy, so events are handled on the main thread
 * only in between. Success events dismiss the shared progress dialog. Exception events dismiss it
 * too, map the exception to a message and icon, and show a snackbar whose action schedules the
 * failed job again. A 401 from the webservice clears stored login data and opens SignUpActivity,
 * and rootLayout, captured in setContentView(Int), anchors the snackbar.
 */
package ir.nordetor.pishkhan.view.base

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.event.BaseJobEvent
import app.event.BaseSuccessEvent
import app.event.ExceptionEvent
import app.common.base.logic.locale.LocaleHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.webservice.TokenManager
import ir.nordetor.pishkhan.logic.webservice.base.NetworkConnectionException
import ir.nordetor.pishkhan.logic.webservice.base.WebserviceException
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.component.snackbar.ConnectionProblemSnackBar
import ir.nordetor.pishkhan.view.signup.SignUpActivity
import java.net.SocketTimeoutException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseActivity(private val backButtonEnabled: Boolean = false) : AppCompatActivity() {

    /**
     * Assigned in setContentView(Int) from the view with id rootLayout; it stays null until then,
     * and is dereferenced with !! when an error snackbar is shown.
     */
    var rootLayout: ViewGroup? = null

    override fun attachBaseContext(base: Context) {
        var context = base
        // The locale is applied only on API 23 and above; older versions wrap the base context
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context = LocaleHelper.updateContext(context)
        }
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the stored locale after each configuration change.
        LocaleHelper.setLocale(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: BaseJobEvent) {
        if (event is BaseSuccessEvent) {
            ProgressDialogManager.getInstance(this).dismiss()
        } else if (event is ExceptionEvent) {
            ProgressDialogManager.getInstance(this).dismiss()
            val c = event.exception
            c.printStackTrace()
            // Defaults are the exception's own message and a generic error icon; the when below
            // overrides them for the three known types, and any other type keeps them.
            var message: String? = c.message
            var icon = R.drawable.ic_error_outline_black_24dp
            when ( c ) {
                is NetworkConnectionException -> {
                    message = getString(R.string.internet_connection_failed)
                    icon = R.drawable.ic_network_check_black_24dp
                }
                is SocketTimeoutException -> {
                    message = getString(R.string.failed_to_connect_to_server)
                    icon = R.drawable.ic_desktop_windows_black_24dp
                }
                is WebserviceException -> {
                    // A 401 logs the user out, except inside SignUpActivity itself, which would
                    // otherwise open itself again and finish.
                    if (c.code == 401 && this !is SignUpActivity) {
                        PreferenceManager.getInstance(applicationContext).apply {
                            setLogin(false)
                            setAccessToken(null)
                            TokenManager.setToken(null)
                            setUserId(-1)
                            setPassword(null)
                        }
                        SignUpActivity.start(applicationContext)
                        finish()
                        // An empty message suppresses the snackbar, since this activity is
                        // finishing.
                        message = ""
                    } else {
                        message = c.message!!
                        icon = R.drawable.ic_desktop_windows_black_24dp
                    }
                }
            }
            // A null or blank message shows nothing. Otherwise the snackbar action shows the
            // progress dialog again for jobs that need the network, then reschedules the same job.
            if (!message.isNullOrBlank())
                ConnectionProblemSnackBar.show(rootLayout!!, message!!, icon) {
                    if (event.job.requiresNetwork) ProgressDialogManager.getInstance(this).show()
                    event.job.scheduleJob(applicationContext)
                }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions so that its callbacks on this activity run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun checkBackButton() {
        if (backButtonEnabled) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs after onCreate, so an action bar that a subclass sets during onCreate already
        // exists when the up button is enabled.
        checkBackButton()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        rootLayout = findViewById(R.id.rootLayout)
    }

}
