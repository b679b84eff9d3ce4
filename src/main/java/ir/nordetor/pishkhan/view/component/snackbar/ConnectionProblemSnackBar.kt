/*
 * Shows a snackbar whose default content is replaced by an inflated layout with a message, an icon
 * and a retry button, and keeps it in a singleton field so dismiss() can hide it later. show()
 * builds a blank long snackbar, strips its own children, adds the custom view and shows it, then
 * fills the views. On the first layout pass it swaps in DisableSwipeBehavior, once the snackbar
 * sits under a CoordinatorLayout. A retry click dismisses the snackbar and then calls the caller's
 * callback after a short delay.
 */
package ir.nordetor.pishkhan.view.component.snackbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import ir.nordetor.pishkhan.R
import lib.shared.common.ext.android.util.helpers.loadImage

object ConnectionProblemSnackBar {
    /**
     * Holds only the most recent snackbar: each show() overwrites it, so dismiss() acts on the
     * latest one only and earlier ones run out their LENGTH_LONG time.
     */
    private var snackbar: Snackbar? = null

    fun dismiss() {
        this.snackbar?.let {
            it.dismiss()
        }
    }

    fun show(rootLayout: ViewGroup, message: String, iconResId: Int, onRetry: () -> Unit) {
        // The text is empty because the default message view is removed two lines below anyway.
        this.snackbar = Snackbar.make(rootLayout, "", Snackbar.LENGTH_LONG)
        val snackBarLayout = this.snackbar?.view as ViewGroup
        // Removing the built-in text and action views leaves the inflated layout as the only
        // content.
        snackBarLayout.removeAllViews()

        val inflater = rootLayout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_connection_problem_snackbar, null)
        snackBarLayout.setBackgroundColor(Color.TRANSPARENT)
        snackBarLayout.setPadding(0, 0, 0, 0)

        snackBarLayout.addView(view)
        this.snackbar?.let {
            it.show()
        }

        val textView = view.findViewById<AppCompatTextView>(R.id.textView)
        textView.text = message
        val icon = view.findViewById<AppCompatImageView>(R.id.imageView)
        loadImage(
            icon,
            iconResId
        )

        val retryBtn = view.findViewById<AppCompatButton>(R.id.retryImageButton)
        retryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // Dismiss happens first, and onRetry runs 250 ms later through a Handler on the
                // clicking thread, the main thread here.
                Handler().postDelayed({ onRetry.invoke() }, 250)
            }
        })

        // The snackbar view gets its parent's layout params only once show() has attached it, so
        // the behavior is set at the first layout rather than right away.
        snackBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("RestrictedApi")
            override fun onGlobalLayout() {
                val layoutParams = snackBarLayout.layoutParams
                if (layoutParams is CoordinatorLayout.LayoutParams) {
                    layoutParams.behavior = DisableSwipeBehavior()
                    snackBarLayout.layoutParams = layoutParams
                }
                // Unregistering after the first call sets the behavior once instead of on every
                // layout pass.
                snackBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
