/*
 * Holds one cancelled-assignment record as Gson reads it from JSON, with each property bound to
 * the key of the same name. All fields except tilesTypeID are nullable Strings, so ids, dates,
 * times and offset stay raw, unparsed text.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. A missing key
 * leaves its field null, and tilesTypeID keeps "AD_TA" unless the payload sends one.
 */
data class AssignmentsCancelledDetail(
    @SerializedName("actionBy")
    val actionBy: String? = null,
    @SerializedName("clientName")
    val clientName: String? = null,
    @SerializedName("assignmentReferenceNo")
    val assignmentReferenceNo: String? = null,
    @SerializedName("statusTypeID")
    val statusTypeID: String? = null,
    @SerializedName("statusReasonTypeID")
    val statusReasonTypeID: String? = null,
    @SerializedName("assignmentID")
    val assignmentID: String? = null,
    @SerializedName("requirementType")
    val requirementType: String? = null,
    @SerializedName("requirementTypeID")
    val requirementTypeID: String? = null,
    @SerializedName("statusReason")
    val statusReason: String? = null,
    @SerializedName("scheduleDate")
    val scheduleDate: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("dayLight")
    val dayLight: String? = null,
    @SerializedName("offset")
    val offset: String? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("tilesTypeID")
    val tilesTypeID: String = "AD_TA"
)
