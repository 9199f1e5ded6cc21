/*
 * Shows state lookups as read-only text rows, one per entry in stateList. Binding writes the
 * item's value at its position. updateList swaps the whole list and rebinds every row, and the
 * adapter defines no click callback.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsState

import java.util.ArrayList

class ProfileStateRelocateAdapter(val context: Context,var stateList: ArrayList<LookupsState>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_auto_property_row_layout,parent,false)
        return MyViewHolder(v)
    }

    /**
     * With an empty list this returns zero and no rows are bound.
     */
    override fun getItemCount(): Int = stateList.size
 

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {


            val state = stateList[position]
            holder.tv_specialities.text = state.value


        }

    }

    /**
     * Keeps the passed list by reference and redraws all rows at once.
     */
    fun updateList(list: ArrayList<LookupsState>) {
        this.stateList = list
        notifyDataSetChanged()
    }
    class MyViewHolder(v:View):RecyclerView.ViewHolder(v) {
        var tv_specialities: TextView = v.findViewById(R.id.tv_specialities)
    }


}
