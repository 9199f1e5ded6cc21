/*
 * Click handler that opens the adjuster agreement screen for a result, passing the verification
 * activity's stored agreement document ID.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class OnAdjusterAgreementClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(activity, AdjusterAgreementActivity::class.java)
        // The key ends with a space, so the reader must use exactly this string.
        intent.putExtra("acceptAgreementDocumentID ", activity.acceptAgreementDocumentID)
        activity.startActivityForResult(intent, activity.REQUEST_ADJUSTER_AGREEMENT)
    }
}
