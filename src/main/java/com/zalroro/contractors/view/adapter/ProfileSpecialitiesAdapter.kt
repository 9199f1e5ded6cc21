/*
 * Shows speciality lookups as text rows, one per entry in specialityList, using the same row
 * layout as the other profile adapters. Binding writes only the item's value at that position.
 * updateList replaces the list and redraws all rows.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsSpecialityType

import java.util.ArrayList

class ProfileSpecialitiesAdapter(val context: Context,var specialityList: ArrayList<LookupsSpecialityType>,var listner:OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_auto_property_row_layout,parent,false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int = specialityList.size
 

    /**
     * The holder check always passes, because onCreateViewHolder only ever returns MyViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {

            val specialities = specialityList[position]
            holder.specialities.text = specialities.value
        }

    }

    /**
     * Replaces the list reference and rebinds every row, with no diff between the old and new
     * items.
     */
    fun updateList(list: ArrayList<LookupsSpecialityType>) {
        this.specialityList = list
        notifyDataSetChanged()
    }
    class MyViewHolder(v:View):RecyclerView.ViewHolder(v) {
        /**
         * Named specialities here, but it holds the same tv_specialities view as the sibling
         * adapters.
         */
        var specialities: TextView = v.findViewById(R.id.tv_specialities)
    }
    interface OnItemClickListener {
        fun onCheckboxClick(item : LookupsSpecialityType , position: Int)
    }


}
