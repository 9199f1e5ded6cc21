/*
 * Shows insurance designation lookups as a checkbox list in which the entry keyed IDNO excludes
 * all the others. Each tap writes the box's state into its item. A tap on IDNO also rewrites every
 * item through disableList or enableList, and notifyDataSetChanged then rebinds all rows from the
 * updated flags. Binding draws disabled items unchecked and colours the text aqua when checked or
 * gray otherwise.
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
import com.zalroro.contractors.model.prelim.InsuranceDesignation
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType

class InsuranceDesignationAdapter(
    val context: Context,var insuranceDesignationList: ArrayList<LookupsInsuranceDesignationsType>, var listner : OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkbox = view.findViewById<CheckBox>(R.id.checkBox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.specialities_row_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount() = insuranceDesignationList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is MyViewHolder){

            var item = insuranceDesignationList.get(position)
            holder.checkbox.text = item.value
            // A disabled item is always drawn unchecked, whatever its isChecked flag holds.
            if(item.isEnable){
                holder.checkbox.isChecked = item.isChecked
                holder.checkbox.isEnabled = true
            }else{
                holder.checkbox.isChecked = false
                holder.checkbox.isEnabled = false
            }


            if(holder.checkbox.isChecked){
                // Context.getColor exists only from API 23, so older devices keep the layout's
                // text colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.checkbox.setTextColor(context.getColor(R.color.text_color_aqua));
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.checkbox.setTextColor(context.getColor(R.color.text_color_gray));
                }
            }

            holder.checkbox.setOnClickListener {
               item.isChecked = (it as CheckBox).isChecked
                // Example: with IDNO, A and B where A is checked, checking IDNO leaves IDNO
                // checked and A and B cleared and disabled. Unchecking IDNO then clears and
                // enables all three, so A is not re-checked.
                if(item.key == "IDNO" && item.isChecked){
                    disableList()
                }else if(item.key == "IDNO" && !item.isChecked){
                   enableList()
                }
                notifyDataSetChanged()
            }
        }
    }

    fun disableList(){
        for(item in insuranceDesignationList){
            if(item.key == "IDNO") {
                item.isChecked = true
                item.isEnable = true
            }else{
                item.isChecked  =false
                item.isEnable = false
            }
        }
    }

    fun enableList(){
        for (item in insuranceDesignationList){
            item.isChecked  =false
            item.isEnable = true
        }

    }

    interface OnItemClickListener {
        fun onInsuranceCheckboxClick(item: InsuranceDesignation, position: Int)
    }

    fun updateList(list: ArrayList<LookupsInsuranceDesignationsType>){

        // The given list is stored by reference, so later taps change the caller's items too.
        insuranceDesignationList = list
        notifyDataSetChanged()

    }
}
