/*
 * Gson-mapped pair of text comments, one from the operator and one from the supervisor; it is not
 * a CbBaseModel and carries no type tag.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbReasonComments(
        @SerializedName(OPERATOR)
        var operator: String? = null,
        @SerializedName(SUPERVISOR)
        var supervisor: String? = null
) {
    companion object {
        const val OPERATOR = "operator"
        const val SUPERVISOR = "supervisor"
    }
}
