/*
 * Price figures as doubles, where only discount is nullable, plus two boolean flags.
 */
package com.galnetix.app.data

data class Pricing(
    val price: Double,
    val discount: Double?,
    val normal: Double,
    val effective: Double,
    val memberDiscount: Boolean,
    val isFree: Boolean
)
