package com.torrivo.data.models.hogModels

// Parts of the company configuration that no code reads: their shape is not known here, so each is
// kept as the JSON object it was stored as (a map, so that a stored null reads back as null).
typealias PeerServiceDef = Map<String, Any?>
typealias BlastTimingDef = Map<String, Any?>
typealias CompanyDef = Map<String, Any?>
typealias ForceLogoutDef = Map<String, Any?>
typealias InspectionDef = Map<String, Any?>
typealias MultipleInspectionInAShiftDefinition = Map<String, Any?>
typealias DateFormatDef = Map<String, Any?>
