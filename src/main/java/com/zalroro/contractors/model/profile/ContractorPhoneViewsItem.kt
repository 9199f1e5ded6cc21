/*
 * Holds one phone number that Gson maps from JSON, tied to a contractor by contractorID; only
 * phoneNumber may be null.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class ContractorPhoneViewsItem(

    @SerializedName("contractorPhoneID")
    val contractorPhoneID: Int = 0,

    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,

    @SerializedName("contractorID")
    val contractorID: Int = 0
)
