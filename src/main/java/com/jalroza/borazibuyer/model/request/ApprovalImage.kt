package com.jalroza.borazibuyer.model.request

/**
 * A payment slip: the image as a Base64 string and its file extension.
 */
data class ApprovalImage(val image: String, val extension: String)
