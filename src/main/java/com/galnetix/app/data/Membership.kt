/*
 * Builds a membership value from one JSON object: member state, pricing, pending-order status,
 * payment numbers and plan text.
 */
package com.galnetix.app.data

import org.json.JSONObject

data class Membership(
    val member: MemberState,
    val firstTime: Boolean,
    val amountDue: Double,
    val price: Double,
    val yearly: Double,
    val discountPercent: Int,
    val pending: Boolean,
    val payment: PaymentInfo,
    val title: String,
    val description: String,
    val features: List<String>,
) {
    companion object {
        /**
         * The "member" and "payment" objects are required, so getJSONObject throws JSONException
         * if either is missing.
         */
        fun from(j: JSONObject): Membership {
            val m = j.getJSONObject("member")
            val pay = j.getJSONObject("payment")
            // "plan" and "features" are optional; without a plan, title and description become
            // empty strings.
            val plan = j.optJSONObject("plan")
            val feats = j.optJSONArray("features")
            // Missing doubles become NaN through optDouble. pending is true only when
            // pending_order holds an object. With no features array the loop range is 0 until 0,
            // so feats!! never runs.
            return Membership(
                member = MemberState(m.optBoolean("exists"), m.optBoolean("active"), m.str("expires_at")),
                firstTime = j.optBoolean("is_first_time"),
                amountDue = j.optDouble("amount_due"),
                price = j.optDouble("price"),
                yearly = j.optDouble("yearly_fee"),
                discountPercent = j.optInt("discount_percent"),
                pending = j.optJSONObject("pending_order") != null,
                payment = PaymentInfo(pay.optString("bkash_number"), pay.optString("nagad_number")),
                title = plan?.optString("title") ?: "",
                description = plan?.optString("description") ?: "",
                features = buildList { for (i in 0 until (feats?.length() ?: 0)) add(feats!!.getString(i)) },
            )
        }
    }
}
