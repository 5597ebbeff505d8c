package com.torrivo.data.models.hogModels

import com.google.gson.JsonObject

// Embedded parts of the hog documents that no code reads: their shape is not known here, so each
// is kept as the JSON object it was stored as.
typealias CbAppVersionHistory = JsonObject
typealias CbOsVersionHistory = JsonObject
typealias CbEquipmentStateConfigDefinition = JsonObject
typealias CbUtilFormTemplatesDef = JsonObject
typealias CbComments = JsonObject
typealias CbAnswer = JsonObject
typealias CbSafetyMessageDefinition = JsonObject
