/*
 * Runs the profile screen: it shows the stored name, phone number and avatar, lets the user
 * replace the avatar from the camera or gallery, sends the picture through an external crop
 * activity, and uploads the cropped bytes as a multipart POST. Update checks, logout and comments
 * are scheduled as background jobs, and their results come back through EventBus to
 * onEventReceived, matched against the job IDs in the companion object. Each permission request
 * uses the request code of the action that needs it, so onPermissionsGranted can re-run that same
 * action. mainCallback is set only by newInstance and must exist before views or callbacks use it.
 */
package ir.nordetor.pishkhan.view.main.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.DownloadNewVersionService
import ir.nordetor.pishkhan.logic.webservice.TokenManager
import ir.nordetor.pishkhan.logic.webservice.base.BaseWebServiceManager
import ir.nordetor.pishkhan.logic.webservice.response.user.SendFilesResponseModel
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.view.base.BaseFragment
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.main.MainCallback
import ir.nordetor.pishkhan.view.signup.SignUpActivity

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel

import android.widget.EditText
import android.widget.ImageView
import app.main.core.util.ImageUtils
import ir.nordetor.pishkhan.view.component.PolygonView
import lib.shared.common.ext.android.util.helpers.createJobId

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import app.event.CheckUpdateSuccessEvent
import app.event.BaseSuccessEvent
import app.event.user.LogoutAppSuccessEvent
import app.event.user.SendCommentSuccessEvent
import app.tasks.CheckUpdateJob
import com.aminography.primecalendar.common.CalendarFactory
import com.aminography.primecalendar.common.CalendarType
import app.user.jobs.LogoutAppJob
import app.user.jobs.SendCommentJob

/**
 * Serves as the EasyPermissions callback target as well as the screen. Camera, gallery and crop
 * results come back to onActivityResult under the same request codes that the permission requests
 * use.
 */
@SuppressLint("SetTextI18n")
class ProfileFragment : BaseFragment(R.layout.fragment_profile), EasyPermissions.PermissionCallbacks {


    /**
     * Assigned only in newInstance. Because it is lateinit, any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainCallback: MainCallback

    /**
     * Holds the image currently moving from capture to crop: either the camera output URI or the
     * URI of the copied gallery file. It is the fallback when the crop result carries no data URI.
     */
    lateinit var capturedUri: Uri
    /**
     * Set in openCamera and in the SELECT_PICTURE branch. sendImageToServer uses it as both the
     * name field and the file part's filename, so one of those two paths must run before an
     * upload.
     */
    private lateinit var imageFileName: String

    /**
     * Both permission helpers write the action code that triggered their request here. The
     * permission callbacks dispatch on their own requestCode argument.
     */
    private var currentAction = 0

    /**
     * Loads the saved avatar string, which is the URI stored after a crop, as a Bitmap. A null or
     * blank value leaves the layout's image in place. A loaded bitmap goes to both the polygon
     * view and MainCallback, so the main activity shows the same avatar.
     */
    private fun checkExistProfileImage() {
        val profileImage = PreferenceManager.getInstance(activityContext).avatar

        if (profileImage.isNullOrBlank())
            return

        Glide.with(this)
            .asBitmap()
            .load(profileImage)
            .placeholder(R.drawable.ic_person_300px)
            .into(object : CustomTarget<Bitmap>() {
                // No bitmap is kept here, so there is nothing to release when Glide clears the
                // target.
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // requireView throws if the fragment's view is gone by the time the load
                    // finishes.
                    requireView().findViewById<PolygonView>(R.id.profilePolygonView).setImageBitmap(resource)
                    mainCallback.setProfileImage(resource)
                }
            })
    }

    /**
     * The request code equals the action code, so a grant for READ_PHONE_STATE calls exitApp again
     * through onPermissionsGranted.
     */
    private fun getPhoneStatePermission(currentAction: Int) {
        this.currentAction = currentAction
        val permission = READ_PHONE_STATE_PERMISSIONS
        val requestCode = currentAction

        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *permission)
                .setRationale(R.string.exit_imei)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .build()
        )
    }

    /**
     * Used for IMAGE_CAPTURE, SELECT_PICTURE and DOWNLOAD_APK. Once the user grants access,
     * onPermissionsGranted routes the code back to openCamera, openGallery or startDownloadApk.
     */
    private fun getStoragePermission(currentAction: Int) {
        this.currentAction = currentAction
        val permission = EXTERNAL_STORAGE_PERMISSIONS
        val requestCode = currentAction

        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, requestCode, *permission)
                .setRationale(R.string.download_rationale)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .build()
        )
    }


    /**
     * Without storage permission, it asks for it and returns here through
     * onPermissionsGranted(IMAGE_CAPTURE). With permission, it makes a fresh file name and URI
     * each time. The camera writes the photo to EXTRA_OUTPUT, so the IMAGE_CAPTURE result crops
     * capturedUri and does not read the result intent.
     */
    private fun openCamera() {
        if (EasyPermissions.hasPermissions(activityContext, *EXTERNAL_STORAGE_PERMISSIONS)) {
            imageFileName = createJobId(this) + JPEG
            capturedUri = ImageUtils.createImageFile(activityContext, imageFileName)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, capturedUri)
                // The ClipData, together with FLAG_GRANT_WRITE_URI_PERMISSION, passes write access
                // to the output URI on to the camera app.
                clipData = ClipData.newUri(activity!!.contentResolver, "A file", capturedUri)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            // If no app handles ACTION_IMAGE_CAPTURE, nothing starts and the user sees no message.
            if (intent.resolveActivity(activity?.packageManager) != null) {
                startActivityForResult(intent, IMAGE_CAPTURE)
            }
        } else {
            getStoragePermission(IMAGE_CAPTURE)
        }
    }


    /**
     * The request codes serve both startActivityForResult and the permission requests, and
     * onActivityResult and onPermissionsGranted dispatch on them, so they must stay distinct.
     * onEventReceived tells job results apart only by comparing event.jobId with the three job
     * IDs, so those must differ as well.
     */
    companion object {
        const val REQUEST_CODE_DOWNLOAD_PERMISSION = 0x01
        const val IMAGE_CAPTURE = 10
        const val SELECT_PICTURE = 11
        const val DOWNLOAD_APK = 13
        const val READ_PHONE_STATE = 14

        const val DID_CROP = 12
        const val JPEG = ".jpg"

        val JOB_ID_SEND_COMMENT = createJobId(this)
        val JOB_ID_EXIT_APP = createJobId(this)
        val JOB_ID_CHECK_UPDATE = createJobId(this)


        /**
         * This is the only place mainCallback is assigned, so the fragment has to be built through
         * this method.
         */
        fun newInstance(mainCallback: MainCallback) =
            ProfileFragment().apply {
                this.mainCallback = mainCallback
            }

        /**
         * openCamera and openGallery check this pair. startDownloadApk checks the same two
         * permissions listed inline.
         */
        val EXTERNAL_STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        val READ_PHONE_STATE_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Posts the bytes as a multipart form, with metadata fields and a file[] part, to
     * v1/Users/{userCode}/Files under a Bearer token. userCode and accessToken must be stored,
     * because !! throws if either is null. The call runs inside doAsync, and the server's message
     * is shown as a toast through uiThread.
     */
    private fun sendImageToServer(it: ByteArray) {
        val userCode = PreferenceManager.getInstance(activityContext).userCode!!
        val authorization = "Bearer " + PreferenceManager.getInstance(activityContext)!!.accessToken!!
        val MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg")

        val httpClient = BaseWebServiceManager.createHttpClient()

        val fileBody = RequestBody.create(MEDIA_TYPE_JPEG, it)

        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("name", imageFileName)
        multipartBodyBuilder.addFormDataPart("type", "4")
        multipartBodyBuilder.addFormDataPart("description", "")
        multipartBodyBuilder.addFormDataPart("privacy_level", "3")
        multipartBodyBuilder.addFormDataPart("is_avatar", "1")
        // The image travels as image/jpeg under imageFileName, the same name sent in the name
        // field.
        multipartBodyBuilder.addFormDataPart("file[]", imageFileName, fileBody)
        val requestBody: RequestBody = multipartBodyBuilder.build()

        val request: Request = Request.Builder()
            .url(BaseWebServiceManager.BASE_URL + "v1/Users/$userCode/Files")
            .addHeader("Authorization", authorization)
            .post(requestBody)
            .build()

        doAsync {
            // execute() blocks until the response arrives, which is why this call sits inside
            // doAsync and not on the main thread.
            val response: Response = httpClient.newCall(request).execute()
            val responseModel = Gson().fromJson(
                response.use { it.peekBody(Long.MAX_VALUE).string() },
                SendFilesResponseModel::class.java
            )!!
            uiThread {
                Toast.makeText(activityContext, responseModel.message!!, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled capture, pick or crop leaves the avatar unchanged.
     * IMAGE_CAPTURE goes to performCrop. SELECT_PICTURE copies the picked file and then goes to
     * performCrop. DID_CROP shows, saves and uploads the final image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == IMAGE_CAPTURE) {
                performCrop(capturedUri)
            } else if (requestCode == DID_CROP) {
                // The crop activity may return a new data URI or leave its output at the input
                // URI, so capturedUri is the fallback.
                val path: Uri = data?.data ?: capturedUri
                val bitmap = MediaStore.Images.Media.getBitmap(this.activity?.contentResolver, path)
                requireView().findViewById<PolygonView>(R.id.profilePolygonView).setImageBitmap(bitmap)
                mainCallback.setProfileImage(bitmap)
                // checkExistProfileImage loads this saved URI string the next time the screen
                // opens.
                PreferenceManager.getInstance(activityContext).setAvatar(path.toString())

                // The same URI is read a second time to get the upload bytes. If openInputStream
                // returns null, byteArray is null and the !! throws.
                val inputStream: InputStream? = activityContext.contentResolver.openInputStream(path)
                val byteArray = inputStream?.buffered()?.use { it.readBytes() }
                sendImageToServer(byteArray!!)
            } else if (requestCode == SELECT_PICTURE) {
                // A picker result without a data URI throws here because of the !!.
                data?.data!!.let {
                    capturedUri = it
                    // Resolves the picked content URI to a file path through ImageUtils. The copy
                    // below then gives the crop step a file under ImageUtils.getImagePath in place
                    // of the picker's URI.
                    val mFile = File(ImageUtils.getFilePathFromUri(activityContext, capturedUri, null, null))

                    // A fresh name is made here so that the copied file and the later upload share
                    // the same filename.
                    imageFileName = createJobId(this) + JPEG
                    val toFile = File(ImageUtils.getImagePath(activityContext, imageFileName))

                    // On an IOException the error is printed and nothing is cropped or uploaded,
                    // since toFile may be empty or partly written.
                    try {
                        if (!toFile.parentFile.exists()) toFile.parentFile.mkdirs()
                        if (!toFile.exists()) toFile.createNewFile()

                        // The channels are nullable so the finally block closes whichever ones
                        // actually opened. transferFrom copies sourceChannel.size() bytes starting
                        // at position 0 of the destination.
                        var sourceChannel: FileChannel? = null
                        var destinationChannel: FileChannel? = null
                        try {
                            sourceChannel = FileInputStream(mFile).channel
                            destinationChannel = FileOutputStream(toFile).channel
                            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size())
                        } finally {
                            sourceChannel?.close()
                            destinationChannel?.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return
                    }

                    // Replacing the picker URI means the DID_CROP fallback and the upload both
                    // read the copy.
                    capturedUri = ImageUtils.getUriForFile(activityContext, toFile)

                    performCrop(capturedUri)

                }
            }
        }
    }


    /**
     * ImageUtils builds the crop intent, whose result returns as DID_CROP. When no activity can
     * handle it, the catch shows a toast and the flow stops, so nothing is uploaded.
     */
    private fun performCrop(picUri: Uri) {
        try {
            val cropIntent = ImageUtils.createCropIntent(picUri)

            activityContext.grantUriPermission(
                "com.android.camera.action.CROP",
                picUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            startActivityForResult(cropIntent, DID_CROP)
        } // respond to users whose devices do not support the crop action
        catch (anfe: ActivityNotFoundException) {
            val errorMessage = "Whoops - your device doesn't support the crop action!"
            val toast = Toast.makeText(activityContext, errorMessage, Toast.LENGTH_SHORT)
            toast.show()
        }
    }


    /**
     * Fills the name and phone fields from preferences and loads the avatar. It then checks the
     * login age, which may force the exit dialog, and starts an update check before wiring the
     * click handlers.
     */
    override fun onInitViews(rootView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.nameTextView).text =
            PreferenceManager.getInstance(activityContext).showName
        requireView().findViewById<TextView>(R.id.phoneNumberTextView).text =
            PreferenceManager.getInstance(activityContext).mobile

        checkExistProfileImage()
        checkDeprecateUserLogin()

        // With true, showCheckUpdateDialog appears only when the server reports a different
        // version. The refresh button passes false, so there the result is always shown.
        checkUpdate(true)


        requireView().findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            mainCallback.onChangePage(MainActivity.TabState.HOME)
        }


        requireView().findViewById<PolygonView>(R.id.profilePolygonView).setOnClickListener {
            showTakePictureDialog()
        }
        requireView().findViewById<PolygonView>(R.id.cameraPolygonView).setOnClickListener {
            showTakePictureDialog()
        }
        requireView().findViewById<ImageView>(R.id.refreshImageView).setOnClickListener {
            checkUpdate(false)
        }

        requireView().findViewById<ImageView>(R.id.exitImageView).setOnClickListener {

            showExitDialog()
        }
        requireView().findViewById<MaterialButton>(R.id.sendCommentButton).setOnClickListener {
            // The text is trimmed first, so input made only of spaces counts as blank and produces
            // the insert_comment toast without sending anything.
            val comment = requireView().findViewById<EditText>(R.id.commentEditText).text.toString().trim()
            if (comment.isNotBlank()) {
                sendCommentToServer(comment)
            } else {
                Toast.makeText(
                    activityContext,
                    getString(R.string.insert_comment),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a denial for the download (13) shows a rationale toast. Denials for the other codes
        // this fragment requests (10, 11, 14) pass silently.
        if (requestCode == DOWNLOAD_APK)
            Toast.makeText(
                activityContext,
                getString(R.string.download_rationale),
                Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * Each code re-invokes the action that asked for the permission, and each of those methods
     * checks its permission again before acting.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            IMAGE_CAPTURE -> {
                openCamera()
            }
            SELECT_PICTURE -> {
                openGallery()
            }
            DOWNLOAD_APK -> {
                startDownloadApk()
            }
            READ_PHONE_STATE -> {
                exitApp()
            }
        }
    }

    /**
     * With storage permission, it starts DownloadNewVersionService, shows a toast and finishes the
     * activity, so the screen closes while the service runs. Without permission, it requests it
     * under DOWNLOAD_APK and comes back here when the user grants it.
     */
    private fun startDownloadApk() {
        if (EasyPermissions.hasPermissions(
                activityContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            DownloadNewVersionService.startActionDownload(activityContext)
            Toast.makeText(activityContext, getString(R.string.Downloading), Toast.LENGTH_SHORT)
                .show()
            activity?.finish()
        } else {
            getStoragePermission(DOWNLOAD_APK)
        }
    }

    /**
     * refreshLoginDate is compared in the same millisecond units as persianDate.timeInMillis. 15897600000
     * ms is 184 × 86,400,000.
     */
    private fun checkDeprecateUserLogin() {
        // Only timeInMillis is read from this calendar, so the comparison is plain millisecond
        // arithmetic.
        val persianDate = CalendarFactory.newInstance(CalendarType.PERSIAN)
        val checkDate = PreferenceManager.getInstance(activityContext)!!.refreshLoginDate
        // A login refreshed more than 184 days ago forces the user out
        val checkRefreshDate = persianDate.timeInMillis - 15897600000
        // Example: a refreshLoginDate 200 days old (17,280,000,000 ms ago) is below the cutoff, so
        // the exit dialog opens and cannot be dismissed. A 100-day-old value passes and nothing
        // happens.
        if (checkDate < checkRefreshDate) {
            showExitDialog(true)
        }

    }

    private fun openGallery() {
        if (EasyPermissions.hasPermissions(activityContext, *EXTERNAL_STORAGE_PERMISSIONS)) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    "انتخاب عکس از گالری"
                ), SELECT_PICTURE
            )
        } else {
            getStoragePermission(SELECT_PICTURE)
        }
    }

    /**
     * The dialog closes right after its action starts. If that action has to ask for permission,
     * the permission flow carries on after the dialog is gone.
     */
    private fun showTakePictureDialog() {
        val dialogBuilder = MaterialAlertDialogBuilder(
            activityContext,
            R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
        )
        val view = layoutInflater.inflate(R.layout.dialog_take_picture, null)
        dialogBuilder.setView(view)
        val cameraButton = view.findViewById<View>(R.id.cameraButton) as MaterialButton
        val galleryButton = view.findViewById<View>(R.id.galleryButton) as MaterialButton

        val alertDialog: AlertDialog = dialogBuilder.create()

        cameraButton.setOnClickListener {
            openCamera()
            alertDialog.dismiss()
        }
        galleryButton.setOnClickListener {
            openGallery()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * With mustBrowseAgain true, which the login-age check uses, the dialog cannot be cancelled,
     * hides the negative button and shows only the exit button. The positive button calls exitApp,
     * which may ask for phone-state permission before logging out.
     */
    private fun showExitDialog(mustBrowseAgain: Boolean = false) {
        val dialogBuilder = MaterialAlertDialogBuilder(
            activityContext,
            R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
        )
        val view = layoutInflater.inflate(R.layout.dialog_exit, null)
        dialogBuilder.setView(view)

        val titleTextView = view.findViewById<View>(R.id.titleTextView) as TextView
        val negativeButton = view.findViewById<View>(R.id.negativeButton) as MaterialButton
        val positiveButton = view.findViewById<View>(R.id.positiveButton) as MaterialButton

        val alertDialog: AlertDialog = dialogBuilder.create()
        if (mustBrowseAgain) {
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            titleTextView.text = getString(R.string.force_exit)
            positiveButton.text = getString(R.string.exit)
            negativeButton.visibility = View.GONE
        }

        negativeButton.setOnClickListener {
            alertDialog.dismiss()
        }

        positiveButton.setOnClickListener {
            exitApp()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Needs READ_PHONE_STATE first; without it, the permission is requested and exitApp runs again
     * on grant. The identifier sent depends on the API level: from Q on it is ANDROID_ID, on O
     * through P it is tm.imei, and below O it is deviceId. For example, an API 29 device sends
     * ANDROID_ID.
     */
    private fun exitApp() {
        if (ContextCompat.checkSelfPermission(
                activityContext,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val tm = activityContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val version = Build.VERSION.SDK_INT
            val imei = if (version >= Build.VERSION_CODES.Q) {
                Settings.Secure.getString(
                    activityContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } else if (version >= Build.VERSION_CODES.O) {
                tm.imei
            } else {
                tm.deviceId
            }


            exitAppToServer(imei)
        } else {
            getPhoneStatePermission(READ_PHONE_STATE)

        }

    }

    /**
     * Shows the progress dialog and schedules CheckUpdateJob with the package name, the version
     * string "0.0.3" and the forceUpdate flag. The result returns under JOB_ID_CHECK_UPDATE, and
     * onEventReceived reads forceUpdate back from event.job.
     */
    private fun checkUpdate(forceUpdate: Boolean) {
        // activity!! throws if the fragment is no longer attached to an activity.
        ProgressDialogManager.getInstance(activity!!).show()

        val checkUpdateJob =
            CheckUpdateJob(
                JOB_ID_CHECK_UPDATE,
                activityContext.packageName,
                "0.0.3",
                forceUpdate
            )
        checkUpdateJob.scheduleJob(activityContext)
    }


    /**
     * Requires a stored userCode, because the !! throws otherwise. The result arrives as
     * LogoutAppSuccessEvent under JOB_ID_EXIT_APP.
     */
    private fun exitAppToServer(imei: String) {
        ProgressDialogManager.getInstance(activity!!).show()

        val exitJob = LogoutAppJob(
            JOB_ID_EXIT_APP,
            PreferenceManager.getInstance(activityContext).userCode!!,
            imei,
            activityContext.packageName,
            "0.0.3"
        )
        exitJob.scheduleJob(activityContext)
    }

    /**
     * Shows the progress dialog and schedules the comment job. The server's reply comes back as
     * SendCommentSuccessEvent under JOB_ID_SEND_COMMENT.
     */
    private fun sendCommentToServer(comment: String) {
        ProgressDialogManager.getInstance(activity!!).show()

        val sendCommentJob = SendCommentJob(
            JOB_ID_SEND_COMMENT,
            "comment",
            comment,
            activityContext.packageName,
            "0.0.3"
        )
        sendCommentJob.scheduleJob(activityContext)
    }

    /**
     * Stores the latest version name and link in preferences before building anything. There are
     * three layouts. A different version with an invalid current version gives a non-cancellable
     * dialog whose negative button reads exit. A different version with a valid current version
     * gives an optional update. The same version gives a single OK button.
     */
    private fun showCheckUpdateDialog(
        currentVersionIsValid: Boolean,
        newVersionName: String,
        updateLink: String,
        forceUpdate: Boolean
    ) {

        PreferenceManager.getInstance(activityContext).setLatestVersionName(newVersionName)
        PreferenceManager.getInstance(activityContext).setLatestVersionUpdateLink(updateLink)

        // This is a string inequality, not an ordering, so a server answer of "0.0.2" also counts
        // as a new version.
        val newVersionIsAvailable = "0.0.3" != newVersionName
        val dialogBuilder = MaterialAlertDialogBuilder(
            activityContext,
            R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
        )
        val bindingView = layoutInflater.inflate(R.layout.dialog_refresh, null)
        dialogBuilder.setView(bindingView)

        val alertDialog: AlertDialog = dialogBuilder.create()
        val titleTextView = bindingView.findViewById<View>(R.id.titleTextView) as TextView
        val negativeButton = bindingView.findViewById<View>(R.id.negativeButton) as MaterialButton
        val positiveButton = bindingView.findViewById<View>(R.id.positiveButton) as MaterialButton
        if (newVersionIsAvailable) {
            if (!currentVersionIsValid) {
                titleTextView.text = getString(R.string.require_update)
                negativeButton.text = getString(R.string.exit)

                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(false)

            } else {
                titleTextView.text = getString(R.string.ready_last_version)
            }
        } else {
            positiveButton.visibility = View.GONE
            negativeButton.text = getString(R.string.ok)
            titleTextView.text = getString(R.string.using_last_version)
        }


        // When the current version is invalid, this button finishes the activity and then calls
        // exitApp. Otherwise it only dismisses the dialog.
        negativeButton.setOnClickListener {
            if (!currentVersionIsValid) {
                activity?.finish()

                exitApp()

            } else alertDialog.dismiss()
        }

        positiveButton.setOnClickListener {
            startDownloadApk()
            alertDialog.dismiss()
        }

        // Example: with forceUpdate true and a server version equal to "0.0.3", no dialog appears.
        // With false, the "using last version" dialog appears.
        if (newVersionIsAvailable || !forceUpdate)
            alertDialog.show()

    }

    /**
     * Runs on the main thread, so it can touch the UI directly. Events are filtered first by jobId
     * and then by type, so an event whose ID matches but whose subtype does not is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: BaseSuccessEvent) {
        if (JOB_ID_SEND_COMMENT == event.jobId) {
            if (event is SendCommentSuccessEvent) {
                Toast.makeText(activityContext, event.responseModel.message!!, Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (JOB_ID_EXIT_APP == event.jobId) {
            if (event is LogoutAppSuccessEvent) {

                Toast.makeText(activityContext, event.responseModel.message!!, Toast.LENGTH_SHORT)
                    .show()

                // The token is cleared from both preferences and TokenManager before the
                // preferences are wiped. SignUpActivity then starts, and the current activity
                // finishes.
                val preferenceManager =
                    PreferenceManager.getInstance(activity!!)!!
                preferenceManager.setAccessToken(null)

                TokenManager.setToken(null)
                preferenceManager.removePreferences()



                SignUpActivity.start(activity!!)
                activity!!.finish()
            }
        } else if (JOB_ID_CHECK_UPDATE == event.jobId) {
            if (event is CheckUpdateSuccessEvent) {
                // A nonzero currentVersionIsValid counts as valid, so 0 leads to the forced-update
                // layout. result and newVersion must be non-null, because the !! throws otherwise.
                val updateModel = event.responseModel.result!!
                showCheckUpdateDialog(
                    updateModel.currentVersionIsValid!! != 0,
                    updateModel.newVersion!!,
                    updateModel.downloadUrl,
                    when (val job = event.job) {
                        is CheckUpdateJob -> job.forceUpdate
                        else -> false
                    }
                )
            }
        }
    }

    /**
     * The fragment stays registered for its whole lifetime, not just its view's. Unregistering in
     * onDestroy stops the bus from delivering to, or holding on to, a destroyed fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
