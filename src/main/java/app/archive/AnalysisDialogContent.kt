/*
 * Wraps BirthDetailsContent in ArchiveUi.searchField and passes every parameter through unchanged.
 * This composable therefore takes exactly the same inputs as BirthDetailsContent and adds no logic
 * of its own.
 */
package app.archive

import androidx.compose.runtime.Composable
import archive.ArchiveUi
import com.galtator.www.archives.ArchiveBirth
import d0.w_2
import kotlinx.serialization.json.c_2

@Composable
fun AnalysisDialogContent(
    birth: ArchiveBirth?,
    realTimeBirth: ArchiveBirth?,
    detail: ArchiveDetail,
    strings: c_2,
    baziText: String,
    archiveName: String,
    gender: String,
    provinceCode: String?,
    cityCode: String?,
    yearRange: String,
    monthRange: String,
    readOnly: Boolean,
    lunarDate: String?,
) {
    // The content is a lambda, so BirthDetailsContent is composed wherever and whenever
    // searchField invokes it.
    ArchiveUi.searchField(
        content = {
            BirthDetailsContent(
                birth = birth,
                realTimeBirth = realTimeBirth,
                detail = detail,
                strings = strings,
                baziText = baziText,
                archiveName = archiveName,
                gender = gender,
                provinceCode = provinceCode,
                cityCode = cityCode,
                yearRange = yearRange,
                monthRange = monthRange,
                readOnly = readOnly,
                lunarDate = lunarDate,
            )
        },
    )
}
