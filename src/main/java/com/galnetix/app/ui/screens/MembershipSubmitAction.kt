/*
 * Builds a click handler that calls vm.submit() and changes nothing else.
 */
package com.galnetix.app.ui.screens

internal fun membershipSubmitAction(vm: MembershipVM): () -> Unit = {
    vm.submit()
}
