/*
 * Shows a person with a mail action, then their tests and protocols. Each of those two lists is
 * hidden when empty and rebuilt on every bind. Tapping a test opens its nodes and tapping a
 * protocol opens grade editing, both for the shown person. The model fills the two lists only when
 * a lecturer views another person who is a student, so for anyone else both sections stay hidden.
 */
package pl.edu.velvaro.mobilny.userdisplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.attendance.model.AttendanceUser
import app.exams.EditStudentGradeLauncher
import app.exams.EmployeeListItemView
import app.exams.EmployeeListRowView
import app.exams.TestNodesLauncher
import app.timetable.picker.sendEmailToUser
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.views.ExamineeTestsList
import pl.edu.velvaro.mobilny.userdisplay.views.ProtocolList
import usos.util.localize

/** A person (USER_ID); for a lecturer looking at a student, also the student's tests and protocols. */
class UserDisplayFragment : UsosFragment<UserDisplayViewModel, UserDisplayModel>(UserDisplayViewModel::class) {
    override fun getTitleResId(): Int = R.string.user_title
    override fun getNavigationItemId(): Int = R.id.nav_none

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_display, container, false)

    override fun bindModel(model: UserDisplayModel) {
        // The id from the USER_ID argument; it is the student the test and grade launchers act on.
        val studentId = viewModel.userId
        mainView.requireViewById<PersonView>(R.id.personView).apply {
            bindUser(AttendanceUser.fromUser(model.user))
            setOnMailClickListener { sendEmailToUser(context, parentFragmentManager, it) }
        }
        val tests = mainView.requireViewById<ExamineeTestsList>(R.id.examineeTestsList)
        tests.visibility = if (model.tests.isEmpty()) View.GONE else View.VISIBLE
        // The rows are removed before refilling, so a repeated bind does not stack duplicates.
        tests.container.removeAllViews()
        for (test in model.tests) {
            tests.container.addView(EmployeeListItemView(context).apply {
                nameView.text = test.courseEdition?.courseName.localize()
                // The second line joins the test root's name and the term name with ", " and skips
                // empty parts; with an empty root name it shows only the term.
                typeView.text = listOf(test.root?.name.localize(), test.courseEdition?.term?.name.localize())
                    .filter { it.isNotEmpty() }.joinToString(", ")
                setOnClickListener { TestNodesLauncher(test, studentId, parentFragmentManager).launch() }
            })
        }
        val protocols = mainView.requireViewById<ProtocolList>(R.id.protocolList)
        protocols.visibility = if (model.protocols.isEmpty()) View.GONE else View.VISIBLE
        // Cleared for the same reason as the tests list, so protocol rows are not duplicated when
        // binding again.
        protocols.container.removeAllViews()
        for (report in model.protocols) {
            protocols.container.addView(EmployeeListRowView(context).apply {
                nameView.text = report.courseEdition?.courseName.localize()
                typeView.text = report.courseEdition?.term?.name.localize()
                setOnClickListener { EditStudentGradeLauncher(report, studentId, parentFragmentManager).launch() }
            })
        }
    }
}
