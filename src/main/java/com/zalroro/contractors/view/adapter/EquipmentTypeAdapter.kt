/*
 * Shows LookupsEquipments entries as a list of checkboxes and colours each label by its checked
 * state. Each tap writes the new checked state into the item itself, tells the listener through
 * onInsuranceCheckboxClick and redraws every row. As a result, the list objects themselves carry
 * the selection the caller can read back. updateList replaces the list and redraws it.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsEquipments

import java.util.ArrayList

class EquipmentTypeAdapter(
    val context: Context,
    var equipmentsTypeList: ArrayList<LookupsEquipments>,
    var listner: OnItemClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkbox: CheckBox = view.findViewById(R.id.checkBox)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.specialities_row_layout, parent, false)
        return  MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return equipmentsTypeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {
            val item = equipmentsTypeList.get(position)
            holder.checkbox.text = item.value
           // Both branches amount to copying item.isChecked into the box; it must be set
           // explicitly because recycled rows still show their previous item's state.
           if(item.isChecked){
               holder.checkbox.isChecked = item.isChecked
           }else{
               holder.checkbox.isChecked = false
           }

            if(holder.checkbox.isChecked){
                // Context.getColor exists only from API 23 (M), so on older devices the label
                // keeps whatever colour it had, possibly from a recycled row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.checkbox.setTextColor(
                        context.getColor(
                            R.color.text_color_aqua
                        )
                    )
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.checkbox.setTextColor(
                        context.getColor(
                            R.color.text_color_gray
                        )
                    )
                }

            }

            holder.checkbox.setOnClickListener(View.OnClickListener {
                // The click has already toggled the box, so its isChecked is the new state to
                // store in the item.
                item.isChecked =(it as CheckBox).isChecked
                listner.onInsuranceCheckboxClick(item, position)
                // The full redraw reapplies the label colour for the new state; the listener is
                // called first, so it sees the updated item.
                notifyDataSetChanged()
            })

        }
    }

    fun updateList(list: ArrayList<LookupsEquipments>) {
        equipmentsTypeList = list
        notifyDataSetChanged()
    }


    interface OnItemClickListener{
        fun onInsuranceCheckboxClick(item: LookupsEquipments, position: Int)
    }
}
