/*
 * Opens ProfileSoftwareKnowledgeActivity for a result on each click of the bound view, with no
 * extras attached.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivitySoftwareKnowledgeClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    /**
     * The v parameter is unused; the activity supplies the context and the request code.
     */
    override fun onClick(v: View?) {
        val intent = Intent(
            activity,
            ProfileSoftwareKnowledgeActivity::class.java
        )
        // The result returns to the activity under SOFTWARE_KNOWLEDGE_REQUEST_CODE.
        activity.startActivityForResult(
            intent,
            activity.SOFTWARE_KNOWLEDGE_REQUEST_CODE
        )
    }
}
