/*
 * Lists the contractor's QA-failed reports: onViewCreated connects the RecyclerView, a progress
 * dialog and the ReportViewModel's list and error LiveData to observer objects that are handed
 * this fragment, and every onResume shows the dialog and requests the list. setAdapter builds a
 * new ReportAdapter over the current qaFailureList, so a new list assigned to that field appears
 * only after it is called. Taps on a report do nothing here.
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

/** The Reports tab's second page: reports that failed the QA review (either rejection code). */
class QAFailureFragment : Fragment(), ReportAdapter.OnItemClickListener {

    /**
     * Starts empty; the adapter reads whatever this holds when setAdapter runs.
     */
    var qaFailureList = ArrayList<ReportResponse>()
    lateinit var rv_qa_failure: RecyclerView
    lateinit var dialog: Dialog
    lateinit var reportViewModel: ReportViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qa_failure, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_qa_failure = view.findViewById(R.id.rv_qa_failure)
        rv_qa_failure.layoutManager = LinearLayoutManager(context)
        dialog = ProgressDialog.progressDialog(requireContext())
        reportViewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)
        // Observers bound to viewLifecycleOwner are removed with the view, so a recreated view
        // does not register a second set.
        reportViewModel.getQaFailureReportData().observe(viewLifecycleOwner, QAFailureListObserver(this))
        reportViewModel.getErrorData().observe(viewLifecycleOwner, QAFailureErrorObserver(this, view))
    }

    // Only the page on screen is resumed, so each visit to the tab reads the list afresh.
    override fun onResume() {
        super.onResume()
        dialog.show()
        // Both codes travel in one comma-separated string rather than as two requests.
        reportViewModel.callQaFailureReportApi("ARCR,ARSJ")
    }

    fun setAdapter() {
        rv_qa_failure.adapter = ReportAdapter(requireContext(), qaFailureList, this)
    }

    /**
     * Left empty: a QA-failure row opens nothing when tapped.
     */
    override fun onItemClick(assignmentId: Int, position: Int) {
    }
}
