/*
 * Holds one person-tax-type lookup entry as a nullable string key and value read by Gson.
 */
package com.zalroro.contractors.model.payment

import com.google.gson.annotations.SerializedName

class LookupsPersonTaxType(
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("key")
    val key: String? = null,
)
