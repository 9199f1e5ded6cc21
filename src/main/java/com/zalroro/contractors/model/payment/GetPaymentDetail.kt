/*
 * Holds a payment account record that Gson maps to and from JSON by the @SerializedName keys:
 * routing and account numbers, legal name, EIN and SSN, residency and citizenship flags, service
 * and account type IDs, and a new-user flag.
 */
package com.zalroro.contractors.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null.
 */
class GetPaymentDetail(
    @SerializedName("routingNumber")
    val routingNumber: String? = null,
    @SerializedName("accountNumber")
    val accountNumber: String? = null,
    @SerializedName("legalName")
    val legalName: String? = null,
    @SerializedName("ein")
    val ein: String? = null,
    @SerializedName("isUSResident")
    val isUSResident: Boolean? = null,
    @SerializedName("isUSCitizen")
    val isUSCitizen: Boolean? = null,
    @SerializedName("serviceTypeID")
    val serviceTypeID: String? = null,
    @SerializedName("accountTypeID") val accountTypeID: String? = null,
    @SerializedName("ssn") val ssn: String? = null,
    @SerializedName("isNewUser") val isNewUser: Boolean? = null
)
