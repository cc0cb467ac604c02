/*
 * Holds five simple HTML info views and a divider beneath a scroll root.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import pl.edu.velvaro.mobilny.obywatel.views.SimpleHtmlInfoView;

public final class HtmlInfoBinding {
    public final NestedScrollView rootView;

    public final SimpleHtmlInfoView infoFirst;

    public final SimpleHtmlInfoView infoSecond;

    public final SimpleHtmlInfoView infoThird;

    public final SimpleHtmlInfoView infoFourth;

    public final SimpleHtmlInfoView infoFifth;

    public final View dividerView;

    /**
     * The info views are not contiguous in the arguments. The fourth and fifth come after the
     * divider and a second scroll view, and that scroll view is not stored.
     */
    public HtmlInfoBinding(NestedScrollView rootView2, SimpleHtmlInfoView infoFirst2, SimpleHtmlInfoView simpleHtmlInfoView, SimpleHtmlInfoView simpleHtmlInfoView2, View dividerView2, NestedScrollView nestedScrollView, SimpleHtmlInfoView simpleHtmlInfoView4, SimpleHtmlInfoView simpleHtmlInfoView5) {
        this.rootView = rootView2;
        this.infoFirst = infoFirst2;
        this.infoSecond = simpleHtmlInfoView;
        this.infoThird = simpleHtmlInfoView2;
        this.dividerView = dividerView2;
        this.infoFourth = simpleHtmlInfoView4;
        this.infoFifth = simpleHtmlInfoView5;
    }
}
