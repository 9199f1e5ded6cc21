/*
 * Holds one lookup entry: a key, a value and the parentCertificateCode it belongs under, filled by
 * Gson from the SerializedName keys.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class LookupsChildCertification(

    @field:SerializedName("parentCertificateCode")
    val parentCertificateCode: String = "",

    @field:SerializedName("value")
    val value: String = "",

    @field:SerializedName("key")
    val key: String = ""
)
