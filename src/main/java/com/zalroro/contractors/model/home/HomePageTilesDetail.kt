/*
 * Describes one home page tile as mutable Gson fields: its type, order and mapping IDs, plus an
 * untyped detail list.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

class HomePageTilesDetail {

    @SerializedName("detail")
    var detail: ArrayList<Any>? = null

    var size: Int? = null

    /**
     * This is an alias for detail with no backing field, so Gson never sees it.
     */
    var detailList: ArrayList<Any>?
        get() = detail
        set(detail) {
        this.detail = detail

    }

    @SerializedName("homePageMappingID")
    var homePageMappingID: Int? = null

    @SerializedName("tilesTypeID")
    var tilesTypeID: String? = null

    @SerializedName("tilesViewOrder")
    var tilesViewOrder: Int? = null

    @SerializedName("tilesTypeName")
    var tilesTypeName: String? = null


}
