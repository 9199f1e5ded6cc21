/*
 * Handles a successful post by dismissing the dialog, setting RESULT_OK and showing a fixed
 * message. Unlike the other update observers it does not finish the screen, so a later back press
 * carries RESULT_OK out.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.ProfessionalInformationPostResponse
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileProfessionalInformationActivityUpdateObserver(private val activity: ProfileProfessionalInformationActivity) : Observer<ProfessionalInformationPostResponse>{
    override fun onChanged(it: ProfessionalInformationPostResponse?) {
        activity.dialog.dismiss()
        activity.setResult(Activity.RESULT_OK)
        showSnackbar(activity.view,"Updated Successfully")
    }

}
