package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.data.Session
import com.galnetix.app.ui.LoginPrompt
import com.galnetix.app.ui.Render
import com.galnetix.app.ui.components.BackBar
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.GlassPanel
import com.galnetix.app.ui.components.GlassTextField
import com.galnetix.app.ui.components.Pill
import com.galnetix.app.ui.components.money
import com.galnetix.app.ui.theme.GH

// ════════════════════════════════════════════════════════════════════
//  MEMBERSHIP (গোল্ডেন পাস)
// ════════════════════════════════════════════════════════════════════
@Composable
fun MembershipScreen(onBack: () -> Unit, onLogin: () -> Unit, vm: MembershipVM = viewModel()) {
    val user by Session.user.collectAsState()
    Column(Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
        BackBar("মেম্বারশিপ", membershipBackAction(vm, onBack))
        // অতিথি হলে আগে লগইন
        if (user == null) LoginPrompt("🏅", "মেম্বারশিপ নিতে লগইন করো", onLogin)
        else Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
        Render(vm) { m ->
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)
                .padding(bottom = 40.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // প্ল্যান + ফিচার
                GlassPanel {
                    Text(m.title, color = GH.goldBright, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    if (m.description.isNotBlank()) Text(m.description, color = GH.muted, fontSize = 14.sp,
                        modifier = Modifier.padding(top = 6.dp, bottom = 6.dp))
                    membershipFeatureList(m)()
                }

                // মেম্বার অবস্থা ও মূল্য
                GlassPanel {
                    if (m.member.active) {
                        Text("✅ তুমি এখন গোল্ডেন মেম্বার", color = GH.ok, fontWeight = FontWeight.Bold)
                        m.member.expiresAt?.let { Text("মেয়াদ: ${it.take(10)} পর্যন্ত", color = GH.muted, fontSize = 13.sp) }
                    } else if (m.member.exists) {
                        Text("মেম্বারশিপের মেয়াদ শেষ", color = GH.danger, fontWeight = FontWeight.Bold)
                        m.member.expiresAt?.let { Text("শেষ হয়েছে: ${it.take(10)}", color = GH.muted, fontSize = 13.sp) }
                    }
                    if (m.amountDue > 0) {
                        Text(if (m.member.active) "নবায়ন ফি" else "মূল্য", color = GH.muted, fontSize = 13.sp,
                            modifier = Modifier.padding(top = if (m.member.exists) 10.dp else 0.dp))
                        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(money(m.amountDue), color = GH.goldBright, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                            if (m.discountPercent > 0 && m.yearly > m.amountDue) Text(money(m.yearly), color = GH.muted,
                                fontSize = 16.sp, textDecoration = TextDecoration.LineThrough)
                            Text("/ বছর", color = GH.muted, fontSize = 13.sp)
                        }
                        if (m.firstTime && m.discountPercent > 0) {
                            Pill("প্রথমবার ${m.discountPercent}% ছাড়", Modifier.padding(top = 6.dp), bg = GH.emerald600)
                        }
                    }
                }

                if (m.pending) {
                    GlassPanel { AccountSlots.paymentPendingNotice(currentComposer, 0) }
                } else if (m.amountDue > 0) {
                    PaymentGuide(m.payment, vm.gateway, membershipGatewayChange(vm))
                    GlassTextField(vm.sender, membershipSenderChange(vm),
                        "যে নাম্বার থেকে পাঠিয়েছ (01XXXXXXXXX)", keyboard = KeyboardType.Phone)
                    GlassTextField(vm.txn, membershipTxnChange(vm), "Transaction ID (TrxID)")
                    vm.error?.let { Text(it, color = GH.danger, fontSize = 13.sp) }
                    GlassButton("পেমেন্ট জমা দাও", membershipSubmitAction(vm), Modifier.fillMaxWidth(), busy = vm.busy,
                        enabled = vm.sender.length == 11 && vm.txn.isNotBlank())
                }
            }
        }
        }
    }

    if (vm.success) {
        AlertDialog(
            onDismissRequest = { vm.success = false },
            confirmButton = { TextButton(onClick = { vm.success = false }) { AccountSlots.paymentSubmittedOkLabel(this, currentComposer, 0) } },
            title = { AccountSlots.paymentSubmittedTitle(currentComposer, 0) },
            text = { AccountSlots.paymentSubmittedMessage(currentComposer, 0) },
            containerColor = GH.emerald950
        )
    }
}
