/*
 * Keeps one mutable top-level string that any code can read or reassign.
 */
package com.jalroza.borazibuyer.version

/**
 * Starts empty until some other code assigns it.
 */
var playStoreVersion = ""
