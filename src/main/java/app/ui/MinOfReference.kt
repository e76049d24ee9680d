/*
 * Exposes minOf for two Ints as a reusable function object.
 */
package app.ui

internal object MinOfReference : Function2<Int, Int, Int> by ::minOf
