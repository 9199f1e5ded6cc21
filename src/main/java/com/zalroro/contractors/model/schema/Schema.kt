package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * Wrapper around the schema document; data holds its versions.
 */
data class Schema(
    @SerializedName("data")
    val data: SchemaData? = null
)
