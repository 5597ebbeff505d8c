package com.torrivo.data.dataSources.definitions

import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.models.hogModels.CbEquipmentState
import com.torrivo.data.models.hogModels.CbTicket

/**
 * Definition for maintenance data source
 */
interface DataSourceMaintenance : BaseDataSource {
    /**
     * Saves the provided ticket object
     */
    fun saveTicket(ticket: CbTicket, res: (ticket: CbTicket?) -> Unit)

    /**
     * Returns all tickets for the specified user
     */
    fun getAllTicketsForShift(username: String, runAsLiveQuery: Boolean = false, res: (tickets: List<CbTicket>?) -> Unit)

    /**
     * Saves equipmentState
     */
    fun saveEquipmentState(equipmentState: CbEquipmentState, res: (success: Boolean) -> Unit)

    /**
     * Returns equipmentState for the provided docId
     */
    fun getEquipmentState(docId: String, res: (equipmentState: CbEquipmentState?) -> Unit)

    /**
     * Returns [CbEquipmentState] for the provided equipment id list.
     */
    fun getEquipmentStatesForIds(listOfIds: List<String>, res: (equipmentStateList: List<CbEquipmentState>?) -> Unit)
}
