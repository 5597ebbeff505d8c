/*
 * Gson-mapped shift definition whose start and end times stay unparsed strings, so no time format
 * is checked here.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class ShiftsDef(
    @SerializedName(END_TIME)
    val endTime: String? = null,
    @SerializedName(SHIFT_NAME)
    val shiftName: String? = null,
    @SerializedName(START_TIME)
    val startTime: String? = null
){
    /**
     * Keys used by the annotations above.
     */
    companion object {
        const val END_TIME: String = "endTime"
        const val SHIFT_NAME: String = "shiftName"
        const val START_TIME: String = "startTime"
    }
}
