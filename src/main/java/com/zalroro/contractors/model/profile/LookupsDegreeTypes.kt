/*
 * Holds one nullable key/value degree-type pair; a key absent from the JSON stays null.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class LookupsDegreeTypes(

    @field:SerializedName("value")
    val value: String? = null,

    @field:SerializedName("key")
    val key: String? = null
)
