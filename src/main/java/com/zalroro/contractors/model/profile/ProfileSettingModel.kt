/*
 * Carries a contractor's profile settings as read from or sent as JSON by Gson: name, phone and
 * address, contact email, an insurance document with its dates and amount, and Xactanet details.
 * Each property is bound to the JSON key of the same name through @SerializedName.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves an empty string or 0, which cannot be
 * told apart from a value actually sent that way. Dates and coverageAmount are kept as raw
 * strings, so any parsing or formatting is left to the code that reads them.
 */
data class ProfileSettingModel(
    @SerializedName("contractorID")
    val contractorID: String="",
    @SerializedName("firstName")
    val firstName: String="",
    @SerializedName("lastName")
    val lastName: String="",
    @SerializedName("contractorPhoneID")
    val contractorPhoneID: Int=0,
    @SerializedName("addressID")
    val addressID: Int=0,
    @SerializedName("address1")
    val address1: String="",
    @SerializedName("address2")
    val address2: String="",
    @SerializedName("city")
    val city: String="",
    @SerializedName("countryID")
    val countryID: String="",
    @SerializedName("postalCode")
    val postalCode: String="",
    @SerializedName("phoneNumber")
    val phoneNumber: String="",
    @SerializedName("emailAddress")
    val emailAddress: String="",
    @SerializedName("documentID")
    val documentID: String="",
    @SerializedName("insurerName")
    val insurerName: String="",
    @SerializedName("coverageAmount")
    val coverageAmount: String="",
    @SerializedName("expirationDate")
    val expirationDate: String="",
    @SerializedName("xactanetID")
    val xactanetID: String="",
    @SerializedName("xactanetAddress")
    val xactanetAddress: String="",
    @SerializedName("xactanetCode")
    val xactanetCode: String="",
    @SerializedName("insuranceStatus")
    val insuranceStatus: String="",
    @SerializedName("xactStatus")
    val xactStatus: String="",
    @SerializedName("effectiveDate")
    val effectiveDate: String="",
    @SerializedName("provinceID")
    val provinceID: String="",
    @SerializedName("documentPath")
    val documentPath: String="",
    @SerializedName("insuranceDetailID")
    val insuranceDetailID: String=""
)
