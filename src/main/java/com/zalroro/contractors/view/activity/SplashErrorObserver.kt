/*
 * Reacts to an error string on the splash screen: no internet hides the progress bar and shows a
 * dialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showNoInternetDialog

class SplashErrorObserver(private val activity: SplashActivity) : Observer<String> {
    override fun onChanged(errorMsg: String) {
        // Any other error still calls callLadderAssistLookUpApi, so startup continues.
        if (errorMsg == "No Internet Connection") {
            activity.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            showNoInternetDialog(activity)
        } else {
            activity.callLadderAssistLookUpApi()
        }
    }
}
