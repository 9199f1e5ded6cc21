/*
 * Shows loss type expertise lookups as read-only text rows in a RecyclerView. Each row shows the
 * value of the item at its position. updateList swaps in a new list and redraws every row, and no
 * click handling is wired in this adapter.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.prelim.LossTypeExpertisesViewItem

import java.util.ArrayList

class ProfileLossTypeExpertiseAdapter(val context: Context,var expertiseList: ArrayList<LookupsLossExpertise>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_auto_property_row_layout,parent,false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int = expertiseList.size
 

    /**
     * Reads the list at bind time, so the row shows whatever item sits at that index after the
     * last updateList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {


            val lossType = expertiseList[position]
            holder.tv_specialities.text = lossType.value


        }

    }

    /**
     * notifyDataSetChanged rebinds all rows, since no per-item change is tracked.
     */
    fun updateList(list: ArrayList<LookupsLossExpertise>) {
        this.expertiseList = list
        notifyDataSetChanged()
    }
    /**
     * Uses the same row layout and text view id as the other profile adapters.
     */
    class MyViewHolder(v:View):RecyclerView.ViewHolder(v) {
        var tv_specialities: TextView = v.findViewById(R.id.tv_specialities)
    }
    interface OnItemClickListener {
        fun onExpertiseCheckboxClick(item : LossTypeExpertisesViewItem , position: Int)
    }


}
