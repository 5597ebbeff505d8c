package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

/**
 * A mine map; the map file (of [mapType], e.g. DXF) is an attachment of the document.
 */
data class CbMineMapAttachment(@SerializedName(MAP_TYPE) var mapType: String? = null) : CbBaseModel() {
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_mine_map"
        const val MAP_TYPE = "mapType"
    }
}
