package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class ShiftsDef(
    @SerializedName(END_TIME)
    val endTime: String? = null,
    @SerializedName(SHIFT_TIME)
    val shiftName: String? = null,
    @SerializedName(START_TIME)
    val startTime: String? = null
){
    companion object {
        const val END_TIME: String = "endTime"
        /**
         * The constant name differs from its value; the JSON key is still "shiftName", matching
         * the property.
         */
        const val SHIFT_TIME: String = "shiftName"
        const val START_TIME: String = "startTime"
    }
}
