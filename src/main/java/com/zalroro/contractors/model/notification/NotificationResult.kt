package com.zalroro.contractors.model.notification

import com.google.gson.annotations.SerializedName

/**
 * One notification of the list. createdDate is "yyyy-MM-dd'T'HH:mm:ss"; notificationLandingPageCode
 * picks the screen a tap opens, with taskID and taskType naming its target. unReadCount is the
 * user's unread total and is read from the first item only.
 */
data class NotificationResult(
    @SerializedName("notificationID")
    val notificationID: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("createdDate")
    val createdDate: String = "",
    @SerializedName("isRead")
    val isRead: Boolean = false,
    @SerializedName("notificationLandingPageCode")
    val notificationLandingPageCode: String = "",
    @SerializedName("taskID")
    val taskID: Int = 0,
    @SerializedName("taskType")
    val taskType: String = "",
    @SerializedName("unReadCount")
    val unReadCount: Int = 0
)
