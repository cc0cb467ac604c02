package usos.util

import pl.edu.velvaro.mobilny.UsosApiModels.tt.TimetableCourseEdition

/**
 * The buildings the meetings take place in, each once.
 */
fun List<TimetableCourseEdition>.buildingIds(): List<String> = mapNotNull { it.buildingId }.distinct()
