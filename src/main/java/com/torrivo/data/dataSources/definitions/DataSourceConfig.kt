package com.torrivo.data.dataSources.definitions

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.models.hogModels.CBEquipmentStateConfiguration
import com.torrivo.data.models.hogModels.CbCompanyConfiguration
import com.torrivo.data.models.hogModels.CbFile
import com.torrivo.data.models.hogModels.CbNavigation
import com.torrivo.data.models.hogModels.CbSafetyMessage
import com.torrivo.data.models.hogModels.CbUserAcknowledgement

/**
 * Configuration data source
 */
interface DataSourceConfig : BaseDataSource {

    /**
     * Returns [CbCompanyConfiguration]
     */
    fun getCompanyConfiguration(res: (cb: CbCompanyConfiguration?) -> Unit)

    /**
     * Returns [CbSafetyMessage] list
     */
    fun getSafetyMessages(res: (List<CbSafetyMessage>?) -> Unit)

    /**
     * Create acknowledgement of [CbSafetyMessage]
     */
    fun createAcknowledge(cbUserAcknowledgement: CbUserAcknowledgement, res: (success: Boolean) -> Unit)

    /**
     * Returns File list
     */
    fun getFiles(res: (list: List<CbFile>?) -> Unit)

    /**
     * Returns [CbBlob] for given docId
     */
    fun getFile(docId: String, res: (cb: CbBlob?) -> Unit)

    /**
     * Returns [CBEquipmentStateConfiguration] list
     */
    fun getEquipmentStateConfigurationList(res: (List<CBEquipmentStateConfiguration>?) -> Unit)

    /**
     * Returns [CBEquipmentStateConfiguration] for given [stateCategory]
     */
    fun getDefaultEquipmentStateConfiguration(stateCategory: String, res: (CBEquipmentStateConfiguration?) -> Unit)

    /**
     * Returns mine map attachment [ByteArray]
     */
    fun getMineMapAttachment(res: (data: ByteArray?) -> Unit)

    /**
     * Return company logo for given [code]
     */
    fun getCompanyLogo(code: String, res: (data: ByteArray?) -> Unit)

    /**
     * res takes a nullable [CbNavigation], so callers must handle a null result as well as a
     * navigation object.
     */
    fun getNavigation(res: (CbNavigation?) -> Unit)


}
