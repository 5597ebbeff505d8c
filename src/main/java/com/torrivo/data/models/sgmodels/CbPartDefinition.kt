/*
 * Gson-mapped, serializable snapshot of a part's id, category, name, code and type, with matching
 * JSON key constants and a clone helper.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CbPartDefinition(

    @SerializedName("_id")
    var _id: String? = null,

    @SerializedName("category")
    var category: String? = null,
    @SerializedName("partName")
    var partName: String? = null,
    @SerializedName("partCode")
    var partCode: String? = null,
    @SerializedName("type")
    var type: String? = null,
) : Serializable {
    /**
     * Constants mirror the SerializedName keys; clone is an extension declared in the companion,
     * so callers must import it from the companion.
     */
    companion object {

        const val ID = "_id"
        const val CATEGORY = "category"
        const val PART_NAME = "partName"
        const val PART_CODE = "partCode"
        const val TYPE = "type"

        //Cloning an object
        fun CbPartDefinition.clone(): CbPartDefinition =
            CbPartDefinition(
                this._id,
                this.category,
                this.partName,
                this.partCode,
                this.type
            )


    }
}
