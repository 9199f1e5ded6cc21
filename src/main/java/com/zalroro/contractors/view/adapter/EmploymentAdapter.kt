/*
 * Shows a list of employment records in a RecyclerView, one inflated row per Employment, and
 * passes edit taps back to the caller. onCreateViewHolder builds MyViewHolder rows, and
 * onBindViewHolder fills each row's text from the item at that position. updateList swaps the
 * whole backing list and redraws every row. The OnItemClickListener given at construction receives
 * the tapped item together with its position.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.Employment
import com.zalroro.contractors.utils.convertStringToDateEmployment

import java.util.ArrayList

class EmploymentAdapter(
    val context: Context,
    private var employmentList: ArrayList<Employment>,
    var listner: OnItemClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_employment_history_title: TextView = view.findViewById(R.id.tv_employment_history_title)
        var tv_company_name: TextView = view.findViewById(R.id.tv_company_name)
        var tv_duration: TextView = view.findViewById(R.id.tv_duration)
        var tv_location: TextView = view.findViewById(R.id.tv_location)
        var tv_history_details: TextView = view.findViewById(R.id.tv_history_details)
        var iv_edit: ImageView = view.findViewById(R.id.iv_edit_employment)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.employment_history_row_layout, parent, false)
        return  MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return employmentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {
            val item = employmentList.get(position)
            holder.tv_employment_history_title.text = item.jobTitle
            holder.tv_company_name.text = item.employerName
            // A null or empty end date is treated as a current job, so the range reads "from -
            // present, experience"; otherwise both dates go through convertStringToDateEmployment.
            if(item.toDate.isNullOrEmpty()){
                holder.tv_duration.text = (convertStringToDateEmployment(item.fromDate)+" - present, "+item.employmentExperience)
            }else {
                holder.tv_duration.text = (convertStringToDateEmployment(item.fromDate)+" - "+ convertStringToDateEmployment(item.toDate)+", "+item.employmentExperience)
            }
            // If state is null, the safe call yields null, and string concatenation then renders
            // it as the text "null" after the comma.
            holder.tv_location.text = (item.city+ ", "+item.state?.value)
            holder.tv_history_details.text = item.desc

            // The listener is set again on every bind, so a recycled row reports the item and
            // position it was last bound to.
            holder.iv_edit.setOnClickListener(View.OnClickListener {
                listner.onItemClick(item, position)
            })

        }
    }

    /**
     * Keeps the passed list itself rather than a copy, and notifyDataSetChanged rebinds every
     * visible row because no finer change is reported.
     */
    fun updateList(list: ArrayList<Employment>) {
        employmentList = list
        notifyDataSetChanged()
    }


    interface OnItemClickListener{
        fun onItemClick(item: Employment, position: Int)
    }
}
