package app.obywatel.ui

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.obywatel.views.SimpleHtmlInfoView
import usos.util.openWebPage

class SimpleHtmlLoader(
    private val html: String,
    private val infoView: SimpleHtmlInfoView,
    private val context: Context
) {
    /**
     * Only html and context are used; scope, view and infoView are ignored.
     */
    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        openWebPage(html, context)
    }
}
