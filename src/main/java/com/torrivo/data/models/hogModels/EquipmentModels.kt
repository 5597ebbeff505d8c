/*
 * Gson-mapped equipment model within a make: its name, a nullable list of inspection types that
 * may hold null entries, and an optional preventive alert, each read under its companion key.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class EquipmentModels(
    @SerializedName(INSPECTION_TYPE)
    val inspectionTypes: List<InspectionTypeModel?>? = null,
    @SerializedName(NAME)
    val name: String? = null,
    @SerializedName(PREVENTIVE_ALERT)
    val preventiveAlert: PreventiveAlertModel? = null,
) {
    companion object {
        const val NAME = "name"
        const val INSPECTION_TYPE = "inspectionTypes"
        const val PREVENTIVE_ALERT = "preventiveAlert"
    }
}
