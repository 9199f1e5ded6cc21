/*
 * Shows the assignments of one status and runs the actions on them: rescheduling, terminating,
 * dismissing a reschedule notice, and opening details or the hover page. newInstance stores the
 * status code in the arguments, and every list request reads it back through status(). Each action
 * shows the progress dialog and sends a JSON body through AssignmentViewModel; the reschedule,
 * terminate and read-flag results all end in callAssignmentApi, so the list reloads after every
 * change. The reschedule and terminate dialogs keep the chosen reason in fragment fields that each
 * dialog clears when it opens.
 */
package com.zalroro.contractors.view.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.assignment.ReschduleReasonType
import com.zalroro.contractors.model.job.AssignmentResponse
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.activity.AssignmentDetailActivity
import com.zalroro.contractors.view.activity.SubmitReportActivity
import com.zalroro.contractors.view.adapter.AssignmentAdapter
import com.zalroro.contractors.viewmodel.AssignmentViewModel
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** One page of the Assignments tab: the contractor's assignments of the status in its arguments. */
class ScheduledAssignmentFragment : Fragment(), AssignmentAdapter.OnItemClickListener {

    companion object {
        // By tab position. Scheduled, in progress and terminated are the codes AssignmentAdapter knows;
        // the code of the completed tab (2, notification "ACE") is not in the code, "ACOM" is a proposal.
        val STATUSES = listOf("ASCH", "AINP", "ACOM", "ATER")

        /**
         * The status goes into the arguments bundle rather than a constructor parameter, so it
         * survives the system recreating the fragment through its no-argument constructor.
         */
        fun newInstance(status: String) = ScheduledAssignmentFragment().apply {
            arguments = Bundle().apply { putString("status", status) }
        }
    }

    /**
     * Replaced, not updated, by each list result; the adapter is rebuilt over the new list.
     */
    var assignmentList = ArrayList<AssignmentResponse>()
    lateinit var rv_assignment: RecyclerView
    lateinit var dialog: Dialog
    lateinit var assignmentViewModel: AssignmentViewModel
    /**
     * Filled from the lookup requested in onResume; while it stays empty, every resume of a
     * scheduled page asks again.
     */
    var terminateReasonList = ArrayList<LookupsTerminateReason>()
    /**
     * Cleared each time the terminate dialog opens; its terminate button reads this and asks for a
     * reason while it is null.
     */
    var selectedTerminatedReason: LookupsTerminateReason? = null
    /**
     * Cleared each time the reschedule dialog opens.
     */
    var selectedReschduleReason: ReschduleReasonType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scheduled_assignment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_assignment = view.findViewById(R.id.rv_assignment)
        rv_assignment.layoutManager = LinearLayoutManager(context)
        dialog = ProgressDialog.progressDialog(requireContext())
        assignmentViewModel = ViewModelProviders.of(this).get(AssignmentViewModel::class.java)
        // A null or empty result swaps the list for the no-data layout; either way the adapter is
        // rebuilt and the progress dialog closed.
        assignmentViewModel.getAssignment().observe(viewLifecycleOwner, Observer {
            assignmentList = it ?: ArrayList()
            val empty = assignmentList.isEmpty()
            view.findViewById<RelativeLayout>(R.id.rr_no_data_found).visibility = if (empty) View.VISIBLE else View.GONE
            rv_assignment.visibility = if (empty) View.GONE else View.VISIBLE
            rv_assignment.adapter = AssignmentAdapter(requireContext(), assignmentList, this)
            dialog.dismiss()
        })
        // A null result leaves the list empty, so the next resume of a scheduled page requests the
        // reasons again.
        assignmentViewModel.getTerminateReasonData().observe(viewLifecycleOwner, Observer {
            terminateReasonList = it ?: ArrayList()
        })
        // A change of date, time or status: its message, then the list as it now is.
        val changed = Observer<UpdateDataResponse> {
            dialog.dismiss()
            showSnackbar(view, it?.message ?: "")
            callAssignmentApi()
        }
        // The same observer instance is registered on both LiveData objects and runs for either
        // result.
        assignmentViewModel.getRescheduleAssignment().observe(viewLifecycleOwner, changed)
        assignmentViewModel.getTerminateSchduleAssignment().observe(viewLifecycleOwner, changed)
        // Dismissing a notice reloads without a message; callAssignmentApi shows the progress
        // dialog again, and the list observer closes it.
        assignmentViewModel.getRescheduleReadFlagData().observe(viewLifecycleOwner, Observer { callAssignmentApi() })
        // A failed request closes the dialog; only the exact message "No Internet Connection" gets
        // the offline dialog, any other text a snackbar, and null an empty snackbar.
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
        callAssignmentApi()
        // The reasons of the terminate dialog, which only scheduled assignments offer.
        if (terminateReasonList.isEmpty() && status() == "ASCH") assignmentViewModel.callLookupsTerminateReasonApi()
    }

    /**
     * Throws when the fragment was built without arguments or without a status, so it has to be
     * created through newInstance.
     */
    private fun status() = requireArguments().getString("status")!!

    /**
     * The progress dialog shown here is closed by the list observer or by the error observer.
     */
    fun callAssignmentApi() {
        dialog.show()
        assignmentViewModel.callGetAssignmentApi(status())
    }

    /**
     * Left empty: tapping a row opens nothing; details open from the menu instead.
     */
    override fun onItemClick(assignmentId: Int, position: Int) {
    }

    /**
     * Sends the picked date and time straight away with an empty reason id and text, unlike the
     * menu's reschedule, which asks for a reason first.
     */
    override fun setDateTime(position: Int, jobId: Int, scheduleDate: String?) {
        showDateTimeDialog { date, time -> callRescheduleApi(jobId, date, "", "", time) }
    }

    override fun onMenuClick(ivThreeDot: ImageView, assignmentResponse: AssignmentResponse) {
        // Reschedule and terminate appear only for scheduled assignments; other statuses see just
        // the remaining menu entries.
        val scheduled = assignmentResponse.assignmentStatus == "ASCH"
        val popup = PopupMenu(requireContext(), ivThreeDot)
        popup.inflate(R.menu.assignment_menu)
        popup.menu.findItem(R.id.menu_reschedule).isVisible = scheduled
        // The != false test hides terminate only on an explicit false, so a null flag still shows
        // it.
        popup.menu.findItem(R.id.menu_terminate).isVisible = scheduled && assignmentResponse.canUserTerminate != false
        // Each item other than reschedule and terminate opens AssignmentDetailActivity with the
        // job id, and returning true marks every click as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // The reason dialog opens only after the date and time dialog accepts, and both
                // values are passed on to it.
                R.id.menu_reschedule -> showDateTimeDialog { date, time ->
                    showRescheduleDialog(assignmentResponse.jobID!!, date, time)
                }
                R.id.menu_terminate -> showTerminateDialog(assignmentResponse)
                else -> startActivity(Intent(context, AssignmentDetailActivity::class.java)
                    .putExtra("job_id", assignmentResponse.jobID as Serializable?))
            }
            true
        }
        popup.show()
    }

    /**
     * Marks the reschedule notice read; the read-flag observer then reloads the list.
     */
    override fun dismissRescheduleAssignment(jobId: Int) {
        val body = JsonObject()
        body.addProperty("jobID", jobId)
        dialog.show()
        assignmentViewModel.callUpdateAssignmentRescheduleReadFlag(body)
    }

    /** Asks for a date (today or later) and a time, then hands them on as "yyyy-MM-dd" and "h:mm a". */
    fun showDateTimeDialog(onDone: (date: String, time: String) -> Unit) {
        // Inflated with no parent, since the AlertDialog supplies its own container.
        val dialogView = layoutInflater.inflate(R.layout.dialog_date_time, null)
        val alertDialog = AlertDialog.Builder(requireContext()).setView(dialogView).create()
        // Captured by the picker callbacks and read by the submit button; an empty string means
        // nothing has been chosen yet.
        var date = ""
        var time = ""
        dialogView.findViewById<EditText>(R.id.et_date).setOnClickListener { field ->
            val today = Calendar.getInstance()
            // The picker's month is zero-based, so month 2 and day 5 become "03" and "05" in both
            // the stored "yyyy-MM-dd" value and the shown "MM/dd/yyyy" text.
            val picker = DatePickerDialog(requireContext(), { _, year, month, day ->
                date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                (field as EditText).setText(String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year))
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
            // minDate is the current moment, which still allows today and blocks earlier days.
            picker.datePicker.minDate = today.timeInMillis
            // The cancel button gets its own listener in place of the picker's default one.
            picker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", ScheduledDatePickerDismissListener)
            picker.show()
        }
        // The time picker opens at 9:00 in 12-hour mode every time, not at the last time picked.
        dialogView.findViewById<EditText>(R.id.et_time).setOnClickListener { field ->
            TimePickerDialog(requireContext(), { _, hour, minute ->
                val at = Calendar.getInstance()
                at.set(Calendar.HOUR_OF_DAY, hour)
                at.set(Calendar.MINUTE, minute)
                // The picker's 24-hour values are formatted in 12-hour form: hour 14 and minute 5
                // give "2:05 PM", and Locale.US keeps the AM/PM marker in English.
                time = SimpleDateFormat("h:mm a", Locale.US).format(at.time)
                (field as EditText).setText(time)
            }, 9, 0, false).show()
        }
        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener(DateTimeDialogDismissListener(alertDialog))
        dialogView.findViewById<View>(R.id.btn_date_time).setOnClickListener {
            val anchor = requireActivity().findViewById<View>(android.R.id.content)
            // Date is checked before time, so with neither chosen only the date warning shows; the
            // dialog stays open until both are set.
            when {
                date.isEmpty() -> showSnackbar(anchor, "Please select date")
                time.isEmpty() -> showSnackbar(anchor, "Please select time")
                else -> {
                    alertDialog.dismiss()
                    onDone(date, time)
                }
            }
        }
        alertDialog.show()
    }

    fun showRescheduleDialog(jobId: Int, date: String, time: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_reschedule_assignment, null)
        val alertDialog = AlertDialog.Builder(requireContext()).setView(dialogView).create()
        // Cleared on every opening, so a reason picked in an earlier dialog does not carry into
        // this one.
        selectedReschduleReason = null
        // One listener object holds the job, date, time and dialog, so the reason picker and the
        // submit button share them.
        val reasonType = ReasonTypeClickListener(this, activity, dialogView, jobId, date, time, alertDialog)
        dialogView.findViewById<View>(R.id.et_select_reschedule).setOnClickListener(reasonType)
        // Picking a reason sets this listener again; set now, the button also answers before a reason is picked.
        dialogView.findViewById<View>(R.id.btn_reschedule).setOnClickListener(ReasonSubmitClickListener(reasonType))
        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener(ReasonDialogDismissListener(alertDialog))
        alertDialog.show()
    }

    /**
     * reasonId and reasonText may be empty strings, as setDateTime sends them.
     */
    fun callRescheduleApi(jobId: Int, date: String, reasonId: String, reasonText: String, time: String) {
        val body = JsonObject()
        body.addProperty("jobID", jobId)
        body.addProperty("scheduleDate", date)
        body.addProperty("startTime", time)
        body.addProperty("reasonID", reasonId)
        body.addProperty("reason", reasonText)
        dialog.show()
        assignmentViewModel.callRescheduleAssignment(body)
    }

    fun showTerminateDialog(assignment: AssignmentResponse) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_terminate_assignment, null)
        val alertDialog = AlertDialog.Builder(requireContext()).setView(dialogView).create()
        selectedTerminatedReason = null
        dialogView.findViewById<View>(R.id.et_select).setOnClickListener(TerminateReasonClickListener(this, dialogView))
        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener(TerminateDialogDismissListener(alertDialog))
        dialogView.findViewById<View>(R.id.btn_terminate).setOnClickListener {
            val reason = selectedTerminatedReason
            // The typed reason is trimmed, so text made only of spaces counts as empty.
            val text = dialogView.findViewById<EditText>(R.id.et_reason).text.toString().trim()
            val anchor = requireActivity().findViewById<View>(android.R.id.content)
            // A reason must be chosen first, and "Other" also needs typed text; any other reason
            // is sent with its own value as the text.
            if (reason == null) {
                showSnackbar(anchor, "Please Select Reason")
            } else if (reason.value == "Other" && text.isEmpty()) {
                showSnackbar(anchor, "Please enter Reason")
            } else {
                val body = JsonObject()
                body.addProperty("jobID", assignment.jobID)
                body.addProperty("assignmentID", assignment.assignmentID)
                body.addProperty("statusReasonTypeID", reason.key)
                // The list shows "Other (<text>)" for Other, the reason's name for the rest.
                body.addProperty("statusReason", if (reason.value == "Other") text else reason.value)
                // The input dialog closes before the progress dialog shows; the shared change
                // observer later dismisses the progress dialog and reloads.
                alertDialog.dismiss()
                dialog.show()
                assignmentViewModel.callTerminateScheduleAssignment(body)
            }
        }
        alertDialog.show()
    }

    /**
     * Passes the job id through unchanged, null included.
     */
    override fun onHoverClick(hoverJobID: Int?) {
        SubmitReportActivity.openHover(requireActivity(), hoverJobID)
    }
}
