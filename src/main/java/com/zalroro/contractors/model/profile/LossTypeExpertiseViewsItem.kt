/*
 * Holds the two IDs of one loss-type expertise entry, read by Gson and Parcelable so it can travel
 * in a Bundle.
 */
package com.zalroro.contractors.model.profile

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LossTypeExpertiseViewsItem(

    @field:SerializedName("lossTypeID")
    val lossTypeID: String = "",

    @field:SerializedName("lossTypeExpertiseID")
    val lossTypeExpertiseID: String = ""
) : Parcelable
