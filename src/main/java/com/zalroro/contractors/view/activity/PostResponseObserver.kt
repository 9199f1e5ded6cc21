/*
 * Runs once the professional information has been posted. It closes the progress dialog, shows a
 * success snackbar and stores page number "4" in preferences. Two seconds later it opens the
 * profile screen.
 */
package com.zalroro.contractors.view.activity

import android.os.Handler
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.ProfessionalInformationPostResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

class PostResponseObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ProfessionalInformationPostResponse> {

    override fun onChanged(t: ProfessionalInformationPostResponse?) {
        activity.dialog.dismiss()
        showSnackbar(activity.view, activity.getString(R.string.professional_info_success_msg))
        PrefUtils.storePageNo(activity, "4")

        // The 2000 ms delay keeps the snackbar in view before the screen changes; the response
        // value itself is never read.
        Handler().postDelayed({
            activity.startProfileActivity()
        }, 2000)
    }

}
