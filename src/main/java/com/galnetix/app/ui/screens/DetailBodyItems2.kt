package com.galnetix.app.ui.screens

import kotlin.jvm.internal.Lambda

class DetailBodyItems2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Returns the key of the item at this position; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
