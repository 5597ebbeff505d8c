/*
 * Holds the reason attached to an equipment state: its codes, description, display code, category
 * and nested comments, all mapped by Gson. Unlike the models above, it does not extend CbBaseModel
 * and sets no type tag.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbEquipmentStateReasonDefinition(
    @SerializedName(CODE) var code: String? = null,
    @SerializedName(CATEGORY_CODE) var categoryCode: String? = null,
    @SerializedName(DESCRIPTION) var description: String? = null,
    @SerializedName(DISPLAY_CODE) var displayCode: String? = null,
    @SerializedName(REASON_CATEGORY) var reasonCategory: String? = null,
    @SerializedName(COMMENTS) var comments: CbReasonComments? = null,
) {
    /**
     * JSON key names used by the annotations above.
     */
    companion object {
        const val CODE = "code"
        const val CATEGORY_CODE = "categoryCode"
        const val DESCRIPTION = "description"
        const val DISPLAY_CODE = "displayCode"
        const val REASON_CATEGORY = "reasonCategory"
        const val COMMENTS = "comments"
    }
}
