package app.search.items

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.search.model.CourseItem
import app.search.model.EmployeeItem
import app.search.model.GroupHeaderItem
import app.search.model.PersonSelection
import app.search.model.UnitItem
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.BaseItemAdapter
import usos.util.onClick

/** The search screen's rows: group headers, people, courses and units, on top of the base rows. */
class SearchAdapter(elements: List<AdapterItem>, private val mainView: View) : BaseItemAdapter(elements.toTypedArray()) {
    /**
     * Row types this adapter handles; getItemViewType hands any other item to BaseItemAdapter.
     */
    companion object {
        const val TYPE_GROUP = 10
        const val TYPE_PERSON = 11
        const val TYPE_COURSE = 12
        const val TYPE_UNIT = 13
        const val TYPE_EMPLOYEE = 14
    }

    /**
     * The view's context must be a FragmentActivity, or binding any result row throws
     * ClassCastException.
     */
    private val activity get() = mainView.context as FragmentActivity

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Must agree with onCreateViewHolder and onBindViewHolder: each item class here is cast there
     * to the view made for its type.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is GroupHeaderItem -> TYPE_GROUP
        is PersonSelection -> TYPE_PERSON
        is EmployeeItem -> TYPE_EMPLOYEE
        is CourseItem -> TYPE_COURSE
        is UnitItem -> TYPE_UNIT
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_GROUP -> RowHolder(initItemView(CategoryItemView(parent.context)))
        TYPE_PERSON -> RowHolder(initItemView(UserCardView(parent.context)))
        TYPE_EMPLOYEE -> RowHolder(initItemView(PersonCardView(parent.context)))
        TYPE_COURSE -> RowHolder(initItemView(CourseItemView(parent.context)))
        TYPE_UNIT -> RowHolder(initItemView(UnitItemView(parent.context)))
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is GroupHeaderItem -> (view as CategoryItemView).apply {
                textViewCategory.text = item.title
                textViewMoreText.onClick(action = InvokeCallbackAction(item.onMore))
            }
            // A student opens the person screen; the mail button offers the ways to write.
            is PersonSelection -> (view as UserCardView).personView.apply {
                bindUser(item.user)
                setOnPersonClickListener(OpenPersonAction(item, activity.supportFragmentManager))
                setOnMailClickListener(MailStudentAction(this, item, activity.supportFragmentManager))
            }
            // An employee: the person with the first contact; the contact opens the employee's unit, if any.
            is EmployeeItem -> (view as PersonCardView).apply {
                item.employee.personName?.let { personView.bindUser(it) }
                personView.setOnPersonClickListener(OpenUserAction(activity.supportFragmentManager))
                personView.setOnMailClickListener(MailEmployeeAction(this, activity.supportFragmentManager))
                textViewPrimary.text = item.key
                // Blank parts are dropped: "a" and "" give "a"; "a" and "b" give "a, b".
                textViewSecondary.text = listOf(item.value, item.extraValue).filter { it.isNotBlank() }.joinToString(", ")
                textViewSecondary.onClick(action = OpenUnitWithIdAction(item, activity.supportFragmentManager))
            }
            is CourseItem -> (view as CourseItemView).apply {
                textViewCourseName.text = item.courseName
                // A row with no course id shows the course type in its place.
                textViewCourseId.text = item.courseId.ifEmpty { item.courseType }
                onClick(action = OpenCourseAction(item, activity.supportFragmentManager))
            }
            is UnitItem -> (view as UnitItemView).apply {
                textViewUnitName.text = item.name
                textViewUnitAddress.text = item.summary
                onClick(action = OpenUnitAction(item, activity.supportFragmentManager))
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
