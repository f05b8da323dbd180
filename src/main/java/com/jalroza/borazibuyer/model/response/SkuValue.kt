package com.jalroza.borazibuyer.model.response

/**
 * One SKU of a reward product; nothing reads its fields yet, so it has none.
 */
class SkuValue
