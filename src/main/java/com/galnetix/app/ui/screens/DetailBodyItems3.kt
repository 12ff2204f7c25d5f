package com.galnetix.app.ui.screens

import kotlin.jvm.internal.Lambda

class DetailBodyItems3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Returns the content type of the item at this position; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
