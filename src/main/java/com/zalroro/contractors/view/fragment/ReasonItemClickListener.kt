/*
 * Handles a pick in the reschedule reason list, using the index to take the entry from the same
 * list the picker's labels were built from.
 */
package com.zalroro.contractors.view.fragment

import android.content.DialogInterface
import android.widget.EditText
import com.zalroro.contractors.R
import com.zalroro.contractors.model.assignment.ReschduleReasonType

internal class ReasonItemClickListener(private val owner: ReasonTypeClickListener,private val list: ArrayList<ReschduleReasonType>) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        val selectedReschduleReasonType = list[i]

        // Stored on the fragment so the submit handler can read its key later; the text field set
        // below is what submit checks to see that a choice was made.
        owner.fragment.selectedReschduleReason = list[i]

        owner.mDialogView.findViewById<EditText>(R.id.et_select_reschedule).setText(selectedReschduleReasonType.value)
    }
}
