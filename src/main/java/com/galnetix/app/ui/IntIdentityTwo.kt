package com.galnetix.app.ui

/** Identity mapping: returns the given value unchanged. */
internal object IntIdentityTwo : (Int) -> Int {
    /**
     * Being an object, every use shares one instance; 7 maps to 7.
     */
    override fun invoke(value: Int): Int = value
}
