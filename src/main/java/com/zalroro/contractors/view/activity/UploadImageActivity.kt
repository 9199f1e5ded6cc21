/*
 * Manages equipment photo uploads for a list of equipment rows. onCreate sets up the adapter and
 * observers, then loads the equipment types and the equipment list behind one progress dialog. An
 * upload tap checks permissions, remembers the row in equipmentPos and opens the image-source
 * dialog. onActivityResult keeps the picked bytes and name, then uploads them.
 * UploadImageActivityImageUploadResponseObserver adds the new document to that row and clears this
 * state. The submit listener builds its request from equipmentItemList, and only does so once
 * isDataUpdated is set.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.squareup.picasso.Picasso
import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.EquipmentsItem
import com.zalroro.contractors.utils.ImagePicker
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.EquipmentImageAdapter
import com.zalroro.contractors.viewmodel.PrelimViewModel
import com.zalroro.contractors.viewmodel.ProfileViewModel

/**
 * Photos of the ladder assist's equipment for review: up to four per equipment type, uploaded one by one while the
 * type has no verdict or was rejected, then submitted together.
 */
class UploadImageActivity : AppCompatActivity(), EquipmentImageAdapter.EquipmentListener {

    /**
     * Log tag the submit listener uses when it logs the request.
     */
    val TAG = "UploadImageActivity"

    /**
     * Shown before each API call; the upload, submit-response and error observers dismiss it.
     */
    lateinit var dialog: Dialog
    lateinit var profileViewModel: ProfileViewModel
    lateinit var prelimViewModel: PrelimViewModel
    /**
     * Changed in place by the delete handler and the upload observer, each followed by
     * notifyItemChanged; the submit listener reads it.
     */
    val equipmentItemList = ArrayList<EquipmentsItem>()
    lateinit var equipmentImageAdapter: EquipmentImageAdapter
    /** The row whose upload is under way, -1 when none. */
    var equipmentPos = -1
    /**
     * Bytes of the picked photo. They are kept for the new document, so a row can be previewed
     * from memory when it has no URL. Reset to null only when a document is added.
     */
    var imageArray: ByteArray? = null
    /**
     * Name of the picked file, reset to "" together with imageArray.
     */
    var displayName = ""
    /**
     * Set by a successful upload or by any delete; while false, submit only shows "No Data
     * Updated".
     */
    var isDataUpdated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_image)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)
        equipmentImageAdapter = EquipmentImageAdapter(this, equipmentItemList, this)
        ProfileSections.setRecycler(this, R.id.rv_equipment, equipmentImageAdapter)

        profileViewModel.getEquipmentData().observe(this, EquipmentDocumentResponseObserver(this))
        profileViewModel.getUploadEquipmentDocumentData().observe(this, UploadImageActivityImageUploadResponseObserver(this))
        profileViewModel.postUploadEquipmentData().observe(this, UploadImageActivityUpdateDataResponseObserver(this))
        // Registered with this activity as owner, so results are delivered only while it is at
        // least started.
        profileViewModel.getApiErrorData().observe(this, UploadImageActivityErrorMessageObserver(this))
        // The rows are named through the equipment lookup.
        prelimViewModel.getLookupsEquipmentsTypeData().observe(this, Observer {
            if (it != null) {
                // A null lookup result leaves the previous list and the rows as they were.
                Singleton.instance.equipmentsTypeList = it
                equipmentImageAdapter.notifyDataSetChanged()
            }
        })
        findViewById<View>(R.id.btn_submit).setOnClickListener(UploadImageActivitySubmitClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }

        // One dialog covers both calls below; the lookup observer never dismisses it.
        dialog.show()
        prelimViewModel.callEquipmentsTypeApi()
        profileViewModel.callGetEquipmentApi()
    }

    override fun onUploadClick(name: String, pos: Int) {
        // Without permission no row is remembered and no picker opens, so the user must tap again.
        if (!ImagePicker.checkAndRequestPermissions(this)) {
            showSnackbar(findViewById(android.R.id.content), "Please Allow Required Permission")
            return
        }
        // Set before the source dialog opens; onActivityResult and the upload observer both depend
        // on it.
        equipmentPos = pos
        val builder = ImagePicker.sourceDialog(this)
        // Cancel leaves equipmentPos on this row; the next pick replaces it.
        builder.setNegativeButton("Cancel", AlertDialogCloseListener(builder))
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results for other requests, and any result that arrives when no row is pending,
        // e.g. after the upload state was reset.
        if (!ImagePicker.isPickResult(requestCode) || equipmentPos < 0) return
        // A null pick ends here and leaves the earlier upload state unchanged.
        val picked = ImagePicker.picked(this, requestCode, resultCode, data) ?: return
        imageArray = picked.bytes
        displayName = picked.fileName
        dialog.show()
        // equipmentPos and imageArray must stay unchanged until the upload observer answers,
        // because it reads both.
        profileViewModel.callUploadEquipmentDocumentApi(ImagePicker.part(picked))
    }

    /** Takes a photo out of the set to submit. */
    override fun onImageDeleteItemClick(equipmentTypeID: String, documentId: String, position: Int) {
        // The row is found by type ID, not by the position argument; an unknown ID changes
        // nothing.
        val index = equipmentItemList.indexOfFirst { it.equipmentTypeID == equipmentTypeID }
        if (index < 0) return
        // Removes every document with that ID; isDataUpdated is set even when none matched.
        equipmentItemList[index].equipmentDocuments.removeAll { it.documentID == documentId }
        isDataUpdated = true
        equipmentImageAdapter.notifyItemChanged(index)
    }

    override fun onImagePreviewClick(url: String?, byteArray: ByteArray?) {
        val preview = Dialog(this)
        preview.setContentView(R.layout.dialog_image_preview)
        val image = preview.findViewById<ImageView>(R.id.iv_image)
        // A non-empty URL takes priority over the bytes; with neither, the image stays blank.
        if (!url.isNullOrEmpty()) {
            Picasso.get().load(url).into(image)
        } else if (byteArray != null) {
            image.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size))
        }
        preview.findViewById<View>(R.id.iv_close).setOnClickListener(DismissDialogClickListener(preview))
        preview.show()
    }
}
