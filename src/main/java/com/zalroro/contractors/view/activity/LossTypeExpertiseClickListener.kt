/*
 * On click, opens the loss type expertise screen and expects its result under the profile
 * activity's loss type expertise request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class LossTypeExpertiseClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(
            activity,
            ProfileLossTypeExpertiseActivity::class.java
        )
        activity.startActivityForResult(
            intent,
            activity.LOSS_TYPE_EXPERTISE_REQUEST_CODE
        )
    }
}
