package app.mobile.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout person_item_view: a person's photo or initials, name, title and mail button.
 */
public final class PersonItemViewBinding {
    private final LinearLayout rootView;

    public final CircleImageView circleImageViewUser;

    public final TextView textViewAvatar;

    public final TextView textViewUserName;

    public final TextView textViewUserTitle;

    public final ImageButton imageButtonUserMail;

    private PersonItemViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.circleImageViewUser = (CircleImageView) rootView.findViewById(R.id.circleImageViewUser);
        this.textViewAvatar = (TextView) rootView.findViewById(R.id.textViewAvatar);
        this.textViewUserName = (TextView) rootView.findViewById(R.id.textViewUserName);
        this.textViewUserTitle = (TextView) rootView.findViewById(R.id.textViewUserTitle);
        this.imageButtonUserMail = (ImageButton) rootView.findViewById(R.id.imageButtonUserMail);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PersonItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.person_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PersonItemViewBinding bind(View rootView) {
        return new PersonItemViewBinding((LinearLayout) rootView);
    }
}
