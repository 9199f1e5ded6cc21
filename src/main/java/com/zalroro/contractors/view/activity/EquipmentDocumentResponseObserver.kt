/*
 * Refreshes the upload screen's equipment list when a new equipment-document response arrives.
 * Each document first copies its parent equipment's type ID and status. The activity's list is
 * then replaced and passed to its adapter, and the activity's dialog is dismissed.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.EquipmentDocumentResponse

class EquipmentDocumentResponseObserver(private val activity: UploadImageActivity) :
    Observer<EquipmentDocumentResponse> {
    override fun onChanged(equipmentDocumentResponse: EquipmentDocumentResponse) {
        // Clearing first means a null or empty response leaves the list empty instead of stale.
        activity.equipmentItemList.clear()
        val equipmentList = equipmentDocumentResponse.equipments

        if (!equipmentList.isNullOrEmpty()) {
            for (equipment in equipmentList) {
                val documents = equipment.equipmentDocuments
                if (!documents.isNullOrEmpty()) {
                    for (document in documents) {
                        document.equipmentTypeID = equipment.equipmentTypeID
                        document.statusType = equipment.statusType
                    }
                }
            }
        }

        activity.equipmentItemList.addAll(equipmentList.orEmpty())
        activity.equipmentImageAdapter.updateList(activity.equipmentItemList)
        activity.dialog.dismiss()
    }
}
