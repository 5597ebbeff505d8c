/*
 * A part document with name, code, category and owner, inheriting timestamps and sessions from
 * CbBaseModel.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CbPart(
        @SerializedName(PART_NAME)
        var partName: String? = null,
        @SerializedName(PART_CODE)
        var partCode: String? = null,
        @SerializedName(CATEGORY)
        var category: String? = null,
        @SerializedName(USER)
        var user: CbUserDefinition? = null
) : CbBaseModel(), Serializable {
    companion object {
        const val TYPE = "_sgf_part"
        const val PART_NAME = "partName"
        const val PART_CODE = "partCode"
        const val CATEGORY = "category"
        /**
         * The user property uses the JSON key owner.
         */
        const val USER = "owner"
    }

    /**
     * Tags each constructed part with TYPE through the inherited type.
     */
    init {
        type = TYPE
    }
}
