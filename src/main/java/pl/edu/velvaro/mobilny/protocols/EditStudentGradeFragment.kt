/*
 * A screen for editing one student's grade in a protocol. createMainView finds the views and
 * connects the save button. bindModel fills in the student's name and the current grade, and adds
 * one radio button for each value of the grade type, tagged with that value's symbol. Saving reads
 * the tag of the checked button and passes it to viewModel.saveGrade, which saves the grade and
 * then reloads it.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.common.text.textOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment

/**
 * Shows a student's grade in a protocol (PROTOCOL_ID, STUDENT_ID) and saves the value chosen from
 * the protocol's grade type.
 */
class EditStudentGradeFragment : UsosFragment<EditStudentGradeViewModel, StudentGradeModel>(
    EditStudentGradeViewModel::class
) {
    override fun getNavigationItemId(): Int = R.id.nav_none
    override fun getTitleResId(): Int = R.string.fragment_student_grade_title
    private lateinit var student: TextView
    private lateinit var current: TextView
    private lateinit var values: RadioGroup

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_student_grade, container, false)
        student = view.requireViewById(R.id.student_grade_student)
        current = view.requireViewById(R.id.student_grade_current)
        values = view.requireViewById(R.id.student_grade_values)
        // When no button is checked, checkedRadioButtonId is -1, findViewById returns null, and
        // nothing is saved.
        view.requireViewById<View>(R.id.student_grade_save).setOnClickListener {
            values.findViewById<RadioButton?>(values.checkedRadioButtonId)?.let { viewModel.saveGrade(it.tag as String) }
        }
        return view
    }

    override fun bindModel(model: StudentGradeModel) {
        val grade = model.grade
        // A missing first or last name is skipped, so the text never shows "null". If both are
        // missing the text is empty.
        student.text = listOfNotNull(grade.student?.firstName, grade.student?.lastName).joinToString(" ")
        current.text = getString(R.string.fragment_student_grade_current,
            grade.valueSymbol ?: getString(R.string.fragment_student_grade_none))
        // The buttons are rebuilt on every bind. A grade type with no values leaves the group
        // empty.
        values.removeAllViews()
        for (value in grade.gradeType?.values.orEmpty()) {
            values.addView(RadioButton(requireContext()).apply {
                // The generated id lets the RadioGroup keep track of which button is checked, so
                // checkedRadioButtonId can find it. The current value starts checked because its
                // symbol matches.
                id = View.generateViewId()
                tag = value.symbol
                text = "${value.symbol} (${textOf(value.name)})"
                isChecked = value.symbol == grade.valueSymbol
            })
        }
    }
}
