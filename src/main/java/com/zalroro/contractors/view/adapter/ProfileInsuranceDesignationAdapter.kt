/*
 * Shows insurance designation lookups as text rows, one per entry in insuranceDesignationList.
 * Binding writes only each item's value. The isChecked and isEnable flags live on the list items
 * and are changed in bulk by disableList and enableList. updateList replaces the list and redraws
 * every row.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.InsuranceDesignation
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType

import java.util.ArrayList

class ProfileInsuranceDesignationAdapter(val context: Context,var insuranceDesignationList: ArrayList<LookupsInsuranceDesignationsType>,var listner:OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_auto_property_row_layout,parent,false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int = insuranceDesignationList.size
 

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {

            val insuranceDesignation = insuranceDesignationList[position]
            holder.tv_specialities.text = insuranceDesignation.value
        }

    }

    /**
     * Leaves only the item keyed "IDNO" checked and enabled and clears both flags on every other
     * item, so that key excludes the rest. No notify call is made here, so shown rows are not
     * rebound by this method.
     */
    fun disableList() {
        for(i in insuranceDesignationList){

            if(i.key == "IDNO"){
                i.isChecked = true
                i.isEnable = true
            }else{
                i.isChecked = false
                i.isEnable= false
            }
        }


    }

    /**
     * Reverses disableList for every item, including "IDNO", which ends up unchecked like the
     * others.
     */
    fun enableList() {
        for(i in insuranceDesignationList){
            i.isChecked = false
            i.isEnable= true
        }

    }

    /**
     * Takes the caller's list by reference, so a later disableList or enableList changes those
     * same item objects.
     */
    fun updateList(list: ArrayList<LookupsInsuranceDesignationsType>) {
        this.insuranceDesignationList = list
        notifyDataSetChanged()
    }
    class MyViewHolder(v:View):RecyclerView.ViewHolder(v) {
        var tv_specialities: TextView = v.findViewById(R.id.tv_specialities)
    }
    interface OnItemClickListener {
        fun onInsuranceCheckboxClick(item : InsuranceDesignation , position: Int)
    }


}
