/*
 * Builds a Checkout from a checkout JSON response: course fields come from the course object,
 * prices from the top level, and coupon and payment details from their own sub-objects.
 */
package com.galnetix.app.data

import org.json.JSONObject

data class Checkout(
    val courseId: Int, val slug: String, val title: String, val thumbnail: String?,
    val base: Double, val discount: Double, val `final`: Double,
    val couponApplied: Boolean, val couponMessage: String?,
    val pendingStatus: String?,
    val payment: PaymentInfo,
) {
    companion object {
        /**
         * A missing course, coupon or payment object, or a missing course id, throws
         * JSONException. A missing price becomes NaN, and an absent pending_order leaves
         * pendingStatus null.
         */
        fun from(j: JSONObject): Checkout {
            val c = j.getJSONObject("course")
            val cp = j.getJSONObject("coupon")
            val pay = j.getJSONObject("payment")
            return Checkout(
                c.getInt("id"), c.optString("slug"), c.optString("title"), c.str("thumbnail"),
                j.optDouble("base_price"), j.optDouble("discount"), j.optDouble("final_price"),
                cp.optBoolean("applied"), cp.str("message"),
                j.optJSONObject("pending_order")?.str("status"),
                PaymentInfo(pay.optString("bkash_number"), pay.optString("nagad_number")),
            )
        }
    }
}
