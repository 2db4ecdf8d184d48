/*
 * Hosts four tab pages in a ViewPager and keeps a row of four radio buttons in step with it.
 * onCreate inflates the layout, lets ButterKnife fill viewPager and tabsList, then builds the
 * pages. Selecting a page checks the matching button, and checking a button moves the pager, both
 * through fixed indexes 0 to 3. The getters hand out the fragment fields and create them when
 * missing. showFragment swaps a fragment into a separate container outside the pager.
 */
package com.garrilix.powerkeeper.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ContainerFragmentPagerAdapter;
import com.garrilix.powerkeeper.fragment.index.DoctorFragment;
import com.garrilix.powerkeeper.fragment.index.HomePageFragment;
import com.garrilix.powerkeeper.fragment.index.MessageFragment;
import com.garrilix.powerkeeper.fragment.index.MineFragment;

import java.util.ArrayList;
import java.util.List;

public class ContainerTabActivity extends FragmentActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call and after unbind.
     */
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The id order here sets the list order, and onPageSelected reads this list by page index, so
     * it must match the page order set in initFragment.
     */
    @Bind({R.id.ibHomePage, R.id.ibDoctor,
            R.id.ibMessage, R.id.ibMine})
    List<RadioButton> tabsList;


    private HomePageFragment homePageFragment;
    private MessageFragment messageFragment;
    /**
     * Set fresh on each showFragment call, so it holds only the most recent transaction.
     */
    private FragmentTransaction fragmentTransaction;
    private DoctorFragment doctorFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_tab);
        // Must run after setContentView so the views exist, and before initFragment, which uses
        // viewPager and tabsList.
        ButterKnife.bind(this);

        initFragment();


    }

    /**
     * Creates the four fragments with empty arguments and stores them in the fields, so the
     * null-checking getters return these same instances. It then hands the fragments to the pager
     * adapter.
     */
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        homePageFragment = HomePageFragment.newInstance("", "");
        mineFragment = MineFragment.newInstance("", "");
        messageFragment = MessageFragment.newInstance("", "");
        doctorFragment = DoctorFragment.newInstance("", "");
        // Page order is home, doctor, message, mine; onTabCheckedChanged hard-codes indexes 0 to 3
        // in this same order.
        fragments.add(homePageFragment);
        fragments.add(doctorFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);
        // The adapter is given this activity's support fragment manager, so the pages are managed
        // by this activity.
        ContainerFragmentPagerAdapter adapter = new ContainerFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires onTabCheckedChanged, which calls setCurrentItem with the
                // page already shown, so the two listeners settle instead of looping.
                tabsList.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * A null fragment is ignored. Each call replaces whatever is in R.id.container and commits;
     * commit only schedules the transaction, so the swap happens on a later pass of the main
     * thread.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    @OnCheckedChanged({R.id.ibHomePage, R.id.ibDoctor,
            R.id.ibMessage, R.id.ibMine})
    public void onTabCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // When a button goes from checked to unchecked, this listener fires with isCheck false.
        // Those calls are ignored, so only the button that becomes checked moves the pager.
        if (!isCheck) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.ibHomePage:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ibDoctor:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ibMessage:
                viewPager.setCurrentItem(2);
                break;
            case R.id.ibMine:
                viewPager.setCurrentItem(3);

                break;
            // An id outside the four leaves the pager where it is.
            default:
                break;
        }
    }


    /**
     * Unlike the other getters, this one creates a new MessageFragment on every call and replaces
     * the field with it. The result therefore differs from the instance given to the pager in
     * initFragment.
     */
    public MessageFragment getMessageFragment() {
        messageFragment = MessageFragment.newInstance("","");
        return messageFragment;
    }
    /**
     * Creates the fragment only when the field is null; after initFragment has run, this returns
     * the pager's instance.
     */
    public MineFragment getMineFragment() {
        if(mineFragment==null){
            mineFragment = MineFragment.newInstance("","");
        }
        return mineFragment;
    }
    public HomePageFragment getHomePageFragment(){
        if(homePageFragment==null){
            homePageFragment= HomePageFragment.newInstance("","");
        }
        return homePageFragment;
    }

    public DoctorFragment getDoctorFragment() {
        if(doctorFragment==null){
            doctorFragment = DoctorFragment.newInstance("","");
        }
        return doctorFragment;
    }
}
