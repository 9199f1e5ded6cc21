package com.zalroro.contractors.model.schema

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity of the `schema` table: a form value or image stored on the device for a job.
 * SchemaDao_Impl builds it through the no-arg constructor and the setters. An id of 0 is stored as
 * NULL on insert, so SQLite assigns the next key. defaultValue lives in the column `Value`.
 */
@Entity(tableName = "schema")
class SaveSchema {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var id: Int = 0

    @ColumnInfo(name = "JobId")
    var jobId: Int = 0

    @ColumnInfo(name = "GroupPos")
    var groupPos: Int = 0

    @ColumnInfo(name = "FieldPos")
    var fieldPos: Int = 0

    @ColumnInfo(name = "ImageId")
    var imageId: String? = null

    @ColumnInfo(name = "Value")
    var defaultValue: String? = null

    @ColumnInfo(name = "ImageArray", typeAffinity = ColumnInfo.BLOB)
    var imageArray: ByteArray? = null

    @ColumnInfo(name = "Component")
    var component: String? = null

    @ColumnInfo(name = "ImageName")
    var imageName: String? = null

    @ColumnInfo(name = "Description")
    var description: String? = null
}
