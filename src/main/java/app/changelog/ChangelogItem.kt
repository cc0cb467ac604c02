package app.changelog

import app.resources.text.LocalizedText
import pl.edu.velvaro.mobilny.usosapi.Feature

/**
 * @property description translatable description
 * @property module feature this changelog entry relates to, if any
 */

data class ChangelogItem(
    val description: LocalizedText,
    val module: Feature?
)
