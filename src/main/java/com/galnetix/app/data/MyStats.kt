/*
 * Groups four integer counts with a MemberState into one immutable value.
 */
package com.galnetix.app.data

data class MyStats(
    val enrolled: Int,
    val completed: Int,
    val certificates: Int,
    val unread: Int,
    val member: MemberState
)
