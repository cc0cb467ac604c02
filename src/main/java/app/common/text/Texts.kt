package app.common.text

import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import usos.util.localize

fun textOf(text: LangDict?): String = text.localize()
