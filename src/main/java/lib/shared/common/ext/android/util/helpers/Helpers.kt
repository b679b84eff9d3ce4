@file:JvmName("Helpers")

package lib.shared.common.ext.android.util.helpers

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import java.util.UUID

/**
 * A new id on every call, safe to use in a file name, e.g. "Companion_1b4e…".
 */
fun createJobId(any: Any): String = any.javaClass.simpleName + "_" + UUID.randomUUID()

/**
 * Loads a url or a drawable id into [imageView]; a non-zero [placeholderId] shows while loading
 * and when the load fails. [flag] changes nothing here.
 */
@JvmOverloads
fun loadImage(imageView: ImageView, source: Any?, flag: Boolean = false, @DrawableRes placeholderId: Int = 0) {
    // Glide.with(imageView) ties the request to the lifecycle of the view's host, so it stops with
    // it.
    var request = Glide.with(imageView).load(source)
    if (placeholderId != 0) request = request.placeholder(placeholderId).error(placeholderId)
    // into replaces any earlier request still pending on the same view.
    request.into(imageView)
}

/**
 * True when the package is installed and can be launched.
 */
fun isPackageInstalled(context: Context, packageName: String): Boolean =
    context.packageManager.getLaunchIntentForPackage(packageName) != null
