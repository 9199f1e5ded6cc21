package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * One form field. component names the widget ("Checkboxes", "Dropdown", ...); group is the name
 * of the GroupsItem it belongs to. defaultValue is overwritten on the client with the display
 * text of the saved value, and readType is client-side only (set when a context renders the field
 * read-only). label is the text shown beside the field.
 */
data class FieldsItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("component")
    val component: String? = null,
    @SerializedName("options")
    val options: ArrayList<Options> = ArrayList(),
    @SerializedName("defaultValue")
    var defaultValue: String? = null,
    @SerializedName("group")
    val group: String? = null,
    @SerializedName("contexts")
    val contexts: List<ContextsItem> = ArrayList(),
    var readType: Boolean = false,
    @SerializedName("label")
    val label: String? = null
)
