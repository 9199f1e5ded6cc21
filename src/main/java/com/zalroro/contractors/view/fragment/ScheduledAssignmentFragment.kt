package com.zalroro.contractors.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.job.AssignmentResponse
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.AssignmentAdapter
import com.zalroro.contractors.viewmodel.AssignmentViewModel

/** One page of the Assignments tab: the contractor's assignments of the status in its arguments. */
class ScheduledAssignmentFragment : Fragment(), AssignmentAdapter.OnItemClickListener {

    companion object {
        // By tab position. Scheduled, in progress and terminated are the codes AssignmentAdapter knows;
        // the code of the completed tab (2, notification "ACE") is not in the code, "ACOM" is a proposal.
        val STATUSES = listOf("ASCH", "AINP", "ACOM", "ATER")

        fun newInstance(status: String) = ScheduledAssignmentFragment().apply {
            arguments = Bundle().apply { putString("status", status) }
        }
    }

    var assignmentList = ArrayList<AssignmentResponse>()
    lateinit var rv_assignment: RecyclerView
    lateinit var dialog: Dialog
    lateinit var assignmentViewModel: AssignmentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scheduled_assignment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_assignment = view.findViewById(R.id.rv_assignment)
        rv_assignment.layoutManager = LinearLayoutManager(context)
        dialog = ProgressDialog.progressDialog(requireContext())
        assignmentViewModel = ViewModelProviders.of(this).get(AssignmentViewModel::class.java)
        assignmentViewModel.getAssignment().observe(viewLifecycleOwner, Observer {
            assignmentList = it ?: ArrayList()
            val empty = assignmentList.isEmpty()
            view.findViewById<RelativeLayout>(R.id.rr_no_data_found).visibility = if (empty) View.VISIBLE else View.GONE
            rv_assignment.visibility = if (empty) View.GONE else View.VISIBLE
            rv_assignment.adapter = AssignmentAdapter(requireContext(), assignmentList, this)
            dialog.dismiss()
        })
        assignmentViewModel.getApiErrorData().observe(viewLifecycleOwner, Observer {
            dialog.dismiss()
            if (it == "No Internet Connection") {
                activity?.let { a -> showNoInternetDialog(a) }
            } else {
                showSnackbar(view, it ?: "")
            }
        })
    }

    // Only the page on screen is resumed, so each visit to the tab reads the list afresh.
    override fun onResume() {
        super.onResume()
        dialog.show()
        assignmentViewModel.callGetAssignmentApi(requireArguments().getString("status")!!)
    }

    override fun onItemClick(assignmentId: Int, position: Int) {
    }

    override fun setDateTime(position: Int, jobId: Int, scheduleDate: String?) {
        // Opens the date and time dialog; comes with the assignment dialogs (issue 6).
    }

    override fun onMenuClick(ivThreeDot: ImageView, assignmentResponse: AssignmentResponse) {
        // Opens the assignment menu (reschedule, terminate, details); comes with the assignment dialogs (issue 6).
    }

    override fun dismissRescheduleAssignment(jobId: Int) {
        // Sends the reschedule read flag; comes with the assignment dialogs (issue 6).
    }

    override fun onHoverClick(hoverJobID: Int?) {
        // Opens Hover for the job; comes with the Hover flow of SubmitReportActivity.
    }
}
