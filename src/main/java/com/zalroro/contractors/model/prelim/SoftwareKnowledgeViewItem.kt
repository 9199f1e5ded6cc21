/*
 * Holds two software knowledge ID strings for Gson; every parameter has a default, so missing keys
 * stay empty.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class SoftwareKnowledgeViewItem(
    @SerializedName("softwareKnowledgeExperienceTypeID")
    val softwareKnowledgeExperienceTypeID: String = "",

    @SerializedName("softwareKnowledgeTypeID")
    val softwareKnowledgeTypeID: String = ""


)
