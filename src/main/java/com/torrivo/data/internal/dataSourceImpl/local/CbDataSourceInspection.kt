/*
 * Reads and writes equipment inspection data in a Couchbase store through DeQuery: inspection
 * configurations and templates, inspection forms, and engine-hours records. Each lookup or save
 * reports through a caller-supplied callback, and the error code and message are dropped. Failed
 * lookups become null and failed saves become false. Queries filter documents by their "type"
 * field plus an equipment type or equipment id. The "last" lookups sort by updatedAt descending
 * and keep a single row. A per-instance key is handed to LiveQueryManager when onCleared is
 * called.
 */
package com.torrivo.data.internal.dataSourceImpl.local

import android.util.Log
import com.torrivo.data.LiveQueryManager
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.dataSources.BaseDataSourceImpl
import com.torrivo.data.dataSources.definitions.DataSourceInspection
import com.torrivo.data.internal.DataUtils
import com.torrivo.data.models.hogModels.CBEngineHours
import com.torrivo.data.models.hogModels.CBEngineHoursConfiguration
import com.torrivo.data.models.hogModels.CbEquipmentInspectionConfig
import com.torrivo.data.models.hogModels.CbForm
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery.CbModelCallback
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery.CbQueryCallback

/**
 * Implements DataSourceInspection on top of the injected CbHelper, and delegates the rest of
 * BaseDataSource to a fresh BaseDataSourceImpl.
 */
class CbDataSourceInspection(private val cbHelper: CbHelper)
    : DataSourceInspection,
    BaseDataSource by BaseDataSourceImpl() {

    companion object {
        val TAG: String = CbDataSourceInspection::class.java.simpleName
    }

    /**
     * Joins TAG with a random UDID, so two instances of this class get different keys when
     * onCleared clears live queries.
     */
    private val instanceGuid: String = "${TAG} ${DataUtils.getRandomUDID()}"

    override fun getInspectionConfiguration(equipmentType: String, role: String, res: (CbEquipmentInspectionConfig?) -> Unit) {
        // The query narrows only by document type and equipmentType; the role is applied in memory
        // once the results arrive.
        val query = DeQuery.from<CbEquipmentInspectionConfig>(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_equipment_inspection_configuration")
            .and("equipmentType", WHERE.EQUALS, equipmentType)

        query.run(CbEquipmentInspectionConfig::class.java, object : CbQueryCallback<CbEquipmentInspectionConfig> {
            override fun onResponse(responseList: List<CbEquipmentInspectionConfig>) {
                if (responseList.isEmpty()) {
                    res(null)
                } else {
                    // First, try to find a match where roles list contains the current role (spaces ignored)
                    var match = responseList.firstOrNull { req ->
                        req.roles?.any {
                            // Spaces are removed only from the stored role, not from the argument.
                            // A stored "Shift Lead" matches role "shiftlead" in any case, but not
                            // "Shift Lead".
                            it.replace(" ", "").equals(role, ignoreCase = true) == true
                        } == true
                    }
                    // If no specific match found, look for a config with a null or empty roles list
                    if (match == null) {
                        // A config with no roles serves as the default for any role. If there is
                        // none, match stays null, so a non-empty response can still produce null.
                        match = responseList.firstOrNull { req ->
                            val roles = req.roles
                            roles == null || roles.isEmpty()
                        }
                    }
                    res(match)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                // A query error is reported the same way as no matching config.
                res(null)
            }
        })
    }

    override fun getForm(formId: String, res: (CbForm?) -> Unit) {
        // Fetches a single form directly by its document id rather than by query.
        DeQuery.from<CbForm>(cbHelper).get(CbForm::class.java, formId, object : CbModelCallback<CbForm> {
            override fun onResponse(model: CbForm) {
                res(model)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
            }

            // The id callback is ignored; a result reaches the caller only through onResponse or
            // onError.
            override fun onResponseId(id: String) {
            }
        })
    }

    override fun saveForm(form: CbForm, res: (Boolean) -> Unit) {
        // The caller learns only success or failure; the saved model passed to onResponse is not
        // forwarded.
        DeQuery.from<CbForm>(cbHelper).save(CbForm::class.java, form, object : CbModelCallback<CbForm> {
            override fun onResponse(model: CbForm) {
                res.invoke(true)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res.invoke(false)
            }

            override fun onResponseId(id: String) {
            }
        })
    }


    override fun getEngineHoursTemplate(eqType: String, res: (CBEngineHoursConfiguration?) -> Unit) {
        DeQuery.from<CBEngineHoursConfiguration>(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_engine_hours_configuration")
            .and("equipmentType", WHERE.EQUALS, eqType)
            .run(CBEngineHoursConfiguration::class.java, object : CbQueryCallback<CBEngineHoursConfiguration> {
                override fun onResponse(responseList: List<CBEngineHoursConfiguration>) {
                    // If several configurations share the equipment type, the query sets no order,
                    // so which one is returned is not fixed here.
                    res.invoke(responseList.firstOrNull())
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res.invoke(null)
                }
            })
    }


    override fun getLastPendingEngineHour(eqId: String, res: (CBEngineHours?) -> Unit) {
        DeQuery.from<CBEngineHours>(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_engine_hours")
            .and("equipment._id", WHERE.EQUALS, eqId)
            .orderBy("updatedAt", ORDER.DSC)
            .limit(1)
            .run(CBEngineHours::class.java, object : CbQueryCallback<CBEngineHours> {
                override fun onResponse(responseList: List<CBEngineHours>) {
                    // limit(1) runs before this status check, so only the newest record is
                    // examined. If the newest is "DONE", the result is null even when an older
                    // record is still "PENDING".
                    res(responseList.firstOrNull { it.status == "PENDING" })
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                }

            })
    }

    override fun getLastSubmittedEngineHours(eqId: String, res: (CBEngineHours?) -> Unit) {
        // Here the status filter is part of the query, so the newest "DONE" record is returned
        // even when newer pending records exist.
        DeQuery.from<CBEngineHours>(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_engine_hours")
            .and("equipment._id", WHERE.EQUALS, eqId)
            .and("status", WHERE.EQUALS, "DONE")
            .orderBy("updatedAt", ORDER.DSC)
            .limit(1)
            .run(CBEngineHours::class.java, object : CbQueryCallback<CBEngineHours> {
                override fun onResponse(responseList: List<CBEngineHours>) {
                    res(responseList.firstOrNull())
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    // The failure is logged after the callback has already received null.
                    Log.e(javaClass.name, "Failed to fetch CBEngineHoursConfiguration: errorCode:$errorCode errorMessage:$errorMessage")
                }
            })
    }

    override fun saveEngineHour(engineHours: CBEngineHours, res: (Boolean) -> Unit) {
        // As with saveForm, success is signalled only by onResponse and the saved model is
        // discarded.
        DeQuery.from<CBEngineHours>(cbHelper).save(CBEngineHours::class.java, engineHours, object : CbModelCallback<CBEngineHours> {
            override fun onResponse(model: CBEngineHours) {
                res.invoke(true)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res.invoke(false)
            }

            override fun onResponseId(id: String) {

            }
        })
    }

    override fun getLastPendingInspection(eqId: String, res: (CbForm?) -> Unit) {
        DeQuery.from<CbForm>(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_ops_machine")
            .and("equipment._id", WHERE.EQUALS, eqId)
            .orderBy("updatedAt", ORDER.DSC)
            .limit(1)
            .run(CbForm::class.java, object : CbQueryCallback<CbForm> {
                override fun onResponse(responseList: List<CbForm>) {
                    // Same newest-only rule as getLastPendingEngineHour: an older "PENDING" form
                    // is not found when a newer form has another status.
                    res(responseList.firstOrNull { it.status == "PENDING" })
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                }
            })
    }

    override fun getInspectionTemplate(templateId: String, result: (CbEquipmentInspectionConfig?) -> Unit) {
        // Templates are the same document type as inspection configurations, but here they are
        // loaded by id instead of being matched on equipment type and role.
        DeQuery.from<CbEquipmentInspectionConfig>(cbHelper)
            .get(CbEquipmentInspectionConfig::class.java, templateId, object : CbModelCallback<CbEquipmentInspectionConfig> {
                override fun onResponse(model: CbEquipmentInspectionConfig) {
                    result(model)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    result(null)
                }

                override fun onResponseId(id: String) {

                }
            })
    }

    override fun getInspectionHistory(equipmentId: String, res: (List<CbForm>?) -> Unit) {
        // No limit is set, so every "DONE" form for the equipment is returned, newest first. No
        // matches gives an empty list, while an error gives null.
        DeQuery.from<CbForm>(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_ops_machine")
            .and("equipment._id", WHERE.EQUALS, equipmentId)
            .and("status", WHERE.EQUALS, "DONE")
            .orderBy("updatedAt", ORDER.DSC)
            .run(CbForm::class.java, object : CbQueryCallback<CbForm> {
                override fun onResponse(responseList: List<CbForm>) {
                    res(responseList)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                }
            })
    }

    override fun onCleared() {
        // Clears live queries kept under this instance's key, so each instance clears only its
        // own.
        LiveQueryManager.clearLiveQueriesOf(instanceGuid)
    }

}
