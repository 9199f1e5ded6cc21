/*
 * Describes one address as Gson reads it from JSON, with location parts as strings and a numeric
 * ID.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an absent key gives an empty string, or 0 for addressID, instead
 * of null.
 */
data class AddressViewsItem(
    @SerializedName("addressTypeID")
    val addressTypeID: String = "",
    @SerializedName("address2")
    val address2: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("address1")
    val address1: String = "",
    @SerializedName("postalCode")
    val postalCode: String = "",
    @SerializedName("provinceID")
    val provinceID: String = "",
    @SerializedName("countryID")
    val countryID: String = "",
    @SerializedName("addressID")
    val addressID: Int = 0
)
