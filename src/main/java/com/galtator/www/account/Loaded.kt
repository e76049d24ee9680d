/*
 * Immutable value, used as an AccountObserver, holding a single x1.f_2 bitmap.
 */
package com.galtator.www.account

data class Loaded(
    val bitmap: x1.f_2,
) : AccountObserver
