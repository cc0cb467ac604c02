/*
 * Shows one course's details and a timetable for a chosen week. bindModel fills the header,
 * description, homepage, staff lists and attributes from a CourseDataSource, then renders the
 * cached model.timetable as the current week. The three week-chooser buttons either re-render that
 * cached list or call loadTimetable, which fetches one week, sorts it into seven day lists and
 * passes them to renderTimetable. Cards keep their ActivityItem or location data in view tags, and
 * onClick reads those tags back to open a calendar insert, a map or a web page. createMainView
 * must run before anything else, because every method uses the lateinit binding.
 */
package pl.edu.velvaro.mobilny.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import app.course.actions.DescriptionExpandedListener
import app.course.actions.DescriptionCollapsedListener
import app.course.actions.OpenGroupLambda
import app.course.actions.OpenUnitLambda
import app.course.actions.PersonClickHandler
import app.course.actions.data.ActivityItem
import app.course.actions.data.CourseDataSource
import app.timetable.picker.CollapseAnimation
import app.timetable.picker.DatePickCancelledException
import app.timetable.picker.ExpandAnimation
import app.timetable.picker.applySelectableBackground
import app.timetable.picker.parseHtml
import app.timetable.picker.showSnackbar
import app.timetable.picker.showSnackbarResource
import app.ui.binding.FragmentCourseBinding
import app.viewmodel.TimestampedValue

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import pl.edu.prz.mobilny.R

import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable

import app.course.actions.PersonActionLambda

import usos.util.buildingIds
import usos.util.dayIndex
import usos.util.formatDate
import usos.util.formatTimeRange
import usos.util.onClick
import usos.util.openCalendarInsert
import usos.util.openMapCoordinates
import usos.util.openWebPage
import usos.util.parseTimestamp
import usos.util.pickLocalized
import usos.util.setWeekStartToMonday
import usos.util.showDatePicker

/**
 * The fragment is its own click listener for each card's calendar and location buttons and for the
 * homepage row, so onClick tells them apart by view id.
 */
class CourseFragment : UsosFragment<CourseViewModel, CourseDataSource>(CourseViewModel::class), View.OnClickListener {
    override fun getTitleResId(): Int = R.string.fragment_group_course

    override fun getNavigationItemId(): Int = R.id.nav_none

    /**
     * Assigned in createMainView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCourseBinding

    companion object {
        const val defaultWeek = 0
    }


    /**
     * Fetches one week and renders it; date is changed in place by setWeekStartToMonday, and that
     * same object goes to renderTimetable, which uses it for the week-range label. selectedWeek
     * carries a chooser view id, not a week number.
     */
    suspend fun loadTimetable(date: Calendar, selectedWeek: Int) {
        date.setWeekStartToMonday()
        try {
            // Missing COURSE_ID or TERM_ID arguments are not rejected; they reach the API calls as
            // empty strings.
            val courseId = arguments?.getString("COURSE_ID") ?: ""
            val termId = arguments?.getString("TERM_ID") ?: ""
            val weekStart = date.time.formatDate()
            val timetableItems = getCourseTimetable(courseId, termId, weekStart)

            // Building ids are collected from all items so their locations come back in one call,
            // and buildActivities then joins them onto the activities.
            val buildingIds = timetableItems.buildingIds()
            val buildingLocations = getBuildingsLocations(buildingIds)

            val activities = ActivityItem.buildActivities(timetableItems, buildingLocations)

            // Locale.ENGLISH makes the pattern parse the same way whatever the device locale is.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val calendar = Calendar.getInstance()

            // Always yields exactly seven lists, one per dayIndex value 0..6; for example, an
            // activity whose start parses to dayIndex 2 ends up in timetable[2] and later appears
            // under days_of_week[2].
            val timetable = arrayListOf<List<ActivityItem>>()
            for(i in 0 until 7) {
                val dayOfWeekItems = activities.filter { item ->
                    try {
                        // The shared calendar is set again for each item before dayIndex is read.
                        // A null startTime becomes "", which makes parse throw ParseException, so
                        // that item, like any unparseable one, is left out of every day.
                        calendar.time = formatter.parse(item.startTime ?: "")!!
                        calendar.dayIndex() == i
                    } catch (e: ParseException) {
                        false
                    }
                }
                timetable.add(dayOfWeekItems)
            }

            // Only reached when both API calls succeed; on any caught exception nothing is
            // re-rendered and the previous timetable stays on screen.
            renderTimetable(timetable, selectedWeek, date)
        } catch (e: ApiAuthenticationException) {
            (activity as MainActivity?)?.onAuthenticationFailed()
        } catch (e: ApiException) {
            // Authentication failures are checked in the branch before this one and go to
            // MainActivity; if the activity is gone, the safe cast makes that a no-op. Other API
            // errors only show a snackbar.
            when (e) {
                is ApiFailureException -> {
                    showSnackbarResource(binding.root, R.string.message_response_error)
                }
                is ApiTechnicalBreakException -> {
                    showSnackbarResource(binding.root, R.string.technical_break)
                }
                else -> {
                    // Falls back to the generic response-error text when the exception has no
                    // message; context!! assumes the fragment is still attached.
                    val message =
                        e.message ?: context!!.resources.getString(R.string.message_response_error)
                    binding.root.showSnackbar(message)
                }
            }
        }
    }

    /**
     * Rebuilds the whole timetable section from day lists indexed 0..6, then marks one chooser as
     * selected and sets the week-range label from calendar.
     */
    fun renderTimetable(
        activities: List<List<ActivityItem>>,
        selectedChooserId: Int,
        calendar: Calendar
    ) {
        // Rendering can be reached after suspended API calls, so it stops once the fragment is
        // leaving or detached, before context!! or layoutInflater are touched.
        if (isRemoving || isDetached || !isAdded) return

        // The section is visible only when a TERM_ID argument exists and the Timetable module is
        // enabled; otherwise its views are hidden but are still filled below.
        val isModuleAvailable = FeaturesChecker.isEnabled(Feature.Module.Timetable)
        listOf(
            binding.textViewTimetableText,
            binding.timetableChooser,
            binding.textViewWeekRange,
            binding.textViewNoActivities,
            binding.layoutTimetableContainer,
        ).forEach { view ->
            view.visibility =
                if (arguments?.getString("TERM_ID") != null && isModuleAvailable) View.VISIBLE else View.GONE
        }

        // Cleared first so each chooser tap replaces the cards rather than appending to them.
        binding.layoutTimetableContainer.removeAllViews()
        // Exactly one chooser is selected when selectedChooserId matches one of the three ids, for
        // example R.id.timetableChooserNextWeek from the next-week button.
        binding.timetableChooserWeek.isSelected = selectedChooserId == R.id.timetableChooserWeek
        binding.timetableChooserNextWeek.isSelected =
            selectedChooserId == R.id.timetableChooserNextWeek
        binding.timetableChooserAnotherWeek.isSelected =
            selectedChooserId == R.id.timetableChooserAnotherWeek

        // The list index selects the day label, so a day with no activities gets neither a label
        // nor cards.
        for ((index, dayOfWeekActivities) in activities.withIndex()) {
            if (dayOfWeekActivities.isEmpty()) {
                continue
            }

            val dayOfWeekLabel = binding.layoutTimetableContainer.let { container ->
                layoutInflater.inflate(
                    R.layout.fragment_course_day_of_week,
                    container,
                    false
                ) as TextView
            }
            // Assumes days_of_week has an entry for every index in activities, which is seven when
            // the lists come from loadTimetable.
            dayOfWeekLabel.text = context!!.resources.getStringArray(R.array.days_of_week)[index]
            binding.layoutTimetableContainer.addView(dayOfWeekLabel)
            for (item in dayOfWeekActivities) {
                val card = binding.layoutTimetableContainer.let { container ->
                    layoutInflater.inflate(R.layout.fragment_course_activity, container, false)
                }
                // The !! calls require fragment_course_activity to contain all of these ids; a
                // missing one throws a NullPointerException while rendering.
                val time = card.findViewById<TextView>(R.id.textViewActivityTime)!!
                val roomNumber = card.findViewById<TextView>(R.id.textViewRoomNumber)!!
                val faculty = card.findViewById<TextView>(R.id.textViewFaculty)!!
                val location = card.findViewById<ImageButton>(R.id.imageButtonLocation)!!
                val groupInfo = card.findViewById<RelativeLayout>(R.id.layoutClassType)!!
                // Null start or end times are passed to formatTimeRange as empty strings.
                time.text = (item.startTime ?: "").formatTimeRange(item.endTime ?: "")
                card.findViewById<TextView>(R.id.textViewClassType)!!.text =
                    item.classType.pickLocalized()
                val classType = card.findViewById<TextView>(R.id.textViewGroupNumber)!!
                classType.text =
                    "${context!!.resources.getString(R.string.fragment_course_group_text)} ${item.groupNumber ?: ""}"
                val addEvent = card.findViewById<ImageButton>(R.id.imageButtonCalendar)!!
                addEvent.setOnClickListener(this)
                // The calendar button keeps its whole ActivityItem in the tag, and onClick reads
                // it back from there.
                addEvent.tag = item


                // The navigate action is created now, at render time, from the current model
                // value; model.value!! requires the model to be loaded whenever a timetable is
                // rendered.
                groupInfo.onClick(action = OpenGroupLambda(this,
                    viewModel.model.value!!.navigateAction(
                        item
                    )
                )::invoke)

                // Location data is kept in keyed tags, with coordinates stored as Float; a missing
                // coordinate is stored as 0.0f, which onClick treats as having no map position.
                item.location?.let { location ->
                    roomNumber.text = context!!.resources.getString(
                        R.string.fragment_timetable_room_number,
                        location.roomNumber ?: ""
                    )
                    faculty.text = location.faculty.pickLocalized()
                    card.findViewById<ImageButton>(R.id.imageButtonLocation)!!
                        .setTag(R.id.text, location.faculty.pickLocalized())
                    card.findViewById<ImageButton>(R.id.imageButtonLocation)!!
                        .setTag(R.id.latitude, location.coordinates?.latitude ?: 0.0f)
                    card.findViewById<ImageButton>(R.id.imageButtonLocation)!!
                        .setTag(R.id.longitude, location.coordinates?.longitude ?: 0.0f)
                } ?: kotlin.run {
                    // Without a location the same three tags are still set to empty or zero
                    // values, so the non-null casts in onClick do not fail on this card.
                    roomNumber.text = ""
                    faculty.text = ""
                    card.findViewById<ImageButton>(R.id.imageButtonLocation)!!.setTag(R.id.text, "")
                    card.findViewById<ImageButton>(R.id.imageButtonLocation)!!
                        .setTag(R.id.latitude, 0.0f)
                    card.findViewById<ImageButton>(R.id.imageButtonLocation)!!
                        .setTag(R.id.longitude, 0.0f)
                }
                // The listener is set in both branches; a tap with zero coordinates does nothing.
                location.setOnClickListener(this)
                binding.layoutTimetableContainer.addView(card)
            }
        }
        // The empty-state text depends only on whether any label or card was added, so it shows
        // whenever every day list was empty.
        binding.textViewNoActivities.visibility =
            if (binding.layoutTimetableContainer.childCount == 0) View.VISIBLE else View.GONE

        val textView = binding.textViewWeekRange
        // Moves the caller's calendar to its week start and then six days forward, so the label
        // covers a full week; for example, a week starting on the 3rd reads from the 3rd to the
        // 9th.
        calendar.setWeekStartToMonday()
        val datePick = calendar.time
        val from = datePick.formatDate()
        calendar.add(Calendar.DATE, 6)
        val to = calendar.time.formatDate()
        textView.text = getString(R.string.fragment_timetable_week_from, from, to)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Builds the event from the tagged item: the course name, " - ", the class type, ", ",
            // then the group text and number. The location is the faculty plus the room, or empty
            // when the item has no location.
            R.id.imageButtonCalendar -> {
                view.tag?.let { tag ->
                    val item = tag as ActivityItem
                    val title =
                        viewModel.model.value!!.courseName.pickLocalized() + " - " + item.classType.pickLocalized() + ", " + "${context!!.resources.getString(R.string.fragment_course_group_text)} ${item.groupNumber ?: ""}"
                    val location =
                        item.location?.let { it.faculty.pickLocalized() + " - " + (it.roomNumber ?: "") }
                    openCalendarInsert(
                        title,
                        location ?: "",
                        item.startTime.parseTimestamp(0L),
                        item.endTime.parseTimestamp(0L),
                        context
                    )
                }
            }
            R.id.imageButtonLocation -> {
                // These casts depend on renderTimetable setting all three tags on every location
                // button. The map opens only when both coordinates are nonzero, so a point lying
                // exactly on the equator or the zero meridian is treated as missing.
                val latitude = view.getTag(R.id.latitude) as Float
                val longitude = view.getTag(R.id.longitude) as Float
                val locationName = view.getTag(R.id.text) as String
                if (latitude != 0.0f && longitude != 0.0f)
                    openMapCoordinates(latitude, longitude, locationName, context)
            }
            R.id.layoutHomepageContainer -> {
                // The tag is the homepage text set in bindModel; a null tag does nothing.
                val uri = view.tag as String?
                uri?.let { openWebPage(it, context) }
            }
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // Inflates straight into container (attachToParent is true) and keeps the binding that
        // every other method uses.
        binding = FragmentCourseBinding.inflate(inflater, container, true)

        binding.scrollView.isSmoothScrollingEnabled = true

        val descriptions = listOf(
            binding.textViewCourseDescription,
            binding.textViewCourseDescriptionShort,
            binding.btnMoreDescription
        )

        // All three description views share one toggle. Each tap first makes all of them
        // unclickable, and the animation listener is given the same list.
        for (v in descriptions) {
            v.setOnClickListener {

                for (tv in descriptions) {
                    tv.isClickable = false
                }

                // A visible "more" button means the description is collapsed, so the tap expands
                // it; otherwise it collapses.
                if (binding.btnMoreDescription.visibility == View.VISIBLE) {
                    val fullDescription = binding.textViewCourseDescription
                    val shortDescription = binding.textViewCourseDescriptionShort

                    val shortDescriptionLayout = binding.layoutDescriptionContainer
                    val shortDescriptionHeight = shortDescription.measuredHeight

                    val listener =
                        DescriptionExpandedListener(
                            this,
                            descriptions
                        )

                    // Show the view, measure and change the heights...
                    fullDescription.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            shortDescriptionLayout.width,
                            View.MeasureSpec.EXACTLY
                        ), 0
                    )

                    // The measure above fixes the width to the container's exact width and leaves
                    // the height unconstrained, which gives the full text height. The view then
                    // starts at the short height so ExpandAnimation can grow it from short to full
                    // over 300 ms.
                    val fullDescriptionHeight = fullDescription.measuredHeight
                    fullDescription.layoutParams.height = shortDescriptionHeight
                    fullDescription.visibility = View.VISIBLE

                    val animation = ExpandAnimation(
                        fullDescription,
                        shortDescriptionHeight,
                        fullDescriptionHeight
                    )
                    animation.setAnimationListener(listener)
                    animation.duration = 300
                    fullDescription.startAnimation(animation)

                    // INVISIBLE rather than GONE keeps the short view's space in the layout while
                    // the full view grows over it.
                    binding.textViewCourseDescriptionShort.visibility =
                        View.INVISIBLE
                } else {
                    val fullDescriptionLayout = binding.textViewCourseDescription
                    val shortDescription = binding.textViewCourseDescriptionShort
                    val shortDescriptionHeight = shortDescription.measuredHeight

                    val listener =
                        DescriptionCollapsedListener(
                            this,
                            descriptions
                        )

                    // Collapsing animates from the full view's current measured height back down
                    // to the short view's measured height.
                    val height = fullDescriptionLayout.measuredHeight

                    val animation = CollapseAnimation(
                        fullDescriptionLayout, height,
                        shortDescriptionHeight
                    )
                    animation.setAnimationListener(listener)
                    animation.duration = 300
                    fullDescriptionLayout.startAnimation(animation)
                }
            }
        }

        // "This week" re-renders the cached model.timetable for the current date without a network
        // call; nothing happens until the model is loaded.
        binding.timetableChooserWeek.onClick {
            viewModel.model.value?.let {
                val course = it as CourseDataSource?
                course?.let {
                    val calendar = Calendar.getInstance()
                    renderTimetable(
                        course.timetable,
                        R.id.timetableChooserWeek,
                        calendar
                    )
                }
            }
        }

        // "Next week" adds seven days to now, and loadTimetable then moves that date to its week
        // start. The refresh indicator is cleared only after loadTimetable returns.
        binding.timetableChooserNextWeek.onClick {
            setRefreshing(true)
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 7)
            loadTimetable(calendar, R.id.timetableChooserNextWeek)
            setRefreshing(false)
        }

        binding.timetableChooserAnotherWeek.onClick {
            try {
                // showDatePicker is awaited inside the click block; cancelling throws
                // DatePickCancelledException, which returns before the refresh indicator is turned
                // on.
                val datePicker = parentFragmentManager.showDatePicker()
                setRefreshing(true)
                loadTimetable(datePicker, R.id.timetableChooserAnotherWeek)
                setRefreshing(false)
            } catch (e: DatePickCancelledException) {
                return@onClick
            }
        }

        return binding.root
    }

    /**
     * Fills every course section from model. It can run again for the same view, so the containers
     * are cleared before views are added, and it ends by rendering the current week.
     */
    override fun bindModel(model: CourseDataSource) {
        if (model.homepage != null) {
            binding.layoutHomepageContainer.tag = model.homepageText("")
            binding.layoutHomepageContainer.visibility = View.VISIBLE
            binding.textViewHomepage.visibility = View.VISIBLE
            binding.textViewHomepage.text = model.homepageText("")
            binding.layoutHomepageContainer.setOnClickListener(this)
            binding.layoutHomepageContainer.applySelectableBackground(context, true)
        }
        binding.textViewCourseName.text = model.courseName.pickLocalized()
        binding.textViewCourseId.text = model.courseId ?: ""
        binding.textViewFacultyName.text = model.faculty.pickLocalized()
        binding.facultyNameContainer.onClick(action = OpenUnitLambda(this, model)::invoke)
        binding.facultyNameContainer.applySelectableBackground(context, true)
        binding.layoutDescriptionContainer.visibility = View.VISIBLE
        // The full description is preferred and the short one is the fallback. Text that matches
        // "<.+>", such as "a <b>x</b>", goes through parseHtml, while "x < y" has no closing
        // bracket and stays plain.
        val desc = model.description.pickLocalized()
        if (desc.isNotEmpty()) {
            val text: CharSequence = if (desc.contains("<.+>".toRegex())) {
                parseHtml(desc)
            } else desc
            // Both the full and the short view get the same text; only their heights differ during
            // the toggle animation.
            for (descView in listOf(
                binding.textViewCourseDescription,
                binding.textViewCourseDescriptionShort
            )) {
                descView.text = text
            }
        } else if (model.shortDescription.pickLocalized().isNotEmpty()) {
            val descText = model.shortDescription.pickLocalized()
            val text: CharSequence = if (descText.contains("<.+>".toRegex())) {
                parseHtml(descText)
            } else descText
            for (descView in listOf(
                binding.textViewCourseDescription,
                binding.textViewCourseDescriptionShort
            )) {
                descView.text = text
            }
        } else {
            // With no description of either kind, the section and its separator are hidden, so the
            // toggle is never shown.
            binding.layoutDescriptionContainer.visibility = View.GONE
            binding.viewSeparator4.visibility = View.GONE
        }

        if (model.homepageText("").isEmpty()) binding.layoutHomepageContainer.visibility = View.GONE

        // Both headers are formatted with the same staffText value.
        binding.textViewCoordinator.text =
            getString(R.string.fragment_course_coordinator, model.staffText.pickLocalized())
        binding.textViewLecturers.text =
            getString(R.string.fragment_course_lecturers, model.staffText.pickLocalized())

        // Person and attribute lists are cleared before they are filled, because bindModel can
        // run again for the same view.
        binding.layoutCoordinatorsContainer.removeAllViews()
        binding.layoutLecturersContainer.removeAllViews()
        binding.layoutAttributesContainer.removeAllViews()

        // The coordinator header is shown only when there is at least one coordinator to list
        // under it.
        if(model.coordinators.isEmpty())
            binding.textViewCoordinator.visibility = View.GONE
        else
            binding.textViewCoordinator.visibility = View.VISIBLE
        for (coordinator in model.coordinators) {
            // Inside apply, this is the new PersonView, which is passed to PersonClickHandler,
            // while this@CourseFragment passes the fragment.
            binding.layoutCoordinatorsContainer.addView(PersonView(context).apply {
                bindUser(coordinator, null)
                setOnMailClickListener(
                    PersonClickHandler(
                        this,
                        coordinator,
                        binding,
                        this@CourseFragment,
                        model
                    )
                )
                setOnPersonClickListener(
                    PersonActionLambda(
                        0,
                        coordinator,
                        binding,
                        this@CourseFragment,
                        model
                    )
                )
            })
        }
        // The lecturer header and its separator are shown or hidden together.
        if (model.lecturers.isEmpty()) {
            binding.textViewLecturers.visibility = View.GONE
            binding.viewSeparator6.visibility = View.GONE
        } else {
            binding.textViewLecturers.visibility = View.VISIBLE
            binding.viewSeparator6.visibility = View.VISIBLE
        }
        for (lecturer in model.lecturers) {
            binding.layoutLecturersContainer.addView(PersonView(context).apply {
                bindUser(lecturer, null)
                // Lecturer views use PersonActionLambda for both mail and person clicks, with
                // first arguments 1 and 2, where the coordinator's person click uses 0.
                setOnMailClickListener(
                    PersonActionLambda(
                        1,
                        lecturer,
                        binding,
                        this@CourseFragment,
                        model
                    )
                )
                setOnPersonClickListener(
                    PersonActionLambda(
                        2,
                        lecturer,
                        binding,
                        this@CourseFragment,
                        model
                    )
                )
            })
        }

        for (item in model.attributes) {
            val card = layoutInflater.inflate(
                R.layout.fragment_course_attribute,
                binding.layoutAttributesContainer,
                false
            )
            val attributeName = card.findViewById<TextView>(R.id.textViewAttributeName)!!
            val attributeValue = card.findViewById<TextView>(R.id.textViewAttributeValue)!!

            attributeName.text = item.name.pickLocalized()
            // values!! requires a non-null list. The fold puts a blank line between values, so
            // ["A", "B"] becomes "A\n\nB", while a single value is shown unchanged.
            attributeValue.text = item.values!!.fold("") { acc, next ->
                var temp = acc
                if (temp.isNotEmpty() && item.values.size > 1) {
                    temp += ("\n" + "\n")
                }
                temp + next.pickLocalized()
            }

            binding.layoutAttributesContainer.addView(card)
        }

        // The first render always uses the cached timetable with the current date and the "this
        // week" chooser selected.
        val calendar: Calendar = Calendar.getInstance()
        renderTimetable(
            model.timetable,
            R.id.timetableChooserWeek,
            calendar
        )
    }
}
