/*
 * Gson-mapped model of one piece of equipment that extends CbBaseModel and sets its type tag
 * whenever it is built. The keys come from companion constants. lastUpdatedBy and owner nest
 * CbUserDefinition objects. equipmentType, make and model are val, so they are fixed once the
 * object is built, while the other fields can be reassigned.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbEquipment(
    @SerializedName(CAPACITY) var capacity: Float? = null,
    @SerializedName(DELETED) var deleted: Boolean? = null,
    @SerializedName(DELETED_AT) var deletedAt: String? = null,
    @SerializedName(EQUIPMENT) var equipment: String? = null,
    @SerializedName(LAST_UPDATED_BY) var lastUpdatedBy: CbUserDefinition? = null,
    @SerializedName(OPERATIONS) var operations: List<String>? = null,
    @SerializedName(OWNER) var owner: CbUserDefinition? = null,
    @SerializedName(EQUIPMENT_TYPE) val equipmentType: String? = null,
    @SerializedName(MAKE) val make: String? = null,
    @SerializedName(MODEL) val model: String? = null


) : CbBaseModel(){

    /**
     * Runs on every construction, so each instance is tagged with TYPE without the caller setting
     * it.
     */
    init {
        type = TYPE
    }

    companion object {
        const val CAPACITY = "capacity"
        /**
         * COMPANY, CREATED_AT, OPERATION, STATUS and UPDATED_AT name keys that no property of this
         * class is bound to.
         */
        const val COMPANY = "company"
        const val CREATED_AT = "createdAt"
        const val DELETED = "deleted"
        const val DELETED_AT = "deletedAt"
        const val EQUIPMENT = "equipment"
        /**
         * The three status constants are values for a status field, not JSON keys.
         */
        const val EQUIPMENT_STATUS_ACTIVE = "ACTIVE"
        const val EQUIPMENT_STATUS_PARKED = "PARKED"
        const val EQUIPMENT_STATUS_DOWN = "DOWN"
        const val EQUIPMENT_TYPE = "equipmentType"
        const val LAST_UPDATED_BY = "lastUpdatedBy"
        const val MAKE = "make"
        const val MODEL = "model"
        const val OPERATION = "operation"
        const val OPERATIONS = "operations"
        const val OWNER = "owner"
        const val STATUS = "status"
        const val UPDATED_AT = "updatedAt"
        const val TYPE = "_gh_equipment"
    }
}
