/*
 * Opens CertificationsActivity in add mode for a result, passing the activity's
 * parent-certification id list.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View
import java.io.Serializable

internal class ProfileActivityCertificationAddClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, CertificationsActivity::class.java)
        intent.putExtra("certificate_type", "Add Certificate")
        // Each click appends another "None" to the activity's own list, so two clicks leave two
        // such entries.
        activity.parentCertificationIDList.add("None")
        // The cast throws if the list is not Serializable.
        intent.putExtra("parentCertificatelist", activity.parentCertificationIDList as Serializable)
        activity.startActivityForResult(intent, activity.CERTIFICATION_REQUEST_CODE)
    }
}
