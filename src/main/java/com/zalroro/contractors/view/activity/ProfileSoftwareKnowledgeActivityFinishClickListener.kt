/*
 * Closes the software knowledge screen on click, without setting a result here.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class ProfileSoftwareKnowledgeActivityFinishClickListener(private val activity: ProfileSoftwareKnowledgeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
