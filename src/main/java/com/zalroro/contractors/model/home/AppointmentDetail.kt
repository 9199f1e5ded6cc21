package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

/**
 * A scheduled appointment tile of the home page. Every property has a default, so Gson calls the
 * no-arg constructor and tilesTypeID keeps "AD_SA" when the JSON omits it. scheduleDate is
 * "yyyy-MM-dd"; times and timezone stay raw strings.
 */
data class AppointmentDetail(
    @SerializedName("assignmentReferenceNo")
    val assignmentReferenceNo: String? = null,
    @SerializedName("requirementTypeID")
    val requirementTypeID: String? = null,
    @SerializedName("clientName")
    val clientName: String? = null,
    @SerializedName("scheduleDate")
    val scheduleDate: String? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("tilesTypeID")
    val tilesTypeID: String = "AD_SA"
)
