package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.galnetix.app.ui.theme.GH

@JvmField
internal var dailyNotReadyNotice: @Composable () -> Unit = @androidx.compose.runtime.Composable {
    // dailyNotReadyItem also renders this inside a GlassPanel, so editing this text or its 13.sp
    // size changes that item too.
    androidx.compose.material3.Text(
        text = "\u26a0 \u09ad\u09bf\u09a1\u09bf\u0993 \u0995\u09b2 \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8 (Daily) \u09b8\u09c7\u099f\u0986\u09aa \u0995\u09b0\u09be \u09a8\u09c7\u0987 \u2014 \u09b6\u09c1\u09a7\u09c1 \u09b9\u09cb\u09af\u09bc\u09be\u0987\u099f\u09ac\u09cb\u09b0\u09cd\u09a1 \u0993 \u099a\u09cd\u09af\u09be\u099f \u099a\u09b2\u09ac\u09c7\u0964 \u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8\u0995\u09c7 \u099c\u09be\u09a8\u09be\u0993\u0964",
        color = GH.goldLight,
        fontSize = 13.sp,
    )
}
