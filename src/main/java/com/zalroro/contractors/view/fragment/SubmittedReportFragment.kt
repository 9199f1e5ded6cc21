/*
 * Lists the contractor's submitted reports: onViewCreated connects the RecyclerView, a progress
 * dialog and the ReportViewModel's submitted-list and error LiveData to observer objects that are
 * handed this fragment, and every onResume shows the dialog and asks for the reports with status
 * "ARSB". setAdapter builds a fresh ReportAdapter over the current submitReportList, so a new list
 * assigned to the field appears only once it is called. Row taps are ignored.
 */
package com.zalroro.contractors.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.report.ReportResponse
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.view.adapter.ReportAdapter
import com.zalroro.contractors.viewmodel.ReportViewModel

/** The Reports tab's first page: the contractor's submitted reports. */
class SubmittedReportFragment : Fragment(), ReportAdapter.OnItemClickListener {

    /**
     * Starts empty; the adapter is built over whatever this holds when setAdapter runs.
     */
    var submitReportList = ArrayList<ReportResponse>()
    lateinit var rv_submit_report: RecyclerView
    lateinit var dialog: Dialog
    lateinit var reportViewModel: ReportViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_submitted_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_submit_report = view.findViewById(R.id.rv_submit_report)
        rv_submit_report.layoutManager = LinearLayoutManager(context)
        // Created once per view; onResume shows it before each request.
        dialog = ProgressDialog.progressDialog(requireContext())
        reportViewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)
        // Observers bound to viewLifecycleOwner are removed with the view, so a recreated view
        // does not register a second set.
        reportViewModel.getSubmittedReportData().observe(viewLifecycleOwner, SubmittedReportObserver(this))
        reportViewModel.getErrorData().observe(viewLifecycleOwner, SubmittedReportErrorObserver(this, view))
    }

    // Only the page on screen is resumed, so each visit to the tab reads the list afresh.
    override fun onResume() {
        super.onResume()
        dialog.show()
        reportViewModel.callSubmittedReportApi("ARSB")
    }

    fun setAdapter() {
        rv_submit_report.adapter = ReportAdapter(requireContext(), submitReportList, this)
    }

    /**
     * Left empty: a submitted report opens nothing when tapped.
     */
    override fun onItemClick(assignmentId: Int, position: Int) {
    }
}
