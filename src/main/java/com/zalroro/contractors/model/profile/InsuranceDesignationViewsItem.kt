/*
 * One insurance designation entry, with its id defaulting to 0 and its type id to an empty string.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class InsuranceDesignationViewsItem(
    @SerializedName("insuranceDesignationID")
    val insuranceDesignationID: Int = 0,
    @SerializedName("isnuranceDesignationTypeID")
    val isnuranceDesignationTypeID: String = ""
)
