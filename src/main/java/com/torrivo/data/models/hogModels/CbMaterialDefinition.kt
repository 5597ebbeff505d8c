/*
 * Slim Gson-mapped reference to a material: its id under the _id key, plus category and name, with
 * no owner or deletion fields.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbMaterialDefinition(
        @SerializedName(ID)
        var id: String? = null,
        @SerializedName(MATERIAL_CATEGORY)
        var materialCategory: String? = null,
        @SerializedName(MATERIAL_NAME)
        var materialName: String? = null
) {
    companion object {
        const val ID = "_id"
        const val MATERIAL_CATEGORY = "materialCategory"
        const val MATERIAL_NAME = "materialName"
    }
}
