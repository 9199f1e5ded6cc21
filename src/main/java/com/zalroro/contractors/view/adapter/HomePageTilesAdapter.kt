/*
 * Shows a list of home-page tiles, each with a title, an optional count badge and its own nested
 * list of detail rows. Each bind builds a fresh HomePageTilesDetailsAdapter for the tile's
 * detailList and registers this adapter as that child's click listener. Two kinds of event reach
 * the HomeTilesClickListener passed in: a tap on a whole tile goes to onHomeTilesClick, and a tap
 * on a detail row goes through onPageItemClick to onItemClick.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.home.HomePageTilesDetail

class HomePageTilesAdapter(
    val context: Context,
    private var itemList: ArrayList<HomePageTilesDetail>?,
    var listner: HomeTilesClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HomePageTilesDetailsAdapter.PageTilesClickListener {

    private val TAG = "HomePageTilesAdapter"
    /**
     * Reassigned on every bind, so it refers to the child adapter of the tile bound most recently,
     * not to any fixed tile.
     */
    private lateinit var pageTilesDetailsAdapter: HomePageTilesDetailsAdapter


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        return TileViewHolder (
            LayoutInflater.from(parent.context).inflate(R.layout.parent_scheduled_appoinment_item_row,parent, false))
    }

    override fun getItemCount(): Int {
        return itemList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is TileViewHolder) {
            val item = itemList?.get(position)

            holder.tv_title.text = item?.tilesTypeName
            // The count badge shows only when size is non-zero and detailList has at least one
            // entry. A tile with size 3 and an empty detailList has its badge hidden.
            if (item?.size != 0 && !item?.detailList.isNullOrEmpty()) {
                holder.rl_filter_scheduled_appoinment.visibility = View.VISIBLE
                holder.tv_size.text = item?.size.toString()
            } else {
                holder.rl_filter_scheduled_appoinment.visibility = View.GONE
            }
            // A new child adapter and layout manager are made on every bind, so a recycled holder
            // never shows the rows of the tile it held before.
            pageTilesDetailsAdapter = HomePageTilesDetailsAdapter(context,
                item?.detailList,this)
            holder.rv_child_scheduled_appoinments.layoutManager = LinearLayoutManager(context)
            holder.rv_child_scheduled_appoinments.adapter = pageTilesDetailsAdapter


            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Tiles whose size is 0 ignore taps. For other tiles, the nested list and the
                    // expand icon are handed over so the listener can show or hide the rows and
                    // change the icon.
                    if (item?.size != 0) {
                        listner.onHomeTilesClick(position, holder.rv_child_scheduled_appoinments,
                            holder.iv_scheduled_appoinments_expand)
                    }
                }

            })
        }
    }

    /**
     * Only the row's name is forwarded; the child's position is dropped.
     */
    override fun onPageItemClick(name: String,position: Int) {
        listner.onItemClick(name)
    }

    class TileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rv_child_scheduled_appoinments =
            view.findViewById<RecyclerView>(R.id.rv_child_scheduled_appoinments)
        var tv_title =
            view.findViewById<TextView>(R.id.tv_title_schedule)
        var iv_scheduled_appoinments_expand =
            view.findViewById<ImageView>(R.id.iv_scheduled_appoinments_expand)
        var tv_size =
            view.findViewById<TextView>(R.id.tv_size)
        var rl_filter_scheduled_appoinment =
            view.findViewById<RelativeLayout>(R.id.rl_filter_scheduled_appoinment)

    }

    interface HomeTilesClickListener {
        fun onHomeTilesClick(position: Int,rv: RecyclerView,imageView: ImageView)
        fun onItemClick(name: String)
    }

}
