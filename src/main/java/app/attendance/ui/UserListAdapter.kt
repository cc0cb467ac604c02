/*
 * A RecyclerView adapter that lists attendance users, showing each one's ordinal number and
 * display name, both read from the Bundle of a GenericListItemContent. View type 2 gets an
 * AttendanceItemView that fills the parent's width; other view types and holders go to
 * BaseItemAdapter. Edit mode is on only when onItemClick is given, and tapping a row passes that
 * row's bundle to the callback.
 */
package app.attendance.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attendance.model.AttendanceUser as UserModel
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.BaseItemAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

class UserListAdapter(
    values: Array<out AdapterItem>,
    private val onItemClick: ((Bundle) -> Unit)? = null,
) : BaseItemAdapter(values) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A fresh LayoutParams is made for each view: full parent width, height wrapping its
        // content.
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        when (viewType) {
            2 -> {
                val view = AttendanceItemView(parent.context)
                view.layoutParams = layoutParams
                return UserViewHolder(view)
            }
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                // The bundle must hold an Int under "position" and a serializable user under
                // "student"; getInt gives 0 for a missing key, and the cast throws if the student
                // is missing.
                val entry = items[position] as GenericListItemContent
                with(entry.args) {
                    holder.contentView.setEditActive(onItemClick != null)
                    // The number shown comes from the bundle, e.g. 3 gives "3.".
                    val number = getInt("position")
                    val student = getSerializable("student") as UserModel
                    with(holder.contentView.binding) {
                        this.position.text = "$number."
                        this.person.text = student.displayName()
                    }
                    // The listener keeps the bundle it was bound with, so a click sends the same
                    // args the row shows; without onItemClick the click does nothing.
                    holder.contentView.setOnClickListener(
                        UserClickListener(this, this@UserListAdapter),
                    )
                }
            }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    class UserViewHolder(itemView: AttendanceItemView) : RecyclerView.ViewHolder(itemView) {
        val contentView = itemView
    }

    class UserClickListener(
        private val bundle: Bundle,
        private val adapter: UserListAdapter,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.onItemClick?.invoke(bundle)
        }
    }
}
