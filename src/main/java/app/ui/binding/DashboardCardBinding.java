/*
 * Holds the views of a document card: its container, the card, a details layout, four buttons, two
 * groups, an info icon and four text views. The constructor takes twenty-two views in layout order
 * and keeps fourteen, storing each under the field name callers use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

/**
 * Holds the administrative document item views that callers use; the rest of the passed views are not kept.
 */
public final class DashboardCardBinding {
    public final ConstraintLayout administrativeNameContainer;

    public final CardView letterCardContainer;

    public final ConstraintLayout layoutDocumentDetails;

    public final Button downloadUpoButton;

    public final Button downloadUpdButton;

    public final Button downloadDocumentButton;

    public final Button receiveButton;

    public final Group deliveredGroup;

    public final Group publishedGroup;

    public final ImageView btnShowMoreInfo;

    public final TextView textViewDocumentDelivered;

    public final TextView textViewDocumentName;

    public final TextView textViewDocumentPublished;

    public final TextView textViewDocumentStatus;

    /**
     * Parameter names often differ from the fields they fill. For example, buttonMore2 becomes
     * receiveButton and titleView2 becomes textViewDocumentDelivered. When the layout changes,
     * follow the argument position, not the parameter name.
     */
    public DashboardCardBinding(FrameLayout frameLayout, GridLayout gridLayout, ConstraintLayout rootView2, ImageView iconView2, Guideline guideline, Group group, RelativeLayout relativeLayout, Button bottomButton, Button secondaryTopButton, Button primaryTopButton, ConstraintLayout actionButtonLayout, CardView cardView2, Group secondaryGroup2, Button buttonMore2, View view, TextView textView, TextView titleView2, TextView textView2, TextView textView3, TextView valueView2, TextView textView5, TextView footerView2) {
        this.administrativeNameContainer = rootView2;
        this.letterCardContainer = cardView2;
        // The action button layout is exposed as layoutDocumentDetails.
        this.layoutDocumentDetails = actionButtonLayout;
        // The top buttons are crossed. primaryTopButton, the tenth argument, fills the Upo field,
        // and secondaryTopButton, the ninth, fills the Upd field.
        this.downloadUpoButton = primaryTopButton;
        this.downloadUpdButton = secondaryTopButton;
        this.downloadDocumentButton = bottomButton;
        this.receiveButton = buttonMore2;
        this.deliveredGroup = group;
        this.publishedGroup = secondaryGroup2;
        this.btnShowMoreInfo = iconView2;
        // Of the seven text arguments, the first, third and sixth are dropped. The rest map to
        // delivered, name, published and status in that order.
        this.textViewDocumentDelivered = titleView2;
        this.textViewDocumentName = textView3;
        this.textViewDocumentPublished = valueView2;
        this.textViewDocumentStatus = footerView2;
    }
}
