/*
 * Validates the reschedule dialog when its button is pressed and, if the checks pass, starts the
 * fragment's reschedule call and closes the dialog.
 */
package com.zalroro.contractors.view.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

internal class ReasonSubmitClickListener(private val owner: ReasonTypeClickListener ) : View.OnClickListener {

    override fun onClick(p0: View?) {

        // The checks run in order and stop at the first failure, which is reported as a snackbar
        // on the activity's content view while the dialog stays open.
        if (owner.mDialogView.findViewById<EditText>(R.id.et_select_reschedule).text.isEmpty()) {
            owner.activity?.findViewById<View>(android.R.id.content)?.let { showSnackbar(it, "Please Select Reason") }
        } else if (owner.mDialogView.findViewById<EditText>(R.id.et_reason_reschedule).visibility == View.VISIBLE && TextUtils.isEmpty(owner.mDialogView.findViewById<EditText>(R.id.et_reason).text)) {
            owner.activity?.findViewById<View>(android.R.id.content)?.let { showSnackbar(it, "Please enter Reason") }
        } else {
            val id = owner.fragment.selectedReschduleReason?.key

            // With no stored reason key the call is skipped, but the dialog below is still closed.
            if (id != null) {
                owner.fragment.callRescheduleApi(owner.jobId, owner.mDate, id, "", owner.mTime)

            }

            owner.mAlertDialog!!.dismiss()
        }

    }
}
