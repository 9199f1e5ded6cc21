/*
 * After a successful post, closes the dialog, shows the success message and stores page number "3"
 * in preferences. Two seconds later it runs ProfessionalInfoDelayedFinish, which reads this
 * observer's public activity to open the next screen. The response contents are not read.
 */
package com.zalroro.contractors.view.activity

import android.os.Handler

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.ProfessionalInformationPostResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

internal class ProfessionalInfoPostObserver(
    val activity: ProfessionalInformationActivity1
) : Observer<ProfessionalInformationPostResponse> {

    override fun onChanged(response: ProfessionalInformationPostResponse?) {
        activity.dialog.dismiss()

        activity.view.showSnackbar(activity.getString(R.string.professional_info_success_msg))

        PrefUtils.storePageNo(activity, "3")

        // Handler() with no argument uses the calling thread's looper, and the 2000 ms delay lets
        // the snackbar show before the screen changes.
        Handler().postDelayed(ProfessionalInfoDelayedFinish(this), 2000)
    }
}
