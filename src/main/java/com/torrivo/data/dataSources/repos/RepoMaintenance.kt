/*
 * Forwards ticket and equipment state reads and writes to the wrapped DataSourceMaintenance
 * without changing arguments or results. No state is kept here.
 */
package com.torrivo.data.dataSources.repos

import com.torrivo.data.dataSources.definitions.DataSourceMaintenance
import com.torrivo.data.models.hogModels.CbEquipmentState
import com.torrivo.data.models.hogModels.CbTicket

/**
 * +----------------------+
 * | MAINTENANCE
 * +----------------------+
 *
 * Do NOT use Coroutines!  Keep Callbacks
 */
internal class RepoMaintenance(private val mCbDS: DataSourceMaintenance) : DataSourceMaintenance {

    /**
     * runAsLiveQuery is passed through; whether res fires once or repeatedly is decided by the
     * wrapped source.
     */
    override fun getAllTicketsForShift(username: String, runAsLiveQuery: Boolean, res: (List<CbTicket>?) -> Unit) {
        mCbDS.getAllTicketsForShift(username,runAsLiveQuery, res)
    }

    /**
     * The id list goes through as given, so an empty list reaches the source unchanged.
     */
    override fun getEquipmentStatesForIds(listOfIds: List<String>, res: (List<CbEquipmentState>?) -> Unit) {
        mCbDS.getEquipmentStatesForIds(listOfIds, res)
    }

    override fun saveTicket(ticket: CbTicket, res: (CbTicket?) -> Unit) {
        mCbDS.saveTicket(ticket, res)
    }

    override fun getEquipmentState(docId: String, res: (CbEquipmentState?) -> Unit) {
        mCbDS.getEquipmentState(docId, res)
    }

    override fun saveEquipmentState(equipmentState: CbEquipmentState, res: (Boolean) -> Unit) {
        mCbDS.saveEquipmentState(equipmentState, res)
    }


}
