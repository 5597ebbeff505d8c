/*
 * Gson-mapped alert record holding a type, a value and that value's type, all as nullable strings.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class PreventiveAlertModel(
    @SerializedName(TYPE)
    val type: String? = null,
    @SerializedName(VALUE)
    val value: String? = null,
    @SerializedName(VALUE_TYPE)
    val valueType: String? = null
){
    /**
     * Editing these changes the JSON keys.
     */
    companion object{
        const val TYPE: String = "type"
        const val VALUE: String = "value"
        const val VALUE_TYPE: String = "valueType"
    }
}
