package com.jalroza.borazibuyer.model.response

/**
 * One value of a variant of a reward product; nothing reads its fields yet, so it has none.
 */
class VariantValue
