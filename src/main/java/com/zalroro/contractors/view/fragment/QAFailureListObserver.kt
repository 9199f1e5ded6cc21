/*
 * Receives each loaded list of QA failure reports, stores a copy on the fragment and switches the
 * page between its no-data panel and the report list, rebinding the adapter when there are rows;
 * the progress dialog is closed last in both cases.
 */
package com.zalroro.contractors.view.fragment

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.report.ReportResponse

internal class QAFailureListObserver(private val owner: QAFailureFragment) :
        Observer<ArrayList<ReportResponse>> {

    override fun onChanged(_report: ArrayList<ReportResponse>) {
        owner.qaFailureList.clear()
        // A copy: a new view of this page is handed the same list again, which the clear above
        // would otherwise empty.
        owner.qaFailureList = ArrayList(_report)

        // An empty result shows the no-data panel in place of the list; this expects the
        // fragment's view to exist.
        if (owner.qaFailureList.isEmpty()) {
            val rrNoDataFound = owner.view!!.findViewById<RelativeLayout>(R.id.rr_no_data_found)
            rrNoDataFound.visibility = android.view.View.VISIBLE
            owner.rv_qa_failure.visibility = android.view.View.GONE
        } else {
            val rrNoDataFound = owner.view!!.findViewById<RelativeLayout>(R.id.rr_no_data_found)
            rrNoDataFound.visibility = android.view.View.GONE
            owner.rv_qa_failure.visibility = android.view.View.VISIBLE
            // Runs after the copy is stored, so the adapter is built from the new list.
            owner.setAdapter()
        }

        owner.dialog.dismiss()
    }
}
