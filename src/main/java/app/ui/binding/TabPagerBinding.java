/*
 * Holds a tab bar and a view pager under a relative root, stored as given. The constructor does
 * not connect the tabs to the pager.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    public final RelativeLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public TabPagerBinding(RelativeLayout rootView2, TabLayout tabLayout2, ViewPager viewPager2) {
        this.rootView = rootView2;
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager2;
    }
}
