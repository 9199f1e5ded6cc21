/*
 * Gson fills this list of EquipmentsItem from the response's "equipments" array.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class EquipmentDocumentResponse(@SerializedName("equipments") val equipments : ArrayList<EquipmentsItem> = ArrayList())
