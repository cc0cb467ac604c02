package app.obywatel.ui

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.obywatel.views.SimpleHtmlInfoView
import usos.util.openWebPage

class SimpleHtmlLoader(
    private val url: String,
    private val infoView: SimpleHtmlInfoView,
    private val context: Context
) {
    /**
     * Only url and context are used; scope, view and infoView are ignored.
     */
    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        openWebPage(url, context)
    }
}
