/*
 * Shows a dialog listing changelog items that are not yet recorded in the private "changelog"
 * SharedPreferences and whose module, if set, is enabled. When the dialog is dismissed, the keys
 * it displayed are written back so those items are not shown again. onCreateDialog must run before
 * onDismiss because it sets the lateinit key list that onDismiss reads.
 */
package pl.edu.velvaro.mobilny.changelog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.changelog.ChangelogItem
import app.changelog.ChangelogItemFormatter
import app.changelog.ChangelogItems
import app.ui.binding.ChangelogFragmentBinding
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class ChangelogFragment : DialogFragment() {

    /**
     * Holds exactly the keys rendered in this dialog, so only those are marked as seen on dismiss.
     */
    lateinit var shownChangelogKeys: List<String>

    companion object {

        // An item counts as seen once its key exists in the preferences, whatever value is stored.
        fun getUnseenChangelogs(context: Context): Map<String, ChangelogItem> {
            val sharedPreferences = context.getSharedPreferences("changelog", Context.MODE_PRIVATE)

            return ChangelogItems.items
                    .filter { entry -> !sharedPreferences.contains(entry.key) }
                    .filter { entry ->
                        val module = entry.value.module
                        when (module) {
                            // Items not tied to a module are always eligible.
                            null -> true
                            else -> FeaturesChecker.isEnabled(module)
                        }
                    }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // With no context, nothing is recorded and the same items reappear next time.
        context?.apply {
            val sharedPreferences = getSharedPreferences("changelog", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            shownChangelogKeys.forEach { editor.putBoolean(it, true) }
            // apply() writes asynchronously, so the keys may not be on disk yet when the dialog
            // closes.
            editor.apply()
        }
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.run {
            val binding = ChangelogFragmentBinding.inflate(layoutInflater, null, false)

            // The app name and the literal "1.9.0" fill the welcome string's format arguments.
            binding.welcomeText.text = getString(R.string.changelog_welcome, getString(R.string.app_name), "1.9.0")
            val changelogs = getUnseenChangelogs(this)
            shownChangelogKeys = changelogs.keys.toList()
            // Items are joined with no separator, so any spacing between them must come from
            // ChangelogItemFormatter.
            binding.changelog.text = changelogs.values.joinToString(separator = "") { ChangelogItemFormatter(it) }
            binding.buttonOk.setOnClickListener { dismiss() }
            AlertDialog.Builder(this).apply {
                setView(binding.root)
            }.create()
        } ?: throw IllegalStateException("no activity")
    }

}
