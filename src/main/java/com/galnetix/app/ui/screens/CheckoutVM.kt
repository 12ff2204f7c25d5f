/*
 * Holds checkout screen state: LoadVM loads the Checkout for the saved-state slug with the applied
 * coupon, and submit sends the payment. Editing coupon changes nothing until applyCoupon copies
 * its trimmed text and reloads, so fetch and submit both use that applied value.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galnetix.app.data.Checkout
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.launch

class CheckoutVM(private val handle: SavedStateHandle) : LoadVM<Checkout>() {
    /**
     * Empty when the "slug" key is absent.
     */
    val slug: String get() = handle.get<String>("slug").orEmpty()

    override suspend fun fetch() = Repo.checkout(slug, appliedCoupon)

    // Coupon
    var coupon by mutableStateOf("")
    private var appliedCoupon = ""

    fun applyCoupon() {
        appliedCoupon = coupon.trim()
        load(true)
    }

    // Payment
    var gateway by mutableStateOf("bkash")
    var sender by mutableStateOf("")
    var txn by mutableStateOf("")

    var busy by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    var success by mutableStateOf(false)

    fun submit(courseId: Int) {
        viewModelScope.launch {
            busy = true
            error = null
            try {
                Repo.submitPayment(courseId, gateway, sender.trim(), txn.trim(), appliedCoupon)
                success = true
            } catch (e: Exception) {
                error = e.errorText()
            }
            // Runs after either success or a caught failure, so busy is always cleared.
            busy = false
        }
    }
}
