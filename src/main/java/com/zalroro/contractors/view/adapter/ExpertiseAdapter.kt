/*
 * A RecyclerView adapter that shows one checkbox per LookupsLossExpertise, labelled with its
 * value. A click writes the checkbox state back into the item and rebinds that row, which
 * recolours the label aqua when checked and gray when not. The selected state therefore lives in
 * the items of expertiseList.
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
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.prelim.LossTypeExpertisesViewItem

/**
 * The checked state of each entry is kept in the list items, which clicks change in place.
 */
class ExpertiseAdapter(val context: Context, var expertiseList: ArrayList<LookupsLossExpertise>
,var listner: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkbox: CheckBox = view.findViewById(R.id.checkBox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.specialities_row_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return expertiseList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val item = expertiseList[position]
            holder.checkbox.text = item.value
            holder.checkbox.isChecked = item.isChecked
            // The checkbox is enabled again on every bind, so a recycled row does not keep an
            // earlier disabled state.
            holder.checkbox.isEnabled = true
            
            if(holder.checkbox.isChecked) {
                // Context.getColor needs API 23; on older devices the label keeps the colour set
                // in the layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.checkbox.setTextColor(context.getColor(R.color.text_color_aqua))
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.checkbox.setTextColor(context.getColor(R.color.text_color_gray))
                }
            }
            
            // The model is updated first, then notifyItemChanged rebinds the row so that its
            // colour follows the new state. The position used is the one captured when the row was
            // bound.
            holder.checkbox.setOnClickListener { view ->
                item.isChecked = (view as CheckBox).isChecked
                notifyItemChanged(position)
            }
        }
    }

    fun updateList(list: ArrayList<LookupsLossExpertise>) {
        // This replaces the list reference and redraws all rows, with checked states taken from
        // the new items.
        expertiseList = list
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onExpertiseCheckboxClick(item : LossTypeExpertisesViewItem, position: Int)
    }
}
