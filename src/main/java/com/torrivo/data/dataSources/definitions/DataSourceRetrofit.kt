package com.torrivo.data.dataSources.definitions

import com.torrivo.data.models.remote.EquipmentLastKnownDataList
import com.torrivo.data.models.remote.RemoteCompany

/**
 * Definition API service communication.
 */
interface DataSourceRetrofit {
    /**
     * Gets company details for the provided company code
     */
    fun fetchRemoteCompanyDetails(companyCode: String, res: (remoteCompany: RemoteCompany?) -> Unit)

    /**
     * Pings the server for the provided device
     */
    fun pingServer(deviceId: String)

    /**
     * res receives a nullable list, so callers must handle a null result.
     */
    fun getEquipmentsLastKnownLocations(res: (locations: EquipmentLastKnownDataList?) -> Unit)
}
