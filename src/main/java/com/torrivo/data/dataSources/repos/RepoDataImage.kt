/*
 * Hands data image saving, deletion and lookup to the wrapped DataSourceDataImage, returning
 * whatever it returns.
 */
package com.torrivo.data.dataSources.repos

import android.graphics.Bitmap
import com.torrivo.data.dataSources.definitions.DataSourceDataImage
import com.torrivo.data.models.hogModels.CbDataImage

/**
 * +----------------------+
 * | DataImage REPO
 * +----------------------+
 */
internal class RepoDataImage(private val cbDs: DataSourceDataImage) : DataSourceDataImage {

    /**
     * The Bitmap travels alongside the CbDataImage metadata, and res receives the wrapped source's
     * record or null.
     */
    override fun saveDataImage(data: CbDataImage, bmp: Bitmap, res: (CbDataImage?) -> Unit) {
        return cbDs.saveDataImage(data, bmp, res)
    }

    override fun deleteDataImage(docId: String, res: (Boolean) -> Unit) {
        return cbDs.deleteDataImage(docId, res)
    }

    override fun getDataImage(imageDocId: String, res: (ByteArray?) -> Unit) {
        return cbDs.getDataImage(imageDocId, res)
    }

    /**
     * Forwarded, so clearing this repo also clears the wrapped source.
     */
    override fun onCleared() {
        return cbDs.onCleared()
    }
}
