/*
 * Holds two expandable HTML views, a see-more view and a divider beneath a scroll root.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import pl.edu.velvaro.mobilny.obywatel.views.ExpandableHtmlInfoView;
import pl.edu.velvaro.mobilny.obywatel.views.SeeMoreInfoView;

public final class ExpandableInfoBinding {
    public final NestedScrollView rootView;

    public final ExpandableHtmlInfoView expandableFirst;

    public final ExpandableHtmlInfoView expandableSecond;

    public final SeeMoreInfoView seeMoreView;

    public final View dividerView;

    /**
     * Arguments come first expandable, see-more, divider, then second expandable. expandableSecond
     * is thus the fifth argument, and the trailing scroll view is not stored.
     */
    public ExpandableInfoBinding(NestedScrollView rootView2, ExpandableHtmlInfoView expandableHtmlInfoView, SeeMoreInfoView seeMoreInfoView, View view, ExpandableHtmlInfoView expandableHtmlInfoView2, NestedScrollView nestedScrollView) {
        this.rootView = rootView2;
        this.expandableFirst = expandableHtmlInfoView;
        this.seeMoreView = seeMoreInfoView;
        this.dividerView = view;
        this.expandableSecond = expandableHtmlInfoView2;
    }
}
