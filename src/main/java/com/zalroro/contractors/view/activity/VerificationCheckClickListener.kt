/*
 * On click, opens the verification check screen with the profile's verification statuses,
 * agreement state, rejection reason and profile image ID as extras, and expects a result under the
 * profile image request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

import java.io.Serializable

internal class VerificationCheckClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val intent =
            Intent(
                activity,
                ProfileVerificationCheckActivity::class.java
            )
        // Every value is read from activity.profileResponse at click time, so it reflects the last
        // profile applied to the activity.
        intent.putExtra("insurance_status", activity.profileResponse.insuranceStatus)
        intent.putExtra("ssn_status", activity.profileResponse.ssnStatus)
        intent.putExtra("lawson_status", activity.profileResponse.lawsonStatus)
        intent.putExtra("npn_status", activity.profileResponse.npnStatus)
        intent.putExtra("fountain_stage", activity.profileResponse.fountainStage)
        intent.putExtra("is_crawford_employee", activity.profileResponse.isCrawfordEmployee)
        // A null or empty rejection reason is sent as an empty string, so this extra is always a
        // non-null String.
        if (activity.profileResponse.rejection_Reason == null || activity.profileResponse.rejection_Reason!!.isEmpty()) {
            intent.putExtra("rejection_reason", "")
        } else {
            intent.putExtra("rejection_reason", activity.profileResponse.rejection_Reason)
        }
        intent.putExtra("is_verified", activity.profileResponse.isVerified)
        // The cast selects the Serializable overload of putExtra for the agreement flag.
        intent.putExtra(
            "is_agreement_accept",
            activity.profileResponse.isAcceptAgreement as Serializable
        )
        intent.putExtra(
            "acceptAgreementDocumentID ",
            activity.profileResponse.acceptAgreementDocumentID
        )
        intent.putExtra("profile_image_status", activity.profileResponse.profileImageID)
        activity.startActivityForResult(
            intent,
            activity.POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE
        )
    }
}
