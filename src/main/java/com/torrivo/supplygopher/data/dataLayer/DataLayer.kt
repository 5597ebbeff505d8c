/*
 * Wraps SupplyDataSource behind one shared instance and turns its nullable, callback-style results
 * into the success or not-found methods of the DataCallback interfaces. Lookups that take a
 * nullable key do nothing when the key is null, so neither callback method fires. The two grouping
 * methods fetch every supply record and bucket it by part code or location code before answering.
 * Create methods hand records straight to the data source.
 */
package com.torrivo.supplygopher.data.dataLayer

import android.content.Context
import android.util.Log
import com.torrivo.data.dataSources.SupplyDataSource
import com.torrivo.data.models.sgmodels.CbHistory
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data.models.sgmodels.CbPart
import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data.models.sgmodels.getDefinition
import com.torrivo.supplygopher.data.couchbase.DataConstants

// class should be declared as final

class DataLayer private constructor(context: Context) : DataConstants {

    /**
     * Every read and write in this class goes through this one instance, created once per
     * DataLayer.
     */
    private val dataSource = SupplyDataSource()

    fun getPartUsingPartId(part_id: String?, callback: DataCallback.GetPart) {

        // A null id skips the lookup entirely, so the caller receives neither getPart nor
        // onPartNotFOund.
        part_id?.let {

            dataSource.getPart(part_id) { part ->

                if (part != null) {
                    callback.getPart(part)
                } else {
                    callback.onPartNotFOund("")
                }

            }

        }


    }

    fun createPartObject(part: CbPart?): String {

        // The !! throws NullPointerException for a null part before anything is sent to the data
        // source.
        dataSource.createPartObject(part!!)

        return "1234"
    }

    fun createHistoryObject(history: CbHistory) {
        dataSource.createHistoryObject(history)
    }

    fun getPartModel(part: CbPart, callback: DataCallback.GetPart?) {

        Log.d(TAG, "getEquipment: " + part.partName)

        // Only the first match is reported; a null list and an empty list both end in
        // onPartNotFOund.
        dataSource.getPartsListByModel(part) { list ->

            list?.let {

                if (list.size > 0) {
                    callback?.getPart(list[0])
                } else {
                    callback?.onPartNotFOund("")
                }

            } ?: callback?.onPartNotFOund("")

        }

    }
    fun getPartModel(partCode: String, callback: DataCallback.GetPartDefinition) {

        Log.d(TAG, "getEquipment: " + partCode)

        dataSource.getPartName(partCode) { part ->

            part?.let {
                // The found record is converted with getDefinition before it reaches the callback,
                // so this overload answers with a definition rather than the record itself.
                callback?.getPart(part.getDefinition())
            } ?: callback?.onPartNotFOund("")

        }

    }

    fun getPartsList(callback: DataCallback.AllPartsList) {

        // A null list gives partsNotFound, but an empty list is still passed to getAllParts.
        dataSource.getPartList { list ->

            if (list != null) {
                callback.getAllParts(list)
            } else {
                callback.partsNotFound("")
            }

        }

    }

    fun getPartsListFromSupplier(locationName: String?, callback: DataCallback.AllPartsListFromSupplierCallbackForLocation) {

        // With a null location name no request is made and no callback fires; a null result gives
        // onFailure.
        locationName?.let {

            dataSource.getSuppliesByLocationName(locationName) { list ->

                if (list != null) {
                    callback.getAllParts(list)
                } else {
                    callback.onFailure("")
                }

            }

        }

    }


    fun getLocationUsingLocationName(locationName: String?, callback: DataCallback.GetLocation) {

        locationName?.let {

            dataSource.getLocationFromName(locationName) { location ->

                if (location != null) {
                    callback.getLocation(location)
                } else {
                    callback.locationNotFound("")
                }

            }

        }

    }

    fun getLocationUsingLocationSKUCode(locationCode: String?, callback: DataCallback.GetLocation) {

        locationCode?.let {

            dataSource.getLocationFromCode(locationCode) { location ->

                if (location != null) {
                    callback.getLocation(location)
                } else {
                    callback.locationNotFound("")
                }

            }

        }

    }

    fun createLocationObject(location: CbLocation?): String {

        // As in createPartObject, a null location throws here before the data source is called.
        dataSource.createLocationObject(location!!)

        return "1234"

    }

    fun createUserObject(userModel: CbUser?): String {

        // A null user is skipped without error, unlike createPartObject and createLocationObject,
        // which throw on null.
        userModel?.let {
            dataSource.createUser(userModel)
        }


        return "1234"

    }

    fun getLocationList(callback: DataCallback.AllLocationList) {

        // Only a null list gives locationsNotFound; an empty list goes to getAllLocations.
        dataSource.getLocationList { list ->

            if (list != null) {
                callback.getAllLocations(list)
            } else {
                callback.locationsNotFound("")
            }

        }


    }

    fun getSuppliesUsingSupplyId(supply_id: String?, callback: DataCallback.GetSupplies) {

        // A null id means no lookup and no callback.
        supply_id?.let {

            dataSource.getSupplies(supply_id) { supplies ->

                if (supplies != null) {
                    callback.getSupplies(supplies)
                } else {
                    callback.suppliesNotFound("")
                }

            }

        }

    }

    fun createSuppliesObject(supplies: CbSupplies?): String {

        Log.d(TAG, "Supplies data saved ")

        // Null supplies are skipped and nothing is saved.
        supplies?.let {
            // the saved result is not used
            dataSource.createSuppliesModel(supplies) { }
        }

        return ""
    }

    fun getSuppliesItem(location_id: String?, part_id: String?, callback: DataCallback.GetSuppliesModel) {


        // Both ids must be non-null for the request to be made; otherwise no callback fires.
        location_id?.let {

            part_id?.let {

                dataSource.getSuppliesbyLocationIdAndPartId(
                    location_id,
                    part_id
                ) { supplies ->

                    if (supplies != null) {
                        callback.getSupplies(supplies)
                    } else {
                        callback.onSuppliesNotFOund("Data Not Found")
                    }

                }

            }

        }

    }

    /**
     * The callback fires only when both arguments are non-null; a lookup that finds no supplies
     * answers onSuppliesNotFOund.
     */
    fun getSuppliesObject(partCode: String?, locationName: String?, callback: DataCallback.GetSuppliesModel) {

        partCode?.let {

            locationName?.let {

                // Arguments are passed location first, the reverse of this method's own parameter
                // order.
                dataSource.getSuppliesByLocationNameAndPartCode(
                    locationName,
                    partCode
                ) { supplies ->

                    supplies?.let {
                        callback.getSupplies(supplies)
                    } ?: callback.onSuppliesNotFOund("")

                }

            }

        }

    }

    fun updateSuppliesObject(supplies: CbSupplies, res: (CbSupplies?) -> Unit) {

        // The updated record, or null, is forwarded unchanged to res; no DataCallback is involved.
        dataSource.updateSuppliesModel(supplies) {
            res(it)
        }

    }


    fun getSuppliesListForPart(callback: DataCallback.SuppliesPartCallback) {

        dataSource.getCbSuppliesList { list ->

            // supplies grouped by part code
            val partMap: MutableMap<String, MutableList<CbSupplies>> = HashMap()

            list?.let {
                for (supplies in list) {

                    // Records with a null part model or null part code are dropped and appear in
                    // no group.
                    supplies.partModel?.partCode?.let { partCode ->

                        val previousParts = partMap[partCode]

                        // The first record for a code starts a new list and later ones append,
                        // keeping list order: records r1, r2, r3 with codes A, B, A give {A: [r1,
                        // r3], B: [r2]}.
                        previousParts?.let {

                            previousParts.add(supplies)
                            partMap.put(partCode, previousParts)

                        } ?: kotlin.run {

                            val locationsList: MutableList<CbSupplies> = ArrayList()
                            locationsList.add(supplies)
                            partMap.put(partCode, locationsList)

                        }

                    }

                }
            }

            // An empty map covers both a null list and a list whose records all lack a part code,
            // and both answer partsNotFound.
            if (partMap.size > 0) {
                callback.getAllParts(partMap)
            } else {
                callback.partsNotFound("Data Not Found")
            }

        }

    }

    fun getSuppliesListForLocation(callback: DataCallback.SuppliesLocationCallback) {

        dataSource.getCbSuppliesList { list ->

            // supplies grouped by location code
            val partMap: MutableMap<String, MutableList<CbSupplies>> = HashMap()

            list?.let {
                for (supplies in list) {
                    // Elements are null-checked here, so null entries in the list are skipped
                    // rather than grouped.
                    supplies?.let {

                        // The grouping key is the location code; records without a location model
                        // or code are left out.
                        supplies.locationModel?.locationCode?.let { locationCode ->
                            val previousParts = partMap[locationCode]
                            previousParts?.let {
                                previousParts.add(supplies)
                                partMap.put(locationCode, previousParts)
                            } ?: kotlin.run {
                                val locationsList: MutableList<CbSupplies> = ArrayList()
                                locationsList.add(supplies)
                                partMap.put(locationCode, locationsList)
                            }
                        }

                    }
                }
            }



            if (partMap.size > 0) {
                callback.getAllLocations(partMap)
            } else {
                // The empty case reports through partsNotFound even though the success path uses
                // getAllLocations.
                callback.partsNotFound("Data Not Found")
            }

        }

    }

    fun getUser(email: String?, res: (CbUser?) -> Unit) {

        email?.let {

            // res receives the user or null; a null email means res is never called at all.
            dataSource.getUserDetails(email) { user ->

                res(user)

            }

        }


    }

    fun getLocationModel(location: CbLocation, callback: DataCallback.GetLocation?) {

        Log.d(TAG, "getEquipment: " + location.locationName)

        // Same first-match rule as getPartModel: a null or empty list gives locationNotFound,
        // otherwise only the first location is passed on.
        dataSource.getLocationsListByModel(location) { list ->

            list?.let {

                if (list.size > 0) {
                    callback?.getLocation(list[0])
                } else {
                    callback?.locationNotFound("")
                }

            } ?: callback?.locationNotFound("")

        }

    }

    companion object {

        private const val TAG = "DataLayer"

        /**
         * Holds the single instance once the first getInstance call has built it.
         */
        private var ourInstance: DataLayer? = null

        @JvmStatic
        fun getInstance(context: Context): DataLayer {
            // The context is used only on the first call; later calls return the existing instance
            // and ignore their argument.
            if (ourInstance == null)
                ourInstance =
                    DataLayer(context)
            return ourInstance as DataLayer
        }
    }

}
