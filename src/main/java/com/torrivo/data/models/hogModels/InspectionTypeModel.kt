/*
 * Gson-mapped inspection form record; any field whose key is absent from the JSON stays null.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class InspectionTypeModel(
    @SerializedName(FORM_NAME)
    val formName: String? = null,
    @SerializedName(TYPE)
    val type: String? = null,
    @SerializedName(FORM_ID)
    val formId: String? = null,
) {
    /**
     * These constants feed the SerializedName annotations, so editing one changes the JSON key.
     */
    companion object {
        const val FORM_NAME: String = "formName"
        const val TYPE: String = "type"
        const val FORM_ID: String = "formId"
    }
}
