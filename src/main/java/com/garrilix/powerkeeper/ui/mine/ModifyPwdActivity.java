package com.garrilix.powerkeeper.ui.mine;

import android.support.v4.app.Fragment;

import com.garrilix.powerkeeper.fragment.user.FindByPhoneFragment;

/**
 * Change password while logged in: SMS check first, then the new password (FindByPhoneFragment
 * pushes ModifyPwdFragment through showFragment).
 */
public class ModifyPwdActivity extends MineControllerActivity {

    @Override
    protected Fragment createFragment(int start) {
        // Ignores START and always opens the SMS check in "modify" mode.
        return FindByPhoneFragment.newInstance("modify", "");
    }
}
