/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout, not served by any registry): a row of
 * tabs with custom views, one selection listener and setupWithViewPager. The work is done by a
 * material TabLayout inside this view; XTabLayout.Tab wraps the material tab. Written from this
 * app's calls only.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends FrameLayout {
    /** Up to this many tabs share the width; more scroll sideways. */
    private static final int MAX_FIXED_TABS = 4;

    private final TabLayout tabLayout;
    private OnTabSelectedListener listener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (listener != null) {
                    listener.onTabSelected(wrap(tab));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (listener != null) {
                    listener.onTabUnselected(wrap(tab));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (listener != null) {
                    listener.onTabReselected(wrap(tab));
                }
            }
        });
    }

    /** Sets the one listener told of selection changes, replacing any earlier one. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public Tab newTab() {
        return wrap(tabLayout.newTab());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tabLayout.addTab(tab.tab, setSelected);
        updateMode();
    }

    public Tab getTabAt(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        return tab == null ? null : wrap(tab);
    }

    /** One tab per page of the pager's adapter, titled by its page titles, kept in step with it. */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        updateMode();
    }

    private void updateMode() {
        int mode = tabLayout.getTabCount() > MAX_FIXED_TABS ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED;
        tabLayout.setTabMode(mode);
    }

    private static Tab wrap(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag instanceof Tab && ((Tab) tag).tab == tab) {
            return (Tab) tag;
        }
        Tab wrapper = new Tab(tab);
        tab.setTag(wrapper);
        return wrapper;
    }

    /** One tab of an XTabLayout. */
    public static class Tab {
        final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public View getCustomView() {
            return tab.getCustomView();
        }

        public Tab setCustomView(View view) {
            tab.setCustomView(view);
            return this;
        }

        /** Index of this tab in its layout, or -1 if it has not been added. */
        public int getPosition() {
            return tab.getPosition();
        }

        public void select() {
            tab.select();
        }
    }

    /** Told when a tab becomes selected, stops being selected, or is selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
