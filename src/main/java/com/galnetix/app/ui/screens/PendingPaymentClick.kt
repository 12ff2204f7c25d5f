package com.galnetix.app.ui.screens

/** Click of the disabled "payment being verified" button: it does nothing. */
internal object PendingPaymentClick : () -> Unit {
    override fun invoke() {}
}
