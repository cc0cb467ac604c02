/*
 * Orders exam reports by term orderKey descending, latest term first; the swapped arguments put
 * reports with no term last.
 */
package app.exams

import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.UsosApiModels.examrep.ExamReport

class ExamReportTermComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int = compareValues(
    (o2 as ExamReport).courseEdition?.term?.orderKey,
    (o1 as ExamReport).courseEdition?.term?.orderKey
  )
}
