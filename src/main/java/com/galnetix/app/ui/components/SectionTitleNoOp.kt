package com.galnetix.app.ui.components

/** No-op default action for [SectionTitle]. */
internal val SectionTitleNoOp: () -> Unit = {}
