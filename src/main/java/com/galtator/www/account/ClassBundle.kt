/*
 * Holds an optional label and code with a class list, extending pd.e_2.
 */
package com.galtator.www.account

class ClassBundle(
    @JvmField val label: String?,
    @JvmField val code: String?,
    @JvmField val classes: List<Any?>,
) : pd.e_2()
