/*
 * Formats a changelog entry as a bulleted localized line followed by a blank line.
 */
package app.changelog

import usos.util.localize

object ChangelogItemFormatter : (ChangelogItem) -> String {
    override fun invoke(changelogItem: ChangelogItem): String {
        return "● ${changelogItem.description.localize()}\n" +
                "\n"
    }
}
