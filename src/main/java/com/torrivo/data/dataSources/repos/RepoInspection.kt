/*
 * Delegates inspection forms, inspection configurations and engine hours work to the wrapped
 * DataSourceInspection, which is also the interface implemented here. Each method forwards its
 * arguments and callback untouched, so nulls and false results pass straight to callers. The only
 * lifecycle hook is onCleared, which is forwarded as well.
 */
package com.torrivo.data.dataSources.repos

import com.torrivo.data.dataSources.definitions.DataSourceInspection
import com.torrivo.data.models.hogModels.CBEngineHours
import com.torrivo.data.models.hogModels.CBEngineHoursConfiguration
import com.torrivo.data.models.hogModels.CbEquipmentInspectionConfig
import com.torrivo.data.models.hogModels.CbForm

/**
 * +----------------------+
 * | INSPECTION REPO
 * +----------------------+
 */
internal class RepoInspection(private val cbDs: DataSourceInspection) : DataSourceInspection {

    override fun getForm(formId: String, res: (CbForm?) -> Unit) {
        return cbDs.getForm(formId, res)
    }

    /**
     * Both equipmentType and role go through, so configurations can differ per role for the same
     * equipment type.
     */
    override fun getInspectionConfiguration(equipmentType: String, role: String, res: (CbEquipmentInspectionConfig?) -> Unit) {
        return cbDs.getInspectionConfiguration(equipmentType, role, res)
    }

    override fun saveForm(form: CbForm, res: (Boolean) -> Unit) {
        return cbDs.saveForm(form, res)
    }

    override fun getEngineHoursTemplate(eqType: String, res: (CBEngineHoursConfiguration?) -> Unit) {
        return cbDs.getEngineHoursTemplate(eqType, res)
    }

    /**
     * Pending and submitted engine hours come from two separate lookups, below, both keyed by the
     * same equipment id.
     */
    override fun getLastPendingEngineHour(eqId: String, res: (CBEngineHours?) -> Unit) {
        return cbDs.getLastPendingEngineHour(eqId, res)
    }

    override fun getLastSubmittedEngineHours(eqId: String, res: (CBEngineHours?) -> Unit) {
        return cbDs.getLastSubmittedEngineHours(eqId, res)
    }

    override fun saveEngineHour(engineHours: CBEngineHours, res: (Boolean) -> Unit) {
        return cbDs.saveEngineHour(engineHours, res)
    }

    /**
     * Returns a CbForm rather than engine hours: this is the latest unsent inspection for that
     * equipment, or null.
     */
    override fun getLastPendingInspection(eqId: String, res: (CbForm?) -> Unit) {
        return cbDs.getLastPendingInspection(eqId, res)
    }

    /**
     * The callback here is named result rather than res, but it is passed through the same way.
     */
    override fun getInspectionTemplate(templateId: String, result: (CbEquipmentInspectionConfig?) -> Unit) {
        return cbDs.getInspectionTemplate(templateId, result)
    }

    /**
     * The list may be null, and it is passed on without filtering.
     */
    override fun getInspectionHistory(equipmentId: String, res: (List<CbForm>?) -> Unit) {
        return cbDs.getInspectionHistory(equipmentId, res)
    }

    override fun onCleared() {
        return cbDs.onCleared()
    }
}
