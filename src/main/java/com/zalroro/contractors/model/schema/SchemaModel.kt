package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * One schema version. Callers cast both lists to ArrayList; Gson and the defaults both create
 * ArrayList instances.
 */
data class SchemaModel(
    @SerializedName("fields")
    val fields: List<FieldsItem> = ArrayList(),
    @SerializedName("groups")
    val groups: List<GroupsItem> = ArrayList()
)
