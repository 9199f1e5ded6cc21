/*
 * Records the terminate reason picked by index, shows its label in the dialog's select field, and
 * shows the free-text reason field only when that label is exactly "Other".
 */
package com.zalroro.contractors.view.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R

internal class TerminateReasonSelectListener(
        private val owner: TerminateReasonClickListener
): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        owner.fragment.selectedTerminatedReason = owner.fragment.terminateReasonList[i]

        if (owner.fragment.selectedTerminatedReason != null) {

            val terminatedValue = owner.fragment.selectedTerminatedReason!!.value.toString()

            owner.mDialogView.findViewById<EditText>(R.id.et_select).setText(terminatedValue)

            // This is an exact, case-sensitive match; any other label hides the field, so a field
            // shown for an earlier choice is hidden again when the choice changes.
            if (terminatedValue.equals( "Other")) {
                owner.mDialogView.findViewById<EditText>(R.id.et_reason).visibility = View.VISIBLE
            } else {
                owner.mDialogView.findViewById<EditText>(R.id.et_reason).visibility = View.GONE
            }
        }
    }
}
