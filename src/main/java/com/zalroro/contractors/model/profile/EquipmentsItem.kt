/*
 * One equipment type with its status and documents; document entries carry no annotations, so Gson
 * uses their property names as keys.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class EquipmentsItem(
    @SerializedName("equipmentTypeID")
    var equipmentTypeID: String? = null,
    @SerializedName("statusType")
    var statusType: String? = null,
    @SerializedName("equipmentDocuments")
    var equipmentDocuments: ArrayList<EquipmentDocumentsItem> = ArrayList()
)
