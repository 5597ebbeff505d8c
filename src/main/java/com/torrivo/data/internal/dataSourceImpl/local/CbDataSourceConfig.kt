/*
 * Reads configuration-style documents from a local Couchbase store through the DeQuery builder
 * over a CbHelper, and hands each result to a caller-supplied callback instead of returning it.
 * Most lookups filter on a "type" field, run the query, and turn a query error or an empty result
 * into null; the one write turns an error into false. Two methods work in two stages: they first
 * select a document's _id, then fetch that document's attachment and pass back the first blob's
 * bytes. Safety messages are run as a live query registered through LiveQueryManager with an
 * instance id, not as a one-shot query.
 */
package com.torrivo.data.internal.dataSourceImpl.local

import android.util.Log
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.LiveQueryManager
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.dataSources.BaseDataSourceImpl
import com.torrivo.data.dataSources.definitions.DataSourceConfig
import com.torrivo.data.models.hogModels.CBEquipmentStateConfiguration
import com.torrivo.data.models.hogModels.CbBaseModel
import com.torrivo.data.models.hogModels.CbCompany
import com.torrivo.data.models.hogModels.CbCompanyConfiguration
import com.torrivo.data.models.hogModels.CbFile
import com.torrivo.data.models.hogModels.CbMineMapAttachment
import com.torrivo.data.models.hogModels.CbNavigation
import com.torrivo.data.models.hogModels.CbSafetyMessage
import com.torrivo.data.models.hogModels.CbUserAcknowledgement
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * The only collaborator is cbHelper, and every query starts from DeQuery.from(cbHelper). The
 * BaseDataSource members are delegated to a new BaseDataSourceImpl created for each instance of
 * this class.
 */
internal class CbDataSourceConfig (private val cbHelper: CbHelper) : DataSourceConfig,
    BaseDataSource by BaseDataSourceImpl(){

    /**
     * Fetches the single navigation document. res gets null both when the query fails and when no
     * document matches, so a caller cannot tell the two cases apart.
     */
    override fun getNavigation(res: (CbNavigation?) -> Unit) {
        DeQuery.from<CbNavigation>(cbHelper)
            .where("type" , WHERE.EQUALS , "_gh_util_operator_navigations")
            .limit(1)
            .run(CbNavigation::class.java , object : DeQuery.CbQueryCallback<CbNavigation>{
                // The callback runs before the log line, so the failure is logged even if the
                // caller's handler returns early.
                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(TAG , "Failed to fetch CbNavigation. errorCode:$errorCode errorMessage:$errorMessage.")
                }

                // Because of limit(1), the list holds at most one element, and that element is the
                // one delivered.
                override fun onResponse(responseList: List<CbNavigation>) {
                    if (responseList.isNotEmpty())
                        res(responseList.first())
                    else
                        res(null)
                }
            })
    }

    /**
     * Follows the same single-document pattern as getNavigation, but for the company configuration
     * type.
     */
    override fun getCompanyConfiguration(res: (CbCompanyConfiguration?) -> Unit) {
        DeQuery.from<CbCompanyConfiguration>(cbHelper)
            .where("type" , WHERE.EQUALS , "_gh_company_configuration")
            .limit(1)
            .run(CbCompanyConfiguration::class.java , object : DeQuery.CbQueryCallback<CbCompanyConfiguration>{
                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(TAG , "Failed to fetch CbCompanyConfiguration. errorCode:$errorCode errorMessage:$errorMessage.")
                }

                override fun onResponse(responseList: List<CbCompanyConfiguration>) {
                    if (responseList.isNotEmpty())
                        res(responseList.first())
                    else
                        res(null)
                }
            })
    }

    /**
     * All three conditions must hold: the type, the caller's stateCategory, and defaultState equal
     * to true. There is no orderBy, so if several documents in a category are marked default,
     * limit(1) leaves the choice of document to the store.
     */
    override fun getDefaultEquipmentStateConfiguration(stateCategory: String, res: (CBEquipmentStateConfiguration?) -> Unit) {
        DeQuery.from<CBEquipmentStateConfiguration>(cbHelper)
            .where("type" , WHERE.EQUALS , "_gh_equipment_state_configuration")
            .and("stateCategory" , WHERE.EQUALS , stateCategory)
            .and("defaultState" , WHERE.EQUALS, true)
            .limit(1)
            .run(CBEquipmentStateConfiguration::class.java , object : DeQuery.CbQueryCallback<CBEquipmentStateConfiguration>{
                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(TAG , "Failed to fetch CBEquipmentStateConfiguration. errorCode:$errorCode errorMessage:$errorMessage.")
                }

                override fun onResponse(responseList: List<CBEquipmentStateConfiguration>) {
                    if (responseList.isEmpty())
                        res(null)
                    else
                        res(responseList.first())

                }
            })
    }

    /**
     * There is no limit here, so every state configuration is returned. On success an empty list
     * passes through as empty rather than null, unlike the single-document lookups above.
     */
    override fun getEquipmentStateConfigurationList(res:(List<CBEquipmentStateConfiguration>?)-> Unit){
        DeQuery.from<CBEquipmentStateConfiguration>(cbHelper)
            .where("type" , WHERE.EQUALS , "_gh_equipment_state_configuration")
            .run(CBEquipmentStateConfiguration::class.java , object : DeQuery.CbQueryCallback<CBEquipmentStateConfiguration>{
                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(TAG , "Failed to fetch CBEquipmentStateConfiguration. errorCode:$errorCode errorMessage:$errorMessage.")
                }

                override fun onResponse(responseList: List<CBEquipmentStateConfiguration>) {
                    res(responseList)
                }
            })
    }




    /**
     * Works in two stages. The query selects only the _id of the company whose code matches. The
     * first match's attachment is then fetched, and its first blob's bytes are passed to res. For
     * example, a code that matches one company leads to one attachment fetch and that blob's data.
     */
    override fun getCompanyLogo(code: String , res: (ByteArray?) -> Unit) {
        DeQuery.from<CbCompany>(cbHelper)
            .select("_id")
            .where("type", WHERE.EQUALS, "_gh_company")
            .and("code", WHERE.EQUALS, code)
            .run(CbCompany::class.java, object : DeQuery.CbQueryCallback<CbCompany> {
            override fun onError(errorCode: Int, errorMessage: String) {
                Log.e(TAG, "Place check the this thing gave error")
                res(null)
            }

            override fun onResponse(responseList: List<CbCompany>) {
                if (responseList.isNotEmpty()) {
                    // The logo is stored as an attachment of the company document
                    DeQuery.from<CbCompany>(cbHelper).getAttachment(CbCompany::class.java, responseList[0]._id!!,"", object: DeQuery.CbModelCallback<CbCompany>{
                        override fun onError(errorCode: Int, errorMessage: String) {
                            res(null)
                        }

                        // Neither onResponse nor onResponseId calls res. Only onError or
                        // onAttachmentReceived completes the request.
                        override fun onResponse(model: CbCompany) {
                        }

                        override fun onResponseId(id: String) {
                            Log.d(TAG , id)
                        }

                        // When there are several blobs, only the first one's data is used. An
                        // empty blob list yields null.
                        override fun onAttachmentReceived(blobs: List<CbBlob>) {
                            res(blobs.firstOrNull()?.data)
                        }
                    })

                } else res(null)
            }
        })
    }

    /**
     * Returns the file documents sorted by name in ascending order, with soft-deleted entries
     * removed after the query runs.
     */
    override fun getFiles(res: (List<CbFile>?) -> Unit) {

        DeQuery.from<CbFile>(cbHelper)
            .where("type", WHERE.EQUALS , "_gh_file")
            .orderBy("name", ORDER.ASC)
            .run(CbFile::class.java , object : DeQuery.CbQueryCallback<CbFile>{
                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(javaClass.simpleName, "Place check the this thing gave error")
                    res(null)
                }

                override fun onResponse(responseList: List<CbFile>) {
                    val newList = mutableListOf<CbFile>()
                    for (item in responseList){
                        // isDeleted is nullable, and only an explicit true drops an item. For
                        // example, files flagged false, null and true produce a list of the first
                        // two. On success res receives a list, possibly empty, and never null.
                        if (item.isDeleted != true){
                            newList.add(item)
                        }
                    }
                    res(newList)
                }
            })

    }

    /**
     * Fetches attachments of any document by its id. The document is typed as CbBaseModel because
     * only the blob is needed. Unlike getCompanyLogo and getMineMapAttachment, this passes back
     * the whole CbBlob rather than just its bytes.
     */
    override fun getFile(docId: String, res: (CbBlob?) -> Unit) {
        DeQuery.from<CbBaseModel>(cbHelper)
            .getAttachment(CbBaseModel::class.java ,docId , "" , object : DeQuery.CbModelCallback<CbBaseModel>{
                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(javaClass.simpleName, "Failed to fetch attachment for documentId $docId and attachment. errorCode=$errorCode and ")
                    res(null)
                }

                override fun onResponse(model: CbBaseModel) {
                }

                override fun onResponseId(id: String) {
                }

                override fun onAttachmentReceived(blobs: List<CbBlob>) {
                    if (blobs.isNotEmpty())
                        res(blobs.first())
                    else
                        res(null)
                }

            })
    }

    /**
     * Only mine-map documents whose mapType is "DXF" are considered. The first match's _id drives
     * the attachment fetch, in the same two-stage pattern as getCompanyLogo.
     */
    override fun getMineMapAttachment(res: (ByteArray?) -> Unit) {

        val query:DeQuery<CbMineMapAttachment> =  DeQuery.from<CbMineMapAttachment>(cbHelper)
            .select("_id")
            .where("type", WHERE.EQUALS,  "_gh_mine_map")
            .and("mapType", WHERE.EQUALS, "DXF")

        query.run(CbMineMapAttachment::class.java, object : DeQuery.CbQueryCallback<CbMineMapAttachment> {
            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
                Log.e(TAG, "Failed to fetch Minemap; errorCode $errorCode, errorMessage $errorMessage" )
            }

            override fun onResponse(responseList: List<CbMineMapAttachment>) {
                if (responseList.isNotEmpty()) {
                    // The attachment fetch is issued only after the id query has succeeded and
                    // returned rows. Both the empty-result path and the error path end in
                    // res(null), so res is called once per request.
                    DeQuery.from<CbBaseModel>(cbHelper).getAttachment(CbBaseModel::class.java,responseList.first()._id!!,"", object: DeQuery.CbModelCallback<CbBaseModel>{
                        override fun onError(errorCode: Int, errorMessage: String) {
                            res(null)
                        }

                        override fun onResponse(model: CbBaseModel) {
                        }

                        override fun onResponseId(id: String) {
                        }

                        override fun onAttachmentReceived(blobs: List<CbBlob>) {
                            if (blobs.isNotEmpty())
                                res(blobs.first().data)
                            else
                                res(null)

                        }
                    })

                } else {
                    res(null)
                }
            }
        })


    }

    /**
     * Runs as a live query tied to mInstanceId through runAsLiveQueryAndClearOnDestroy, which
     * clears the registration on destroy. An empty result is reported as null, unlike getFiles,
     * which reports an empty list.
     */
    override fun getSafetyMessages(res: (List<CbSafetyMessage>?) -> Unit) {

        with(LiveQueryManager) { DeQuery.from<CbSafetyMessage>(cbHelper).where("type", WHERE.EQUALS, "_gh_safety_message").runAsLiveQueryAndClearOnDestroy(CbSafetyMessage::class.java, mInstanceId, object : DeQuery.CbQueryCallback<CbSafetyMessage>{
            override fun onError(errorCode: Int, errorMessage: String) {
                Log.e(javaClass.simpleName,"Failed to fetch SafetyMessages; errorCode $errorCode, errorMessage $errorMessage" )
                res(null)
            }

            override fun onResponse(responseList: List<CbSafetyMessage>) {
                if (responseList.isNotEmpty()) {
                    res(responseList)
                } else {
                    Log.d(javaClass.simpleName, "No Safety Messages in the DB.")
                    res(null)
                }
            }
        }) }

    }

    /**
     * Saves the acknowledgement. res(true) is sent only from onResponse, which receives the saved
     * model. onResponseId does not call res, so success depends on onResponse being invoked.
     */
    override fun createAcknowledge(cbUserAcknowledgement: CbUserAcknowledgement, res: (Boolean) -> Unit) {
        DeQuery.from<CbUserAcknowledgement>(cbHelper)
            .save(CbUserAcknowledgement::class.java ,cbUserAcknowledgement, object : DeQuery.CbModelCallback<CbUserAcknowledgement>{
                override fun onError(errorCode: Int, errorMessage: String) {
                    res(false)
                }

                override fun onResponse(model: CbUserAcknowledgement) {
                    res(true)
                }

                override fun onResponseId(id: String) {
                }
            })
    }
}
