package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

/**
 * A file offered to the users; its content is an attachment of the document.
 */
data class CbFile(
    @SerializedName(NAME) var name: String? = null,
    @SerializedName(IS_DELETED) var isDeleted: Boolean? = null
) : CbBaseModel() {
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_file"
        const val NAME = "name"
        const val IS_DELETED = "isDeleted"
    }
}
