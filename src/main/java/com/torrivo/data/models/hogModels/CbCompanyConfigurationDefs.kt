package com.torrivo.data.models.hogModels

import com.google.gson.JsonObject

// Parts of the company configuration that no code reads: their shape is not known here, so each is
// kept as the JSON object it was stored as.
typealias PeerServiceDef = JsonObject
typealias BlastTimingDef = JsonObject
typealias CompanyDef = JsonObject
typealias ForceLogoutDef = JsonObject
typealias InspectionDef = JsonObject
typealias MultipleInspectionInAShiftDefinition = JsonObject
typealias DateFormatDef = JsonObject
