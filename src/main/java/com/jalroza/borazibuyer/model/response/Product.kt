package com.jalroza.borazibuyer.model.response

/**
 * A product in search results; nothing reads its fields yet, so it has none.
 */
class Product
