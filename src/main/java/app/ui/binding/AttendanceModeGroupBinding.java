/*
 * Builds one collapsible attendance-mode group from its layout. It keeps the title, count, expand
 * arrow and the RecyclerView holding the group's rows. There is no bind method, so a group can
 * only be created by inflating.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout attendance_mode_group: the mode's title, its count, the expand arrow and the rows.
 */
public final class AttendanceModeGroupBinding {
    public final View root;
    public final TextView title;
    public final TextView count;
    public final ImageView expand;
    public final RecyclerView itemsPresent;

    public AttendanceModeGroupBinding(View root, TextView title, TextView count, ImageView expand, RecyclerView itemsPresent) {
        this.root = root;
        this.title = title;
        this.count = count;
        this.expand = expand;
        this.itemsPresent = itemsPresent;
    }

    /**
     * The root is kept as a plain View, so any root type in the layout is accepted and only the
     * child views are cast.
     */
    public static AttendanceModeGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_mode_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AttendanceModeGroupBinding(root,
                (TextView) root.findViewById(R.id.title),
                (TextView) root.findViewById(R.id.count),
                (ImageView) root.findViewById(R.id.expand),
                (RecyclerView) root.findViewById(R.id.itemsPresent));
    }
}
