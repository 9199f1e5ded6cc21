/*
 * Links a required rate view, nested as a JSON object, to a work environment type ID.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class PreferredJobTypeViewItem(
    @SerializedName("preferredRateTypeView")
    val preferredRateTypeView: PreferredRateTypeView,
    @SerializedName("workEnvironmentTypeID")
    val workEnvironmentTypeID: String = ""
)
