package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * Body of GET Contractor/SBJob/{JobID}: the job's form schema plus its saved values. formData and
 * customData default to empty lists, so a body without those keys still iterates zero items.
 * customData carries job-level ids such as "requirementTypeID" and "lb_property_type".
 */
data class SchemaResponse(
    @SerializedName("schema")
    val schema: Schema? = null,
    @SerializedName("formData")
    val formData: ArrayList<FormDataItem> = ArrayList(),
    @SerializedName("customData")
    val customData: ArrayList<FormDataItem> = ArrayList()
)
