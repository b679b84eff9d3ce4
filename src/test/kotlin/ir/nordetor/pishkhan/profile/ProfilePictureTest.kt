package ir.nordetor.pishkhan.profile

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfilePictureTest {
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    /** A small JPEG, as a camera or gallery app would hand back. */
    private val jpeg = ByteArrayOutputStream().also {
        // The picture is 8×8 at quality 90, small enough that the upload can be compared byte for
        // byte with it.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    @Test
    fun takenPictureIsCroppedShownStoredAndUploaded() {
        val main = start()
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } }
        // This registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves and
        // is started.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        choose(main, R.id.cameraButton)

        val capture = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera writes into the EXTRA_OUTPUT URI and its result carries no data. The app must
        // therefore read back the URI it handed out.
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use { it.write(jpeg) }
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null)

        cropAndUpload(main, output)
    }

    @Test
    fun pickedPictureIsCopiedThenCroppedAndUploaded() {
        val main = start()
        val picked = File(app.cacheDir, "gallery.jpg").apply { writeBytes(jpeg) }
        // Queries on this authority answer with the file path in _data, the way a media provider
        // does.
        Robolectric.setupContentProvider(Gallery::class.java, "media.example")
        choose(main, R.id.galleryButton)

        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media.example/images/" + Uri.encode(picked.path))))

        // peek leaves the crop intent in place, so cropAndUpload can still take it with next.
        val crop = shadowOf(main).peekNextStartedActivityForResult().intent
        // The crop is given the app's own copy of the picked file, which must have the same size
        // as the original.
        assertEquals(picked.readBytes().size, app.contentResolver.openInputStream(crop.data!!)!!.use { it.readBytes() }.size)
        cropAndUpload(main, crop.data!!)
    }

    @Test
    fun aPictureThatCannotBeStoredIsNeitherCroppedNorACrash() {
        val main = start()
        Robolectric.setupContentProvider(Gallery::class.java, "media.example")
        choose(main, R.id.galleryButton)
        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media.example/images/" + Uri.encode(File(app.cacheDir, "gone.jpg").path))))
        // A path with no file behind it starts no crop and does not crash.
        assertNull(shadowOf(main).nextStartedActivityForResult)

        // The pictures' folder cannot be made where a file holds its name: the camera still opens.
        File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).apply { deleteRecursively(); writeText("") }
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        choose(main, R.id.cameraButton)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).nextStartedActivityForResult.intent.action)
        backend.stop()
    }

    private fun start(): MainActivity {
        logIn(backend)
        // These storage permissions are granted before the profile opens, since the picture flow
        // stores files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return openMain()
    }

    private fun choose(main: MainActivity, button: Int) {
        // This icon opens a dialog of picture sources, and getLatestDialog is that dialog.
        openProfile(main).findViewById<View>(R.id.cameraPolygonView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
    }

    /** Plays the crop app on [image], then follows the picture to the screens, the avatar and the stand-in. */
    private fun cropAndUpload(main: MainActivity, image: Uri) {
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        assertEquals(image, crop.data)
        // The crop's result carries no data, so the app keeps using the URI it sent, as the stored
        // avatar shows.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null)

        assertEquals(image.toString(), PreferenceManager.getInstance(app).avatar)
        // The profile page's icon and the bottom bar's icon must both show the new picture.
        assert(main.profileFragment.requireView().findViewById<ImageView>(R.id.profilePolygonView).drawable is BitmapDrawable)
        assert(main.findViewById<ImageView>(R.id.profilePolygonView).drawable is BitmapDrawable)
        // The upload is asynchronous, and its success toast marks when it has finished.
        waitFor { ShadowToast.getTextOfLatestToast() == "تصویر با موفقیت بارگذاری شد" }
        // The file is stored under the user code 1001 and must equal the JPEG byte for byte, so
        // the bytes are uploaded unchanged.
        assertArrayEquals(jpeg, backend.file("files/uploads/1001-1.jpg"))
        backend.stop()
    }

    /** The gallery's media provider: gives the file path of each picked image. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Writes are not supported here: insert gives null, and delete and update change no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
