/*
 * A plain value pair holding two strings, bkash and nagad.
 */
package com.galnetix.app.data

data class PaymentInfo(
    val bkash: String,
    val nagad: String
)
