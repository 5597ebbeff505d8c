package com.torrivo.data.models.hogModels

/**
 * The hog models embed the same location snapshot as the supply models.
 */
typealias CbLocationDefinition = com.torrivo.data.models.sgmodels.CbLocationDefinition
