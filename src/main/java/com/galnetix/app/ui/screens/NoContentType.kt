package com.galnetix.app.ui.screens

/**
 * Gives every item the same null content type, whatever value is passed in.
 */
private object NoContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
