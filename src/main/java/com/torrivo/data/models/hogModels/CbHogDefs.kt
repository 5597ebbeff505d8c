package com.torrivo.data.models.hogModels

// Embedded parts of the hog documents that no code reads: their shape is not known here, so each
// is kept as the JSON object it was stored as (a map, so that a stored null reads back as null).
typealias CbAppVersionHistory = Map<String, Any?>
typealias CbOsVersionHistory = Map<String, Any?>
typealias CbEquipmentStateConfigDefinition = Map<String, Any?>
typealias CbUtilFormTemplatesDef = Map<String, Any?>
typealias CbComments = Map<String, Any?>
typealias CbAnswer = Map<String, Any?>
typealias CbSafetyMessageDefinition = Map<String, Any?>
