/*
 * Stores and reads locations, parts, supplies, history entries and users through the DeQuery
 * builder, using the one database helper the instance holds. Each method builds a query from that
 * helper, names the model class, and passes an anonymous callback that either logs the outcome or
 * hands it to the caller's `res` lambda. Results reach callers only through those lambdas, because
 * every method returns Unit. Lookups and lists match the `type` field against a fixed marker
 * string for each entity. Some also match plain or nested fields, and some sort by `updatedAt`,
 * newest first.
 */
package com.torrivo.data.dataSources

import android.util.Log

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.DatabaseManager
import com.torrivo.data.models.sgmodels.CbHistory
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data.models.sgmodels.CbPart
import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * The class keeps no state beyond the helper reference, so each call stands alone and calls can
 * run in any order.
 */
class SupplyDataSource{
    /**
     * Read from DatabaseManager once, when the instance is built, and reused by every query below.
     * A helper swapped into DatabaseManager later is not seen by an existing instance.
     */
    private val cbHelper = DatabaseManager.cbHelper

    /**
     * Saves a location and gives no result back. Success, the new id and errors all go only to the
     * log, so callers cannot tell whether the save worked.
     */
    fun createLocationObject(model: CbLocation){
        DeQuery.from<CbLocation>(cbHelper).save(CbLocation::class.java,model = model,
            callback = object :DeQuery.CbModelCallback<CbLocation>{
                // Each `onAttachmentReceived` override in this class only calls the default from
                // DeQuery.CbModelCallback, so attachments get no handling of their own here.
                override fun onAttachmentReceived(blobs: List<CbBlob>) {
                    super.onAttachmentReceived(blobs)
                }

                override fun onResponse(model: CbLocation) {
                    Log.d(javaClass.simpleName,"LocationObject saved")
                }

                // The save path can report the stored document id on its own. It is logged here
                // but never passed on.
                override fun onResponseId(id: String) {
                    Log.d(javaClass.simpleName,"LocationObject savedId $id")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(javaClass.simpleName,errorMessage)
                }

            })
    }

    /**
     * Saves a part in the same way as locations: the outcome is only logged and nothing is
     * reported back to the caller.
     */
    fun createPartObject(model: CbPart){
        DeQuery.from<CbPart>(cbHelper).save(CbPart::class.java,
            model = model,callback = object :DeQuery.CbModelCallback<CbPart>{
            override fun onAttachmentReceived(blobs: List<CbBlob>) {
                super.onAttachmentReceived(blobs)
            }

            override fun onResponse(model: CbPart) {
                Log.d(javaClass.simpleName,"PartObject saved")
            }

            override fun onResponseId(id: String) {
                Log.d(javaClass.simpleName,"PartObject savedId $id")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                Log.e(javaClass.simpleName,errorMessage)
            }


        })
    }

    /**
     * Saves a history entry. As with the other save methods that do not take a lambda, the caller
     * gets no success or error signal.
     */
    fun createHistoryObject(model: CbHistory){
        DeQuery.from<CbHistory>(cbHelper).save(CbHistory::class.java,
            model = model,callback = object :DeQuery.CbModelCallback<CbHistory>{
            override fun onAttachmentReceived(blobs: List<CbBlob>) {
                super.onAttachmentReceived(blobs)
            }

            override fun onResponse(model: CbHistory) {
                Log.d(javaClass.simpleName,"history saved")
            }

            override fun onResponseId(id: String) {
                Log.d(javaClass.simpleName,"PartObject savedId $id")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                Log.e(javaClass.simpleName,errorMessage)
            }


        })
    }

    /**
     * Saves a user. This method's success and error logs use fixed tags instead of the callback's
     * class name.
     */
    fun createUser(model: CbUser){
        DeQuery.from<CbUser>(cbHelper).save(CbUser::class.java,
            model = model,callback = object :DeQuery.CbModelCallback<CbUser>{
            override fun onAttachmentReceived(blobs: List<CbBlob>) {
                super.onAttachmentReceived(blobs)
            }

            override fun onResponse(model: CbUser) {
                Log.d("CREATEUSER","UserObject saved")

            }

            override fun onResponseId(id: String) {
                Log.d(javaClass.simpleName,"UserObject savedId $id")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                Log.e("CREATEUSERERROR",errorMessage)
            }


        })
    }


    /**
     * Saves a supplies record and calls `res` only on success, with the model returned by the save
     * rather than the argument. On error only a log line is written, so a caller waiting for `res`
     * is never notified of the failure.
     */
    fun createSuppliesModel(model: CbSupplies,res:(model:CbSupplies)->Unit) {

        DeQuery.from<CbSupplies>(cbHelper).save(CbSupplies::class.java,
            model = model,callback = object :DeQuery.CbModelCallback<CbSupplies>{
            override fun onAttachmentReceived(blobs: List<CbBlob>) {
                super.onAttachmentReceived(blobs)
            }

            override fun onResponse(model: CbSupplies) {
                // `res` runs before the log line, so the log is written only after the caller's
                // handler returns.
                res(model)
                Log.d(javaClass.simpleName,"SuppliesObject saved")
            }

            override fun onResponseId(id: String) {
                Log.d(javaClass.simpleName,"SuppliesObject savedId $id")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                Log.e(javaClass.simpleName,errorMessage)
            }

        })
    }

    /**
     * Updates an existing supplies document whose id comes from `model._id`. If `_id` is null, the
     * `let` block is skipped and no update is made, nothing is logged, and `res` is never called.
     */
    fun updateSuppliesModel(model: CbSupplies,res:(model:CbSupplies)->Unit){
        model._id?.let { mid->
            DeQuery.from<CbSupplies>(cbHelper).update(CbSupplies::class.java,mid,model = model,callback = object :DeQuery.CbModelCallback<CbSupplies>{
                override fun onAttachmentReceived(blobs: List<CbBlob>) {
                    super.onAttachmentReceived(blobs)
                }

                override fun onResponse(model: CbSupplies) {
                    // As in the create path, `res` gets the model returned by the update, and
                    // errors never reach `res`.
                    res(model)
                    Log.d(javaClass.simpleName,"SuppliesObject saved")
                }

                override fun onResponseId(id: String) {
                    Log.d(javaClass.simpleName,"SuppliesObject savedId $id")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(javaClass.simpleName,errorMessage)
                }

            })
        }
    }

    /**
     * Fetches one location by document id. `res` gets the model on success or null on error, so a
     * caller always hears back on either of those two paths.
     */
    fun getLocation(locId:String,res:(location:CbLocation?)->Unit){
            DeQuery.from<CbLocation>(cbHelper).get(CbLocation::class.java, locId,callback = object :DeQuery.CbModelCallback<CbLocation>{
                override fun onAttachmentReceived(blobs: List<CbBlob>) {
                    super.onAttachmentReceived(blobs)
                }

                override fun onResponse(model: CbLocation) {
                    res(model)
                }

                // An id-only response is logged and not forwarded, so `res` runs only through
                // `onResponse` or `onError`.
                override fun onResponseId(id: String) {
                    Log.d(javaClass.simpleName,"getLocation savedId $id")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.e(javaClass.simpleName,errorMessage)
                }

            } )
    }

    /**
     * Fetches one supplies record by document id. Null means the lookup failed or returned only an
     * id.
     */
    fun getSupplies(suppliId:String,res: (suppli: CbSupplies?) -> Unit) {
            DeQuery.from<CbSupplies>(cbHelper).get(CbSupplies::class.java, suppliId,callback = object :DeQuery.CbModelCallback<CbSupplies>{
                override fun onAttachmentReceived(blobs: List<CbBlob>) {
                    super.onAttachmentReceived(blobs)
                }

                override fun onResponse(model: CbSupplies) {
                    res(model)
                }

                // Unlike getLocation and getPart, an id-only response here also gives the caller
                // null. A caller may therefore get null even though DeQuery reported a response.
                override fun onResponseId(id: String) {
                    res(null)
                    Log.d(javaClass.simpleName,"getLocation savedId $id")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.e(javaClass.simpleName,errorMessage)
                }

            } )
    }

    /**
     * Fetches one part by document id, with the same contract as getLocation: the model on
     * success, null on error, and id-only responses just logged.
     */
    fun getPart(partId:String,res:(part:CbPart?)->Unit){
            DeQuery.from<CbPart>(cbHelper).get(CbPart::class.java, partId,callback = object :DeQuery.CbModelCallback<CbPart>{
                override fun onAttachmentReceived(blobs: List<CbBlob>) {
                    super.onAttachmentReceived(blobs)
                }

                override fun onResponse(model: CbPart) {
                   res(model)
                }

                override fun onResponseId(id: String) {
                    Log.d(javaClass.simpleName,"getLocation savedId $id")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.e(javaClass.simpleName,errorMessage)
                }

            } )
    }

    /**
     * Lists every location, newest first by `updatedAt`. For example, documents with `updatedAt`
     * of 5 and 9 arrive as [9, 5]. Null means an error, while any list from `onResponse`,
     * including an empty one, is passed on unchanged.
     */
    fun getLocationList(res:(locList:List<CbLocation>?)->Unit){
            DeQuery.from<CbLocation>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_location")
                .orderBy("updatedAt", DbQuery.ORDER.DSC)
                .run(CbLocation::class.java,object :DeQuery.CbQueryCallback<CbLocation>{

                    override fun onResponse(responseList: List<CbLocation>) {
                        res(responseList)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        Log.e(javaClass.simpleName,errorMessage)
                        res(null)
                    }
                })
    }


    /**
     * Lists every part, newest first by `updatedAt`. Errors are logged and reported to the caller
     * as null.
     */
    fun getPartList(res: (partList: List<CbPart>?) -> Unit) {
            DeQuery.from<CbPart>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_part")
                .orderBy("updatedAt", DbQuery.ORDER.DSC)
                .run(CbPart::class.java,object : DeQuery.CbQueryCallback<CbPart>{
                    override fun onResponse(responseList: List<CbPart>) {
                        res(responseList)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                        Log.e(javaClass.simpleName,errorMessage)
                    }
                })
    }

    /**
     * Finds a part by exact `partCode` and returns the whole part, not just a name. The query has
     * no ordering, so if two parts share a code, the caller gets whichever one comes first in the
     * result list. Both no match and an error give null, with no log line.
     */
    fun getPartName(partCode:String,res:(part:CbPart?)->Unit) {
            DeQuery.from<CbPart>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_part").and("partCode",DbQuery.WHERE.EQUALS,partCode)
                .run(CbPart::class.java,object : DeQuery.CbQueryCallback<CbPart>{
                    override fun onResponse(responseList: List<CbPart>) {
                        // `firstOrNull` turns an empty result into null, so the caller cannot tell
                        // "not found" from the error path.
                        res(responseList.firstOrNull())

                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                    }

                })
    }

    /**
     * Looks up a location by exact `locationName`. It returns the first match in query order, or
     * null both when nothing matches and on error.
     */
    fun getLocationFromName(locationName: String, res: (loc: CbLocation?) -> Unit) {
            DeQuery.from<CbLocation>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_location").and("locationName",DbQuery.WHERE.EQUALS,locationName)
                .run(CbLocation::class.java,object :DeQuery.CbQueryCallback<CbLocation>{

                    override fun onResponse(responseList: List<CbLocation>) {
                        res(responseList.firstOrNull())
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                       res(null)
                    }
                })
    }

    /**
     * Same as the name lookup, but matches `locationCode`. Duplicate codes still give a single
     * result: the first one the query returns.
     */
    fun getLocationFromCode(locationCode: String, res: (loc: CbLocation?) -> Unit) {
            DeQuery.from<CbLocation>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_location").and("locationCode",DbQuery.WHERE.EQUALS,locationCode)
                .run(CbLocation::class.java,object :DeQuery.CbQueryCallback<CbLocation>{

                    override fun onResponse(responseList: List<CbLocation>) {
                        res(responseList.firstOrNull())
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                    }
                })
    }

    /**
     * Supplies documents hold nested part and location objects, so these filters use dotted paths
     * into the stored `_id` of each. A record is found only when all three conditions hold: the
     * supplies type, the part id and the location id.
     */
    fun getSuppliesbyLocationIdAndPartId(locationId:String, partId:String ,res: (suppli: CbSupplies?) -> Unit){
            DeQuery.from<CbSupplies>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_supplies").and("partModel._id",DbQuery.WHERE.EQUALS,partId)
                .and("locationModel._id",DbQuery.WHERE.EQUALS,locationId)
                .run(CbSupplies::class.java,object :DeQuery.CbQueryCallback<CbSupplies>{

                    override fun onResponse(responseList: List<CbSupplies>) {
                        res(responseList.firstOrNull())
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res( null)
                    }
                })
    }

    /**
     * Matches supplies by the nested location name and part code instead of ids, so it depends on
     * the name and code copied into each supplies record. Returns the first match, or null.
     */
    fun getSuppliesByLocationNameAndPartCode(locationName:String,partCode:String,res: (suppli: CbSupplies?) -> Unit) {

            DeQuery.from<CbSupplies>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_supplies").and("partModel.partCode",DbQuery.WHERE.EQUALS,partCode)
                .and("locationModel.locationName",DbQuery.WHERE.EQUALS,locationName)
                .run(CbSupplies::class.java,object :DeQuery.CbQueryCallback<CbSupplies>{
                    override fun onResponse(responseList: List<CbSupplies>) {
                        res(responseList.firstOrNull())
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                    }

                })

    }

    /**
     * Only `partCode` is read from the given model. The result is every stored part with that
     * code, newest first. For example, two parts with code "A", updated at 3 and 7, come back as
     * [7, 3], and an unknown code gives an empty list.
     */
    fun getPartsListByModel(model: CbPart, res:(partsList:List<CbPart>?)->Unit){
            DeQuery.from<CbPart>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_part").and("partCode",DbQuery.WHERE.EQUALS,model.partCode)
                .orderBy("updatedAt", DbQuery.ORDER.DSC)
                .run(CbPart::class.java,object : DeQuery.CbQueryCallback<CbPart>{
                    override fun onResponse(responseList: List<CbPart>) {
                       res(responseList)
                    }

                    // Errors are logged and then reported as null, so callers can tell them apart
                    // from an empty match list.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        Log.e(javaClass.simpleName,errorMessage)
                        res(null)
                    }

                })


    }

    /**
     * Only `locationCode` is read from the given model. All locations with that code come back,
     * newest first by `updatedAt`, or null on error.
     */
    fun getLocationsListByModel(model: CbLocation, res: (locations: List<CbLocation>?) -> Unit) {
            DeQuery.from<CbLocation>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_location").and("locationCode",DbQuery.WHERE.EQUALS,model.locationCode)
                .orderBy("updatedAt", DbQuery.ORDER.DSC)
                .run(CbLocation::class.java,object :DeQuery.CbQueryCallback<CbLocation>{
                    override fun onResponse(responseList: List<CbLocation>) {
                        res(responseList)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        Log.e(javaClass.simpleName,errorMessage)
                        res(null)
                    }

                })
    }

    /**
     * Returns every supplies record whose nested location name matches, in no set order. Unlike
     * the single lookups above, a miss gives the whole list (possibly empty), while null means an
     * error.
     */
    fun getSuppliesByLocationName(locName:String,res:(supps:List<CbSupplies>?)->Unit) {
        DeQuery.from<CbSupplies>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_supplies").and("locationModel.locationName",DbQuery.WHERE.EQUALS,locName)
            .run(CbSupplies::class.java,object :DeQuery.CbQueryCallback<CbSupplies>{
                override fun onResponse(responseList: List<CbSupplies>) {
                    res(responseList)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                }

            })
    }

    /**
     * Finds a user by exact email and returns the first match, or null when there is no match or
     * an error. Neither case writes a log line.
     */
    fun getUserDetails(email:String,res: (user: CbUser?) -> Unit){

        DeQuery.from<CbUser>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_user").and("email",DbQuery.WHERE.EQUALS,email)
            .run(CbUser::class.java,object :DeQuery.CbQueryCallback<CbUser>{
                override fun onResponse(responseList: List<CbUser>) {
                    res(responseList.firstOrNull())
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res.invoke(null)
                }


            })

    }

    /**
     * Returns every supplies document unfiltered apart from the type marker, in no set order. An
     * error gives null with no log line.
     */
    fun getCbSuppliesList(res: (suppliesList: List<CbSupplies>?) -> Unit) {
            DeQuery.from<CbSupplies>(cbHelper).where(CB_KEY_TYPE,DbQuery.WHERE.EQUALS,"_sgf_supplies")
                .run(CbSupplies::class.java,object :DeQuery.CbQueryCallback<CbSupplies>{
                    override fun onResponse(responseList: List<CbSupplies>) {
                        res(responseList)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                    }

                })
    }

    companion object{

        /**
         * Name of the document field that every query in this class compares against an entity
         * marker string such as `_sgf_part`.
         */
        const val CB_KEY_TYPE = "type"
        const val CB_KEY_ID = "_id"

    }

}
