/*
 * Gson-mapped record of one material, holding its name, category, owner and soft-delete details
 * (flag, time and who deleted it), built on CbBaseModel.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbMaterial(
        @SerializedName(DELETED)
        var deleted: Boolean? = null,
        @SerializedName(DELETED_AT)
        var deletedAt: String? = null,
        @SerializedName(DELETED_BY)
        var deletedBy: CbUserDefinition? = null,
        @SerializedName(MATERIAL_CATEGORY)
        var materialCategory: String? = null,
        @SerializedName(MATERIAL_NAME)
        var materialName: String? = null,
        @SerializedName(OWNER)
        var owner: CbUserDefinition? = null
) : CbBaseModel() {
    companion object {
        /**
         * The init block below writes this tag into the inherited type property.
         */
        const val TYPE = "_gh_material"
        const val MATERIAL_NAME = "materialName"
        const val MATERIAL_CATEGORY = "materialCategory"
        const val DELETED = "deleted"
        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"
        const val DELETED_AT = "deletedAt"
        const val DELETED_BY = "deletedBy"
        const val COMPANY = "company"
        const val OWNER = "owner"
    }

    /**
     * Runs after the primary constructor, so every constructed instance carries TYPE in the
     * inherited type property.
     */
    init {
        type = TYPE
    }

}
