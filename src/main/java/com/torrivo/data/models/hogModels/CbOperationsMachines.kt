/*
 * Gson-mapped document listing equipment makes grouped under string keys in the machines map; the
 * init block tags it with the operations-machines type.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

import java.util.HashMap
import java.util.List

data class CbOperationsMachines(
        @SerializedName(MACHINES)
        val machine: HashMap<String, List<EquipmentMake>>? = null
) : CbBaseModel() {
    companion object {
        const val TYPE = "_gh_operations_machines"
        const val MACHINES = "machines"
    }

    init {
        type = TYPE
    }
}
