/*
 * Pairs a loss type ID with an expertise ID, each defaulting to an empty string.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LossTypeExpertisesViewItem(
    @SerializedName("lossTypeID")
    val lossTypeID: String = "",
    @SerializedName("lossTypeExpertiseID")
    val lossTypeExpertiseID: String = ""
)
