/*
 * Immutable bundle for one archive: its row, optional true-solar birth, place and zone strings,
 * pillars, labelled per-pillar sections, raw JSON source (where promptForOthers is read) and an
 * unknown-birth-time flag.
 */
package app.archive

import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonObject

data class ArchiveDetail(
    val row: ArchiveRow,
    val trueSolar: ArchiveBirth?,
    val birthplace: String,
    val zone: String,
    val pillars: ArrayList<ArchivePillar>,
    val additional: ArrayList<Pair<Int, List<List<String>>>>,
    val source: JsonObject,
    val unknownBirthTime: Boolean,
)
