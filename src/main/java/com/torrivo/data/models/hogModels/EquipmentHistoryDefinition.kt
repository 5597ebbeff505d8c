/*
 * One entry of a session's equipment history: the chosen equipment and its selection time as a
 * string, both nullable.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class EquipmentHistoryDefinition(

    @SerializedName(SELECTED_AT)
    var selectedAt: String? = null,
    @SerializedName(EQUIPMENT)
    var equipment: CbEquipmentDefinition? = null,
) {
    companion object {
        const val SELECTED_AT = "selectedAt"
        const val EQUIPMENT = "equipment"
    }
}
