package com.torrivo.data.dataSources.definitions

import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.internal.DataUtils
import com.torrivo.data.models.hogModels.CBEngineHours
import com.torrivo.data.models.hogModels.CBEngineHoursConfiguration
import com.torrivo.data.models.hogModels.CbEquipmentInspectionConfig
import com.torrivo.data.models.hogModels.CbForm

/**
 * Definition for inspection data source
 */
interface DataSourceInspection : BaseDataSource {
    /**
     * Save the provided active inspection object
     */
    fun saveForm(form: CbForm, res: (success: Boolean) -> Unit) {
        // Like every default in this interface, this only calls
        // DataUtils.getNotImplementedException() and never invokes res, so callers wait for
        // nothing unless it is overridden.
        DataUtils.getNotImplementedException()
    }

    /**
     * Returns the inspection form for the provided id
     */
    fun getForm(formId: String, res: (form: CbForm?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Returns the last pending inspection form for the equipment
     */
    fun getLastPendingInspection(eqId: String, res: (form: CbForm?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Returns the inspection configuration for the equipment type and role
     */
    fun getInspectionConfiguration(equipmentType: String, role: String, res: (template: CbEquipmentInspectionConfig?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Returns a list of saved forms for an equipment
     */
    fun getInspectionHistory(equipmentId: String, res: (historyItems: List<CbForm>?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Looks up config by template id rather than by equipment type and role. The callback here is
     * named result, not res.
     */
    fun getInspectionTemplate(templateId: String, result: (inspectionTemplate: CbEquipmentInspectionConfig?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Returns the engine-hours template for an equipment type; res may receive null.
     */
    fun getEngineHoursTemplate(eqType: String, res: (template: CBEngineHoursConfiguration?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Returns the pending engine-hours entry, as opposed to the submitted one from
     * getLastSubmittedEngineHours.
     */
    fun getLastPendingEngineHour(eqId: String, res: (form: CBEngineHours?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    fun getLastSubmittedEngineHours(eqId: String, res: (engineHours: CBEngineHours?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * res reports only success, not the saved object.
     */
    fun saveEngineHour(engineHours: CBEngineHours, res: (success: Boolean) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Overrides BaseDataSource.onCleared with the same not-implemented default.
     */
    override fun onCleared() {
        DataUtils.getNotImplementedException()
    }
}
