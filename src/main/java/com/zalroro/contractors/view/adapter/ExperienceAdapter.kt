/*
 * A RecyclerView adapter that shows one row per LookupsExperience, with the item's value as a name
 * and the value of its selected year beside it. Tapping the year text passes the item and its row
 * position to the OnItemClickListener supplied by the caller. The caller can swap in a new list
 * through updateList, which redraws every row.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsExperience

class ExperienceAdapter(val context: Context, private var experienceList: ArrayList<LookupsExperience>
,var listner: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvName: TextView = view.findViewById(R.id.tv_name)
        var tv_value: TextView = view.findViewById(R.id.tv_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.experance_row_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return experienceList.size
    }

    /**
     * onCreateViewHolder always returns a MyViewHolder, so this check passes for every row it
     * creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val item = experienceList[position]
            holder.tvName.text = item.value
            // If no year is selected, the expression is null and the text view shows nothing.
            holder.tv_value.text = item.selectedYear?.value
            holder.tv_value.setOnClickListener {
                // The position passed on is the one captured when this row was last bound.
                listner.onItemClick(item, position)
            }
        }
    }

    fun updateList(list: ArrayList<LookupsExperience>) {
        // This keeps a reference to the list it is given rather than a copy, and redraws all rows.
        experienceList = list
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(item : LookupsExperience, position: Int)
    }
}
