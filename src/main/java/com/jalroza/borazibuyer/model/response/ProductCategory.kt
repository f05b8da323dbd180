package com.jalroza.borazibuyer.model.response

/**
 * A category of a reward product; nothing reads its fields yet, so it has none.
 */
class ProductCategory
