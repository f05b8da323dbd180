package com.jalroza.borazibuyer.model.response

/** The user after a phone number change; the screen reads none of its fields. */
class UserResponse
