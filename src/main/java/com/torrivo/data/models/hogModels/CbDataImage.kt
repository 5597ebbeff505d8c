/*
 * Gson-mapped record of a name, a parent id and a category, all nullable; its constants repeat the
 * serialized keys and its init block sets the inherited type to this model's tag.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbDataImage(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("parentId")
    var parentId: String? = null,

    @SerializedName("category")
    var category: String? = null,

) : CbBaseModel() {
    companion object {
        const val TYPE = "_gh_data_image"
        const val NAME = "name"
        const val PARENT_ID = "parentId"
        const val CATEGORY = "category"
    }

    init {
        type = TYPE
    }
}
