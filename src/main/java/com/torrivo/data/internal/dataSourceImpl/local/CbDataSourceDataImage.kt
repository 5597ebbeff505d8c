/*
 * Stores, loads and deletes image records through the Couchbase helper's DeQuery callbacks, and
 * reports each result to a caller-supplied lambda. Saving encodes a bitmap as PNG and attaches it
 * under the record's name. Loading fetches the record first, then requests the attachment with
 * that name from the same document id, so the two lookups must run in that order. Errors are
 * passed back as null or false. The per-instance key is used only to clear this instance's live
 * queries.
 */
package com.torrivo.data.internal.dataSourceImpl.local

import android.graphics.Bitmap
import android.util.Log

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.LiveQueryManager
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.dataSources.BaseDataSourceImpl
import com.torrivo.data.dataSources.definitions.DataSourceDataImage
import com.torrivo.data.internal.DataUtils
import com.torrivo.data.models.hogModels.CbBaseModel
import com.torrivo.data.models.hogModels.CbDataImage
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import java.io.ByteArrayOutputStream

class CbDataSourceDataImage(private val cbHelper: CbHelper) : DataSourceDataImage, BaseDataSource by BaseDataSourceImpl() {
    companion object {
        val TAG = CbDataSourceDataImage::class.java.simpleName
    }

    /**
     * The tag plus a random id, so onCleared removes only live queries registered under this
     * instance's key.
     */
    private val instanceGuid = "$TAG ${DataUtils.getRandomUDID()}"

    /**
     * The record has to load first because its name selects the attachment. res receives null if
     * the record has no name, either lookup fails, or no blob comes back.
     */
    override fun getDataImage(imageDocId: String, res: (ByteArray?) -> Unit) {
        DeQuery.from<CbDataImage>(cbHelper).get(CbDataImage::class.java, imageDocId, object : DeQuery.CbModelCallback<CbDataImage> {
            override fun onResponse(model: CbDataImage) {
                // The image bytes are stored as an attachment named after the model's name.
                model.name?.let { attachmentName ->
                    val attachmentDocId = model._id!!
                    // Only the attachment bytes are needed, so the model is typed loosely as
                    // CbBaseModel.
                    DeQuery.from<CbBaseModel>(cbHelper).getAttachment(
                        CbBaseModel::class.java,
                        attachmentDocId,
                        attachmentName,
                        object : DeQuery.CbModelCallback<CbBaseModel> {
                            override fun onResponse(model: CbBaseModel) {}
                            override fun onAttachmentReceived(blobs: List<CbBlob>) {
                                // Only the first blob is used, and an empty list yields null.
                                val cbBlob = blobs.firstOrNull()
                                res(cbBlob?.data)
                            }
                            override fun onError(errorCode: Int, errorMessage: String) {
                                res(null)
                            }
                            override fun onResponseId(id: String) {}
                        }
                    )
                } ?: res(null)
            }

            // When the record lookup fails, the attachment request is never made and the chain
            // ends with null.
            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
                Log.e(TAG, "Failed to fetch CbDataImage for $imageDocId, errorCode=$errorCode, errorMessage=$errorMessage.")
            }

            override fun onResponseId(id: String) {}
        })
    }

    /**
     * res receives the model returned by the store, or null on error. If the name is null, no blob
     * is set and only the record's fields are saved.
     */
    override fun saveDataImage(data: CbDataImage, bmp: Bitmap, res: (CbDataImage?) -> Unit) {
        // The bitmap is stored as the attachment named after the image, where getDataImage reads it.
        data.name?.let { data.blobs = listOf(CbBlob(it, ByteArrayOutputStream().also { png -> bmp.compress(Bitmap.CompressFormat.PNG, 100, png) }.toByteArray(), "image/png")) }
        // Any blobs set above are saved in the same call. PNG is lossless, so the quality value
        // 100 has no effect.
        DeQuery.from<CbDataImage>(cbHelper).save(CbDataImage::class.java, data, object : DeQuery.CbModelCallback<CbDataImage> {
            override fun onResponse(model: CbDataImage) {
                res(model)
            }
            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
            }
            override fun onResponseId(id: String) {}
        })
    }

    /**
     * Reports true only when the delete returns a model; any error gives false.
     */
    override fun deleteDataImage(docId: String, res: (Boolean) -> Unit) {
        DeQuery.from<CbDataImage>(cbHelper).delete(CbDataImage::class.java, docId, object : DeQuery.CbModelCallback<CbDataImage> {
            override fun onError(errorCode: Int, errorMessage: String) {
                res(false)
            }
            override fun onResponse(model: CbDataImage) {
                res(true)
            }
            override fun onResponseId(id: String) {}
        })
    }

    /**
     * Drops every live query registered under instanceGuid when the owner is cleared.
     */
    override fun onCleared() {
        LiveQueryManager.clearLiveQueriesOf(instanceGuid)
    }
}
