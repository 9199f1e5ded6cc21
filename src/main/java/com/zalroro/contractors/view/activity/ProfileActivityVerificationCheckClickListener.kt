/*
 * Opens ProfileVerificationCheckActivity, passing the profile's insuranceStatus, ssnStatus,
 * lawsonStatus, npnStatus, acceptAgreementDocumentID and documentPath as extras. It uses
 * startActivity, so no result comes back.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityVerificationCheckClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, ProfileVerificationCheckActivity::class.java)
        // profileResponse must already be set, because every extra is read from it.
        intent.putExtra("insurance_status",activity.profileResponse.insuranceStatus)
        intent.putExtra("ssn_status",activity.profileResponse.ssnStatus)
        intent.putExtra("lawson_status",activity.profileResponse.lawsonStatus)
        intent.putExtra("npn_status",activity.profileResponse.npnStatus)
        intent.putExtra("acceptAgreementDocumentID ",activity.profileResponse.acceptAgreementDocumentID)
        val profileImageStatus = activity.profileResponse.documentPath
        intent.putExtra("profile_image_status",profileImageStatus)
        activity.startActivity(intent)
    }
}
