/*
 * Hosts EngineerDetailFragment in the container of the shared controller layout.
 */
package com.garrilix.powerkeeper.ui.engineer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.fragment.engineer.EngineerDetailFragment;

/**
 * Shows the profile of the engineer whose id comes in the extra "id".
 */
public class EngineerDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_controller);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EngineerDetailFragment.newInstance(getIntent().getStringExtra("id"), ""))
                    .commit();
        }
    }
}
