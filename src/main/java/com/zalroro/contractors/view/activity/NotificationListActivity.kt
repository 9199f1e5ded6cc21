/*
 * Shows notifications in a recycler view and returns the user's choice to the calling activity as
 * a result. The adapter is built once in onCreate around notificationList and reports clicks back
 * through onItemClick, while updateView loads new data into it. Back navigation, a click on a read
 * item and a refresh after a click all leave through handleNotification. That method sets
 * RESULT_OK with the page code and task id, then finishes.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.notification.NotificationResult
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.view.adapter.NotificationListAdapter

import kotlinx.android.synthetic.main.activity_notification_list.*

class NotificationListActivity : BaseActivity(),
    NotificationListAdapter.OnItemClickListener {

    lateinit var notificationListAdapter: NotificationListAdapter
    lateinit var mLayoutManager: RecyclerView.LayoutManager
    // Starts empty, and the adapter is built around this instance; updateView later points the
    // field at the list it is given.
    var notificationList: ArrayList<NotificationResult> = ArrayList()
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_notification_list;
    }

    private lateinit var view: View
    // Set on any item click, so the next updateView also closes the screen.
    private var isItemClicked = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        setToolbar("Notification")
        setAdapter()
    }

    private fun setAdapter() {
        notificationListAdapter = NotificationListAdapter(this, notificationList, this)
        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        rv_notification_list.addItemDecoration(dividerItemDecoration)
        mLayoutManager = LinearLayoutManager(this)
        rv_notification_list.layoutManager = mLayoutManager
        rv_notification_list.adapter = notificationListAdapter
    }

    override fun onItemClick(pageCode: String,notificationId: Int, notificationTaskId: Int, jobType: String,read: Boolean) {
        isItemClicked = true
        setAllRead(false)
        // Unread items go through updateNotification first, while read ones return their page code
        // and task id at once.
        if (!read){
            updateNotification(pageCode, notificationId, notificationTaskId, jobType,read)
        }else{
            handleNotification(pageCode, notificationTaskId)
        }
    }

    private fun setToolbar(title: String) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Back navigation returns RESULT_OK with an empty page code and task id -1, not a plain
        // cancel.
        handleNotification("", -1)
    }

    // The field is replaced by the given list. An empty list shows the no-data view and hides the
    // recycler; a later list with notifications shows the recycler again.
    fun updateView(list: ArrayList<NotificationResult>) {
        notificationList.clear()
        notificationList = list
        if (list.size > 0) {
            rr_no_data_found.visibility = View.GONE
            rv_notification_list.visibility = View.VISIBLE
            notificationListAdapter.updateList(notificationList)
        } else {
            rr_no_data_found.visibility = View.VISIBLE
            rv_notification_list.visibility = View.GONE
        }
        // After an item click, the refresh closes the screen, passing the values from
        // getNotificationTypeTitle and getNotificationTaskid.
        if (isItemClicked) handleNotification(getNotificationTypeTitle(), getNotificationTaskid())
    }

    fun handleNotification(pageCode: String, notificationTaskId: Int) {
        val intent = Intent()
        intent.putExtra("notification_type", pageCode)
        intent.putExtra("notification_task_id", notificationTaskId)
        // is_notification_updated is always false here; callers read the type and task id from the
        // same intent.
        intent.putExtra("is_notification_updated", false)
        setResult(RESULT_OK, intent)
        finish()
        // Runs after finish so the exit uses the slide-from-left and slide-to-right animations.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

}
