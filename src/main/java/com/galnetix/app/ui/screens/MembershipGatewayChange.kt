/*
 * Stores the gateway text on vm exactly as given, without trimming or filtering.
 */
package com.galnetix.app.ui.screens

internal fun membershipGatewayChange(vm: MembershipVM): (String) -> Unit = {
    vm.gateway = it
}
