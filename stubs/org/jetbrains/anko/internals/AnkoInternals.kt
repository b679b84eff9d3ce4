// Stands in for Anko Commons' internals (org.jetbrains.anko.internals.AnkoInternals.createIntent),
// which are no longer published.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent

object AnkoInternals {
    /** An explicit Intent for [clazz] carrying each of [params] as an extra. */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        // Non-String values throw here, unlike Anko, which also takes numbers and Parcelables.
        val intent = Intent(ctx, clazz)
        // The app passes only String extras.
        for ((key, value) in params) intent.putExtra(key, value as String?)
        return intent
    }
}
