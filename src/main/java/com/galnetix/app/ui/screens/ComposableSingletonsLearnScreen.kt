/*
 * Keeps four composable lambdas in top-level JVM fields, so each lambda is created once when the
 * file's class loads rather than on every recomposition. Two take a LazyItemScope receiver and
 * draw section headers in titleMedium style. Two take a RowScope receiver and draw short labels:
 * one bold in GH.goldBright, one plain in GH.muted. Each field is a var, so reassigning one
 * changes what every later reader draws.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galnetix.app.ui.theme.GH

@JvmField
internal var materialsHeaderItem: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable {
    // The 20.dp horizontal padding matches the header in lessonsHeaderItem, so the two stay
    // aligned.
    androidx.compose.material3.Text("\u09ae\u09cd\u09af\u09be\u099f\u09c7\u09b0\u09bf\u09af\u09bc\u09be\u09b2", modifier = androidx.compose.ui.Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.titleMedium)
}

/**
 * The LazyItemScope receiver limits this to lazy-list item bodies, and the body never uses it.
 */
@JvmField
internal var lessonsHeaderItem: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable {
    androidx.compose.material3.Text("কোর্সের সব লেসন", modifier = androidx.compose.ui.Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.titleMedium)
}

/**
 * The RowScope receiver ties this to Row-based content slots, and the body never uses it.
 */
@JvmField
internal var learnScreenLambda3: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = @androidx.compose.runtime.Composable {
    androidx.compose.material3.Text("সার্টিফিকেট দেখো", color = GH.goldBright, fontWeight = FontWeight.Bold)
}

@JvmField
internal var learnScreenLambda4: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = @androidx.compose.runtime.Composable {
    androidx.compose.material3.Text("বন্ধ করো", color = GH.muted)
}
