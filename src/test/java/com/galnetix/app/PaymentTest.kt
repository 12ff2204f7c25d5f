/*
 * Checks buying through the payment screens and the rules of their forms. The UI tests sign in as
 * seeded users, move through the course or membership pages with AppTest's tap, press and type,
 * and read the outcome on screen. formRules drives MembershipVM's change handlers and CheckoutVM
 * directly, pumping the main looper until asynchronous state appears. Checkout is loaded before a
 * coupon is applied, and the payment uses the coupon that was applied, so the order of ensure,
 * load, applyCoupon and submit matters.
 */
package com.galnetix.app

import android.content.ClipboardManager
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import com.galnetix.app.data.Checkout
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import com.galnetix.app.ui.UiState
import com.galnetix.app.ui.screens.CheckoutVM
import com.galnetix.app.ui.screens.MembershipVM
import com.galnetix.app.ui.screens.membershipSenderChange
import com.galnetix.app.ui.screens.membershipTxnChange
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Buying a course and the golden pass with bKash / Nagad, and the payment form's rules. */
@Config(qualifiers = "w411dp-h1500dp")
class PaymentTest : AppTest() {
    /**
     * The submit button is queried fresh on each call, so its enabled state reflects the current
     * form.
     */
    private fun submit() = ui.onNode(hasText("পেমেন্ট জমা দাও"))

    @Test
    fun buyCourseWithCouponThenPending() {
        start("rahim@example.com")
        press("কোর্স"); tap("স্পোকেন ইংলিশ"); tap("কিনুন")
        text("চেকআউট"); text("স্পোকেন ইংলিশ"); text("৳499")
        // A wrong code shows an error. NEW20 takes 100 off 499 and leaves 399.
        type(0, "WRONG"); press("প্রয়োগ"); text("কুপন কোডটি সঠিক নয়")
        type(0, "NEW20"); press("প্রয়োগ"); text("কুপন প্রয়োগ হয়েছে"); text("− ৳100"); text("৳399")
        text("01712345678")
        screenshot("checkout")
        press("নগদ"); text("01812345678")
        // The copy control is the clickable node beside the shown number; the clipboard must then
        // hold exactly that number.
        ui.onNode(hasClickAction() and hasAnySibling(hasText("01812345678"))).performClick()
        val clip = ctx.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("01812345678", clip.getItemAt(0).text.toString())
        // Submit stays disabled until the sender has 11 digits and the transaction id is not
        // empty; 10 digits, or an empty id, keeps it off.
        submit().assertIsNotEnabled()
        type(1, "0191234567"); type(2, "NGD123"); submit().assertIsNotEnabled()
        type(1, "01912345678"); type(2, ""); submit().assertIsNotEnabled()
        type(2, "NGD123"); submit().assertIsEnabled().performClick()
        text("ধন্যবাদ"); tap("ঠিক আছে")
        text("পেমেন্ট যাচাই হচ্ছে ⏳")
        // A course page opened before a payment was sent elsewhere: checkout shows the pending notice.
        back()
        tap("IELTS রাইটিং"); text("কিনুন")
        // The payment is sent through Repo while the course page is already open, so the page
        // still offers the buy button. Checkout then finds the pending payment and shows no submit
        // button.
        runBlocking { Repo.submitPayment(Repo.course("ielts-writing").course.id, "bkash", "01912345678", "OTHER1", "") }
        tap("কিনুন")
        text("আগের পেমেন্ট রিভিউ হচ্ছে")
        assertTrue(ui.onAllNodes(hasText("পেমেন্ট জমা দাও")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun buyMembershipThenPending() {
        start("rahim@example.com")
        press("প্রোফাইল"); tap("গোল্ডেন পাস মেম্বারশিপ")
        text("গ্যালনেটিক্স প্রিমিয়াম মেম্বারশিপ"); text("✓  লাইভ ক্লাসের রেকর্ডিং")
        text("৳600"); text("৳1,200"); text("প্রথমবার 50% ছাড়")
        screenshot("membership")
        submit().assertIsNotEnabled()
        // The transaction id is typed with surrounding spaces; the form trims them, as formRules
        // shows.
        type(0, "01912345678"); type(1, " MTX1 ")
        submit().assertIsEnabled().performClick()
        text("✅ পেমেন্ট জমা হয়েছে"); tap("ঠিক আছে")
        text("⏳ তোমার পেমেন্ট জমা আছে")
    }

    /** A course taken at the member rate is locked once the membership lapses: the page asks to renew it. */
    @Test
    fun lapsedMemberIsSentToRenew() {
        start("mitu@example.com")
        press("কোর্স"); tap("উচ্চতর বীজগণিত")
        tap("Membership চালু করো")
        text("গ্যালনেটিক্স প্রিমিয়াম মেম্বারশিপ")
    }

    @Test
    fun formRules() {
        val m = MembershipVM()
        // The handler keeps the digits in order and stops at 11: the 14 digits 88017123456789
        // become 88017123456.
        membershipSenderChange(m)("+88 017-1234-56789")
        assertEquals("88017123456", m.sender)
        // The ends are trimmed and the inner space is kept.
        membershipTxnChange(m)("  TX 9  ")
        assertEquals("TX 9", m.txn)

        Session.init(ctx)
        runBlocking { Repo.login("rahim@example.com", "rahim123") }
        val vm = CheckoutVM(SavedStateHandle(mapOf("slug" to "spoken-english")))
        // Pumps the main looper, where the view model's results land; it returns on timeout
        // without failing, so the assertions below report the failure.
        fun until(ok: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!ok() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }
        // Null while loading or on error, since only UiState.Data carries a Checkout.
        fun shown(): Checkout? = (vm.state.value as? UiState.Data)?.value
        vm.ensure(); until { shown() != null }
        // Setting coupon and calling load does not apply it, so final stays at the full 499.
        vm.coupon = "NEW20"; vm.load(); until { shown() != null }
        assertEquals(499.0, shown()!!.final, 0.0)
        // applyCoupon accepts the code despite its spaces and lowercase, giving 399.
        vm.coupon = "  new20 "; vm.applyCoupon(); until { shown()!!.couponApplied }
        assertEquals(399.0, shown()!!.final, 0.0)
        // Payment uses the applied coupon, not the refused one typed after "apply".
        vm.coupon = "OLD50"; vm.sender = "01912345678"; vm.txn = "T1"
        vm.submit(shown()!!.courseId); until { vm.success || vm.error != null }
        assertTrue(vm.success)
        assertTrue(runBlocking { Repo.notifications() }.first().message!!.contains(" 399 টাকার"))
    }
}
