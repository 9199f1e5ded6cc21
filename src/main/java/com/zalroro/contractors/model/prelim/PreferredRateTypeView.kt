/*
 * Holds a rate type ID, amount and percentage, each kept as a string that defaults to empty.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class PreferredRateTypeView(
    @SerializedName("rateTypeID")
    val rateTypeID: String = "",
    @SerializedName("rateAmount")
    val rateAmount: String = "",
    @SerializedName("ratePercentage")
    val ratePercentage: String = ""
)
