package com.torrivo.data.dataSources.definitions

import android.graphics.Bitmap
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.internal.DataUtils
import com.torrivo.data.models.hogModels.CbDataImage

/**
 * Every member has a default body, so an implementer overrides only the calls it supports.
 */
interface DataSourceDataImage : BaseDataSource {
    /**
     *  Returns image data as [ByteArray] for the provided id of the image record.
     */
    fun getDataImage(imageDocId: String, res: (byteArray: ByteArray?) -> Unit) {
        // This default only calls DataUtils.getNotImplementedException() and never invokes res, so
        // callers get no callback unless it is overridden.
        DataUtils.getNotImplementedException()
    }

    /**
     * Deletes data from provided id's of the image records.
     */
    fun deleteDataImage(docId: String, res: (Boolean) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * The record and bitmap are passed separately; the default never invokes res.
     */
    fun saveDataImage(data: CbDataImage, bmp:Bitmap, res: (CbDataImage?) -> Unit) {
        DataUtils.getNotImplementedException()
    }

    /**
     * Overrides BaseDataSource.onCleared with the same not-implemented default.
     */
    override fun onCleared() {
        DataUtils.getNotImplementedException()
    }
}
