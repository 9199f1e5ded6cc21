/*
 * Holds one calendar entry as Gson maps it from JSON, with property names matching their keys. All
 * fields except tilesTypeID are nullable Strings, so scheduleDate, the times and offset stay
 * unparsed text.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys leave fields null. tilesTypeID falls back to
 * "AD_CL", which differs from the "AD_TA" default of AssignmentsCancelledDetail.
 */
data class CalenderDetails(
    @SerializedName("requirementTypeID")
    val requirementTypeID: String? = null,
    @SerializedName("clientName")
    val clientName: String? = null,
    @SerializedName("contact")
    val contact: String? = null,
    @SerializedName("assignmentReferenceNo")
    val assignmentReferenceNo: String? = null,
    @SerializedName("scheduleDate")
    val scheduleDate: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("assignmentActionDate")
    val assignmentActionDate: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("assignmentID")
    val assignmentID: String? = null,
    @SerializedName("dayLight")
    val dayLight: String? = null,
    @SerializedName("offset")
    val offset: String? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("tilesTypeID")
    val tilesTypeID: String = "AD_CL"
)
