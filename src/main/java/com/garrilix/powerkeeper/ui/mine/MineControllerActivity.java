/*
 * A single activity whose first screen is chosen by a numeric code, with later screens pushed into
 * the same container. createFragment maps the code to a fragment, and subclasses override it to
 * pick their own start screen. onCreate finishes at once when it gets null. Fragments that want to
 * go deeper call showFragment on this activity.
 */
package com.garrilix.powerkeeper.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.fragment.mine.DeviceDetailFragment;
import com.garrilix.powerkeeper.fragment.mine.FeedBackFragment;
import com.garrilix.powerkeeper.fragment.mine.MineNeedsFragment;
import com.garrilix.powerkeeper.fragment.mine.MyDeviceCategoryFragment;
import com.garrilix.powerkeeper.fragment.mine.MyFavFragment;
import com.garrilix.powerkeeper.fragment.mine.MyProjectListFragment;
import com.garrilix.powerkeeper.fragment.mine.MyVideoFragment;
import com.garrilix.powerkeeper.fragment.mine.UserBaseInfoFragment;
import com.garrilix.powerkeeper.fragment.other.ProjectPDFFragment;
import com.garrilix.powerkeeper.fragment.project.AddProjectFragment;
import com.garrilix.powerkeeper.fragment.project.FastSolutionFragment;
import com.garrilix.powerkeeper.fragment.project.MoreProjectFragment;
import com.garrilix.powerkeeper.fragment.project.ProjectServiceDetailFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolAFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolAVFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolResistorFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolSFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolVAFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolVFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolVarFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolWFragment;

/**
 * Hub that shows the screen chosen by the int extra "START"; fragments go deeper through
 * showFragment, which adds on top and hides the one below so it keeps its views. Back pops one
 * fragment and finishes on the first.
 */
public class MineControllerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_controller);
        // On recreation the fragment manager restores the existing fragments, so nothing is
        // created again.
        if (savedInstanceState == null) {
            // The default 0 matches no case, so a launch without "START" finishes immediately.
            Fragment fragment = createFragment(getIntent().getIntExtra("START", 0));
            if (fragment == null) {
                finish();
                return;
            }
            // The first fragment is not put on the back stack, so back with nothing stacked
            // finishes the activity.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /**
     * The first fragment for a START code, or null for an unknown code.
     */
    protected Fragment createFragment(int start) {
        // Codes 21–41 each map to one screen. Codes 22 and 41 also read the "projectId"/"project"
        // and "deviceId" extras, which the caller has to supply.
        switch (start) {
            case 21:
                return AddProjectFragment.newInstance("", "");
            case 22:
                return ProjectServiceDetailFragment.newInstance(getIntent().getStringExtra("projectId"), getIntent().getParcelableExtra("project"));
            case 23:
                return FastSolutionFragment.newInstance("", "");
            case 24:
                return UserBaseInfoFragment.newInstance("", "");
            case 25:
                return ProjectPDFFragment.newInstance("", "");
            case 26:
                return MyVideoFragment.newInstance(MyVideoFragment.ALL, "");
            case 27:
                return MoreProjectFragment.newInstance("", "");
            case 28:
                return MyDeviceCategoryFragment.newInstance("", "");
            case 29:
                return MyFavFragment.newInstance("", "");
            case 30:
                return ToolSFragment.newInstance("", "");
            case 31:
                return ToolAVFragment.newInstance("", "");
            case 32:
                return ToolAFragment.newInstance("", "");
            case 33:
                return ToolVFragment.newInstance("", "");
            case 34:
                return ToolWFragment.newInstance("", "");
            case 35:
                return ToolVAFragment.newInstance("", "");
            case 36:
                return ToolVarFragment.newInstance("", "");
            case 37:
                return ToolResistorFragment.newInstance("", "");
            case 38:
                return MineNeedsFragment.newInstance("", "");
            case 39:
                return FeedBackFragment.newInstance("", "");
            case 40:
                return MyProjectListFragment.newInstance("", "");
            case 41:
                return DeviceDetailFragment.newInstance(getIntent().getStringExtra("deviceId"), "");
        }
        return null;
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment currently on top in the container, or null if the container is empty.
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (current != null) {
            // Hiding instead of removing keeps the lower fragment's views and fields; popping this
            // transaction removes the new fragment and shows the hidden one again.
            transaction.hide(current);
        }
        transaction.add(R.id.container, fragment);
        // Without the back stack entry, back can't undo this transaction, and the hidden fragment
        // stays hidden.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
