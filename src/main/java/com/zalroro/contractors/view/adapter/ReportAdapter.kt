/*
 * Shows a list of report entries as cards, each with a header and up to four label/value pairs
 * whose labels and visibility depend on the entry's status code. The adapter takes the list at
 * construction and reads the requirement-type and terminate-reason lookup lists from Singleton
 * once, in init. During binding, getRequirement turns requirement keys into display values. Every
 * row uses one layout, inflated in onCreateViewHolder and held by ReportViewHolder.
 * onBindViewHolder rewrites text and visibility on each bind because rows are recycled.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.assignment.LookupsRequirementTypes
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.report.ReportResponse
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertStringToDate

import java.util.ArrayList

class ReportAdapter(
    val context: Context,
    private var itemList: ArrayList<ReportResponse>,
    var listener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lookup list of requirement types that getRequirement scans to turn a key into its display
     * value; init replaces it with the list held in Singleton.
     */
    private var requirementList = ArrayList<LookupsRequirementTypes>()
    private var terminateReasonList = ArrayList<LookupsTerminateReason>()


    /**
     * Runs once per adapter, so if Singleton later assigns different lists, this adapter keeps the
     * ones it read here.
     */
    init {
        requirementList = Singleton.getInstance().requiremntTypesLiat
        terminateReasonList = Singleton.getInstance().allTerminateReasonList

    }

    /**
     * Finds the nine text views once per inflated row so binding does not search the view tree
     * again. Each cast throws if the layout lacks that id or the view is not a TextView.
     */
    class ReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tv_header_label = view.findViewById(R.id.tv_header_label) as TextView
        var tv_label1 = view.findViewById(R.id.tv_label1) as TextView
        var tv_1 = view.findViewById(R.id.tv_1) as TextView
        var tv_label2 = view.findViewById(R.id.tv_label2) as TextView
        var tv_2 = view.findViewById(R.id.tv_2) as TextView
        var tv_label3 = view.findViewById(R.id.tv_label3) as TextView
        var tv_3 = view.findViewById(R.id.tv_3) as TextView
        var tv_label4 = view.findViewById(R.id.tv_label4) as TextView
        var tv_4 = view.findViewById(R.id.tv_4) as TextView

    }

    /**
     * All rows share one layout whatever the viewType; attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.reports_row_layout, parent, false)
        return ReportViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder always returns ReportViewHolder, so this check always passes
        // here.
        if (holder is ReportViewHolder) {
            val item = itemList[position]
            // ARCR and ARSJ rows use all four pairs: requirement, review date, reviewer and
            // reason.
            if (item.statusTypeID.equals("ARCR") || item.statusTypeID.equals("ARSJ")) {
                holder.tv_header_label.text =
                    item.assignmentReferenceNo
                holder.tv_label1.text = "Requirement"
                // A null requirementTypeID leaves the view blank; otherwise the key is mapped to
                // its display value through the lookup list.
                holder.tv_1.text =
                    item.requirementTypeID?.let {
                        getRequirement(it)
                    }
                holder.tv_label2.text = "Reviewed On"
                // The date is passed to convertStringToDate only when modifiedDate is present; a
                // null date leaves the view blank.
                holder.tv_2.text = item.modifiedDate?.let {
                    convertStringToDate(
                        it
                    )
                }
                holder.tv_label3.text = "Reviewed By"
                holder.tv_3.text = item.modifiedBy
                holder.tv_label4.text = "Reason"
                holder.tv_4.text = "${item.statusReason}"
                // Rows are recycled, so views hidden for another status must be shown again
                holder.tv_label3.visibility = View.VISIBLE
                holder.tv_3.visibility = View.VISIBLE
                holder.tv_label4.visibility = View.VISIBLE
                holder.tv_4.visibility = View.VISIBLE
            } else if (item.statusTypeID.equals("ARSB")) {
                holder.tv_header_label.text =
                    item.assignmentReferenceNo
                holder.tv_label1.text = "Submission Date"
                holder.tv_1.text =
                    item.reportSubmissionDate?.let {
                        convertStringToDate(
                            it
                        )
                    }
                holder.tv_label2.text = "Requirement"
                holder.tv_2.text =
                    item.requirementTypeID?.let {
                        getRequirement(it)
                    }
                holder.tv_label3.visibility = View.GONE
                holder.tv_3.visibility = View.GONE
                holder.tv_label4.visibility = View.GONE
                holder.tv_4.visibility = View.GONE

            } else if (item.statusTypeID.equals("ARCA")) {
                holder.tv_header_label.text =
                    item.assignmentReferenceNo

                holder.tv_label1.text = "Requirement"
                holder.tv_1.text =
                    item.requirementTypeID?.let {
                        getRequirement(it)
                    }
                holder.tv_label2.text = "Reviewed On"
                holder.tv_2.text = item.modifiedDate?.let {
                    convertStringToDate(
                        it
                    )
                }
                holder.tv_label3.text = "Reviewed By"
                holder.tv_3.text = item.modifiedBy
                holder.tv_label3.visibility = View.VISIBLE
                holder.tv_3.visibility = View.VISIBLE
                holder.tv_label4.visibility = View.GONE
                holder.tv_4.visibility = View.GONE
            }

        }
    }

    /**
     * Callback contract that takes an assignment id and the row position.
     */
    interface OnItemClickListener {
        fun onItemClick(assignmentId: Int, position: Int)
    }

    /**
     * Linear scan that returns the value of the first entry whose key equals the given key, or the
     * key itself when none matches. For example, a key R1 with no entry is shown as R1.
     */
    private fun getRequirement(key: String): String {
        var requirement = key
        for (item in requirementList) {
            if (item.key.equals(key)) {
                requirement = item.value
                break
            }

        }
        return requirement
    }

    /**
     * Returns the value of the first entry whose key matches, adding the free-text reason in
     * parentheses when that value is Other; for example, Other with reason late gives Other
     * (late). Returns an empty string when no key matches.
     */
    private fun getTerminatedReason(key: String, reason: String): String {
        var terminateReason = ""
        for (item in terminateReasonList) {
            if (item.key.equals(key)) {
                terminateReason = if (item.value.equals("Other")) {
                    item.value + " (" + reason + ")"
                } else {
                    item.value
                }
                break
            }
        }
        return terminateReason
    }

}
