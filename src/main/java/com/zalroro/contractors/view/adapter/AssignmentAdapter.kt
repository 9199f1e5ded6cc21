/*
 * Binds a list of AssignmentResponse items into rows of assignment_row_layout for a RecyclerView.
 * When the adapter is built, it copies two lookup lists from Singleton. onBindViewHolder then
 * fills each row from its item and turns requirement and termination keys into labels through
 * getRequirementType and getTerminatedReason. The assignmentStatus and hoverJobState codes decide
 * which views show, which icons are set and which clicks do anything. Clicks go back to the host
 * through OnItemClickListener, except the report icon on ASCH rows, which starts
 * SubmitReportActivity directly.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.assignment.LookupsRequirementTypes
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.job.AssignmentResponse
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertAssignmentDateToUSFormat
import com.zalroro.contractors.view.activity.SubmitReportActivity
import java.io.Serializable

/**
 * itemList is only read here, by position, in getItemCount and onBindViewHolder. listner receives
 * every row callback except the report-icon click.
 */
class AssignmentAdapter(
    val context: Context,
    private var itemList: ArrayList<AssignmentResponse>,
    var listner: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both lists start empty and are replaced in init. The two lookup helpers scan them in order
     * and stop at the first entry whose key matches.
     */
    private var terminateReasonList = ArrayList<LookupsTerminateReason>()
    private var requirementTypeList = ArrayList<LookupsRequirementTypes>()


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AssignmentViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets its layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.assignment_row_layout, parent, false)

        return AssignmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Runs after the property initializers, so the two Singleton lists replace the empty ones.
     * Later changes to the Singleton lists are not seen here.
     */
    init {
        terminateReasonList = Singleton.getInstance().getAllTerminateReasonList()
        requirementTypeList = Singleton.getInstance().getRequiremntTypesLiat()
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder only ever returns AssignmentViewHolder, so every row built by this
        // adapter passes this check.
        if (holder is AssignmentViewHolder) {
            val item = itemList[position]
            // Read once here, so the report click sends the hover state as it was at this bind.
            val hoverJobState = item.hoverJobState
            // requirementTypeID goes through a string template, so a null id becomes the key
            // "null". An unmatched key shows as is: reference A1 with id 5 and no lookup entry
            // gives "A1 (5)".
            holder.tv_header_label.text = "${item.assignmentReferenceNo} (${getRequirementType("${item.requirementTypeID}")})"
            holder.tv_label1.text = "Location"
            holder.tv_label2.text = "Scheduled Date Time"
            holder.tv_label3.text = "Report Status"
            holder.tv_label4.text = "Hover Status"
            if (!item.location.isNullOrEmpty()) {
                holder.tv_1.text = item.location
            } else {
                holder.tv_1.text = "Coming soon"
            }
            val startTime: String? = item.startTime
            val endTime: String? = item.endTime
            // With end time 10:00, the second line reads "<start> to 10:00". With an empty end
            // time only the start shows, and a null startTime prints as "null". A null
            // scheduleDate makes let return null, so tv_2 shows no text.
            if (!endTime.isNullOrEmpty()) {
                holder.tv_2.text = item.scheduleDate
                    ?.let { convertAssignmentDateToUSFormat(it) + "\n$startTime to $endTime" }
            } else {
                holder.tv_2.text =
                    item.scheduleDate?.let { convertAssignmentDateToUSFormat(it) + "\n$startTime" }
            }
            // These defaults are set on every bind. tv_4 keeps "Hover Status NA" unless
            // hoverJobState matches one of the four checks below.
            holder.tv_3.text = "Report"
            holder.tv_4.text = "Hover Status NA"
            holder.iv_1.setOnClickListener {
                listner.onMenuClick(holder.iv_1, item)
            }
            // The !! throws if the status id is null. An empty id shows the pending icon. A code
            // not listed here sets no image, so iv_report keeps whatever it showed before.
            when (item.contractorAssignmentReportStatusID!!) {
                "" -> {
                    holder.iv_report.setImageResource(R.drawable.pending)
                }
                "ARSB" -> {
                    holder.iv_report.setImageResource(R.drawable.in_progress)
                }
                "ARCA" -> {
                    holder.iv_report.setImageResource(R.drawable.verified)
                }
                "ARSJ", "ARCR" -> {
                    holder.iv_report.setImageResource(R.drawable.cross)
                }
            }

            // These matches are exact and case-sensitive, unlike the AINP checks below, and a null
            // state matches none of them. When nothing matches, iv_hover keeps its previous image.
            if (item.hoverJobState.equals("new")) {
                holder.tv_4.text = item.hoverJobState
                holder.iv_hover.setImageResource(R.drawable.pending)
            } else if (item.hoverJobState.equals("Waiting")) {
                holder.tv_4.text = item.hoverJobState
                holder.iv_hover.setImageResource(R.drawable.in_progress)
            } else if (item.hoverJobState.equals("complete")) {
                holder.tv_4.text = item.hoverJobState
                holder.iv_hover.setImageResource(R.drawable.verified)
            } else if (item.hoverJobState.equals("deleted")) {
                holder.tv_4.text = item.hoverJobState
                holder.iv_hover.setImageResource(R.drawable.cross)
            }
            // On terminated rows, tv_7 is set only when modifiedBy is non-null. tv_8 is set only
            // when both the reason type id and the free-text reason are non-empty.
            if (item.assignmentStatus == "ATER") {
                holder.tv_label7.text = "Terminated By"
                holder.tv_label8.text = "Terminated Reason"
                item.modifiedBy?.let { holder.tv_7.text = it }
                if (!item.statusReasonTypeID
                        .isNullOrEmpty() && !item.statusReason.isNullOrEmpty()
                ) {
                    // With a lookup entry whose key is "3" and label "Other", and reason
                    // "Weather", tv_8 reads "Other (Weather)".
                    holder.tv_8.text = getTerminatedReason("${item.statusReasonTypeID}",
                        "${item.statusReason}")
                }
            } else {
                holder.tv_label7.visibility = View.GONE
                holder.tv_label8.visibility = View.GONE
                holder.tv_7.visibility = View.GONE
                holder.tv_8.visibility = View.GONE
            }

            if (item.assignmentStatus == "ASCH") {
                holder.iv_1.visibility = View.VISIBLE
                // A recycled row starts as the layout draws it: the date shown, the inspection and
                // reschedule views hidden and no background; the two checks below change that.
                holder.tv_2.visibility = View.VISIBLE
                for (view in listOf(holder.tv_label9, holder.tv_9, holder.tv_10, holder.tv_11, holder.iv_info)) view.visibility = View.GONE
                holder.tv_10.text = ""
                holder.tv_11.text = "Click here to set"
                holder.parent_main_layout.background = null
                val scheduleDate: String? = item.scheduleDate
                if (scheduleDate.isNullOrEmpty()) {
                    holder.tv_2.visibility = View.INVISIBLE
                    holder.tv_9.visibility = View.VISIBLE
                    holder.tv_label9.visibility = View.VISIBLE
                    holder.tv_10.visibility = View.VISIBLE
                    holder.tv_11.visibility = View.VISIBLE
                    holder.tv_label9.text = "Inspection Schedule"
                    holder.tv_9.text = item.inspectionScheduleChoice
                    holder.iv_info.visibility = View.VISIBLE
                    holder.parent_main_layout.setBackgroundColor(
                        Color.parseColor("#DCDCDC")
                    )
                }
                // The !! throws on a null flag. This check runs after the empty-date check, so
                // when both apply it wins: tv_11 reads Dismiss and the border drawable replaces
                // the background colour.
                if (item.isRescheduleAndNotRead!!) {
                    holder.tv_10.text = context.getString(R.string.schedule_date_time_updated)
                    // The text is underlined. The tv_11 click handler compares its text with
                    // "Click here to set", so any other text is treated as a dismiss.
                    holder.tv_11.text = Html.fromHtml("<u>Dismiss</u>")
                    holder.tv_10.visibility = View.VISIBLE
                    holder.tv_11.visibility = View.VISIBLE
                    holder.iv_info.visibility = View.VISIBLE
                    holder.parent_main_layout.setBackgroundResource(R.drawable.acuqa_boarder_empty)
                }
                holder.iv_report.setOnClickListener {

                    // jobID and hoverJobID go in through the Serializable overload of putExtra, so
                    // either can be null. is_hover_required is sent as a Boolean.
                    val intent = Intent(context, SubmitReportActivity::class.java)
                    intent.putExtra("job_id",item.jobID as Serializable?)
                    intent.putExtra("hover_job_id",item.hoverJobID as Serializable?)
                    intent.putExtra("hover_status_id",hoverJobState)
                    intent.putExtra("is_hover_required",item.isHoverRequired)
                    context.startActivity(intent)
                }
            } else if (item.assignmentStatus == "AINP") {
                // If hover is not required, iv_1 keeps whatever visibility it already had. If it
                // is required, the menu and hover click are enabled when the state is empty or is
                // processing, failed or waiting (in any letter case); any other row has no hover
                // click, whatever it had before.
                holder.iv_hover.setOnClickListener(null)
                if (item.isHoverRequired) {
                    if (!item.hoverJobState.isNullOrEmpty()) {
                        if (item.hoverJobState.equals("processing", true) ||
                            item.hoverJobState.equals("failed", true) ||
                            item.hoverJobState.equals("Waiting", true)
                        ) {
                            holder.iv_1.visibility = View.VISIBLE
                            holder.iv_hover.setOnClickListener {
                                listner.onHoverClick(item.hoverJobID)
                            }
                        } else {
                            holder.iv_1.visibility = View.GONE

                        }
                    } else {
                        holder.iv_1.visibility = View.VISIBLE
                        holder.iv_hover.setOnClickListener {
                            listner.onHoverClick(item.hoverJobID)
                        }

                    }

                }
            } else {
                holder.iv_1.visibility = View.GONE
            }
            // This listener is set on every row, whatever its status, but only ASCH rows reset
            // tv_11's text on each bind.
            holder.tv_11.setOnClickListener {
                if (holder.tv_11.text.toString() == "Click here to set") {
                    var date: String? = item.scheduleDate
                    // A null or empty scheduleDate is sent as "", so the date!! below cannot
                    // throw.
                    if (date.isNullOrEmpty()) {
                        date = ""
                    } else {
                        date = item.scheduleDate
                    }
                    // position is the one captured at bind time. jobID!! throws on a null id.
                    listner.setDateTime(position, item.jobID!!, date!!)
                } else {
                    // Any tv_11 text other than the set prompt, such as the underlined Dismiss,
                    // ends up here.
                    listner.dismissRescheduleAssignment(item.jobID!!)
                }
            }
        }
    }

    /**
     * The host implements this. onMenuClick receives the tapped iv_1 view together with the row's
     * item.
     */
    interface OnItemClickListener {
        fun onItemClick(assignmentId: Int, position: Int)
        /**
         * setDateTime gets the bind-time position, the job id and either the current schedule date
         * or "" when none is set.
         */
        fun setDateTime(position: Int, jobId: Int, scheduleDate: String?)
        fun onMenuClick(ivThreeDot: ImageView, assignmentResponse: AssignmentResponse)
        fun dismissRescheduleAssignment(jobId: Int)
        /**
         * The adapter passes hoverJobID through unchecked, so it may be null.
         */
        fun onHoverClick(hoverJobID: Int?)
    }


    /**
     * Each view is looked up once when the holder is created, and binds reuse these references.
     * parent_main_layout holds the view with id assignment_main_layout.
     */
    class AssignmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_header_label = view.findViewById<TextView>(R.id.tv_header_label)
        var iv_1 = view.findViewById<ImageView>(R.id.iv_1)
        var tv_label1 = view.findViewById<TextView>(R.id.tv_label1)
        var tv_1 = view.findViewById<TextView>(R.id.tv_1)
        var tv_label2 = view.findViewById<TextView>(R.id.tv_label2)
        var tv_2 = view.findViewById<TextView>(R.id.tv_2)
        var tv_label3 = view.findViewById<TextView>(R.id.tv_label3)
        var tv_3 = view.findViewById<TextView>(R.id.tv_3)
        var tv_label4 = view.findViewById<TextView>(R.id.tv_label4)
        var tv_4 = view.findViewById<TextView>(R.id.tv_4)

        var tv_label7 = view.findViewById<TextView>(R.id.tv_label7)
        var tv_7 = view.findViewById<TextView>(R.id.tv_7)
        var tv_label8 = view.findViewById<TextView>(R.id.tv_label8)
        var tv_8 = view.findViewById<TextView>(R.id.tv_8)
        var tv_label9 = view.findViewById<TextView>(R.id.tv_label9)
        var tv_9 = view.findViewById<TextView>(R.id.tv_9)
        var tv_10 = view.findViewById<TextView>(R.id.tv_10)
        var tv_11 = view.findViewById<TextView>(R.id.tv_11)
        var parent_main_layout = view.findViewById<ConstraintLayout>(R.id.assignment_main_layout)
        var iv_info = view.findViewById<ImageView>(R.id.iv_info)
        var iv_report = view.findViewById<ImageView>(R.id.iv_report)
        var iv_hover = view.findViewById<ImageView>(R.id.iv_hover)

    }

    /**
     * Returns the label of the first entry whose key matches. The label "Other" gets the free-text
     * reason appended in parentheses, and any other label is returned alone. With no match it
     * returns "", so tv_8 shows no text.
     */
    private fun getTerminatedReason(key: String, reason: String): String {
        var value = ""
        for (data in terminateReasonList) {
            if (data.key == key) {
                if (data.value == "Other") {
                    value = data.value + " (" + reason + ")"
                } else {
                    value = data.value
                }
                break
            }
        }
        return value
    }

    /**
     * Falls back to the key itself when no entry matches, so the parentheses in the header are
     * never empty; an empty key is the one exception.
     */
    private fun getRequirementType(key: String): String {
        var value = key
        for (data in requirementTypeList) {
            if (data.key == key) {
                value = data.value
                break
            }
        }
        return value
    }
}
