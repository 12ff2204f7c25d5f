/*
 * Stores the transaction text on vm with its surrounding whitespace trimmed.
 */
package com.galnetix.app.ui.screens

internal fun membershipTxnChange(vm: MembershipVM): (String) -> Unit = {
    vm.txn = it.trim()
}
