/*
 * Holds one employment entry read from JSON, with Gson mapping each annotated key to a property;
 * all values are read-only.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class EmploymentViewsItem(@SerializedName("fromDate") val fromDate: String = "",
                               @SerializedName("notes") val notes: String = "",
                               @SerializedName("city") val city: String = "",
                               @SerializedName("jobTitle") val jobTitle: String = "",
                               @SerializedName("toDate") val toDate: String? = null,
                               @SerializedName("employmentID") val employmentID: Int = 0,
                               @SerializedName("employerName") val employerName: String = "",
                               @SerializedName("employmentExperince") val employmentExperince: String = "",
                               @SerializedName("provinceID") val provinceID: String = "",
                               @SerializedName("countryID") val countryID: String = "")
