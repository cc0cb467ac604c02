/*
 * Wraps one student's card in the attendance summary, with every view looked up by id once so an
 * adapter can fill it. Each mode has two separate text views, one in the ...Count fields and one
 * in the value... fields, and each must be set on its own. The overlay, expand image and details
 * layout are the views involved in toggling the details.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.edu.prz.mobilny.R;

/**
 * Holds a student's row of the attendance summary (layout attendance_summary_item): the name, the
 * counts per mode shown in the row and again in the expandable details.
 */
public final class AttendanceSummaryItemBinding {
    /**
     * Public, and also returned by getRoot, so both give the same CardView.
     */
    public final CardView rootView;
    public final TextView name;
    public final TextView intramuralCount;
    public final TextView remoteCount;
    public final TextView justifiedCount;
    public final TextView absentCount;
    public final TextView unknownCount;
    public final TextView valueIntramural;
    public final TextView valueRemote;
    public final TextView valueJustified;
    public final TextView valueAbsence;
    public final TextView valueUnknown;
    /**
     * A plain View with no cast, so any view type under this id is accepted.
     */
    public final View clickableOverlay;
    public final ImageView btnExpand;
    public final ConstraintLayout groupDetails;

    public AttendanceSummaryItemBinding(CardView rootView, TextView name, TextView intramuralCount, TextView remoteCount, TextView justifiedCount, TextView absentCount, TextView unknownCount, TextView valueIntramural, TextView valueRemote, TextView valueJustified, TextView valueAbsence, TextView valueUnknown, View clickableOverlay, ImageView btnExpand, ConstraintLayout groupDetails) {
        this.rootView = rootView;
        this.name = name;
        this.intramuralCount = intramuralCount;
        this.remoteCount = remoteCount;
        this.justifiedCount = justifiedCount;
        this.absentCount = absentCount;
        this.unknownCount = unknownCount;
        this.valueIntramural = valueIntramural;
        this.valueRemote = valueRemote;
        this.valueJustified = valueJustified;
        this.valueAbsence = valueAbsence;
        this.valueUnknown = valueUnknown;
        this.clickableOverlay = clickableOverlay;
        this.btnExpand = btnExpand;
        this.groupDetails = groupDetails;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * The root must be a CardView. Arguments are matched to parameters purely by position, and
     * most are TextViews, so a misplaced look-up compiles and binds the wrong view. The absent
     * pair uses ids absentCount and valueAbsence.
     */
    public static AttendanceSummaryItemBinding bind(View rootView) {
        return new AttendanceSummaryItemBinding((CardView) rootView,
                (TextView) rootView.findViewById(R.id.name),
                (TextView) rootView.findViewById(R.id.intramuralCount),
                (TextView) rootView.findViewById(R.id.remoteCount),
                (TextView) rootView.findViewById(R.id.justifiedCount),
                (TextView) rootView.findViewById(R.id.absentCount),
                (TextView) rootView.findViewById(R.id.unknownCount),
                (TextView) rootView.findViewById(R.id.valueIntramural),
                (TextView) rootView.findViewById(R.id.valueRemote),
                (TextView) rootView.findViewById(R.id.valueJustified),
                (TextView) rootView.findViewById(R.id.valueAbsence),
                (TextView) rootView.findViewById(R.id.valueUnknown),
                rootView.findViewById(R.id.clickableOverlay),
                (ImageView) rootView.findViewById(R.id.btnExpand),
                (ConstraintLayout) rootView.findViewById(R.id.groupDetails));
    }
}
