/*
 * Holds shared, capture-free composable slot contents for the account screens as mutable static
 * fields of a singleton object. Icons, dialog titles and messages are wrapped with
 * composableLambdaInstance and cast to Function2<Composer, Int, Unit>. Button labels that take a
 * RowScope go through rowSlot, which returns the lambda with only an unchecked cast. Callers pass
 * these fields as content slots, and because each is a var, reassigning one changes what every
 * later reader renders.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.galnetix.app.ui.theme.GH

/**
 * RowScope slots stay the compiler's own composable lambda. Kotlin's checked `as Function3<...>` reads a
 * ComposableLambda's arity as 2 and throws, and so does invoking one wrapped in a second composableLambdaInstance
 * (the outer casts its inner block the same way); this unchecked cast to a type parameter does no arity check.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> rowSlot(block: @Composable (RowScope) -> Unit): T = block as T

// Shared, capture-free slot contents (icons, dialog titles, texts and buttons) of the account screens.
@Suppress("UNCHECKED_CAST")
object AccountSlots {
  @JvmField
  var personIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1147415712, false) @Composable {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(Icons.Filled.Person, contentDescription = null,
            tint = GH.muted)
      } as Function2<Composer, Int, Unit>

  @JvmField
  var emailIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(125781467, false) @Composable {
        Icon(Icons.Filled.Email, contentDescription = null,
            tint = GH.muted)
      } as Function2<Composer, Int, Unit>

  @JvmField
  var lockIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1714132668, false) @Composable {
        Icon(Icons.Filled.Lock, contentDescription = null,
            tint = GH.muted)
      } as Function2<Composer, Int, Unit>

  /**
   * This goes through rowSlot because a checked cast to this Function3 type would throw. The
   * RowScope receiver is ignored.
   */
  @JvmField
  var logoutConfirmLabel: Function3<RowScope, Composer, Int, Unit> =
      rowSlot { _: RowScope ->
        Text("হ্যাঁ, লগআউট", color = GH.danger,
            fontWeight = FontWeight.Bold)
      }

  @JvmField
  var logoutCancelLabel: Function3<RowScope, Composer, Int, Unit> =
      rowSlot { _: RowScope ->
        Text("না", color = GH.muted)
      }

  @JvmField
  var logoutTitle: Function2<Composer, Int, Unit> =
      composableLambdaInstance(889080893, false) @Composable {
        Text("লগআউট করবে?", fontWeight = FontWeight.Bold)
      } as Function2<Composer, Int, Unit>

  @JvmField
  var paymentPendingNotice: Function2<Composer, Int, Unit> =
      composableLambdaInstance(639430713, false) @Composable {
        // The two Texts have no layout wrapper of their own, so whether they stack or overlap
        // depends on the container the caller places this slot in.
        Text("⏳ তোমার পেমেন্ট জমা আছে", fontWeight = FontWeight.Bold)
        Text("অ্যাডমিন যাচাই করলেই চালু হবে।",
            color = GH.muted, fontSize = 13.sp)
      } as Function2<Composer, Int, Unit>

  @JvmField
  var paymentSubmittedOkLabel: Function3<RowScope, Composer, Int, Unit> =
      rowSlot { _: RowScope ->
        Text("ঠিক আছে", color = GH.goldBright,
            fontWeight = FontWeight.Bold)
      }

  @JvmField
  var paymentSubmittedTitle: Function2<Composer, Int, Unit> =
      composableLambdaInstance(155620440, false) @Composable {
        Text("✅ পেমেন্ট জমা হয়েছে", fontWeight = FontWeight.Bold)
      } as Function2<Composer, Int, Unit>

  @JvmField
  var paymentSubmittedMessage: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2032889335, false) @Composable {
        // copy keeps Color.White's channels and lowers only alpha to 0.85f, so this message
        // renders dimmer than the bold title.
        Text("অ্যাডমিন যাচাই করলে গোল্ডেন পাস চালু হয়ে যাবে।",
            color = Color.White.copy(alpha = 0.85f))
      } as Function2<Composer, Int, Unit>
}
