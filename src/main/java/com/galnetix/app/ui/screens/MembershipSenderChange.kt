/*
 * Keeps digits only, at most 11: "01-234" is stored as "01234".
 */
package com.galnetix.app.ui.screens

internal fun membershipSenderChange(vm: MembershipVM): (String) -> Unit = {
    vm.sender = it.filter { it.isDigit() }.take(11)
}
