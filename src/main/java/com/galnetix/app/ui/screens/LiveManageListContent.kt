/*
 * Fills the lazy list for live-class management. Optional status rows come first, then one row per
 * LiveCard. Adapter objects built over the same card list supply each row's key, content type and
 * content. Each row gets the room callback, the view model and both shared confirmation states.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.galnetix.app.data.LiveCard
import com.galnetix.app.data.LiveManageData

internal class LiveManageListContent(
    private val data: LiveManageData,
    private val onRoom: (Int) -> Unit,
    private val vm: LiveManageVM,
    private val confirmEnd: MutableState<LiveCard?>,
    private val confirmDelete: MutableState<LiveCard?>,
): Function1<LazyListScope, Unit> {
  override operator fun invoke(lazyListScope: LazyListScope): Unit {
    // This status row is added whenever dailyReady is false, whether or not any cards exist.
    if(!data.dailyReady) {
      lazyListScope.item(key = null, contentType = null, content = dailyNotReadyItem)
    }
    // With zero cards the empty-state row appears and the items call below adds nothing, because
    // count is 0.
    if(data.items.isEmpty()) {
      lazyListScope.item(key = null, contentType = null, content = noLiveClassesItem)
    }
    val items: List<LiveCard> = data.items
    // All three adapters index into the same items list as the count, which keeps keys, types and
    // rows aligned.
    lazyListScope.items(count = items.size, key = LiveManageKeyAdapter(LiveManageKeyFn, items), contentType = LiveManageTypeAdapter(LiveManageTypeFn, items), itemContent = LiveManageItemContent(items, onRoom, vm, confirmEnd, confirmDelete))
  }
}
