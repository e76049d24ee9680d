/*
 * Composes an archive's birth section as a vertical stack spaced 24 dp apart. It holds a personal
 * block (name, optional gender, location), then a date block that appears only when a solar or
 * real-time birth exists, then the bazi section. Most labels come from the strings object through
 * AccountPayloads key lookups; the name label comes from an Android string resource instead. Every
 * date row is flagged as a warning whenever readOnly is false. Test tags on the groups and rows
 * let UI tests find them.
 */
package app.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.arrays.ArrayUtils
import app.collections.ListUtils
import app.onboarding.ComposeNodeHelper
import app.resources.StringResources
import app.text.StringUtils2
import app.widgets.ClassicsIcons
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.archives.ArchiveBirth
import kotlinx.serialization.json.c_2

@Composable
fun BirthDetailsContent(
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
    Column(
        modifier = Modifier.testTag("archiveDetail.birth.details"),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            ClassicsIcons.InfoRow(
                label = StringResources.string(R.string.archive_personal_name),
                value = archiveName,
            )
            // The gender row is skipped when the text is blank, while the name and location rows
            // always appear.
            if (!StringUtils2.isBlank(gender)) {
                ClassicsIcons.InfoRow(
                    label = AccountPayloads.stringValue("gender", strings),
                    value = gender,
                    modifier = Modifier.testTag("archiveDetail.birth.gender"),
                )
            }
            ClassicsIcons.InfoRow(
                label = AccountPayloads.stringValue("location", strings),
                value = ComposeNodeHelper.formatLocation(provinceCode, cityCode),
                modifier = Modifier.testTag("archiveDetail.birth.location"),
            )
        }

        if (birth != null || realTimeBirth != null) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                if (birth != null) {
                    ClassicsIcons.InfoRow(
                        label = AccountPayloads.stringValue("solar", strings),
                        value = ListUtils.join(
                            ArrayUtils.asList(arrayOf(birth.format(), yearRange, monthRange)).filter { !StringUtils2.isBlank(it) },
                            separator = " ",
                        ),
                        warning = !readOnly,
                        modifier = Modifier.testTag("archiveDetail.birth.solar"),
                    )
                    // The lunar row needs both a solar birth and a non-null lunarDate, so a null
                    // lunarDate hides it even when birth is set.
                    lunarDate?.let { value ->
                        // With sect setting 2, hours 0 and 23 get the early/late label from "lunarSect".
                        val zaoWanValue = if (birth.hasTime() && AccountPayloads.intValue("sect", detail.settings) == 2) {
                            when (birth.hour) {
                                0 -> AccountPayloads.objectValue("lunarSect", strings)
                                    ?.let { AccountPayloads.stringValue("zao", it) } ?: ""
                                23 -> AccountPayloads.objectValue("lunarSect", strings)
                                    ?.let { AccountPayloads.stringValue("wan", it) } ?: ""
                                else -> ""
                            }
                        } else {
                            ""
                        }
                        ClassicsIcons.InfoRow(
                            label = AccountPayloads.stringValue("lunar", strings),
                            value = ListUtils.join(
                                ArrayUtils.asList(arrayOf(value, yearRange, zaoWanValue)).filter { !StringUtils2.isBlank(it) },
                                separator = " ",
                            ),
                            warning = !readOnly,
                            modifier = Modifier.testTag("archiveDetail.birth.lunar"),
                        )
                    }
                }
                // The real-time row does not depend on birth, so it can appear on its own.
                if (realTimeBirth != null) {
                    ClassicsIcons.InfoRow(
                        label = AccountPayloads.stringValue("realTime", strings),
                        value = realTimeBirth.format(),
                        warning = !readOnly,
                        modifier = Modifier.testTag("archiveDetail.birth.realTime"),
                    )
                }
            }
        }

        // The bazi section always renders, even when both births are null.
        ClassicsIcons.BaziSection(
            detail = detail,
            label = AccountPayloads.stringValue("bazi", strings),
            baziText = baziText,
        )
    }
}
