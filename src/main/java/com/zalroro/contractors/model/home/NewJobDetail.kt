/*
 * Describes one new job entry, with its ID, code, requirement type, address and date all kept as
 * strings.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

class NewJobDetail(
    @SerializedName("jobID")
    val jobID: String = "",
    @SerializedName("jobCode")
    val jobCode: String = "",
    @SerializedName("requirementType")
    val requirementType: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("jobDate")
    val jobDate: String = "",
    @SerializedName("dayLight")
    val dayLight: String? = null,
    @SerializedName("offset")
    val offset: String? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("tilesTypeID")
    val tilesTypeID: String = "AD_MJ"
)
