/*
 * Holds a list of nodes of any type, exposed to Java as a plain field.
 */
package com.galtator.www.account

class NodeTree(
    @JvmField val nodes: List<*>,
) : pd.e_2()
