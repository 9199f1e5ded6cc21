/*
 * Closes the loss type expertise screen on click, without setting a result here.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class ProfileLossTypeExpertiseActivityFinishClickListener(private val activity: ProfileLossTypeExpertiseActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.finish()
    }
}
