/*
 * Pairs a CbPart with a text quantity and supplies id, all defaulting to null.
 */
package com.torrivo.supplygopher.data.model

import com.torrivo.data.models.sgmodels.CbPart

data class PartModel(
    var quantity: String? = null,
    var partModel: CbPart? = null,
    var suppliesId: String? = null
)
