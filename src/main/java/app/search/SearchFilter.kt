package app.search

/** The search screen's tabs: every group (two rows each) or one group in full. */
enum class SearchFilter { ALL, STUDENTS, EMPLOYEES, COURSES, UNITS }
