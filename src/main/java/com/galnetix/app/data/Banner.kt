/*
 * Plain data holder for a banner: an enabled flag, text and a coupon string.
 */
package com.galnetix.app.data

data class Banner(val enabled: Boolean, val text: String, val coupon: String)
