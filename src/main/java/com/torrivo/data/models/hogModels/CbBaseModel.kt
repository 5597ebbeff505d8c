package com.torrivo.data.models.hogModels

/**
 * The hog models share the supply models' base (same fields: updatedAt, createdAt, sessions).
 */
typealias CbBaseModel = com.torrivo.data.models.sgmodels.CbBaseModel
