/*
 * Mutable record of one equipment document with optional raw image bytes; as a plain class,
 * instances compare by identity.
 */
package com.zalroro.contractors.model.profile

class EquipmentDocumentsItem(
    var documentID: String? = null,
    var documentPath: String? = null,
    var documentFileName: String? = null,
    var equipmentTypeID: String? = null,
    var imageByteArray : ByteArray? = null,
    var statusType : String? = null
)
