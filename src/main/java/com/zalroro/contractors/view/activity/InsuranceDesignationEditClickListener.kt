/*
 * On click, opens the profile equipment screen and expects its result under the profile activity's
 * insurance designation request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class InsuranceDesignationEditClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val intent =
            Intent(
                activity,
                ProfileEquipmentsActivity::class.java
            )
        activity.startActivityForResult(
            intent,
            activity.INSURANCE_DESIGNATION_REQUEST_CODE
        )
    }
}
