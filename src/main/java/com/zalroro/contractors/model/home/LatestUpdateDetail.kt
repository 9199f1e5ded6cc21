/*
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and a JSON item without
 * tilesTypeID keeps AD_LU.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

class LatestUpdateDetail(
    @SerializedName("notificationID")
    val notificationID: String = "",
    @SerializedName("notificationDetail")
    val notificationDetail: String = "",
    @SerializedName("datetime")
    val datetime: String = "",
    @SerializedName("tilesTypeID")
    val tilesTypeID: String = "AD_LU"
)
