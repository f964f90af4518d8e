/*
 * Order screen with two swipeable tabs. onCreate inflates the layout, binds the pager and the tab
 * strip, and gives the pager an adapter whose page 0 is an OrderCompleteFragment and whose other
 * page is an OrderReturnFragment. The adapter's title array supplies both the tab labels and the
 * page count.
 */
package boom.store.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.ui.fragment.OrderCompleteFragment;
import boom.store.android.ui.fragment.OrderReturnFragment;
import boom.store.android.ui.widget.SlidingTabLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

public class OrderActivity extends BaseActivity {
    @Bind(R.id.stl_layout)
    SlidingTabLayout stlLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and the fields stay null until then.
        ButterKnife.bind(this);
        SlidingTabAdapter mSlidingTabAdapter = new SlidingTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSlidingTabAdapter);
        // With only two pages, a limit of 2 keeps every page alive once it is created, so
        // switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);
        stlLayout.setViewPager(viewPager);
    }

    public class SlidingTabAdapter extends FragmentStatePagerAdapter {

        /**
         * TAB_ARRAY fixes both the page count and the titles; adding a title without extending
         * getItem would give the extra page an OrderReturnFragment.
         */
        private String[] TAB_ARRAY = new String[]{"已完成", "已退货"};

        public SlidingTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields an OrderReturnFragment, and each call creates a new
            // instance.
            return position == 0 ? OrderCompleteFragment.newInstance() : OrderReturnFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_ARRAY[position];
        }


        @Override
        public int getCount() {
            return TAB_ARRAY.length;
        }
    }
}
