/*
 * Holds an optional label (a colour) and code (a decoration) with a class list: an HTML span as a
 * commonmark custom node.
 */
package com.galtator.www.account

class ClassBundle(
    @JvmField val label: String?,
    @JvmField val code: String?,
    @JvmField val classes: List<String>,
) : org.commonmark.node.CustomNode()
