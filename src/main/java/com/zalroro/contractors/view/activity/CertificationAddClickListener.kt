/*
 * Opens the certification screen in add mode on click, handing it the profile activity's parent
 * certification list and expecting a result under the certification request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

import java.io.Serializable

internal class CertificationAddClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val intent =
            Intent(activity, CertificationsActivity::class.java)
        intent.putExtra("certificate_type", "Add Certificate")
        // The entry goes into the activity's own list, so each click leaves one more "None" in it.
        activity.parentCertificationIDList.add("None")
        intent.putExtra("parentCertificatelist", activity.parentCertificationIDList as Serializable)
        activity.startActivityForResult(
            intent,
            activity.CERTIFICATION_REQUEST_CODE
        )
    }
}
