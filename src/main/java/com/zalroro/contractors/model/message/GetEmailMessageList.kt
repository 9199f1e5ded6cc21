/*
 * Holds one row of a message listing from JSON, with folder and read state alongside the subject
 * and body.
 */
package com.zalroro.contractors.model.message

import com.google.gson.annotations.SerializedName

/**
 * Only isRead is var, so a row can be marked read in place; other fields default to 0 or empty.
 */
class GetEmailMessageList
    (
    @SerializedName("messageID")
    val messageID: Int = 0,
    @SerializedName("folder")
    val folder: String = "",
    @SerializedName("contactCategoryID")
    val contactCategoryID: Int = 0,
    @SerializedName("contactCategoryName")
    val contactCategoryName: String = "",
    @SerializedName("referenceID")
    val referenceID: Int = 0,
    @SerializedName("subject")
    val subject: String = "",
    @SerializedName("body")
    val body: String = "",
    @SerializedName("createdDate")
    val createdDate: String = "",
    @SerializedName("isRead")
    var isRead:Boolean = false,

    )
