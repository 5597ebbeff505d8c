/*
 * Reads and writes maintenance data, meaning open tickets and equipment states, in the Couchbase
 * store reached through the given CbHelper, using DeQuery builders. Every method is asynchronous
 * and answers through its res callback. Lookups deliver a list or a model, or null when nothing
 * matched or the query failed. saveEquipmentState reports only success as a Boolean. Ticket and
 * equipment-state saves first pass the model to SessionProvider.attachSessions, and ticket lookups
 * can run either once or as a live query keyed by mInstanceId.
 */
package com.torrivo.data.internal.dataSourceImpl.local

import android.util.Log
import com.torrivo.data.LiveQueryManager
import com.torrivo.data.SessionProvider
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.dataSources.BaseDataSourceImpl
import com.torrivo.data.dataSources.definitions.DataSourceMaintenance
import com.torrivo.data.models.hogModels.CbEquipmentState
import com.torrivo.data.models.hogModels.CbTicket
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * Each instance delegates the base data-source members to its own BaseDataSourceImpl and queries
 * only through cbHelper.
 */
internal class CbDataSourceMaintenance(private val cbHelper: CbHelper) : DataSourceMaintenance,
    BaseDataSource by BaseDataSourceImpl() {

    override fun getAllTicketsForShift(
        username: String, runAsLiveQuery: Boolean,
        res: @JvmSuppressWildcards (List<CbTicket>?) -> Unit
    ) {
        // One callback object serves both run modes below, so live and one-shot queries map
        // results and errors the same way.
        val callback: DeQuery.CbQueryCallback<CbTicket> =
            object : DeQuery.CbQueryCallback<CbTicket> {
                override fun onResponse(responseList: List<CbTicket>) {
                    // An empty result is reported as null, just like a failed query, so callers
                    // cannot tell "no open tickets" apart from an error.
                    if (responseList.isNotEmpty()) {
                        res(responseList)
                    } else {
                        res(null)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(
                        TAG,
                        "Failed to fetch CbTicket list for $username. " +
                                "errorCode:$errorCode errorMessage:$errorMessage."
                    )
                }
            }

        // All three conditions must hold: type "_gh_ticket", nested technician.username equal to
        // username, and status exactly "OPEN". For example, a ticket for the same technician with
        // another status is excluded.
        val query = DeQuery.from<CbTicket>(cbHelper)
            .where("type", DbQuery.WHERE.EQUALS, "_gh_ticket")
            .and("technician.username", DbQuery.WHERE.EQUALS, username)
            .and("status", DbQuery.WHERE.EQUALS, "OPEN")

        if (runAsLiveQuery) {
            // The query runs inside LiveQueryManager's scope and is registered under mInstanceId,
            // rather than run once through query.run.
            with(LiveQueryManager) { query.runAsLiveQueryAndClearOnDestroy(CbTicket::class.java, mInstanceId, callback) }
        } else {
            query.run(CbTicket::class.java, callback)
        }
    }

    override fun getEquipmentStatesForIds(
        listOfIds: List<String>,
        res: @JvmSuppressWildcards (List<CbEquipmentState>?) -> Unit
    ) {
        // Filters only on _id being in listOfIds, with no type condition. Listed ids that have no
        // document add nothing, and if none match the caller gets null.
        DeQuery.from<CbEquipmentState>(cbHelper)
            .where("_id", DbQuery.WHERE.IN, listOfIds)
            .run(CbEquipmentState::class.java, object : DeQuery.CbQueryCallback<CbEquipmentState> {
                override fun onResponse(responseList: List<CbEquipmentState>) {
                    if (responseList.isEmpty()) {
                        res(null)
                    } else {
                        res(responseList)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(
                        TAG,
                        "Failed to fetch CbEquipmentState for $listOfIds. " +
                                "errorCode:$errorCode errorMessage:$errorMessage."
                    )
                }
            })
    }

    override fun saveTicket(ticket: CbTicket, res: @JvmSuppressWildcards (CbTicket?) -> Unit) {
        // Sessions are attached before the save call, so they are part of the ticket that gets
        // written.
        SessionProvider.attachSessions(ticket)
        DeQuery.from<CbTicket>(cbHelper).save(CbTicket::class.java, ticket, object : DeQuery.CbModelCallback<CbTicket> {
            override fun onResponse(model: CbTicket) {
                // res receives the model handed back by the save, not the ticket argument.
                res(model)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
                Log.d(
                    TAG,
                    "Failed to save CbTicket ${ticket}. errorCode:$errorCode errorMessage:$errorMessage."
                )
            }

            // Only onResponse reports a save result; the id-only response is ignored.
            override fun onResponseId(id: String) {

            }
        })
    }

    override fun getEquipmentState(
        docId: String,
        res: @JvmSuppressWildcards (CbEquipmentState?) -> Unit
    ) {
        // Fetches a single document directly by docId; a failure yields null through onError.
        DeQuery.from<CbEquipmentState>(cbHelper)
            .get(CbEquipmentState::class.java, docId, object : DeQuery.CbModelCallback<CbEquipmentState> {
                override fun onResponse(model: CbEquipmentState) {
                    res(model)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(
                        TAG,
                        "Failed to fetch CbEquipmentState for $docId. errorCode:$errorCode errorMessage:$errorMessage."
                    )
                }

                override fun onResponseId(id: String) {

                }
            })
    }

    override fun saveEquipmentState(
        equipmentState: CbEquipmentState,
        res: @JvmSuppressWildcards (Boolean) -> Unit
    ) {
        SessionProvider.attachSessions(equipmentState)
        DeQuery.from<CbEquipmentState>(cbHelper).save(CbEquipmentState::class.java, equipmentState, object : DeQuery.CbModelCallback<CbEquipmentState> {
            override fun onResponse(state: CbEquipmentState) {
                // The returned model is dropped: callers get true here and false from onError.
                res(true)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(false)
                Log.d(
                    TAG,
                    "Failed to save CbEquipmentState $equipmentState. errorCode:$errorCode errorMessage:$errorMessage."
                )
            }

            override fun onResponseId(id: String) {

            }
        })
    }
}
