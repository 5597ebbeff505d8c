package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

/**
 * A company, found by its code; its logo is an attachment of the document.
 */
data class CbCompany(@SerializedName(CODE) var code: String? = null) : CbBaseModel() {
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_company"
        const val CODE = "code"
    }
}
