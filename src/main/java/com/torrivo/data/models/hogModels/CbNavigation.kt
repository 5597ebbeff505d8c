/*
 * Gson-mapped navigation document tied to an owner, holding an untyped string-keyed map under the
 * navigation key; the init block sets the inherited type to the operator-navigations tag.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class CbNavigation(
        @SerializedName(NAVIGATION)
        var navigation: HashMap<String, Any>? = null,
        @SerializedName(OWNER)
        val owner: CbUserDefinition? = null
) : CbBaseModel() {
    companion object {
        const val TYPE = "_gh_util_operator_navigations"
        const val OWNER = "owner"
        const val NAVIGATION = "navigation"
        const val HEADER = "HEADER"
        const val FOOTER = "FOOTER"
        const val DEFAULT = "DEFAULT"
    }

    init {
        type = TYPE
    }
}
