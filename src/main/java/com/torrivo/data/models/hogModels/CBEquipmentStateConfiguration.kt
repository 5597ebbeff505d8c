package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

/**
 * One equipment state of the catalogue: its category (DOWN, AVAILABILITY, UTILIZATION) and whether
 * it is the default state of that category.
 */
data class CBEquipmentStateConfiguration(
    @SerializedName(STATE_CATEGORY) var stateCategory: String? = null,
    @SerializedName(DEFAULT_STATE) var defaultState: Boolean? = null
) : CbBaseModel() {
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_equipment_state_configuration"
        const val STATE_CATEGORY = "stateCategory"
        const val DEFAULT_STATE = "defaultState"
    }
}
