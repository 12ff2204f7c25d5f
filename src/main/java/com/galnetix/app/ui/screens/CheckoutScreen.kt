/*
 * The checkout screen for buying a course by sending money to a mobile wallet number by hand.
 * CheckoutScreen draws a back header and passes the view model to Render, whose lambda receives a
 * Checkout value c that supplies the course info, the coupon result, the prices and the wallet
 * numbers. What the user types (coupon, gateway, sender, txn) is kept in CheckoutVM fields, and
 * the buttons call applyCoupon and submit. PaymentGuide shows the receiving number for the chosen
 * gateway and copies it through copyText, and CheckoutSummary lays out the prices. When vm.success
 * becomes true, a dialog covers the screen and its one button calls onDone.
 */
package com.galnetix.app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.data.Checkout
import com.galnetix.app.data.PaymentInfo
import com.galnetix.app.ui.Render
import com.galnetix.app.ui.components.AppIcons
import com.galnetix.app.ui.components.CourseThumb
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.GlassChip
import com.galnetix.app.ui.components.GlassPanel
import com.galnetix.app.ui.components.GlassTextField
import com.galnetix.app.ui.components.money
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH

/**
 * Puts text on the system clipboard as a plain-text clip under the given label, then shows a short
 * toast that repeats the copied text. The cast uses `as`, so it throws if the clipboard service is
 * not a ClipboardManager.
 */
fun copyText(ctx: Context, label: String, text: String) {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText(label, text))
    Toast.makeText(ctx, "কপি হয়েছে: $text", Toast.LENGTH_SHORT).show()
}

/** গেটওয়ে (bKash/Nagad) অনুযায়ী সংশ্লিষ্ট নম্বর দেখায়; ইউজার সেই নম্বরে টাকা পাঠাবে। */
@Composable
fun PaymentGuide(info: PaymentInfo, gateway: String, onGateway: (String) -> Unit) {
    // Any gateway other than exactly "nagad" shows the bKash number, and the step-1 label below
    // uses the same fallback. With an unknown value such as "rocket", neither chip is highlighted,
    // yet the bKash number and label still appear.
    val number = if (gateway == "nagad") info.nagad else info.bkash
    val ctx = LocalContext.current
    GlassPanel {
        Text("যেভাবে পেমেন্ট করবে", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row(Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            GlassChip("বিকাশ", gateway == "bkash") { onGateway("bkash") }
            GlassChip("নগদ", gateway == "nagad") { onGateway("nagad") }
        }
        Text("১. নিচের নাম্বারে ${if (gateway == "nagad") "নগদ" else "বিকাশ"} থেকে Send Money করো",
            color = GH.muted, fontSize = 13.sp, modifier = Modifier.padding(top = 12.dp))
        // নম্বর — বড় করে দেখাবে + কপি বাটন
        Row(Modifier.padding(top = 8.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                .background(Color.Black.copy(alpha = 0.25f)).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the number take all the free width, which pushes the copy button to
            // the right edge.
            Text(number, Modifier.weight(1f), color = GH.goldBright, fontSize = 20.sp,
                fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
            // The copy action reads number when it is tapped, so after a chip switch it copies the
            // number now on screen.
            Box(Modifier.pressScale({ copyText(ctx, "number", number) }).size(40.dp)
                    .clip(CircleShape).background(Color.White.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center) {
                Icon(AppIcons.copy, null, Modifier.size(20.dp), tint = Color.White)
            }
        }
        Text("২. টাকা পাঠানো হলে যে নাম্বার থেকে পাঠিয়েছ সেটি ও Transaction ID নিচে লেখো",
            color = GH.muted, fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp))
        Text("৩. অ্যাডমিন যাচাই করলেই কোর্স চালু হয়ে যাবে", color = GH.muted, fontSize = 13.sp,
            modifier = Modifier.padding(top = 4.dp))
    }
}

/**
 * vm defaults to viewModel(), so coupon, gateway, sender and txn live in the view model and are
 * not lost when the screen recomposes.
 */
@Composable
fun CheckoutScreen(onBack: () -> Unit, onDone: () -> Unit, vm: CheckoutVM = viewModel()) {
    Column(Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(Modifier.pressScale(onBack).size(44.dp).clip(CircleShape)
                .background(Color.White.copy(alpha = 0.10f)), contentAlignment = Alignment.Center) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
            }
            Text("চেকআউট", style = MaterialTheme.typography.headlineSmall)
        }
        // weight(1f) gives this box only the height left under the header. That bounds the
        // vertical scroll inside, and imePadding on the parent keeps the fields above the
        // keyboard.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
        // Everything below the header is drawn from the c that Render hands this lambda. The
        // header and back button stay outside it, so the user can always leave.
        Render(vm) { c ->
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)
                .padding(bottom = 40.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // কোর্স ক্লিপ
                Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
                    .background(Color.White.copy(alpha = 0.08f)).padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    CourseThumb(c.thumbnail, Modifier.size(70.dp).clip(RoundedCornerShape(14.dp)))
                    Text(c.title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                }

                // A non-null pendingStatus replaces the whole coupon and payment form with a
                // notice, so this screen offers no way to send a second request while one is under
                // review.
                if (c.pendingStatus != null) {
                    GlassPanel {
                        Text("আগের পেমেন্ট রিভিউ হচ্ছে। চালু হলে জানিয়ে দেওয়া হবে, ইতিমধ্যে নতুন অনুরোধ করা যাবে না।")
                    }
                } else {
                    // কুপন
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) {
                            GlassTextField(vm.coupon, { vm.coupon = it },
                                "কুপন কোড (ঐচ্ছিক)")
                        }
                        // The apply button stays disabled while the coupon is blank, and
                        // whitespace-only input counts as blank.
                        GlassButton("প্রয়োগ", { vm.applyCoupon() }, modifier = Modifier.width(100.dp), false,
                            enabled = vm.coupon.isNotBlank(), height = 56.dp)
                    }
                    // The message is green when couponApplied is true and red otherwise. Nothing
                    // is shown while couponMessage is null.
                    c.couponMessage?.let { Text(it, color = if (c.couponApplied) GH.ok else GH.danger,
                                            fontSize = 13.sp) }

                    GlassPanel {
                        CheckoutSummary(c)
                    }

                    // ── পেমেন্ট নির্দেশনা — যে নাম্বারে টাকা পাঠাবে + পাঠানোর নাম্বার ──
                    PaymentGuide(c.payment, vm.gateway) { vm.gateway = it }
                    GlassTextField(vm.sender, { vm.sender = it },
                        "যে নাম্বার থেকে পাঠিয়েছ (01XXXXXXXXX)", keyboard = KeyboardType.Phone)
                    GlassTextField(vm.txn, { vm.txn = it }, "Transaction ID (TrxID)")
                    // This error comes from the view model, not from Checkout, so it can change
                    // without the checkout data changing.
                    vm.error?.let { Text(it, color = GH.danger, fontSize = 13.sp) }
                    // Submit is enabled only when sender has exactly 11 characters (for example
                    // 01712345678) and txn is not blank. This check counts characters only and
                    // does not test that they are digits. A 10-digit entry keeps the button
                    // disabled.
                    GlassButton("পেমেন্ট জমা দাও", { vm.submit(c.courseId) },
                        Modifier.fillMaxWidth(), busy = vm.busy,
                        enabled = vm.sender.length == 11 && vm.txn.isNotBlank())
                }
            }
        }
        }
    }

    // The dialog sits outside the Column so it overlays the whole screen. Its onDismissRequest is
    // empty, so back presses and outside taps do not close it, and only the confirm button leaves
    // by calling onDone.
    if (vm.success) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(onClick = onDone) { Text("ঠিক আছে") } },
            title = { Text("ধন্যবাদ") },
            text = { Text("তোমার পেমেন্ট অনুরোধ পাঠানো হয়েছে। অ্যাডমিন যাচাই করলেই কোর্সটি চালু হবে — সাধারণত কিছুক্ষণ সময় লাগে।") },
            containerColor = GH.emerald950
        )
    }
}

/** Price breakdown: base price, the discount when there is one, and the final price. */
@Composable
private fun CheckoutSummary(c: Checkout) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text("কোর্সের মূল্য", Modifier.weight(1f), color = GH.muted)
        Text(money(c.base))
    }
    // The discount row appears only when discount is above zero. Zero or negative values hide it,
    // so with base 1000 and discount 0 only the price and total rows show.
    if (c.discount > 0) {
        Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
            Text("ছাড়", Modifier.weight(1f), color = GH.muted)
            Text("− ${money(c.discount)}", color = GH.ok)
        }
    }
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("মোট", Modifier.weight(1f), fontWeight = FontWeight.Bold)
        // The total shows c.final as given. It is not computed here as base minus discount, so the
        // three rows match only if Checkout keeps them consistent.
        Text(money(c.`final`), color = GH.goldBright, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}
