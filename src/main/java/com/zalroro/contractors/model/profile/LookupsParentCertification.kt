/*
 * Holds one nullable key/value parent-certification pair; a key absent from the JSON stays null.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class LookupsParentCertification(

    @field:SerializedName("value")
    val value: String? = null,

    @field:SerializedName("key")
    val key: String? = null
)
