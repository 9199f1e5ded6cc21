/*
 * Binds a list of job records to rows of a RecyclerView and passes dislike, save and apply taps
 * back to a listener supplied by the caller. onCreateViewHolder inflates one row layout and stores
 * its views in MatchedJobViewHolder. onBindViewHolder then fills those views from the job at the
 * given position. The list is kept by reference and only read here, so the row count follows
 * itemList.size. Rows are recycled, so each bind must reset any visibility that an earlier job may
 * have changed.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.job.GetJobResponse
import com.zalroro.contractors.utils.convertDateToDetailFormat
import com.zalroro.contractors.utils.getTimeDifference
import java.text.SimpleDateFormat
import java.util.Date

class JobAdapter(
    context: Context,
    itemList: ArrayList<GetJobResponse>,
    listner: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context
    /**
     * Plain assignment stores a reference to the caller's list, so changes the caller makes to it
     * show up in getItemCount.
     */
    private var itemList: ArrayList<GetJobResponse>
    var listner: OnItemClickListener

    init {
        this.context = context
        this.itemList = itemList
        this.listner = listner
    }

    /**
     * viewType is ignored, so every row uses the same layout. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchedJobViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.job_row_layout, parent, false)
        return MatchedJobViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns MatchedJobViewHolder, so this check passes for every
        // row.
        if (holder is MatchedJobViewHolder) {
            val item: GetJobResponse = itemList.get(position)
            // A disliked job shows the filled icon and any other job shows the outline icon.
            if(item.isDisLike!!){
                holder.iv_1.setImageDrawable(context.getDrawable(R.drawable.dislike_fill))
            }else{
                holder.iv_1.setImageDrawable(context.getDrawable(R.drawable.dislike))
            }
            if(item.isSave!!){
                holder.iv_2.setImageDrawable(context.getDrawable(R.drawable.unsaved))
            }else{
                holder.iv_2.setImageDrawable(context.getDrawable(R.drawable.save))
            }
            holder.tv_header_label.text = item.jobCode
            holder.tv_label1.text = "Location"
            holder.tv_label2.text = "Price"
            holder.tv_label3.text = "Date"
            holder.tv_label4.text = "Time"

            // The current time is formatted with no time zone, using the default locale and zone,
            // before it is passed to getTimeDifference with the posted date.
            val now: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
            val postedDate: String? = item.jobPostedDate
            val timeDiff: String? = if (postedDate != null) getTimeDifference(now, postedDate) else null
            // When postedDate is null, timeDiff is null and the concatenation shows the text "null
            // ago".
            holder.tv_header.text = timeDiff + " ago"
            val endTime: String? = item.endTime
            val startTime: String? = item.startTime
            // With an end time the row reads "start to end (timezone)". Otherwise it shows only
            // the start, and a null start is shown as "null".
            if (!endTime.isNullOrEmpty()) {
                holder.tv_4.text = startTime + " to " + endTime + " (" + item.timezone + ")"
            } else {
                holder.tv_4.text = startTime.toString()
            }

            val date: String? = item.scheduleDate
            // tv_3 is left unchanged when there is no schedule date, and the inspection branch
            // below then sets it.
            if (!date.isNullOrEmpty()) {
                holder.tv_3.text = convertDateToDetailFormat(date)
            }
            holder.tv_2.text = "$ " + item.rateAmount
            val location: String? = item.location
            if (!location.isNullOrEmpty()) {
                // Only a location with exactly four comma-separated parts shows an address. The
                // first part is dropped, so "A, 12 Main St, Springfield, IL" becomes "12 Main St,
                // Springfield, IL". Any other part count shows only the distance.
                val parts = location.split(",")
                if (parts.size == 4) {
                    val street = parts[1].trim()
                    val city = parts[2].trim()
                    val state = parts[3].trim()
                    holder.tv_1.text =
                        street + ", " + city + ", " + state + "\n(" + item.distance + " miles away)"

                } else {
                    holder.tv_1.text = "(" + item.distance + " miles away)"
                }
            }else{
                holder.tv_1.text = "Coming soon"
            }

            //if inspection
            if (item.scheduleDate.isNullOrEmpty()) {
                holder.tv_label3.text = "Inspection Schedule"
                holder.tv_3.text = item.inspectionScheduleChoice
                holder.tv_label4.visibility = View.INVISIBLE
                holder.tv_4.visibility = View.INVISIBLE
                Log.d("JobIddd", item.jobID.toString())
            } else {
                // A row that showed an inspection job shows the time again.
                holder.tv_label4.visibility = View.VISIBLE
                holder.tv_4.visibility = View.VISIBLE
            }
            // Listeners are set again on every bind, so a recycled row reports the job it now
            // shows, together with the position from this bind.
            holder.iv_1.setOnClickListener {
                listner.onDislikeClick(position, item)
            }
            holder.iv_2.setOnClickListener {
                listner.onSaveClick(position, item)
            }
            holder.button.setOnClickListener {
                listner.onApplyClick(position, item)
            }
        }
    }

    /**
     * Looks up each row view once per holder, so binding does not repeat findViewById.
     */
    class MatchedJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_header_label: TextView
        var tv_header: TextView
        var iv_1: ImageView
        var iv_2: ImageView

        var tv_label1: TextView
        var tv_1: TextView
        var tv_label2: TextView
        var tv_2: TextView
        var tv_label3: TextView
        var tv_3: TextView
        var tv_label4: TextView
        var tv_4: TextView

        var button: Button

        init {
            tv_header_label = view.findViewById(R.id.tv_header_label)
            tv_header = view.findViewById(R.id.tv_header)
            iv_1 = view.findViewById(R.id.iv_1)
            iv_2 = view.findViewById(R.id.iv_2)


            tv_label1 = view.findViewById(R.id.tv_label1)
            tv_1 = view.findViewById(R.id.tv_1)

            tv_label2 = view.findViewById(R.id.tv_label2)
            tv_2 = view.findViewById(R.id.tv_2)

            tv_label3 = view.findViewById(R.id.tv_label3)
            tv_3 = view.findViewById(R.id.tv_3)

            tv_label4 = view.findViewById(R.id.tv_label4)
            tv_4 = view.findViewById(R.id.tv_4)

            button = view.findViewById(R.id.button)
        }
    }

    /**
     * Callbacks the host implements. Each one receives the bound position and the job shown in
     * that row.
     */
    interface OnItemClickListener {
        fun onDislikeClick(position: Int, getJobResponse: GetJobResponse)
        fun onSaveClick(position: Int, getJobResponse: GetJobResponse)
        fun onApplyClick(position: Int, getJobResponse: GetJobResponse)
    }

}
