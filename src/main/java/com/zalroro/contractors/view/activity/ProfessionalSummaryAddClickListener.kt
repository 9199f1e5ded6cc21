/*
 * On click, opens the profile title screen and expects its result under the professional summary
 * request code, which the summary edit listener also uses.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfessionalSummaryAddClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val intent =
            Intent(activity, UpdateProfileTitle::class.java)
        activity.startActivityForResult(
            intent,
            activity.PROFESSIONAL_SUMMARY_REQUEST_CODE
        )
    }
}
