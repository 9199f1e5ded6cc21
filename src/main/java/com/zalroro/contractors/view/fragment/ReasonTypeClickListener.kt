/*
 * Opens a fixed list of reschedule reasons over the reschedule dialog and, on each click, attaches
 * the handler for that dialog's reschedule button. The fields carry what the two handlers it
 * creates need. The chosen reason is written to the fragment and shown in the dialog's text field.
 * On submit, the job id, date and time go to the fragment's reschedule call before the dialog
 * passed in is closed.
 */
package com.zalroro.contractors.view.fragment

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.zalroro.contractors.R
import com.zalroro.contractors.model.assignment.ReschduleReasonType

internal class ReasonTypeClickListener(
        val fragment: ScheduledAssignmentFragment, val activity: Activity?,
        val mDialogView: View,
        val jobId: Int,
        val mDate: String,
        val mTime: String,
        val mAlertDialog: AlertDialog?
) : View.OnClickListener {

    // Shows the reschedule reason picker and wires up the reschedule button
    override fun onClick(v: View?) {
        // Rebuilt on every click; each entry pairs a key, later sent to the reschedule call, with
        // the label the user sees.
        var reschduleReasonList = ArrayList<ReschduleReasonType>()
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef1b", "Onsite Contact's schedule changed"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef1f", "Onsite Contact missed the scheduled appointment"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef1c", "Onsite Contact is Unreachable"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef21", "Asset/materials were not available to complete the Inspection"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef20", "Denied access to Inspection location/asset"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef26", "Inclement Weather"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef25", "It was too dark to take good photos"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef1a", "My schedule changed"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef1e", "I missed the scheduled appointment"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef23", "Return trip: Onsite Contact was missing required information"))
        reschduleReasonList.add(ReschduleReasonType("58b47b68d3dd3739add3ef24", "Return trip: Capturing information not originally requested by Client"))


        // Labels keep the list's order, so the index the picker reports maps straight back to its
        // entry; for example, index 2 is the third reason and its key.
        val listItems = reschduleReasonList.map { it.value }.toTypedArray()


        val mBuilder = android.app.AlertDialog.Builder(activity as Context)

        mBuilder.setTitle("Select Reason")

        mBuilder.setItems(listItems, ReasonItemClickListener(this, reschduleReasonList))

        mBuilder.show()

        // The submit handler is attached here, so the reschedule button validates and submits only
        // after this picker has been opened at least once.
        mDialogView.findViewById<Button>(R.id.btn_reschedule).setOnClickListener(ReasonSubmitClickListener(this))

    }

}
