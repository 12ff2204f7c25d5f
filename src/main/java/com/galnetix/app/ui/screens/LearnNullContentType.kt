/*
 * Content-type function that returns null for every item it receives.
 */
package com.galnetix.app.ui.screens

private object LearnNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
