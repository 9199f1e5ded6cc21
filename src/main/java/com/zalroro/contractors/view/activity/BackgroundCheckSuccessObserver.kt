/*
 * Handles a successful background check: it dismisses the activity's dialog, confirms with a
 * snackbar, marks the activity result as RESULT_OK, and then finishes the activity after a delay.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.BackgroundCheckResponse
import com.zalroro.contractors.utils.showSnackbar

internal class BackgroundCheckSuccessObserver(val activity: NpnBackgroundCheckActivity) :
    Observer<BackgroundCheckResponse> {
    override fun onChanged(it: BackgroundCheckResponse) {
        activity.dialog.dismiss()
        showSnackbar(activity.view, "Social Security Number saved successfully")
        activity.setResult(Activity.RESULT_OK)
        // Finishing is posted 2000 ms later on the main looper so the snackbar can be seen before
        // the screen closes; setResult has already run, so the caller still receives RESULT_OK.
        Handler(Looper.getMainLooper()).postDelayed(
                FinishDelayedRunnable(
                        this
                ), 2000
        )
    }
}
