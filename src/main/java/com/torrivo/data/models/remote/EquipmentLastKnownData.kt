package com.torrivo.data.models.remote

import com.google.gson.JsonObject

/**
 * One equipment's last known data; no code reads its fields, so it stays the JSON object received.
 */
typealias EquipmentLastKnownData = JsonObject
