/*
 * The changelog screen's views are found by id and kept in fields. inflate creates the layout and
 * delegates to bind, so a caller that already holds an inflated view can use bind alone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout changelog_fragment: the welcome line, the list of changes and the OK button.
 */
public final class ChangelogFragmentBinding {
    /**
     * Private; callers reach it only through getRoot.
     */
    private final LinearLayout rootView;

    public final TextView welcomeText;

    public final TextView changelog;

    public final Button buttonOk;

    public ChangelogFragmentBinding(LinearLayout rootView, TextView welcomeText, TextView changelog, Button buttonOk) {
        this.rootView = rootView;
        this.welcomeText = welcomeText;
        this.changelog = changelog;
        this.buttonOk = buttonOk;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Parent supplies layout parameters even when not attached; with attachToParent true it must
     * be non-null.
     */
    public static ChangelogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.changelog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout. A missing id leaves its field null, which surfaces only
     * when that field is used.
     */
    public static ChangelogFragmentBinding bind(View rootView) {
        return new ChangelogFragmentBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.welcome_text),
                (TextView) rootView.findViewById(R.id.changelog),
                (Button) rootView.findViewById(R.id.button_ok));
    }
}
