package app.obywatel.ui

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.obywatel.views.ExpandableHtmlInfoView
import usos.util.openWebPage

class ExpandableHtmlLoader(
    private val url: String,
    private val infoView: ExpandableHtmlInfoView,
    private val context: Context
) {
    /**
     * Only url and context are used; scope, view and infoView play no part in opening the page.
     */
    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        openWebPage(url, context)
    }
}
