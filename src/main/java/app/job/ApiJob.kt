package app.job

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.gson.Gson
import com.google.gson.JsonParseException
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.webservice.base.NetworkConnectionException
import ir.nordetor.pishkhan.logic.webservice.base.WebserviceException
import ir.nordetor.pishkhan.logic.webservice.response.base.BaseErrorResponseModel
import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import app.event.BaseFailureEvent
import app.event.ExceptionEvent
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection

/**
 * @property jobId tag added to this job's [Params]
 * @param priority a [Priority] for this job.
 * @property requiresNetwork whether the api request call associated with this Job requires network.
 */
abstract class ApiJob(
    @JvmField val jobId: String,
    priority: Priority = Priority.NORMAL,
    val requiresNetwork: Boolean = false
) : Job(Params(priority.value).apply {
    /**
     * The jobId tag lets queued jobs be found by tag.
     */
    addTags(jobId)
}) {
    fun scheduleJob(context: Context) {
        val jobManager = TaskManagerHolder.getInstance(context)
        // A copy from copy() is queued, never this instance.
        jobManager.addJobInBackground(copy())
    }

    abstract fun copy(): ApiJob

    override fun onAdded() {}

    // A Throwable from the job body (e.g. a timeout) reaches the subscribers as an ExceptionEvent.
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        if (throwable != null) {
            EventBus.getDefault().post(ExceptionEvent(this, throwable as? Exception ?: Exception(throwable)))
        }
    }

    // The queue does not retry; retrying is left to the user.
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint =
        RetryConstraint.CANCEL

    // The requiresNetwork parameter defaults to true regardless of the property of the same name.
    // When offline, function is skipped, and an ExceptionEvent is posted only if requiresNetwork
    // is true.
    fun withNetwork(requiresNetwork: Boolean = true, function: () -> Unit) {
        val context = applicationContext
        val activeNetworkInfo =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        var isOnline = false
        if (activeNetworkInfo != null) {
            // A dozing device without a battery optimization exemption counts as offline
            val isIdle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                powerManager.isDeviceIdleMode && !powerManager.isIgnoringBatteryOptimizations(context.packageName)
            } else {
                false
            }
            // Both the state and isConnected must report connected.
            if (!isIdle && activeNetworkInfo.state == NetworkInfo.State.CONNECTED && activeNetworkInfo.isConnected) {
                isOnline = true
            }
        }

        if (isOnline) {
            function()
        } else if (requiresNetwork) {
            EventBus.getDefault().post(ExceptionEvent(this, NetworkConnectionException()))
        }
    }

    /**
     * @param function invoked on the response model when its status code is `"ok"`.
     *
     * @return false if the response model's status code is `"401"`, true otherwise
     */
    fun <T : BaseResponseModel> handleResponse(
        response: Response<T>,
        function: T.() -> Unit
    ): Boolean {
        // Only HTTP 200 reaches the body. Other codes below 400 post nothing and return true.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            val responseModel = response.body()
            if (responseModel != null) {
                when (responseModel.statusCode) {
                    "ok" -> {
                        responseModel.function()
                        return true
                    }
                    "401" -> {
                        return false
                    }
                    else -> {
                        // Any status code other than "ok" or "401" is posted as a
                        // WebserviceException carrying the server message, and the method still
                        // returns true.
                        EventBus.getDefault().post(
                            ExceptionEvent(
                                this,
                                WebserviceException(response.code(), responseModel.message)
                            )
                        )
                    }
                }
            } else {
                EventBus.getDefault().post(
                    ExceptionEvent(
                        this,
                        WebserviceException(response.code(), "Response model is null!")
                    )
                )
            }
        } else if (response.code() >= 400) {
            var errorMessage = applicationContext.getString(R.string.failed_to_connect_to_server)
            var errorResponseModel: BaseErrorResponseModel? = null
            // A response's errorBody can be read only once, so it is read into a string before
            // parsing.
            val errorBody = response.errorBody()?.string()
            if (!errorBody.isNullOrEmpty()) {
                val model = try { Gson().fromJson(
                    errorBody,
                    BaseErrorResponseModel::class.java
                ) } catch (e: JsonParseException) { null }
                errorResponseModel = model
                errorMessage = model?.message ?: errorMessage
            }

            // The generic server message is used when the error body is empty. A BaseFailureEvent
            // follows only when a body was parsed.
            // A body that is not JSON, or has no message, also keeps the generic message.
            EventBus.getDefault().post(
                ExceptionEvent(
                    this,
                    WebserviceException(response.code(), errorMessage)
                )
            )

            if (errorResponseModel != null) {
                EventBus.getDefault().post(
                    BaseFailureEvent(this, errorResponseModel)
                )
            }
        }

        return true
    }

    /**
     * Passes the `access token` with a `"Bearer "` prefix to [function].
     */
    fun withAccessToken(function: (token: String) -> Unit) {
        // Throws when no access token is stored, so function is never called without a token.
        function("Bearer " + (PreferenceManager.getInstance(applicationContext).accessToken
            ?: throw Exception("لطفا دوباره وارد نرم افزار شوید!")))
    }
}
