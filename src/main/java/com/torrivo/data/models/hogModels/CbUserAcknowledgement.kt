package com.torrivo.data.models.hogModels

/**
 * A user's acknowledgement of the safety messages, saved as given.
 */
class CbUserAcknowledgement : CbBaseModel()
