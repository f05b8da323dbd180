package com.jalroza.borazibuyer.model.response

/** The answer to a password change or reset; the screens read none of its fields. */
class UserTokenMessageResponse
