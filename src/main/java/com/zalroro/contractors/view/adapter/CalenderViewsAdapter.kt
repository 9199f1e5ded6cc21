/*
 * Shows calendar assignments as RecyclerView rows built from the home row layout. Each row fills
 * four label/value pairs: reference number, client, location and a two-line schedule text. The
 * fifth pair is hidden. A null item list shows no rows.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.home.CalenderDetails
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertDateToUSFormat

class CalenderViewsAdapter(
    val context: Context,
    private var itemList: ArrayList<CalenderDetails>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "CalenderViewsAdapter"
    private var states: ArrayList<LookupsState> = Singleton.getInstance().states

    /**
     * Looks up the row's five label/value text views once, when the view is inflated, so binding
     * does not search the view tree each time.
     */
    class CalenderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rl_row: ConstraintLayout =
            view.findViewById(R.id.rl_row)
        var tv_label1: TextView =
            view.findViewById(R.id.tv_label1)
        var tv_1: TextView =
            view.findViewById(R.id.tv_1)
        var tv_label2: TextView =
            view.findViewById(R.id.tv_label2)
        var tv_2: TextView =
            view.findViewById(R.id.tv_2)
        var tv_label3: TextView =
            view.findViewById(R.id.tv_label3)
        var tv_3: TextView =
            view.findViewById(R.id.tv_3)
        var tv_label4: TextView =
            view.findViewById(R.id.tv_label4)
        var tv_4: TextView =
            view.findViewById(R.id.tv_4)
        var tv_label5: TextView =
            view.findViewById(R.id.tv_label5)
        var tv_5: TextView =
            view.findViewById(R.id.tv_5)
    }

    /**
     * Every view type gets the same holder. It is inflated with attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalenderViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.home_row_layout, parent, false)
        return CalenderViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so binding never runs against it.
        return itemList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates CalenderViewHolder, so this check always passes.
        if (holder is CalenderViewHolder) {
            val item = itemList?.get(position)

            holder.tv_label1.text = "Asgmt Reference No"
            holder.tv_1.text = item?.assignmentReferenceNo
            holder.tv_label2.text = "Client"
            holder.tv_2.text = item?.clientName
            holder.tv_label4.text= "Asgmt Action Time"
            // StringBuilder writes a null value as the text "null". With timezone "EST", start
            // "9:00" and end "10:00", this gives "<US date> (EST)", a newline, then "9:00 -
            // 10:00".
            holder.tv_4.text = StringBuilder().append(item?.scheduleDate?.convertDateToUSFormat())
                .append(" (").append(item?.timezone).append(")").append("\n")
                .append(item?.startTime).append(" - ").append(item?.endTime).toString()
            holder.tv_label3.text= "Location"
            holder.tv_3.text = item?.location

            // These are set on every bind, so a recycled row never shows the fifth pair.
            holder.tv_label5.visibility = View.GONE
            holder.tv_5.visibility = View.GONE
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
