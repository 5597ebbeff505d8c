/*
 * Holds a thumbnail and an image document id, which Gson maps from the JSON keys in the companion
 * constants.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class ImageDefinition(

    @SerializedName(THUMB)
    var thumbnail: String? = null,
    @SerializedName(IMAGE)
    var imageDocId: String? = null
) {

    companion object {
        const val THUMB = "thumbnail"
        const val IMAGE = "image"

    }
}
