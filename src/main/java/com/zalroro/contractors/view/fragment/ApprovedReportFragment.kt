/*
 * onViewCreated sets up the list, the progress dialog and two ReportViewModel observers,
 * ApprovedReportListObserver and ApprovedReportErrorObserver, which receive the answers. Each
 * resume shows the dialog and requests the "ARCA" list. setAdapter builds a fresh ReportAdapter
 * over approvedReportList on every call. Taps on a report do nothing.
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

/** The Reports tab's third page: the contractor's approved reports. */
class ApprovedReportFragment : Fragment(), ReportAdapter.OnItemClickListener {

    /**
     * Backs the adapter that setAdapter builds.
     */
    var approvedReportList = ArrayList<ReportResponse>()
    lateinit var rv_approved_report: RecyclerView
    lateinit var dialog: Dialog
    lateinit var reportViewModel: ReportViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_approved_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_approved_report = view.findViewById(R.id.rv_approved_report)
        rv_approved_report.layoutManager = LinearLayoutManager(context)
        dialog = ProgressDialog.progressDialog(requireContext())
        // The ViewModel is scoped to this fragment, not to the host activity.
        reportViewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)
        // Observing through viewLifecycleOwner stops delivery once the view is destroyed, so no
        // update reaches a dead RecyclerView.
        reportViewModel.getApprovedReportData().observe(viewLifecycleOwner, ApprovedReportListObserver(this))
        reportViewModel.getErrorData().observe(viewLifecycleOwner, ApprovedReportErrorObserver(this, view))
    }

    // Only the page on screen is resumed, so each visit to the tab reads the list afresh.
    override fun onResume() {
        super.onResume()
        dialog.show()
        reportViewModel.callApprovedReportApi("ARCA")
    }

    fun setAdapter() {
        rv_approved_report.adapter = ReportAdapter(requireContext(), approvedReportList, this)
    }

    /**
     * Approved reports open nothing on tap.
     */
    override fun onItemClick(assignmentId: Int, position: Int) {
    }
}
