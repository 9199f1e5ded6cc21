/*
 * Handles the app-version response on the splash screen. It saves the maximum distance, then
 * either continues startup or stops to offer an update.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.signIn.AppVersionResponse
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.getVersion
import com.zalroro.contractors.utils.showUpdateDialog
import android.widget.ProgressBar

class SplashVersionObserver(private val activity: SplashActivity) :
    Observer<AppVersionResponse> {
    override fun onChanged(appVersionResponse: AppVersionResponse) {
        // The value goes through toInt and is then multiplied by 1609.34, so 10 is stored as
        // 16093.4 as a float.
        if (appVersionResponse.maxDistance != null)
            Singleton.getInstance()
                .setMaxDistance((appVersionResponse.maxDistance.toInt() * 1609.34).toFloat())
        // Startup continues when the installed version equals versionNo exactly or the server
        // sends none. Any other difference, higher or lower, hides the progress bar and shows the
        // update dialog with appUrl.
        if (getVersion(activity) == appVersionResponse.versionNo) {
            activity.callLadderAssistLookUpApi()
        }
        else if (appVersionResponse.versionNo.isNullOrEmpty()) {
            activity.callLadderAssistLookUpApi()
        } else {
            activity.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            showUpdateDialog(
                activity,
                "App update",
                "There is a newer version of this app available",
                appVersionResponse.appUrl
            )
        }
    }

}
