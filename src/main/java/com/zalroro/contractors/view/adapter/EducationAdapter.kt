package com.zalroro.contractors.view.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.Education
import com.zalroro.contractors.model.profile.LookupsDegreeTypes
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertStringToDateEmployment

class EducationAdapter(val context: Context, private var educationList: ArrayList<Education>,
                       var listner: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     *
     * Invoked whenever a new `ViewHolder` is required.
     *
     * @param viewGroup ViewGroup the new `View` is attached to
     * @param viewType ViewType of the new `View`
     * @return MyViewHolder
     */

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout
                .education_details_row_layout, viewGroup, false)
        return MyViewHolder(view)
    }

    /**
     * Returns the total number of items in the data set.
     *
     * @return The total number of items in the data set.
     */
    override fun getItemCount() = educationList.size

    /**
     *
     * Called by RecyclerView to display the data at the specified position.
     * @param viewHolder ViewHolder
     * @param position Int
     *
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is MyViewHolder) {
            val item = educationList[position]

            // If no degree key matches, the null value is concatenated as the text "null", giving
            // "null: specialization".
            viewHolder.tv_education_degree.text = getDegree(item.degreeTypeID)?.value + ": " + item.specialization
            viewHolder.tv_university_name.text = item.schoolName
            // Both ends of the range use the employment date format, joined by " - ".
            viewHolder.tv_duration.text = convertStringToDateEmployment(item.fromDate) + " - " + convertStringToDateEmployment(item.toDate)
            // A null state is concatenated as the text "null", so the location reads "city, null".
            viewHolder.tv_location.text = item.city + ", " + item.state?.value
            viewHolder.tv_education_details.text = item.desc
            Log.d("TAGC",item.toString())



            viewHolder.iv_edit.setOnClickListener {
                // Position is the one captured at bind time, not the adapter position at click
                // time.
                listner.onItemClick(item,position)
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: Education, position: Int)
    }

    /**
     *
     * Update List
     */
    fun updateList(list: ArrayList<Education>) {
        // Replaces the list reference rather than copying it, then rebinds every row.
        educationList = list
        notifyDataSetChanged()
    }


    /**
     *
     * Define ViewHolder
     *
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_education_degree = itemView.findViewById<TextView>(R.id.tv_education_degree)
        var tv_university_name = itemView.findViewById<TextView>(R.id.tv_university_name)
        var tv_duration = itemView.findViewById<TextView>(R.id.tv_duration)
        var tv_location = itemView.findViewById<TextView>(R.id.tv_location)
        var tv_education_details = itemView.findViewById<TextView>(R.id.tv_education_details)
        var iv_edit = itemView.findViewById<ImageView>(R.id.iv_edit)


    }


    /**
     * Linear scan of Singleton's degreeTypes that returns the first entry whose key equals the
     * given key. Returns null when none does.
     */
    private fun getDegree(key: String?): LookupsDegreeTypes? {
        Singleton.getInstance().degreeTypes.forEach {
            if(it.key==key){
                return it
            }
        }
        return null
    }

}
