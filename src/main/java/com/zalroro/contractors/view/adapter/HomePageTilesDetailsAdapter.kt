/*
 * Renders a RecyclerView list of home-page tile details in which each element of itemList is one
 * of six detail model types, and the bind step chooses labels and values by the element's runtime
 * type. Every row inflates the same layout with five label/value TextView pairs, and types that
 * show fewer pairs hide the ones they do not use. Requirement type keys and terminate reason keys
 * are turned into display text by searching lookup lists taken from Singleton when the adapter is
 * built. A tap on a row is passed to PageTilesClickListener with the item's tilesTypeID and the
 * row position.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.assignment.LookupsRequirementTypes
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.home.AppointmentDetail
import com.zalroro.contractors.model.home.AssignmentsCancelledDetail
import com.zalroro.contractors.model.home.LatestUpdateDetail
import com.zalroro.contractors.model.home.NewJobDetail
import com.zalroro.contractors.model.home.QaFailureDetail
import com.zalroro.contractors.model.home.RecentMessagesEmailsDetail
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertDateToUSFormat
import com.zalroro.contractors.utils.convertStringToDate
import com.zalroro.contractors.utils.convertToTime

/**
 * itemList holds mixed detail objects, so it is typed as Any and may be null, in which case the
 * adapter reports no rows; listner receives every row tap.
 */
class HomePageTilesDetailsAdapter(
    val context: Context,
    private var itemList: ArrayList<Any>?,
    var listner: PageTilesClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = HomePageTilesDetailsAdapter::class.java.simpleName
    private var requirementList = ArrayList<LookupsRequirementTypes>()
    private var terminateReasonList = ArrayList<LookupsTerminateReason>()

    /**
     * The adapter keeps the list references returned by Singleton here, and getRequirement and
     * getTerminatedReason search them on every bind, so they must be filled before rows are bound
     * for lookups to produce text.
     */
    init {
        requirementList = Singleton.getInstance().requiremntTypesLiat
        terminateReasonList = Singleton.getInstance().allTerminateReasonList
    }


    /**
     * Looks up the row container and the five label/value pairs once per inflated row, so binding
     * only sets text and visibility.
     */
    class TileDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rl_row: ConstraintLayout = view.findViewById(R.id.rl_row)
        var tv_label1: TextView = view.findViewById(R.id.tv_label1)
        var tv_1: TextView = view.findViewById(R.id.tv_1)

        var tv_label2: TextView = view.findViewById(R.id.tv_label2)
        var tv_2: TextView = view.findViewById(R.id.tv_2)

        var tv_label3: TextView = view.findViewById(R.id.tv_label3)
        var tv_3: TextView = view.findViewById(R.id.tv_3)

        var tv_label4: TextView = view.findViewById(R.id.tv_label4)
        var tv_4: TextView = view.findViewById(R.id.tv_4)

        var tv_label5: TextView = view.findViewById(R.id.tv_label5)
        var tv_5: TextView = view.findViewById(R.id.tv_5)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileDetailViewHolder {

        // viewType is not used because every row has the same layout; attachToRoot is false
        // because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_row_layout, parent, false)
        return TileDetailViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null itemList yields 0, so the list simply shows nothing.
        return this.itemList?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only creates TileDetailViewHolder, so this is the only branch that
        // can match.
        when (viewHolder) {
            is TileDetailViewHolder -> {
                // The chain of type checks below decides which model fields go into which of the
                // five slots.
                val item = itemList?.get(position)
                if (item is AppointmentDetail) {

                    viewHolder.tv_label1.text = "Asgmt Reference No"
                    viewHolder.tv_1.text = item.assignmentReferenceNo

                    viewHolder.tv_label2.text = "Req Type"
                    // A null requirementTypeID skips the lookup and sets null text, which a
                    // TextView displays as empty.
                    viewHolder.tv_2.text = item.requirementTypeID?.let { getRequirement(it) }

                    viewHolder.tv_label3.text = "Client"
                    viewHolder.tv_3.text = item.clientName

                    val startTime = item.startTime
                    val endTime = item.endTime

                    viewHolder.tv_label4.text = "Appointment Date"
                    if(!item.scheduleDate.isNullOrEmpty())
                        // The slot reads as "<US-format date> (<timezone>)" followed by a second
                        // line "<start> - <end>", built from scheduleDate, timezone, startTime and
                        // endTime.
                        viewHolder.tv_4.text = "${item.scheduleDate?.let { convertDateToUSFormat(it) }} (${item.timezone})\n${startTime} - ${endTime}"
                    else viewHolder.tv_4.text = ""
                    viewHolder.tv_label5.text = "Address"
                    viewHolder.tv_5.text = item.address

                    viewHolder.rl_row.setOnClickListener {

                        // The position captured here is the one at bind time, and tilesTypeID
                        // tells the listener which tile kind was tapped.
                        listner.onPageItemClick(item.tilesTypeID, position)
                    }
                } else if (item is QaFailureDetail) {

                    viewHolder.tv_label1.text = "Asgmt Reference No"
                    viewHolder.tv_1.text = item.assignmentReferenceNo

                    viewHolder.tv_label3.text = "Client"
                    viewHolder.tv_3.text = item.clientName

                    viewHolder.tv_label2.text = "Review Date"
                    if(!item.reviewDate.isNullOrEmpty())
                        viewHolder.tv_2.text = convertStringToDate(item.reviewDate)
                    else viewHolder.tv_2.text = ""

                    viewHolder.tv_label4.text = "Reason"
                    viewHolder.tv_4.text = item.reason

                    // QA failures fill only pairs 1 to 4, so the fifth pair is hidden.
                    viewHolder.tv_label5.visibility = View.GONE
                    viewHolder.tv_5.visibility = View.GONE

                    viewHolder.rl_row.setOnClickListener {

                        listner.onPageItemClick(item.tilesTypeID, position)
                    }
                }else if (item is RecentMessagesEmailsDetail) {

                    viewHolder.tv_label1.text = "Sender"
                    viewHolder.tv_1.text = item.sender

                    // Messages use pairs 1, 2 and 5, with the subject in the fifth slot and pairs
                    // 3 and 4 hidden below.
                    viewHolder.tv_label5.text = "Subject"
                    viewHolder.tv_5.text = item.subject

                    viewHolder.tv_label2.text = "Date and Time"
                    if(!item.dateandtime.isNullOrEmpty()) {
                        // The date and the time are both derived from the same dateandtime string
                        // and shown as "<date> - <time>".
                        val time = convertToTime(item.dateandtime)
                        viewHolder.tv_2.text = "${convertStringToDate(item.dateandtime)} - ${time}"
                    }

                    viewHolder.tv_label3.visibility = View.GONE
                    viewHolder.tv_3.visibility = View.GONE

                    viewHolder.tv_label4.visibility = View.GONE
                    viewHolder.tv_4.visibility = View.GONE



                    viewHolder.rl_row.setOnClickListener {

                        listner.onPageItemClick(item.tilesTypeID, position)
                    }
                }else if (item is LatestUpdateDetail) {

                    // Latest updates show only the date in pair 1 and the notification text in
                    // pair 5, and the other three pairs are hidden.
                    viewHolder.tv_label5.text = "Notification Detail"
                    viewHolder.tv_5.text = item.notificationDetail

                    viewHolder.tv_label1.text = "Date"
                    if(!item.datetime.isNullOrEmpty())
                        viewHolder.tv_1.text = convertStringToDate(item.datetime)

                    viewHolder.tv_label3.visibility = View.GONE
                    viewHolder.tv_3.visibility = View.GONE

                    viewHolder.tv_label4.visibility = View.GONE
                    viewHolder.tv_4.visibility = View.GONE

                    viewHolder.tv_label2.visibility = View.GONE
                    viewHolder.tv_2.visibility = View.GONE


                    viewHolder.rl_row.setOnClickListener {

                        listner.onPageItemClick(item.tilesTypeID, position)
                    }
                }
                else if (item is NewJobDetail) {

                    // New jobs put the address in pair 3, so its label is set visible before it is
                    // filled.
                    viewHolder.tv_label3.visibility = View.VISIBLE
                    viewHolder.tv_label1.text = "Job Code"
                    viewHolder.tv_1.text = item.jobCode

                    viewHolder.tv_label2.text = "Req Type"
                    // requirementType is passed to the lookup as it is, without the null check
                    // used for the other types' requirementTypeID.
                    viewHolder.tv_2.text = getRequirement(item.requirementType)

                    viewHolder.tv_label4.text = "Job Date"
                    if(!item.jobDate.isNullOrEmpty())
                        viewHolder.tv_4.text = "${item.jobDate?.let { convertDateToUSFormat(it) }} (${item.timezone})"
                    else viewHolder.tv_4.text = ""

                    viewHolder.tv_label3.text = "Address"
                    viewHolder.tv_3.text = item.address

                    viewHolder.tv_label5.visibility = View.GONE
                    viewHolder.tv_5.visibility = View.GONE

                    viewHolder.rl_row.setOnClickListener {

                        listner.onPageItemClick(item.tilesTypeID, position)
                    }
                }
                else if (item is AssignmentsCancelledDetail) {

                    viewHolder.tv_label1.text = "Asgmt Reference No"
                    viewHolder.tv_1.text = item.assignmentReferenceNo

                    viewHolder.tv_label2.text = "Req Type"
                    viewHolder.tv_2.text = item.requirementTypeID?.let { getRequirement(it) }

                    viewHolder.tv_label4.text = "Assignment Date"
                    if(!item.scheduleDate.isNullOrEmpty())
                        // Cancelled assignments use the same date, timezone and time layout as
                        // appointments, with the label changed to "Assignment Date".
                        viewHolder.tv_4.text = "${item.scheduleDate?.let { convertDateToUSFormat(it) }} (${item.timezone})\n${item.startTime} - ${item.endTime}"

                    viewHolder.tv_label3.text = "Action By"
                    viewHolder.tv_3.text = item.actionBy

                    viewHolder.tv_label5.text = "Reason"
                    // Both fields are wrapped in string templates, so a numeric id becomes its
                    // text form for comparison with the lookup keys, and a null value becomes the
                    // text "null".
                    viewHolder.tv_5.text = getTerminatedReason("${item.statusReasonTypeID}", "${item.statusReason}")

                    viewHolder.rl_row.setOnClickListener {

                        listner.onPageItemClick(item.tilesTypeID, position)
                    }
                }

            }
        }
    }

    /**
     * Linear search of requirementList where the first matching key wins; with no match the result
     * is "". For example, key "2" with an entry ("2", "Inspection") gives "Inspection", while key
     * "9" with no entry gives "".
     */
    private fun getRequirement(key: String): String {
        var value = ""
        for (type in requirementList) {
            if (type.key == key) {
                value = type.value
                break
            }
        }

        return value
    }

    // For the "Other" reason type the free-text reason is appended in brackets
    private fun getTerminatedReason(key: String, reason: String): String {
        // With no matching key this returns "". For example, a key whose value is "Other" with
        // reason "Site closed" gives "Other (Site closed)", and any other value is returned
        // unchanged.
        var strReason = ""
        for (type in terminateReasonList) {
            if (type.key == key) {
                strReason = if(type.value == "Other") "${type.value} (${reason})" else type.value
                break
            }
        }
        return strReason
    }

    /**
     * Implemented by the screen that hosts the list; name receives the item's tilesTypeID and
     * position receives the adapter position captured when the row was bound.
     */
    interface PageTilesClickListener {
        fun onPageItemClick(name: String, position: Int)
    }
}
