/*
 * Binds notification results into rows showing title, message and creation time, with one text
 * colour for read items and another for unread ones. Items created today show only the time; older
 * items show a date and the time joined by a comma. A tap passes the landing page code, ids, task
 * type and read flag to the listener. updateList swaps in a new backing list and redraws every
 * row.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.notification.NotificationResult
import com.zalroro.contractors.utils.convertStringToDateMail
import com.zalroro.contractors.utils.convertStringToTime
import com.zalroro.contractors.utils.convertStringtoDate
import com.zalroro.contractors.utils.isToday

class NotificationListAdapter(
    val context: Context,
    private var notificationList: ArrayList<NotificationResult>,
    var listner: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item_row_layout, parent, false)
        return MyViewHolder(view)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val item = notificationList[position]

            holder.notification_detail.text  = item.message
            holder. notification_type.text  = item.title




            // The time text is built the same way in both branches; only the colours differ.
            if (item.isRead) {

                // isToday picks the format. An item from today gets only convertStringToTime, and
                // any other day gets "<date>, <time>".
                if (isToday(convertStringtoDate(item.createdDate))) {

                    holder. notification_time.text  = item.createdDate?.convertStringToTime()


                } else {

                    // A null createdDate skips the let block and sets the text to null, which the
                    // TextView shows as empty.
                    holder. notification_time.text  = item.createdDate?.let {
                        it.convertStringToDateMail() + ", " +
                                (it.convertStringToTime())
                    }

                }

                // Time and title are recoloured on every bind, so a reused holder never keeps the
                // previous row's colour. The message text colour is never set here.
                holder.notification_time.setTextColor(Color.parseColor("#8A8A8D"))
                holder.notification_type.setTextColor(Color.parseColor("#8A8A8D"))

            } else {

                if (isToday(convertStringtoDate(item.createdDate))) {

                    holder. notification_time.text  = item.createdDate?.convertStringToTime()


                } else {

                    holder. notification_time.text  = item.createdDate?.let {
                        it.convertStringToDateMail() + ", " +
                                (it.convertStringToTime())
                    }

                }
                holder.notification_time.setTextColor(Color.parseColor("#0071B9"))
                holder.notification_type.setTextColor(Color.parseColor("#0071B9"))

            }

            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // isRead is the value captured at bind time. The adapter never flips it
                    // itself, so a row keeps its colour until new data is bound.
                    listner.onItemClick(item.notificationLandingPageCode, item.notificationID, item.taskID, item.taskType, item.isRead)
                }

            })

        }


    }

    fun updateList(list: ArrayList<NotificationResult>){

        // Keeps the caller's list by reference, so later changes to it appear on the next notify.
        notificationList = list

        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return notificationList.size
    }


    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var notification_type = view.findViewById<TextView>(R.id.notification_type)
        var notification_time =  view.findViewById<TextView>(R.id.notification_time)
        var notification_detail =  view.findViewById<TextView>(R.id.notification_detail)

    }

    /**
     * Receives a tap on a whole notification row.
     */
    interface OnItemClickListener {
        fun onItemClick(
            type: String,
            notificationId: Int,
            notificationTaskId: Int,
            jobType: String,
            isRead: Boolean
        )
    }
}
