/*
 * Shows one class group loaded by GroupViewModel, and lets the user mail it, refresh it, open its
 * course and copy its meetings into a device calendar. createMainView wires the buttons to action
 * objects, and bindModel refills every section each time a GroupDetails arrives. The meetings tab
 * state lives in the selected flags of the two tab texts. Adding to the calendar is a suspending
 * chain: ask for both calendar permissions, let the user pick a calendar in a dialog, then insert
 * one event per meeting.
 */
package pl.edu.velvaro.mobilny.GroupsModule

import android.Manifest
import android.content.ContentValues
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.groups.ui.AllMeetingsAction
import app.groups.ui.AttendanceClickListener
import app.groups.ui.CourseOpenAction
import app.groups.ui.GroupMailAction
import app.groups.ui.GroupRefreshAction
import app.groups.ui.IncomingMeetingsAction
import app.groups.ui.ParticipantAdapter
import app.groups.ui.ParticipantLabel
import app.groups.ui.PersonMailLambda
import app.groups.ui.UserProfileLambda
import app.groups.ui.model.GroupDetails
import app.timetable.picker.CalendarAccessCheck
import app.timetable.picker.CalendarPermissionException
import app.timetable.picker.NoCalendarException
import app.timetable.picker.applySelectableBackground
import app.timetable.picker.showSnackbarResource
import app.ui.binding.FragmentGroupBinding
import permissions.result.PermissionResult
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import pl.edu.velvaro.mobilny.apputils.CalendarSelectionDialog
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import usos.util.formatDate
import usos.util.hasPermission
import usos.util.onClick
import usos.util.parseCalendar
import usos.util.parseTimestamp
import usos.util.pickLocalized
import usos.util.requestPermission
import java.util.Date
import java.util.TimeZone
import kotlin.coroutines.suspendCoroutine

/**
 * A class group (COURSE_UNIT_ID, GROUP_NUMBER): its course, staff, participants and meetings.
 */
class GroupFragment : UsosFragment<GroupViewModel, GroupDetails>(GroupViewModel::class), CalendarAccessCheck {
    override fun getTitleResId(): Int = R.string.fragment_group_title

    override fun getNavigationItemId(): Int = R.id.nav_none

    lateinit var binding: FragmentGroupBinding

    /**
     * Both permissions are needed: pickCalendar reads the calendars and addMeetingsToCalendar
     * writes events.
     */
    private val calendarPermissions = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    override val hasAccess: Boolean
        get() = calendarPermissions.all { hasPermission(it) }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        binding = FragmentGroupBinding.inflate(inflater, container, true)
        // Each action object gets the fragment and the views it works on, and its invoke runs on
        // click.
        binding.layoutCourse.onClick(action = CourseOpenAction(this, binding.layoutCourse)::invoke)
        binding.textViewIncomingMeetings.onClick(action = IncomingMeetingsAction(this, binding.textViewIncomingMeetings,
                binding.textViewAllMeetings, binding.imageButtonCalendarAdd)::invoke)
        binding.textViewAllMeetings.onClick(action = AllMeetingsAction(this, binding.textViewIncomingMeetings,
                binding.textViewAllMeetings, binding.imageButtonCalendarAdd)::invoke)
        binding.imageButtonMail.onClick(action = GroupMailAction(this)::invoke)
        binding.imageButtonRefresh.onClick(action = GroupRefreshAction(this)::invoke)
        binding.imageButtonCalendarAdd.onClick { addMeetingsToCalendar() }
        return binding.root
    }

    override fun bindModel(model: GroupDetails) {
        // The ids ride on the course row as tags; this is the same view that CourseOpenAction was
        // given.
        binding.layoutCourse.setTag(R.id.course_id, model.courseId)
        binding.layoutCourse.setTag(R.id.term_id, model.termId)
        binding.layoutCourse.applySelectableBackground(context, true)
        binding.textViewCourseName.text = model.courseName.pickLocalized()
        binding.textViewGroup.text = getString(R.string.fragment_group_class_type, model.classType.pickLocalized(),
                model.groupNumber ?: "")
        binding.imageButtonAttendance.setOnClickListener(AttendanceClickListener(this, model))

        // Rows are cleared first so a reload replaces them rather than adding a second set. The
        // participants and meetings sections are cleared the same way.
        binding.layoutLecturers.removeAllViews()
        for (lecturer in model.lecturers) {
            binding.layoutLecturers.addView(PersonView(context).apply {
                bindUser(lecturer, null)
                setOnMailClickListener(PersonMailLambda(this, this@GroupFragment))
                setOnPersonClickListener(UserProfileLambda(this@GroupFragment))
            })
        }
        binding.layoutParticipants.removeAllViews()
        val adapter = ParticipantAdapter(requireActivity(), parentFragmentManager,
                model.participants.map { ParticipantLabel(it, context) }.toTypedArray())
        // The adapter only builds row views. Each row is added straight into the LinearLayout with
        // no convertView, so every participant gets a fresh row.
        for (i in 0 until adapter.count) {
            binding.layoutParticipants.addView(adapter.getView(i, null, binding.layoutParticipants))
        }
        binding.textViewParticipants.text = getString(R.string.fragment_group_participants, model.participants.size)

        // The All tab's selected flag is the state. After a reload the incoming tab is marked as
        // its opposite, and the same flag picks which list to show.
        binding.textViewIncomingMeetings.isSelected = !binding.textViewAllMeetings.isSelected
        showMeetings(model, binding.textViewAllMeetings.isSelected)
    }

    /** Lists the group's meetings: all of them, or only those that have not ended yet. */
    fun showMeetings(model: GroupDetails, all: Boolean) {
        val now = Date().time
        binding.layoutMeetings.removeAllViews()
        // A meeting that ends exactly now still counts as incoming. When parseTimestamp falls back
        // to 0L, the meeting counts as ended, so only the all list shows it.
        for (meeting in model.meetings.filter { all || it.endTime.parseTimestamp(0L) >= now }) {
            val row = layoutInflater.inflate(R.layout.fragment_group_meeting, binding.layoutMeetings, false)
            // The end shows only the time of day. A missing time leaves that side empty, giving
            // for example " - 10:15".
            val start = meeting.startTime?.parseCalendar()?.time?.formatDate("dd.MM.yyyy HH:mm") ?: ""
            val end = meeting.endTime?.parseCalendar()?.time?.formatDate("HH:mm") ?: ""
            row.findViewById<TextView>(R.id.textViewMeetingDate)!!.text = "$start - $end"
            // Empty parts are dropped before joining, so a building with room 105 gives "Building,
            // 105" and a lone room gives just "105".
            row.findViewById<TextView>(R.id.textViewMeetingPlace)!!.text =
                    listOf(meeting.buildingName.pickLocalized(), meeting.roomNumber ?: "").filter { it.isNotEmpty() }.joinToString(", ")
            binding.layoutMeetings.addView(row)
        }
        binding.textViewNoMeetings.visibility = if (binding.layoutMeetings.childCount == 0) View.VISIBLE else View.GONE
    }

    /** Loads the group again; [force] skips anything kept from the last load. */
    fun refreshGroup(force: Boolean) {
        setRefreshing(true)
        if (force) viewModel.clearCacheAndReload() else viewModel.reload()
    }

    private suspend fun addMeetingsToCalendar() {
        val model = viewModel.model.value ?: return
        try {
            // Each missing permission is requested in turn. Any answer but Granted, whether
            // CanAskAgain or Permanently, ends the flow with the permission snackbar.
            for (permission in calendarPermissions) {
                if (!hasPermission(permission) &&
                        requestPermission(childFragmentManager, lifecycle, permission) != PermissionResult.Granted)
                    throw CalendarPermissionException()
            }
            // Checked again after the requests, so the inserts run only while both permissions are
            // held.
            if (!hasAccess) throw CalendarPermissionException()
            // A null pick means the user chose no calendar, and the flow ends without a message.
            val calendarId = pickCalendar() ?: return
            // For example "Algebra - Lecture, <group text> 2"; the same title goes on every event.
            val title = "${model.courseName.pickLocalized()} - ${model.classType.pickLocalized()}, " +
                    "${getString(R.string.fragment_course_group_text)} ${model.groupNumber ?: ""}"
            // Every meeting of the group is inserted, past ones included, not only the ones the
            // list shows.
            for (meeting in model.meetings) {
                context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, calendarId.toLong())
                    put(CalendarContract.Events.TITLE, title)
                    put(CalendarContract.Events.EVENT_LOCATION,
                            listOf(meeting.buildingName.pickLocalized(), meeting.roomNumber ?: "").filter { it.isNotEmpty() }.joinToString(", "))
                    put(CalendarContract.Events.DTSTART, meeting.startTime.parseTimestamp(0L))
                    put(CalendarContract.Events.DTEND, meeting.endTime.parseTimestamp(0L))
                    // The calendar provider requires a time zone for every inserted event, so the
                    // device's default is used.
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                })
            }
            Toast.makeText(context, getString(R.string.fragment_group_meetings_added, model.meetings.size), Toast.LENGTH_LONG).show()
        } catch (e: CalendarPermissionException) {
            showSnackbarResource(binding.root, R.string.fragment_group_calendar_permission)
        } catch (e: NoCalendarException) {
            showSnackbarResource(binding.root, R.string.fragment_group_no_calendar)
        }
    }

    /** Asks which of the device's calendars to use; null when the user picks none. */
    private suspend fun pickCalendar(): String? {
        val titles = arrayListOf<String>()
        val ids = arrayListOf<String>()
        // Queries every calendar the provider lists, reading only its id and display name.
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME), null, null, null)?.use {
            while (it.moveToNext()) {
                ids.add(it.getString(0))
                // ids and titles grow together, so the same index names one calendar. A missing
                // name shows as empty.
                titles.add(it.getString(1) ?: "")
            }
        }
        // With no calendar there is nothing to pick, and addMeetingsToCalendar turns this into the
        // no-calendar snackbar.
        if (ids.isEmpty()) throw NoCalendarException()
        // The coroutine waits here until CalendarSelectionDialog resumes the continuation it was
        // given.
        return suspendCoroutine { continuation ->
            CalendarSelectionDialog(continuation, titles.toTypedArray(), ids.toTypedArray()).show(parentFragmentManager, "calendar_selection")
        }
    }
}
