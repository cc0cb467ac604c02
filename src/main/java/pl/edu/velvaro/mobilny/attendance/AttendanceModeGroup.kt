/*
 * A view showing the students recorded under one attendance mode. The mode comes from an XML
 * attribute and sets the title text and the colour of the count. setInitialItems fills a vertical
 * list with the given students. A click on a row reaches the listener set with
 * setOnItemClickListener. That listener is read only when the click happens, so it can be set
 * before or after the items.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ui.AttendanceStatus
import app.attendance.ui.ExpandClickListener
import app.attendance.ui.UserListAdapter
import app.ui.binding.AttendanceModeGroupBinding
import app.attendance.model.AttendanceUser as UserModel
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.titledListItem
import pl.edu.prz.mobilny.R

class AttendanceModeGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    val binding: AttendanceModeGroupBinding
    private var onItemClickListener: ((UserModel) -> Unit)? = null

    companion object {
        /**
         * PRESENT and INTRAMURAL share one colour. Both maps are read with getValue in init, so a
         * status missing from either map makes inflation throw NoSuchElementException.
         */
        val colorByMode = mapOf(
            AttendanceStatus.PRESENT to R.color.attendanceIntramural,
            AttendanceStatus.INTRAMURAL to R.color.attendanceIntramural,
            AttendanceStatus.REMOTE to R.color.attendanceRemote,
            AttendanceStatus.JUSTIFIED to R.color.attendanceJustified,
            AttendanceStatus.ABSENT to R.color.attendanceAbsence
        )
        val labelByMode = mapOf(
            AttendanceStatus.PRESENT to R.string.attendance_present_plural,
            AttendanceStatus.INTRAMURAL to R.string.attendance_intramural_plural,
            AttendanceStatus.REMOTE to R.string.attendance_remote_plural,
            AttendanceStatus.JUSTIFIED to R.string.attendance_justified_plural,
            AttendanceStatus.ABSENT to R.string.attendance_absent_plural
        )
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToParent is true, so the inflated views become children of this ConstraintLayout.
        binding = AttendanceModeGroupBinding.inflate(inflater, this, true)

        // The first styled attribute selects which attendance mode this group shows
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.AttendanceModeGroup, 0, 0
        )
        // The attribute holds the enum ordinal. If it is absent, the default of 0 picks the first
        // AttendanceStatus, and 2 picks the third. A value at or past the number of constants
        // throws ArrayIndexOutOfBoundsException.
        val mode = AttendanceStatus.values()[styledAttributes.getInt(0, 0)]
        // The value is read before recycling, because the typed array must not be used after
        // recycle.
        styledAttributes.recycle()

        binding.title.text = context.getString(labelByMode.getValue(mode))
        binding.count.setTextColor(ContextCompat.getColor(context, colorByMode.getValue(mode)))
        binding.root.setOnClickListener(ExpandClickListener(this, context))
        binding.itemsPresent.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setInitialItems(users: List<UserModel>) {
        // Each call sets the count to the list size and replaces the whole adapter.
        binding.count.text = users.size.toString()
        // Title and subtitle are left empty. The row data goes in extraData: a 1-based position
        // (the first user gets 1) and the user under "student".
        binding.itemsPresent.adapter = UserListAdapter(users.mapIndexed { index, user ->
            titledListItem("", "", extraData = bundleOf("position" to index + 1, "student" to user))
        }.toTypedArray<AdapterItem>()) {
            // The adapter passes back that bundle, so the user is cast out of its "student" entry.
            // A click does nothing while no listener is set.
            onItemClickListener?.invoke(it.getSerializable("student") as UserModel)
        }
    }

    fun setOnItemClickListener(onListItemClick: ((UserModel) -> Unit)) {
        this.onItemClickListener = onListItemClick
    }
}
