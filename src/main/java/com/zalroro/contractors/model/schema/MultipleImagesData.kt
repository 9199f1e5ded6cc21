package com.zalroro.contractors.model.schema

/**
 * One picked image of a form field, shown by MultipleImageAdapter. fieldPosition and
 * groupPosition tie it to its field; imageId is the server document id ("" until uploaded). All
 * members are mutable because the adapter updates entries in place.
 */
class MultipleImagesData(
    var imageArray: ByteArray = ByteArray(0),
    var imageId: String = "",
    var fieldPosition: Int = 0,
    var groupPosition: Int = 0,
    var description: String = ""
)
