/*
 * A RecyclerView adapter that shows one ExperienceRating per row: its date, its rating as stars
 * and as text, a job label with the address, a company line and a feedback line. The feedback text
 * comes from the clientReviewReason entries held by Singleton, matched on the item's
 * feedbackTypeID. Rows take no clicks, and the list is fixed when the adapter is built.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.ExperienceRating
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertStringToDateRating
import kotlinx.android.synthetic.main.expirence_rating_view_item.view.*

class ExperienceRatingsAdapter(val context: Context, private var itemList: ArrayList<ExperienceRating>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class RatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ladderAssitName: TextView = view.findViewById(R.id.tv_ladder_assist_info)
        var ratingView: RatingBar = view.findViewById(R.id.ratingBar1)
        var date: TextView = view.findViewById(R.id.tv_date_rating)
        var feedBack: TextView = view.findViewById(R.id.tv_feedback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.expirence_rating_view_item, parent, false)
        return RatingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        holder.itemView.tv_date_rating.text = item.scheduleDate
        // The rating must be non-null; the `!!` throws otherwise.
        holder.itemView.ratingBar1.rating = item.rating!!.toFloat()
        // Whole ratings are shown without the ".0" fraction
        if(item.rating.toString().split('.').get(1) == "0")
            // For example, a rating of 4.0 shows "4", while 4.5 keeps "4.5".
            holder.itemView.tv_rating.text = item.rating.toString().split('.').get(0)
        else
            holder.itemView.tv_rating.text = item.rating.toString()
        // The raw date set above is replaced by its formatted form only when it is present; a null
        // or empty date is left as set there.
        if(!item.scheduleDate.isNullOrEmpty())
            holder.itemView.tv_date_rating.text = convertStringToDateRating(item.scheduleDate.toString())

        // Only the type ids RLAS and RRIN set this label; any other id leaves the text the row
        // already had.
        if(item.requirementTypeID.equals("RLAS"))
            holder.itemView.tv_ladder_assist_info.text = "Ladder Assist - ${item.address1}"
        else if(item.requirementTypeID.equals("RRIN"))
            holder.itemView.tv_ladder_assist_info.text = "Roof Inspection - ${item.address1}"

        // A null or empty company name still shows the bare "Company Name: " label.
        if (item.companyName.isNullOrEmpty())
            holder.itemView.tv_rating_company.text = "Company Name: "

        if (!item.companyName.isNullOrEmpty())
            holder.itemView.tv_rating_company.text = "Company Name: ${item.companyName}"

        // A feedback type with no review reason shows none, whatever the row showed before.
        holder.itemView.tv_feedback.text = ""
        // Each entry whose key equals the item's feedbackTypeID writes the text, so the last match
        // wins.
        for(feedback in Singleton.getInstance().clientReviewReason){
            if (item.feedbackTypeID == feedback.key){
                holder.itemView.tv_feedback.text = "Feedback: ${feedback.value}"
            }

        }
    }
}
