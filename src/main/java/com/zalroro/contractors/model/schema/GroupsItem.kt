package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * A named group of fields. field is filled on the client with the group's fields that are shown;
 * it starts empty.
 */
data class GroupsItem(
    @SerializedName("name")
    val name: String? = null,
    var field: ArrayList<FieldsItem> = ArrayList()
)
