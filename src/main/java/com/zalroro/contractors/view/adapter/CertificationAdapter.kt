/*
 * Shows a list of Certificate records as rows in a RecyclerView. onCreateViewHolder inflates a row
 * and MyViewHolder looks up its views once, and onBindViewHolder then fills those views for one
 * position. Both the download link and the edit icon report to one OnItemClickListener, told apart
 * by the isEdit flag. updateList swaps in a new list and redraws every row.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.Certificate
import com.zalroro.contractors.model.profile.LookupsChildCertification
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertStringToDate

/**
 * The certificate list is kept by reference and replaced only through updateList, and its size
 * sets the row count.
 */
class CertificationAdapter(val context: Context, private var certificateList: ArrayList<Certificate>,
                           var listner: OnItemClickListener, var childCertificationList: ArrayList<LookupsChildCertification>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     *
     * Invoked whenever a new `ViewHolder` is required.
     *
     * @param viewGroup ViewGroup the new `View` is attached to
     * @param viewType ViewType of the new `View`
     * @return MyViewHolder
     */

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout
                .certification_row_layout, viewGroup, false)
        return MyViewHolder(view)
    }

    /**
     * Returns the total number of items in the data set.
     *
     * @return The total number of items in the data set.
     */
    override fun getItemCount() = certificateList.size

    /**
     *
     * Called by RecyclerView to display the data at the specified position.
     * @param viewHolder ViewHolder
     * @param position Int
     *
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is MyViewHolder) {
            val item = certificateList[position]


            // The sub-type text set here stays only if the key lookup further down finds no match.
            viewHolder.tv_certification_type.text = item.certificationType?.value
            viewHolder.tv_certification_sub_type.text = item.certificationSubType?.value
            viewHolder.tv_certification_number_value.text = item.certificateNumber
            viewHolder.tv_certification_type.text = item.certificationType?.value
            viewHolder.tv_issue_date_value.text = convertStringToDate(item.issueDate)
            // A null or empty expiration date shows the fixed text "No Expiration Date" instead of
            // a formatted date.
            if(!item.expirationDate.isNullOrEmpty()){
                viewHolder.tv_expiry_date_value.text = convertStringToDate(item.expirationDate)
            }else{
                viewHolder.tv_expiry_date_value.text = "No Expiration Date"
            }

            viewHolder.tv_certificate_download.setOnClickListener {

            }

            // The sub-type view is made visible only when the row has a non-empty
            // certificationTypeID string.
            if(!item.certificationTypeID.isNullOrEmpty()){
                viewHolder.tv_certification_sub_type.visibility = View.VISIBLE

                // The separator starts empty and becomes "," after the first match, so the values
                // are comma-joined with no leading comma.
                val builder = StringBuilder()
                var sep = ""

                // Resolve each comma-separated certification key to its display value
                item.certificationTypeID!!.split(",").map { it.trim() }
                        .forEach { key ->
                            Singleton.getInstance().childCertificationList.forEach {

                                // For example, an ID string of "12, 7" trims to the keys "12" and
                                // "7". If the Singleton list maps them to A and B, the text ends
                                // as "Certifications: A,B", in the order of the ID string. Keys
                                // with no matching entry are skipped.
                                if(it.key == key){
                                    builder.append(sep).append(it.value)
                                    // The text is rewritten after each match, so it ends up
                                    // holding the full joined string.
                                    viewHolder.tv_certification_sub_type.text = "Certifications: $builder"
                                    sep = ","
                                }

                            }

                        }



            }




            // Reports isEdit = false, which means a download request.
            viewHolder.tv_certificate_download.setOnClickListener {
                listner.onItemClick(item,position,false)
            }


            // Reports isEdit = true, which means an edit request for this certificate and its
            // position.
            viewHolder.iv_edit.setOnClickListener {
                listner.onItemClick(item,position,true)
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: Certificate, position: Int, isEdit:Boolean)
    }

    /**
     *
     * Update List
     */
    fun updateList(list: ArrayList<Certificate>) {
        // The passed list is stored as given, and notifyDataSetChanged rebinds all visible rows
        // rather than only the ones that changed.
        certificateList = list
        notifyDataSetChanged()
    }


    /**
     *
     * Define ViewHolder
     *
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is found once, when the holder is created, so binding does not search the
         * layout again.
         */
        var tv_certification_type = itemView.findViewById<TextView>(R.id.tv_certification_type)
        var tv_certification_sub_type = itemView.findViewById<TextView>(R.id.tv_certification_sub_type)
        var tv_certification_number_value = itemView.findViewById<TextView>(R.id.tv_certification_number_value)
        var tv_issue_date_value = itemView.findViewById<TextView>(R.id.tv_issue_date_value)
        var tv_expiry_date_value = itemView.findViewById<TextView>(R.id.tv_expiry_date_value)
        var iv_edit = itemView.findViewById<ImageView>(R.id.iv_edit)
        var tv_certificate_download = itemView.findViewById<TextView>(R.id.tv_certificate_download)


    }


}
