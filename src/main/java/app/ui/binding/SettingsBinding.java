/*
 * Holds the views of a settings screen under a coordinator root: save and cancel buttons, a card,
 * two containers, three groups, two scroll views, a radio group, four text views and a logo. The
 * constructor takes twenty-seven views in layout order and keeps eighteen, so the argument
 * position decides which field each view fills.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

public final class SettingsBinding {
    public final CoordinatorLayout rootView;

    public final Button buttonCancel;

    public final Button buttonSave;

    public final CardView cardView;

    public final LinearLayout containerLeft;

    public final LinearLayout containerRight;

    public final View dividerView;

    public final NestedScrollView nestedScroll;

    public final Group groupOne;

    public final Group groupTwo;

    public final Group groupThree;

    public final ScrollView scrollView;

    public final RadioGroup radioGroup;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final ImageView logoView;

    /**
     * Save comes before cancel in the arguments, the reverse of the field order. The logo is the
     * third image argument. The first two images, the frame layout, the single radio button, two
     * unnamed text views and the last three plain views are dropped.
     */
    public SettingsBinding(CoordinatorLayout rootView2, Button buttonSave2, Button buttonCancel2, CardView cardView2, View view, ScrollView scrollView2, Group groupOne2, Group groupTwo2, Group groupThree2, ImageView imageView, ImageView imageView2, ImageView logoView2, LinearLayout containerLeft2, LinearLayout containerRight2, FrameLayout frameLayout, RadioButton radioButton, RadioGroup radioGroup2, NestedScrollView nestedScrollView, TextView textView, TextView textOne2, TextView textTwo2, TextView textThree2, TextView textView2, TextView textFour2, View view2, View view3, View view4) {
        this.rootView = rootView2;
        this.buttonSave = buttonSave2;
        this.buttonCancel = buttonCancel2;
        this.cardView = cardView2;
        // dividerView is the first plain view argument, not one of the three trailing ones.
        this.dividerView = view;
        this.scrollView = scrollView2;
        this.groupOne = groupOne2;
        this.groupTwo = groupTwo2;
        this.groupThree = groupThree2;
        this.logoView = logoView2;
        this.containerLeft = containerLeft2;
        this.containerRight = containerRight2;
        this.radioGroup = radioGroup2;
        // nestedScroll and scrollView are separate containers: one is a NestedScrollView and the
        // other a platform ScrollView.
        this.nestedScroll = nestedScrollView;
        this.textOne = textOne2;
        this.textTwo = textTwo2;
        this.textThree = textThree2;
        // textFour is the twenty-fourth argument. It skips one unnamed text view after textThree.
        this.textFour = textFour2;
    }
}
