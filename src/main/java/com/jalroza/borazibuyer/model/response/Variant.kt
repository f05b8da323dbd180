package com.jalroza.borazibuyer.model.response

/**
 * A variant (e.g. colour or size) of a reward product; nothing reads its fields yet, so it has none.
 */
class Variant
