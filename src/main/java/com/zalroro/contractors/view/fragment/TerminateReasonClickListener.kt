/*
 * Opens a picker of the fragment's terminate reasons, reading the list at click time, and passes
 * itself to the selection handler so that handler can reach the fragment and the dialog view.
 */
package com.zalroro.contractors.view.fragment

import android.app.AlertDialog
import android.view.View

internal class TerminateReasonClickListener(
        val fragment: ScheduledAssignmentFragment,
        val mDialogView:View
): View.OnClickListener {

    // Shows the terminate reason picker
    override fun onClick(v: View?) {

        // Labels are copied in list order so the picked index matches the same reason.
        var listItems = arrayOfNulls<CharSequence>(fragment.terminateReasonList.size)
        for (i in listItems.indices) {
            listItems[i] = fragment.terminateReasonList[i].value
        }

        val mBuilder = AlertDialog.Builder(fragment.context)

        mBuilder.setTitle("Select Reason")

        mBuilder.setItems(listItems, TerminateReasonSelectListener(this))

        mBuilder.show()

    }

}
