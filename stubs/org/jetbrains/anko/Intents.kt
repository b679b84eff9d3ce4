// Stands in for Anko Commons' intent helper (org.jetbrains.anko.intentFor), which is no longer published.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

/** An explicit Intent for the component [T], with [params] as extras. */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
