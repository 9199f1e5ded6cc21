package com.zalroro.contractors.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.provider.OpenableColumns

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.io.ByteArrayOutputStream

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The photo uploads (profile photo, equipment photos): the camera and storage permissions, the camera or gallery
 * chooser, and the picked image as an upload part.
 */
object ImagePicker {
    const val CAMERA_REQUEST_CODE = 4001
    const val GALLERY_REQUEST_CODE = 4002
    private const val PERMISSION_REQUEST_CODE = 4003
    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    class Picked(val bytes: ByteArray, val fileName: String, val mimeType: String)

    /** True when the camera and storage may be used; otherwise asks for the missing permissions. */
    fun checkAndRequestPermissions(activity: Activity): Boolean {
        val missing = PERMISSIONS.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), PERMISSION_REQUEST_CODE)
        return false
    }

    /** The chooser: the camera or the gallery, each answering in the activity's onActivityResult. */
    fun sourceDialog(activity: Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity)
            .setTitle("Upload Photo")
            .setItems(arrayOf("Take Photo", "Choose from Gallery")) { _, which ->
                if (which == 0) {
                    activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE)
                } else {
                    activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST_CODE)
                }
            }

    fun isPickResult(requestCode: Int) = requestCode == CAMERA_REQUEST_CODE || requestCode == GALLERY_REQUEST_CODE

    /** The image the camera took or the gallery gave; null when the user backed out or nothing came. */
    fun picked(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Picked? {
        if (resultCode != Activity.RESULT_OK || data == null) return null
        if (requestCode == CAMERA_REQUEST_CODE) {
            val bitmap = data.extras?.get("data") as? Bitmap ?: return null
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            return Picked(out.toByteArray(), "IMG_${System.currentTimeMillis()}.jpg", "image/jpeg")
        }
        val uri = data.data ?: return null
        val bytes = activity.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        val name = activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "image.jpg"
        return Picked(bytes, name, activity.contentResolver.getType(uri) ?: "image/*")
    }

    fun part(picked: Picked): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", picked.fileName, RequestBody.create(MediaType.parse(picked.mimeType), picked.bytes))
}
