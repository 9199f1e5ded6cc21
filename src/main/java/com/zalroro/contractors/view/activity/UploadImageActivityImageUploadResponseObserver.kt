/*
 * Handles the answer to one image upload: on success it appends the returned document to the
 * equipment at equipmentPos, redraws that row and clears the pending upload state on
 * UploadImageActivity. The progress dialog closes whatever the outcome, and an error response
 * changes nothing else. equipmentPos must still point at the row picked for this upload when the
 * answer arrives; it is reset to -1 only after the document is added.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.EquipmentDocumentsItem
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel

class UploadImageActivityImageUploadResponseObserver(private val activity: UploadImageActivity) :
    Observer<ImageUploadResponseModel> {
    override fun onChanged(responseModel: ImageUploadResponseModel) {
        activity.dialog.dismiss()
        // isDataUpdated turns true on any successful answer, even when the four-document cap below
        // drops the document, so submit will go on to build a request.
        if (!responseModel.isError) {
            activity.apply {
                isDataUpdated = true
                val equipment = equipmentItemList[equipmentPos]
                var equipmentDocumentsList = equipment.equipmentDocuments
                // A null or empty list is swapped for a new one, so the !! below holds.
                if (equipmentDocumentsList.isNullOrEmpty()) {
                    equipmentDocumentsList = ArrayList()
                }

                // At most four documents are kept per equipment
                if (equipmentDocumentsList!!.size < 4) {
                    val documentsItem = EquipmentDocumentsItem()
                    // The document keeps the picked image's bytes, the equipment's type, and the
                    // server's ID, description (as file name) and path; statusType starts empty.
                    documentsItem.imageByteArray = imageArray
                    documentsItem.equipmentTypeID = equipment.equipmentTypeID
                    val result = responseModel.result
                    documentsItem.documentID = result.documentID
                    documentsItem.documentFileName = result.documentDescription
                    documentsItem.documentPath = result.documentPath
                    documentsItem.statusType = ""
                    equipmentDocumentsList.add(documentsItem)

                    equipment.equipmentDocuments = equipmentDocumentsList
                    // Writing the item back and notifying only its position redraws just that row.
                    equipmentItemList[equipmentPos] = equipment
                    equipmentImageAdapter.notifyItemChanged(equipmentPos)

                    // The picked image, name and position are cleared only when a document was
                    // added; at the cap they stay set.
                    imageArray = null
                    displayName = ""
                    equipmentPos = -1
                }
            }

        }
    }
}
