/*
 * Path pieces of the export calls: a base path and an id joined into one request path.
 */
package app.util

object ExportPaths {
    /** base followed by id, e.g. "/rest/exports/" and "e1" give "/rest/exports/e1". */
    fun join(base: String, id: String): String = base + id
}
