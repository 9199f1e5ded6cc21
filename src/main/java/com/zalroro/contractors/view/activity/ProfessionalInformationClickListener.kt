/*
 * On click, opens the professional information screen with no extras and expects its result under
 * the profile activity's professional information request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfessionalInformationClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(
            activity,
            ProfileProfessionalInformationActivity::class.java
        )
        activity.startActivityForResult(
            intent,
            activity.PROFESSIONAL_INFORMATION_REQUEST_CODE
        )
    }
}
