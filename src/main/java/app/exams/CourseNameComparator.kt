/*
 * Chains a tie-breaker onto another comparator, ordering elements by their course name sort key
 * when the wrapped comparator returns zero.
 */
package app.exams

import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.UsosApiModels.examrep.ExamReport

import usos.util.toSortKey

/** Compares by courseName if provided comparison is 0 */
class CourseNameComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {

  override fun compare(o1: T, o2: T): Int =
    comparator.compare(o1, o2).let { result ->
      if (result == 0) {
        // Reached only on a tie, so both elements must then be ExamReport instances.
        compareValues(
          (o1 as ExamReport).courseEdition?.courseName.toSortKey(),
          (o2 as ExamReport).courseEdition?.courseName.toSortKey()
        )
      } else result
    }
}
