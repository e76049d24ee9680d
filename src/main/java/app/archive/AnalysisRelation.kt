/*
 * Plain data record holding a relation's kind, part, member names and element.
 */
package app.archive

data class AnalysisRelation(val kind: String, val part: String, val members: List<String>, val element: String)
