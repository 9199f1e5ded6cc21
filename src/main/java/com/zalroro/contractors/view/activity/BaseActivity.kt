/*
 * Subclasses supply the layout. onCreate inflates it, creates the progress dialog and the view
 * model, and wires three observers; onPostCreate then runs the first notification load.
 * getNotification and updateNotification each show the dialog and post a JSON body.
 * updateNotification first stores the page code and task id, which the getters hand back.
 * setAllRead changes the isAllRead flag sent on later loads.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.notification.NotificationResult
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.viewmodel.MessageViewModel

/**
 * Base of the screens that carry the notification bell: it loads the contractor's notifications,
 * keeps the unread count on the badge, opens NotificationListActivity and marks notifications read.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Request code for the notification list screen that the bell opens.
     */
    val NOTIFICATION_REQUEST_CODE = 3003

    lateinit var dialog: Dialog
    lateinit var messageViewModel: MessageViewModel
    var list: ArrayList<NotificationResult> = ArrayList()
    var count: Int = -1
    /**
     * Sent as "isAllRead" in every list request; it stays false until setAllRead changes it.
     */
    private var isAllRead = false
    private var notificationTypeTitle = ""
    private var notificationTaskId = -1

    abstract fun getLayoutResourceId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResourceId())
        dialog = ProgressDialog.progressDialog(this)
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        messageViewModel.getNotificationListData().observe(this, BaseNotificationObserver(this))
        messageViewModel.getUpdateNotificationStatusApi().observe(this, BaseUpdateDataObserver(this))
        messageViewModel.getApiErrorData().observe(this, BaseErrorObserver(this))
        // The lookup is nullable, so layouts without the bell simply get no listener.
        findViewById<View?>(R.id.iv_notification)?.setOnClickListener {
            startActivityForResult(Intent(this, NotificationListActivity::class.java), NOTIFICATION_REQUEST_CODE)
        }
    }

    // After the subclass's onCreate, so the dialog shown is the one the screen keeps.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getNotification()
    }

    fun getNotification() {
        dialog.show()
        val body = JsonObject()
        body.addProperty("isAllRead", isAllRead)
        messageViewModel.callNotificationListApi(body)
    }

    fun setAllRead(value: Boolean) {
        isAllRead = value
    }

    fun updateNotification(pageCode: String, notificationId: Int, notificationTaskId: Int, jobType: String, read: Boolean) {
        notificationTypeTitle = pageCode
        this.notificationTaskId = notificationTaskId
        dialog.show()
        val body = JsonObject()
        body.addProperty("notificationID", notificationId)
        body.addProperty("taskType", jobType)
        // isRead is sent as the opposite of read: passing read true sends false, and passing false
        // sends true.
        body.addProperty("isRead", !read)
        messageViewModel.callUpdateNotificationStatusApi(body)
    }

    fun getNotificationTypeTitle(): String = notificationTypeTitle

    fun getNotificationTaskid(): Int = notificationTaskId

    // The badge shows the unread count of the latest load, on any screen (the list screen's included).
    fun updateBadgeCounter() {
        // Layouts without the badge return here quietly.
        val badge = findViewById<TextView?>(R.id.tv_notification_count) ?: return
        val unread = Singleton.instance.notificationCounter
        // A count of zero or less hides the badge.
        badge.visibility = if (unread > 0) View.VISIBLE else View.GONE
        badge.text = unread.toString()
    }
}
