/*
 * Groups integer course and student counts with Double earnings, available and pendingWithdrawals
 * amounts.
 */
package com.galnetix.app.data

data class TeachStats(val courses: Int, val students: Int, val earnings: Double, val available: Double, val pendingWithdrawals: Double)
