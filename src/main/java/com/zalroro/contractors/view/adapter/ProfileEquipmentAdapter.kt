/*
 * Shows the profile's equipment lookups as plain text rows, one per entry in equpmentList. Binding
 * a row whose value is "Other" also scans the shared equipment view items from Singleton. For an
 * item of type "EOTH" that has notes, it appends those notes in parentheses. updateList swaps the
 * whole list and redraws every row.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsEquipments
import com.zalroro.contractors.model.prelim.LossTypeExpertisesViewItem
import com.zalroro.contractors.utils.Singleton

import java.util.ArrayList

class ProfileEquipmentAdapter (val context: Context,var equpmentList: ArrayList<LookupsEquipments>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_auto_property_row_layout,parent,false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int = equpmentList.size
 

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {


            val equipment= equpmentList[position]
            // Set first so that rows with no matching view item keep the bare value.
            holder.tv_specialities.text = equipment.value

            // Each matching item overwrites the text, so if several match the last one wins; notes
            // "Crane" give "Other(Crane)", with no space before the bracket.
            for (i in Singleton.instance.getEquipmentsViewsItem()){

                if (!i.optionNotes.isNullOrEmpty() && i.equipmentTypeID == "EOTH" &&
                    equipment.value == "Other"){
                    holder.tv_specialities.text = equipment.value + "("+ i.optionNotes + ")"

                }
            }


        }


    }

    /**
     * Keeps the passed list by reference rather than copying it, so later edits to that list show
     * after the next rebind.
     */
    fun updateList(list: ArrayList<LookupsEquipments>) {
        this.equpmentList = list
        notifyDataSetChanged()
    }
    class MyViewHolder(v:View):RecyclerView.ViewHolder(v) {
        var tv_specialities: TextView = v.findViewById(R.id.tv_specialities)
    }
    interface OnItemClickListener {
        fun onExpertiseCheckboxClick(item : LossTypeExpertisesViewItem , position: Int)
    }


}
