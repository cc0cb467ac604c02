/*
 * Shows the attendance list for one course group and lets the user mark unmarked students one at a
 * time. bindModel draws the AttendanceListModel: the header, the controls that fit the list mode,
 * one group per AttendanceMode holding the students already marked, the lowest-keyed unmarked
 * student as the current person with mode buttons, and the other unmarked students in a
 * RecyclerView. changeUserMode starts posting the change in the view model's scope and at once
 * publishes a copy of the model with the student moved between lists. An indefinite snackbar shows
 * while the post is pending, until onBackgroundResults or the error dialog clears it.
 * createMainView must run before bindModel or changeUserMode, because both use the lateinit
 * binding.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.launch

import pl.edu.prz.mobilny.R

import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseUnit
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

import app.attendance.model.AttendanceUser
import app.attendance.ui.AttendanceListModel
import app.attendance.ui.AttendanceStringIds
import app.attendance.ui.FragmentLaunchClickListener
import app.attendance.ui.GroupId
import app.attendance.ui.ModeClickListener
import app.attendance.ui.ModeLambdaFactory as ModeClickListenerFactory
import app.attendance.ui.UpdateAttendanceLambda
import app.attendance.ui.UserListAdapter
import app.timetable.picker.showOkDialog
import app.timetable.picker.showSnackbar
import app.ui.binding.AttendanceBinding
import app.viewmodel.ViewModelLaunchCoroutine
import pl.edu.velvaro.mobilny.base.adapters.titledListItem

/**
 * Screen state comes from the view model's AttendanceListModel; this class renders it and writes
 * edits back through viewModel.model.
 */
class AttendanceFragment :
    UsosFragment<AttendanceViewModel, AttendanceListModel>(AttendanceViewModel::class) {
    override fun getTitleResId(): Int
        = R.string.attendance_list_title
    override fun getNavigationItemId(): Int
        = R.id.nav_none

    override val isDrawerEnabled: Boolean
        get() = true
    /**
     * Read on first use; if the arguments or the "course_unit" entry are missing, the cast to a
     * non-null CourseUnit throws.
     */
    private val courseUnit: CourseUnit by lazy {
        arguments?.getSerializable("course_unit") as CourseUnit
    }
    /**
     * The same rule applies to "group_id"; its groupNumber is shown in the list header.
     */
    val args: GroupId by lazy {
        arguments?.getSerializable("group_id") as GroupId
    }

    override fun isSwipeRefreshEnabled() = false

    /**
     * Assigned in createMainView, so it must exist before bindModel or changeUserMode runs.
     */
    private lateinit var binding: AttendanceBinding

    /**
     * Holds the list from the model bound most recently; it is replaced on every bindModel.
     */
    lateinit var attendanceList: AttendanceList

    override fun bindModel(model: AttendanceListModel) {
        attendanceList = model.list
        with(binding.listHeader) {
            isAddButtonVisible = false
            // The edit button shows only while no student is marked in any mode: all is true when
            // every list is empty and also when the map is empty.
            isEditButtonVisible = model.checkedStudents.values.all { it.isEmpty() }
            bindCourse(courseUnit, args.groupNumber)
            setOnClickListener(FragmentLaunchClickListener(this@AttendanceFragment))
        }
        with(binding.header) {
            isGotoArrowVisible = false
            setData(model.list)
        }
        listOf(
            binding.buttonPresent,
            binding.labelPresent,
            binding.groupPresent
        ).forEach {
            // HYBRID lists split presence into intramural and remote, so the single "present"
            // control is hidden there and shown for the other two list modes.
            it.isGone = model.list.mode == AttendanceListMode.HYBRID
        }
        listOf(
            binding.buttonIntramural,
            binding.labelIntramural,
            binding.buttonRemote,
            binding.labelRemote,
            binding.groupRemote,
            binding.groupIntramural
        ).forEach {
            it.isGone = model.list.mode != AttendanceListMode.HYBRID
        }
        // Mode that the "present" controls stand for in the current list mode
        val presenceMode: AttendanceMode = when (model.list.mode) {
            // For example, in a REMOTE list the "present" controls record AttendanceMode.REMOTE;
            // only HYBRID uses the generic PRESENCE.
            AttendanceListMode.INTRAMURAL -> AttendanceMode.INTRAMURAL
            AttendanceListMode.REMOTE -> AttendanceMode.REMOTE
            AttendanceListMode.HYBRID -> AttendanceMode.PRESENCE
        }
        val intramuralMode = AttendanceMode.INTRAMURAL
        val remoteMode = AttendanceMode.REMOTE
        val justifiedAbsenceMode = AttendanceMode.JUSTIFIED_ABSENCE
        val unjustifiedAbsenceMode = AttendanceMode.ABSENCE

        // One factory yields a click listener per mode. Each group below gets the listener for its
        // own mode and starts with the students already recorded under that mode, or with none
        // when the map has no entry for it.
        val modeClickListenerFactory = ModeClickListenerFactory(this)
        binding.groupPresent.setOnItemClickListener(
            modeClickListenerFactory.invoke(presenceMode)
        )
        binding.groupPresent.setInitialItems(
            model.checkedStudents[presenceMode] ?: emptyList()
        )

        binding.groupIntramural.setOnItemClickListener(modeClickListenerFactory.invoke(intramuralMode))
        binding.groupIntramural.setInitialItems(
            model.checkedStudents[intramuralMode] ?: emptyList()
        )

        binding.groupRemote.setOnItemClickListener(modeClickListenerFactory.invoke(remoteMode))
        binding.groupRemote.setInitialItems(
            model.checkedStudents[remoteMode] ?: emptyList()
        )

        binding.groupJustified.setOnItemClickListener(
            modeClickListenerFactory.invoke(
                justifiedAbsenceMode
            )
        )
        binding.groupJustified.setInitialItems(
            model.checkedStudents[justifiedAbsenceMode] ?: emptyList()
        )

        binding.groupAbsent.setOnItemClickListener(modeClickListenerFactory.invoke(unjustifiedAbsenceMode))
        binding.groupAbsent.setInitialItems(
            model.checkedStudents[unjustifiedAbsenceMode] ?: emptyList()
        )
        // Unmarked students are keyed by position, and the smallest key is shown next: keys {4, 1,
        // 7} make student 1 the current person. minOrNull gives null when nobody is left.
        val firstIndex = model.notCheckedStudents.keys.minOrNull()
        if (firstIndex != null) {
            val firstStudent = model.notCheckedStudents.getValue(firstIndex)
            with(binding.currentPerson) {
                setData(firstIndex, firstStudent)
            }
            firstStudent.userId!!
            // The gender picks the label variant. AttendanceStringIds maps a mode and then a
            // gender to a string resource, and getValue throws if either key is missing.
            val gender = firstStudent.gender
            val context = requireContext()

            val stringIds = AttendanceStringIds.stringIds

            binding.labelAbsent.setText(
                context.getString(
                    stringIds.getValue(
                        unjustifiedAbsenceMode
                    )
                        .getValue(gender)
                )
            )
            binding.labelJustified.setText(
                context.getString(
                    stringIds.getValue(justifiedAbsenceMode)
                        .getValue(gender)
                )
            )
            binding.labelRemote.setText(
                context.getString(
                    stringIds.getValue(remoteMode).getValue(gender)
                )
            )
            binding.labelIntramural.setText(
                context.getString(
                    stringIds.getValue(intramuralMode)
                        .getValue(gender)
                )
            )
            binding.labelPresent.setText(
                context.getString(
                    stringIds.getValue(
                        AttendanceMode.PRESENCE
                    ).getValue(gender)
                )
            )
            // Each button is paired with the mode it records, and every listener is built for the
            // same current student together with presenceMode.
            val itemsWithModes = listOf(
                binding.buttonPresent to presenceMode,
                binding.buttonAbsent to unjustifiedAbsenceMode,
                binding.buttonJustified to justifiedAbsenceMode,
                binding.buttonIntramural to intramuralMode,
                binding.buttonRemote to remoteMode
            )
            itemsWithModes.forEach {
                it.first.setOnClickListener(
                    ModeClickListener(
                        it.second,
                        this,
                        presenceMode,
                        firstStudent
                    )
                )
            }
            binding.currentPerson.isVisible = true
        } else {
            // When no unmarked students are left, the current-person card and all mode buttons and
            // labels are hidden; the per-mode groups keep the visibility set above.
            listOf(
                binding.currentPerson,
                binding.labelPresent,
                binding.labelRemote,
                binding.labelIntramural,
                binding.labelAbsent,
                binding.labelJustified,
                binding.buttonRemote,
                binding.buttonAbsent,
                binding.buttonIntramural,
                binding.buttonJustified,
                binding.buttonPresent
            ).forEach {
                it.isGone = true
            }
        }
        // The adapter is rebuilt on every bind. The first sorted key is dropped because that
        // student is already the current person, so keys {4, 1, 7} list 4 and then 7. Titles are
        // empty; the position and the student travel in each item's extra bundle.
        val nextStudents = model.notCheckedStudents
        binding.remainingPeople.adapter =
            UserListAdapter(nextStudents.keys.sorted().drop(1).map {
                titledListItem(
                    "",
                    "",
                    extraData = bundleOf("position" to it, "student" to nextStudents[it])
                )
            }.toTypedArray())
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        binding = AttendanceBinding.inflate(inflater, container, false)
        // The layout manager is set once here; bindModel only swaps the adapter.
        binding.remainingPeople.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    /**
     * Returns true when the exception is handled here and false to leave it to the caller. Auth
     * failures send the user to log in. Other API failures show a dialog whose OK button clears
     * the pending snackbar and calls reload().
     */
    override fun handleError(ex: Exception): Boolean {
        when (ex) {
            is ApiAuthenticationException -> fragmentNeedLogin(requireContext())
            is ApiException -> {
                val context = requireContext()
                showOkDialog(context, context.getString(R.string.attendance_posting_error)) { _, _ ->
                    snackbar?.dismiss()
                    snackbar = null
                    reload()
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * The snackbar for the pending post; it is null when no post is waiting.
     */
    private var snackbar: Snackbar? = null

    /**
     * Any background result ends the pending post, so the snackbar is dismissed whatever the data
     * is.
     */
    override fun onBackgroundResults(data: Any) {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * Records attendanceMode for userModel. oldMode is null while the student is still unmarked;
     * otherwise it names the list the student is in now.
     */
    fun changeUserMode(
        attendanceMode: AttendanceMode,
        userModel: AttendanceUser,
        oldMode: AttendanceMode?
    ) {
        // The indefinite snackbar stays until onBackgroundResults or the error dialog dismisses it.
        snackbar = binding.root.showSnackbar(
            requireContext().getString(
                R.string.attendance_posting_message,
                userModel.fullName
            ),
            Snackbar.LENGTH_INDEFINITE
        )
        // The post runs in the view model's scope, and the local model update below goes ahead
        // without waiting for it.
        viewModel.viewModelScope.launch {
            ViewModelLaunchCoroutine(
                viewModel,
                UpdateAttendanceLambda(viewModel, userModel, attendanceMode)::invoke
            ).run()
        }
        // A model must already be loaded, or requireNotNull throws.
        val oldModel = requireNotNull(viewModel.model.value)
        val newModel =
            if (oldMode == null) {
                // The entry removed is the smallest key and is not looked up by userModel, so this
                // path relies on userModel being the current person that bindModel showed.
                val oldNotCheckedStudentsMap = oldModel.notCheckedStudents.toMutableMap()
                val indexToRemove = oldModel.notCheckedStudents.keys.minOrNull()
                oldNotCheckedStudentsMap.remove(indexToRemove)

                val oldCheckedStudentsMap = oldModel.checkedStudents.toMutableMap()
                // The list is copied before adding so the old model's list is not changed; a mode
                // with no list yet starts from an empty one.
                oldCheckedStudentsMap[attendanceMode] = (
                    oldCheckedStudentsMap[attendanceMode]
                        ?: mutableListOf()
                    ).toMutableList().apply { add(userModel) }
                oldModel.copy(
                    notCheckedStudents = oldNotCheckedStudentsMap,
                    checkedStudents = oldCheckedStudentsMap
                )
            } else {
                // This moves a student between modes: going from ABSENCE to JUSTIFIED_ABSENCE
                // removes them from the ABSENCE list (getValue throws if that mode has no list)
                // and appends them to JUSTIFIED_ABSENCE. notCheckedStudents is left untouched.
                val oldCheckedStudentsMap = oldModel.checkedStudents.toMutableMap()
                oldCheckedStudentsMap[oldMode] =
                    oldCheckedStudentsMap.getValue(oldMode).toMutableList().apply { remove(userModel) }

                oldCheckedStudentsMap[attendanceMode] = (
                    oldCheckedStudentsMap[attendanceMode]
                        ?: mutableListOf()
                    ).toMutableList().apply { add(userModel) }
                oldModel.copy(checkedStudents = oldCheckedStudentsMap)
            }
        // Publishing replaces the view model's state with this updated copy before the post
        // finishes.
        viewModel.model.setValue(newModel)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
