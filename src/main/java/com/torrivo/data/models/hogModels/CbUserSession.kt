/*
 * Gson-mapped record of one user session: login and logout times, status, shift, owner, device,
 * current equipment and the list of past equipment choices. Every field is nullable except that
 * list, which starts empty. Each field's JSON key comes from the companion constants, and the init
 * block tags each instance with the session type.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbUserSession(
    @SerializedName(AUTO_END)
    var autoEnd: Boolean? = null,
    @SerializedName(AUTO_END_REASON)
    var autoEndReason:String? = null,
    @SerializedName(DEVICE)
    var device: CbDeviceDefinition? = null,
    @SerializedName(EQUIPMENT)
    var equipment: CbEquipmentDefinition? = null,
    @SerializedName(EQUIPMENT_SELECTION_TIME)
    var equipmentSelectionTime:String? = null,
    @SerializedName(EQUIPMENT_SELECTION_HISTORY)
    var equipmentHistory:MutableList<EquipmentHistoryDefinition> = ArrayList(),
    @SerializedName(LOGIN_TIME)
    var loginTime:String? = null,
    @SerializedName(LOGOUT_TIME)
    var logoutTime:String? = null,
    @SerializedName(OWNER)
    var owner: CbUserDefinition? = null,
    @SerializedName(STATUS)
    var status: String? = null,
    @SerializedName(SHIFT_DATE)
    var shiftDate:String? = null,
    @SerializedName(SHIFT)
    var shift: String? = null,
): CbBaseModel(){
    companion object{
        /**
         * These are values for status, not JSON keys; status stays a plain String, so nothing here
         * limits it to these two.
         */
        const val STATUS_LOGIN = "LOGIN"
        const val STATUS_LOGOUT = "LOGOUT"
        const val LOGIN_TIME = "loginTime"
        const val LOGOUT_TIME = "logoutTime"
        const val STATUS = "status"
        const val OWNER = "owner"
        const val EQUIPMENT = "equipment"
        const val EQUIPMENT_SELECTION_HISTORY = "equipmentHistory"
        const val DEVICE = "device"
        /**
         * Not a field key either: it is the type tag that init assigns.
         */
        const val TYPE = "_gh_session_history"
        const val EQUIPMENT_SELECTION_TIME = "equipmentSelectionTime"
        const val AUTO_END = "autoEnd"
        const val AUTO_END_REASON = "autoEndReason"
        const val SHIFT_DATE = "shiftDate"
        const val SHIFT = "shift"
    }

    /**
     * Runs on every construction, so each new session carries TYPE in the type field inherited
     * from CbBaseModel.
     */
    init {
        type = TYPE
    }
}
