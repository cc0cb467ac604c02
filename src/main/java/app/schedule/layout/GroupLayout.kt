/*
 * Assigns each grouped element, in list order, to the first column whose last end is at or before
 * its start, opening a new column otherwise; columnCount is how many columns were opened.
 */
package app.schedule.layout

class GroupLayout(group: ElementGroup) {
    val startDate = group.startDate
    val endDate = group.endDate
    val calculated: List<CalculatedElement>
    val columnCount: Int

    init {
        val columnEnds = mutableListOf<Int>()
        calculated = group.elements.map { elem ->
            val elemStart = elem.startDate
            val elemEnd = elem.endDate

            var firstEmpty = 0
            while (firstEmpty < columnEnds.size && columnEnds[firstEmpty] > elemStart) {
                firstEmpty++
            }
            if (firstEmpty < columnEnds.size) {
                columnEnds[firstEmpty] = elemEnd
                firstEmpty++
            } else {
                columnEnds.add(elemEnd)
                firstEmpty = columnEnds.size
            }

            // Columns are 1-based: elements 0-60, 30-90 and 60-120 get columns 1, 2 and 1.
            CalculatedElement(elem, firstEmpty)
        }

        columnCount = columnEnds.size
    }
}
