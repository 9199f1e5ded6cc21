package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * The screens read only the first entry of schemaManyVersions.
 */
data class SchemaData(
    @SerializedName("schemaManyVersions")
    val schemaManyVersions: List<SchemaModel> = ArrayList()
)
