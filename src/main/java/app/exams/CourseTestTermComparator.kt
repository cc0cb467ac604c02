/*
 * Orders course tests by term orderKey descending, latest first; the swapped compareValues
 * arguments put tests without a term last.
 */
package app.exams

import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.UsosApiModels.crstests.CourseTest

class CourseTestTermComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int = compareValues(
    (o2 as CourseTest).courseEdition?.term?.orderKey,
    (o1 as CourseTest).courseEdition?.term?.orderKey
  )
}
