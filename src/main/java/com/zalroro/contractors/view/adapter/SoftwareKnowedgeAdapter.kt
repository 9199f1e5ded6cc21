/*
 * Lists software-knowledge lookup entries, each row showing the entry's name and its selected
 * experience value. Taps on the value are passed to the caller through OnItemClickListener. The
 * caller replaces the whole list with updateList, which rebinds every row.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge

import java.util.ArrayList

class SoftwareKnowedgeAdapter(
    val context: Context, private var experienceList:ArrayList<LookupsSoftwareKnowledge>,
    var listner: OnItemClickListener,

    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.experance_row_layout, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return experienceList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val item = experienceList[position]
            holder.tvName.text = item.value
            // A null experience leaves the value view blank.
            holder.tv_value.text = item.experience?.value
            // The item and position are captured at bind time; each rebind sets a new listener, so
            // it stays in step with the row.
            holder.tv_value.setOnClickListener {
                listner.onItemClick(item, position)
            }
        }

    }

    /**
     * Swaps the list reference, and notifyDataSetChanged redraws every row because no diff is
     * computed.
     */
    fun updateList(list: ArrayList<LookupsSoftwareKnowledge>) {
        this.experienceList = list
        notifyDataSetChanged()
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvName = view.findViewById(R.id.tv_name) as TextView
        var tv_value = view.findViewById(R.id.tv_value) as TextView
    }

    interface OnItemClickListener {
        fun onItemClick(item: LookupsSoftwareKnowledge, position: Int)
    }

}
