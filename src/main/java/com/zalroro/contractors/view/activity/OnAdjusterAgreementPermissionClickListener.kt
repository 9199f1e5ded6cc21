/*
 * Click handler that opens the adjuster agreement screen for a result when
 * checkAndRequestPermissions returns true, and otherwise shows a permission snackbar on the
 * content view.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

import com.zalroro.contractors.utils.showSnackbar

class OnAdjusterAgreementPermissionClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.checkAndRequestPermissions()) {
            val intent = Intent(activity, AdjusterAgreementActivity::class.java)
            // An empty document ID is sent under the same space-ended key.
            intent.putExtra("acceptAgreementDocumentID ", "")
            activity.startActivityForResult(intent, activity.REQUEST_ADJUSTER_AGREEMENT)
        } else {
            val view = activity.findViewById<View>(android.R.id.content)
            view.showSnackbar("Please Allow Required Permission")
        }
    }
}
