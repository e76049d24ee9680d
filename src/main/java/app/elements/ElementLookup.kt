/*
 * The five elements in stem order: a stem's element is elements[stem index / 2].
 */
package app.elements

object ElementLookup {
    val elements = listOf("木", "火", "土", "金", "水")
}
