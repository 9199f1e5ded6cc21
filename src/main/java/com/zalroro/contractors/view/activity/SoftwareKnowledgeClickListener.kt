/*
 * On click, opens the profile software knowledge screen and expects its result under the profile
 * activity's software knowledge request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class SoftwareKnowledgeClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val intent =
            Intent(
                activity,
                ProfileSoftwareKnowledgeActivity::class.java
            )
        activity.startActivityForResult(
            intent,
            activity.SOFTWARE_KNOWLEDGE_REQUEST_CODE
        )
    }
}
