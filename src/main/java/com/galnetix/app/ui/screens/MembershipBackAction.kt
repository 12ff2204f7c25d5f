/*
 * Sets vm.success to false before calling onBack, so the reset comes first.
 */
package com.galnetix.app.ui.screens

internal fun membershipBackAction(vm: MembershipVM, onBack: () -> Unit): () -> Unit = {
    vm.success = false
    onBack()
}
