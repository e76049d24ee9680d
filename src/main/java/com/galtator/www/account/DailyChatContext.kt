/*
 * Holds one profile's daily chat context: its name, date, title and prompt.
 */
package com.galtator.www.account

import app.guidance.GuidanceDate

data class DailyChatContext(
    val profileId: String,
    val profileName: String,
    val date: GuidanceDate,
    val title: String,
    val prompt: String
) : java.io.Serializable
