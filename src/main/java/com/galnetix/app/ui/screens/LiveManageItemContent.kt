package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LiveCard
import com.galnetix.app.data.TeachRepo

/** A live card's list key: its id. */
internal object LiveManageKeyFn : (LiveCard) -> Any {
    override fun invoke(card: LiveCard): Any = card.id
}

/** All live cards share one content type. */
internal object LiveManageTypeFn : (LiveCard) -> Any? {
    override fun invoke(card: LiveCard): Any? = null
}

internal class LiveManageKeyAdapter(
    private val key: (LiveCard) -> Any,
    private val items: List<LiveCard>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

internal class LiveManageTypeAdapter(
    private val type: (LiveCard) -> Any?,
    private val items: List<LiveCard>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = type(items[index])
}

/** One card row of the manage list. */
internal fun LiveManageItemContent(
    items: List<LiveCard>,
    onRoom: (Int) -> Unit,
    vm: LiveManageVM,
    confirmEnd: MutableState<LiveCard?>,
    confirmDelete: MutableState<LiveCard?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val card = items[index]
    LiveCardItem(card, vm.busy, { onRoom(it.id) }, { vm.act({ TeachRepo.startLive(card.id) }) },
        { confirmEnd.value = card }, { confirmDelete.value = card })
}
