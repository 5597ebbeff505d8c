/*
 * Passes every configuration request straight to the wrapped DataSourceConfig, which is the same
 * interface this class implements. Arguments and the result callback go through unchanged, so
 * callers get exactly what the wrapped source delivers, null included. No state is held beyond
 * that source, and no call order is required.
 */
package com.torrivo.data.dataSources.repos

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.dataSources.definitions.DataSourceConfig
import com.torrivo.data.models.hogModels.CBEquipmentStateConfiguration
import com.torrivo.data.models.hogModels.CbCompanyConfiguration
import com.torrivo.data.models.hogModels.CbFile
import com.torrivo.data.models.hogModels.CbNavigation
import com.torrivo.data.models.hogModels.CbSafetyMessage
import com.torrivo.data.models.hogModels.CbUserAcknowledgement

/**
 * +----------------------+
 * | CONFIG
 * +----------------------+
 *
 * Do NOT use Coroutines!  Keep Callbacks
 */
internal class RepoConfig(private val mCbDS: DataSourceConfig) : DataSourceConfig {

    override fun getNavigation(res: (CbNavigation?) -> Unit) {
        mCbDS.getNavigation(res)
    }

    override fun getCompanyConfiguration(res: (CbCompanyConfiguration?) -> Unit) {
        mCbDS.getCompanyConfiguration(res)
    }

    /**
     * stateCategory is passed as given; choosing the default configuration for that category is
     * left to the wrapped source.
     */
    override fun getDefaultEquipmentStateConfiguration(stateCategory: String, res: (CBEquipmentStateConfiguration?) -> Unit) {
        mCbDS.getDefaultEquipmentStateConfiguration(stateCategory,res)
    }

    override fun getEquipmentStateConfigurationList(res: (List<CBEquipmentStateConfiguration>?) -> Unit) {
        mCbDS.getEquipmentStateConfigurationList(res)
    }

    /**
     * The logo is looked up by code, and res gets raw bytes or null, with no decoding here.
     */
    override fun getCompanyLogo(code: String, res: (ByteArray?) -> Unit) {
        mCbDS.getCompanyLogo(code,res)
    }

    override fun getFiles(res: (List<CbFile>?) -> Unit) {
        mCbDS.getFiles(res)
    }

    /**
     * Unlike getFiles, which yields a list of CbFile records, this returns a single CbBlob picked
     * by docId.
     */
    override fun getFile(docId: String, res: (CbBlob?) -> Unit) {
        mCbDS.getFile(docId,res)
    }

    override fun getMineMapAttachment(res: (ByteArray?) -> Unit) {
        mCbDS.getMineMapAttachment(res)
    }

    override fun getSafetyMessages(res: (List<CbSafetyMessage>?) -> Unit) {
        mCbDS.getSafetyMessages(res)
    }

    /**
     * The Boolean result comes straight from mCbDS. This class never retries or reports anything
     * itself.
     */
    override fun createAcknowledge(cbUserAcknowledgement: CbUserAcknowledgement, res: (Boolean) -> Unit) {
        mCbDS.createAcknowledge(cbUserAcknowledgement,res)
    }

}
