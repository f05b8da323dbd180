package com.jalroza.borazibuyer.model.response

/** The answer to an address change; the screens read none of its fields. */
class MessageResponse
