/*
 * Holds one report record read from JSON by Gson, with each property bound to the JSON key of the
 * same name through @SerializedName.
 */
package com.zalroro.contractors.model.report

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null.
 * Dates are kept as raw strings and are not parsed here.
 */
data class ReportResponse(
    @SerializedName("assignmentReferenceNo")
    val assignmentReferenceNo: String? = null,
    @SerializedName("statusTypeID")
    val statusTypeID: String? = null,
    @SerializedName("contractorName")
    val contractorName: String? = null,
    @SerializedName("assignmentID")
    val assignmentID: Int? = null,
    @SerializedName("requirementTypeID")
    val requirementTypeID: String? = null,
    @SerializedName("documentFileName")
    val documentFileName: String? = null,
    @SerializedName("jobID")
    val jobID: Int? = null,
    @SerializedName("reportSubmissionDate")
    val reportSubmissionDate: String? = null,
    @SerializedName("statusReason")
    val statusReason: String? = null,
    @SerializedName("scheduleDate")
    val scheduleDate: String? = null,
    @SerializedName("modifiedDate")
    val modifiedDate: String? = null,
    @SerializedName("documentID")
    val documentID: String? = null,
    @SerializedName("modifiedBy")
    val modifiedBy: String? = null,

)
