/*
 * Models a maintenance ticket for a piece of equipment as a Gson-mapped data class, with each
 * property bound to a JSON key taken from the companion constants. Mutable properties such as
 * status, reason, history, comments and images can be changed after construction, while identity
 * fields stay fixed. The init block stamps the ticket type onto the inherited base model.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.ImageDefinition

/**
 * Equipment is the only parameter without a default, so any ticket built in code must name one;
 * every other field may stay null.
 */
data class CbTicket(
    @SerializedName(CATEGORY)
    val category: String? = null,

    @SerializedName(EQUIPMENT)
    val equipment: CbEquipmentDefinition,

    @SerializedName(ESTIMATED_COMPLETION_TIME)
    var estimatedCompletionDate: String? = null,

    @SerializedName(OWNER)
    val owner: CbUserDefinition? = null,

    @SerializedName(MAINTENANCE_REASON)
    var maintenanceReason: CbEquipmentStateReasonDefinition? = null,

    @SerializedName(REASON)
    var reason: CbEquipmentStateReasonDefinition? = null,

    @SerializedName(HISTORY)
    var history: MutableList<CbEquipmentStateReasonDefinition>? = null,

    @SerializedName(REF_ID)
    val refId: String? = null,

    @SerializedName(SHIFT)
    val shift: String? = null,

    @SerializedName(SHIFT_DATE)
    val shiftDate: String? = null,

    @SerializedName(STATUS)
    var status: String? = null,

    @SerializedName(PRIORITY)
    val priority: String? = null,

    @SerializedName(COMMENTS)
    var comments: CbComments? = null,

    @SerializedName(TECHNICIAN)
    val technician: CbUserDefinition? = null,

    @SerializedName(STARTED_BY)
    var startedBy: CbUserDefinition? = null,

    @SerializedName(IMAGES)
    var images: List<ImageDefinition>? = null,

    @SerializedName(TEMPLATE)
    var template: CbUtilFormTemplatesDef? = null
) : CbBaseModel() {

    /**
     * Runs on each primary-constructor call, so every instance built that way carries TYPE in the
     * inherited type property.
     */
    init {
        type = TYPE
    }

    /**
     * These strings are the serialized JSON keys, so changing one changes the wire format.
     */
    companion object {
        const val TYPE = "_gh_ticket"
        const val CATEGORY = "category"
        const val OWNER = "owner"
        const val SHIFT = "shift"
        const val SHIFT_DATE = "shiftDate"
        const val ESTIMATED_COMPLETION_TIME = "estimatedCompletionDate"
        const val MAINTENANCE_REASON = "maintenanceReason"
        const val REF_ID = "refId"
        const val STATUS = "status"
        const val COMMENTS = "comments"
        const val EQUIPMENT = "equipment"
        const val TECHNICIAN = "technician"
        const val STARTED_BY = "startedBy"
        /**
         * Expected values for the status field.
         */
        const val STATUS_OPEN = "OPEN"
        const val STATUS_END = "END"
        const val IMAGES = "images"
        const val PRIORITY = "priority"
        const val REASON = "reason"
        const val HISTORY = "history"
        const val TEMPLATE = "template"
        /**
         * Expected values for the priority field.
         */
        const val PRIORITY_LOW = "LOW"
        const val PRIORITY_HIGH = "HIGH"
        const val FORM_ID = "formId"
    }
}
