/*
 * Builds the equipment-upload request on submit: one entry per equipment with its type ID and its
 * document IDs joined by commas, all under "equipments". It sends only when the activity has
 * flagged an update and at least one equipment has a document, showing the progress dialog first;
 * otherwise a snackbar says why nothing was sent.
 */
package com.zalroro.contractors.view.activity

import android.util.Log
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalroro.contractors.utils.showSnackbar

class UploadImageActivitySubmitClickListener(private val activity: UploadImageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // isDataUpdated is set by the upload-response observer after a successful upload.
        if (activity.isDataUpdated) {
            val requestObj = JsonObject()
            val equipmentArray = JsonArray()
            var isDocsUpdated = false
            for (equipmentItem in activity.equipmentItemList) {
                val equipmentObj = JsonObject()
                equipmentObj.addProperty("equipmentTypeID", equipmentItem.equipmentTypeID)
                // Example: documents with IDs 7 and 9 give "7,9"; an equipment without documents
                // still goes out with an empty string.
                var docIDs = ""
                val equipmentDocuments = equipmentItem.equipmentDocuments
                for (equipmentDocument in equipmentDocuments.orEmpty()) {
                    if (!equipmentDocuments.isNullOrEmpty()) {
                        if (docIDs.isEmpty()) {
                            docIDs = equipmentDocument.documentID!!
                        } else {
                            docIDs = docIDs + "," + equipmentDocument.documentID!!
                        }
                        isDocsUpdated = true
                    }
                }
                // Every equipment is included, and its IDs cover all its documents, those already
                // loaded as well as new uploads.
                equipmentObj.addProperty("documentID", docIDs)
                equipmentArray.add(equipmentObj)
            }

            requestObj.add("equipments", equipmentArray)

            // isDocsUpdated becomes true as soon as any equipment has a document, new or
            // previously loaded.
            if (!isDocsUpdated) {
                Log.d(activity.TAG, "data: $requestObj")
                showSnackbar(activity.findViewById(android.R.id.content), "Please upload before submit")
            } else {
                Log.d(activity.TAG, "data: $requestObj")
                activity.dialog.show()
                // The dialog stays open until the update-data observer or an error observer
                // dismisses it.
                activity.profileViewModel.callUploadEquipmentDataApi(requestObj)
            }
        } else {
            showSnackbar(activity.findViewById(android.R.id.content), "No Data Updated")
        }
    }

}
