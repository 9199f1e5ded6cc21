/*
 * Reacts to a new list of submitted reports. It replaces the fragment's list with a copy, then
 * shows either the no-data layout or the report list. It closes the progress dialog afterwards in
 * both cases. `setAdapter` runs only for a non-empty list, after the fragment's list has been
 * replaced.
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.report.ReportResponse

internal class SubmittedReportObserver(private val fragment: SubmittedReportFragment) :
    Observer<ArrayList<ReportResponse>> {

    override fun onChanged(list: ArrayList<ReportResponse>) {
        fragment.submitReportList.clear()
        // A copy: a new view of this page is handed the same list again, which the clear above
        // would otherwise empty.
        fragment.submitReportList = ArrayList(list)
        // With an empty result the list view is hidden and no adapter is built. The earlier
        // adapter, if any, stays attached but is not shown.
        if (fragment.submitReportList.isEmpty()) {
            var rr = fragment.requireView().findViewById(R.id.rr_no_data_found) as RelativeLayout
            rr.setVisibility(View.VISIBLE)
            fragment.rv_submit_report.setVisibility(View.GONE)
        } else {
            var rr =
                fragment.requireView().findViewById(R.id.rr_no_data_found) as RelativeLayout
            rr.setVisibility(View.GONE)
            fragment.rv_submit_report.setVisibility(View.VISIBLE)
            fragment.setAdapter()
        }
        // The dialog closes on both branches, so an empty result also ends the loading state.
        fragment.dialog.dismiss()
    }
}
