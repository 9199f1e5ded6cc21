/*
 * Holds one message's full detail as Gson reads it from JSON; each key maps to the matching
 * constructor property.
 */
package com.zalroro.contractors.model.message

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys keep 0 or empty text; senderUserTypeID and
 * createdDate stay raw strings, unparsed here.
 */
class GetDetailEmailMessage(
    @SerializedName("messageID")
    val messageID: Int = 0,
    @SerializedName("contactCategoryID")
    val contactCategoryID: Int = 0,
    @SerializedName("contactCategoryName")
    val contactCategoryName: String = "",
    @SerializedName("referenceID")
    val referenceID: Int = 0,
    @SerializedName("parentID")
    val parentID: Int = 0,
    @SerializedName("subject")
    val subject: String= "",
    @SerializedName("body")
    val body: String= "",
    @SerializedName("senderID")
    val senderID: Int = 0,
    @SerializedName("senderUserTypeID")
    val senderUserTypeID: String = "",
    @SerializedName("createdDate")
    val createdDate: String = ""
)
