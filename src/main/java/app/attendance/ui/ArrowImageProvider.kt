/*
 * A function object that, on each call, wraps the item view's arrow image in a new
 * ImageVisibilityProperty, so callers can toggle the image without touching the binding.
 */
package app.attendance.ui

import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView

class ArrowImageProvider(val itemView: pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView):(() -> ImageVisibilityProperty){
    override fun invoke(): ImageVisibilityProperty {
        return ImageVisibilityProperty(itemView.binding.imageViewArrow)
    }

}
