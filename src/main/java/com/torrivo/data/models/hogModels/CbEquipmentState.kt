/*
 * Models one equipment state record for Gson: which equipment, its state and reason, who started
 * and ended it and when, plus shift, review status and location. Every property is a nullable var
 * with a default, and start, end and shiftDate stay plain strings, not parsed dates. The companion
 * holds both the JSON key names and the fixed string values used for the state, status and review
 * fields.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbEquipmentState(
    @SerializedName(END) var end: String? = null,
    @SerializedName(ENDED_BY) var endedBy: CbUserDefinition? = null,
    @SerializedName(EQUIPMENT) var equipment: CbEquipmentDefinition? = null,
    @SerializedName(REASON) var reason: CbEquipmentStateReasonDefinition? = null,
    @SerializedName(REVIEW_STATUS) var reviewStatus: String? = null,
    @SerializedName(REF_ID) var refId: String? = null,
    @SerializedName(START) var start: String? = null,
    @SerializedName(STARTED_BY) var startedBy: CbUserDefinition? = null,
    @SerializedName(STATE) var state: CbEquipmentStateConfigDefinition? = null,
    @SerializedName(STATUS) var status: String? = null,
    @SerializedName(SHIFT) var shift: String? = null,
    @SerializedName(SHIFT_DATE) var shiftDate: String? = null,
    @SerializedName(LOCATION) var location: CbLocationDefinition? = null,
) : CbBaseModel() {

    /**
     * Because every parameter has a default, Kotlin also generates a no-argument constructor, and
     * building the object through it runs this block too, which tags the record with TYPE.
     */
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_equipment_state"
        const val END = "end"
        const val ENDED_BY = "endedBy"
        const val EQUIPMENT = "equipment"
        const val REASON = "reason"
        const val REVIEW_STATUS = "reviewStatus"
        const val START = "start"
        const val STARTED_BY = "startedBy"
        const val STATE = "state"
        const val STATUS = "status"
        const val SHIFT = "shift"
        const val SHIFT_DATE = "shiftDate"
        const val REF_ID = "refId"
        const val LOCATION = "location"

        /**
         * These values are matched as exact strings, so STATE_SAFETY_DOWN needs its hyphen.
         */
        const val STATE_PARKED = "PARKED"
        const val STATE_DONE = "DONE"
        const val STATE_ACTIVE = "ACTIVE"
        const val STATE_SAFETY_DOWN = "SAFETY-DOWN"
        const val STATUS_START = "START"
        const val STATUS_END = "END"
        const val REVIEW_STATUS_INVALID = "INVALID"

        /**
         * Category names, which no property of this class holds directly.
         */
        const val STATE_CATEGORY_DOWN = "DOWN"
        const val STATE_CATEGORY_AVAILABILITY = "AVAILABILITY"
        const val STATE_CATEGORY_UTILIZATION = "UTILIZATION"

        /**
         * CREATED_AT and COMPANY name keys that no property here maps, so Gson's default mapping
         * skips them for this class.
         */
        const val CREATED_AT = "createdAt"

        const val COMPANY = "company"
    }
}
