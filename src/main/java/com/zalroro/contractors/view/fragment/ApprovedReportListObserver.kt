/*
 * Receives each loaded list of approved reports, stores a copy on the fragment and switches the
 * page between its no-data panel and the report list, rebinding the adapter when there are rows;
 * the progress dialog is closed last in both cases.
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.report.ReportResponse

internal class ApprovedReportListObserver(private val owner: ApprovedReportFragment) :
    Observer<ArrayList<ReportResponse>> {

    override fun onChanged(_report: ArrayList<ReportResponse>) {
        owner.approvedReportList.clear()
        // A copy: a new view of this page is handed the same list again, which the clear above
        // would otherwise empty.
        owner.approvedReportList = ArrayList(_report)

        // An empty result shows the no-data panel in place of the list; this expects the
        // fragment's view to exist.
        if (owner.approvedReportList.isEmpty()) {
            val rrNoDataFound = owner.view!!.findViewById<RelativeLayout>(R.id.rr_no_data_found)
            rrNoDataFound.visibility = View.VISIBLE
            owner.rv_approved_report.visibility = View.GONE
        } else {
            val rrNoDataFound = owner.view!!.findViewById<RelativeLayout>(R.id.rr_no_data_found)
            rrNoDataFound.visibility = View.GONE
            owner.rv_approved_report.visibility = View.VISIBLE
            // Runs after the copy is stored, so the adapter is built from the new list.
            owner.setAdapter()
        }

        owner.dialog.dismiss()

    }
}
