/*
 * Holds one job as Gson parses it from JSON, each property bound to its @SerializedName key. A
 * missing key leaves the default: null, or false for isAccountPreValid and isAgreementAccepted, so
 * callers must null-check before use.
 */
package com.zalroro.contractors.model.job

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use;
 * equipmentTypeID, typed Any?, takes whatever JSON type arrives, for example a Double for a
 * number.
 */
data class GetJobResponse(
    @SerializedName("jobPostedDate")
    val jobPostedDate : String? = null,
    @SerializedName("distance")
    val distance : Double? = null,
    @SerializedName("offset")
    val offset: Int? = null,
    @SerializedName("postedTime")
    val postedTime: Int? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("rateAmount")
    val rateAmount: Double? = null,
    @SerializedName("jobCode")
    val jobCode: String? = null,
    @SerializedName("isSave")
    val isSave: Boolean? = null,
    @SerializedName("jobID")
    val jobID: Int? = null,
    @SerializedName("equipmentTypeID")
    val equipmentTypeID: Any? = null,
    @SerializedName("dayLight")
    val dayLight: String? = null,
    @SerializedName("scheduleDate")
    val scheduleDate: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("isDisLike")
    val isDisLike: Boolean? = null,
    @SerializedName("isAccountPreValid")
    val isAccountPreValid: Boolean = false,
    @SerializedName("isAgreementAccepted")
    val isAgreementAccepted: Boolean = false,
    @SerializedName("inspectionScheduleChoice")
    val inspectionScheduleChoice: String? = null
)
