/*
 * Hosts the app's four main tabs, swapping one fragment at a time into the container frame as
 * radio buttons are checked. It also overlays a floating action menu and a first-run guide.
 * onCreate binds the views, subscribes to the EventBus and builds the fragments and menu, then
 * checks the starting tab, which drives onTabCheckedChanged and showFragment. The message and mine
 * tabs first go through UserUtils.loginValid; when it reports false, the radio group is set back
 * to currentChoosenTab after a delay. Other code can switch tabs with a "changeTab" event and flag
 * unread messages with a "newMessage" event, and onDestroy unsubscribes.
 */
package com.garrilix.powerkeeper.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.fragment.index.DoctorFragment;
import com.garrilix.powerkeeper.fragment.index.HomePageFragment;
import com.garrilix.powerkeeper.fragment.index.MessageFragment;
import com.garrilix.powerkeeper.fragment.index.MineFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.RIMUtils;
import com.garrilix.powerkeeper.utils.UserUtils;

import io.github.onivas.promotedactions.PromotedActionsLibrary;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ContainerActivity extends FragmentActivity {

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.ibHomePage)
    RadioButton ibHomePage;
    @Bind(R.id.ibDoctor)
    RadioButton ibDoctor;
    @Bind(R.id.ibMessage)
    RadioButton ibMessage;
    @Bind(R.id.ibMine)
    RadioButton ibMine;
    @Bind(R.id.rg_menu)
    RadioGroup rgMenu;
    @Bind(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @Bind(R.id.btnCenter)
    Button btnCenter;
    @Bind(R.id.flMenu)
    FrameLayout flMenu;
    @Bind(R.id.ivGuide)
    ImageView ivGuide;
    @Bind(R.id.ivBG)
    ImageView ivBG;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Starts on the home tab. onCreate checks it, and a failed login check on the message or mine
     * tab falls back to whatever this holds.
     */
    private int currentChoosenTab = R.id.ibHomePage;
    private HomePageFragment homePageFragment;
    private MineFragment mineFragment;
    private MessageFragment messageFragment;
    private DoctorFragment doctorFragment;
    private PromotedActionsLibrary promotedActionsLibrary;
    /**
     * Counts taps on the guide image. Tap 1 shows page two, tap 2 shows page three, and tap 3
     * hides the guide and saves the flag; later taps only increment the counter.
     */
    private int clickCounter = 1;
    /**
     * Read from the welcomeLoad preferences in initView, and written back as false after the third
     * guide tap.
     */
    private boolean isFirstUse=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initFragment();
        initView();
        // Checking the default tab here fires onTabCheckedChanged, which shows the home page
        // fragment; this must follow bind and initFragment.
        rgMenu.check(currentChoosenTab);
    }

    private void initView() {
        promotedActionsLibrary = new PromotedActionsLibrary();
        promotedActionsLibrary.setup(this.getApplicationContext(), flMenu);
        // Both side items run the same login check before opening MineControllerActivity; they
        // differ only in their icon and in the START extra, 21 here and 23 for the second.
        promotedActionsLibrary.addItem(getResources().getDrawable(R.drawable.center_add_icon), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserUtils.loginValid(new UserUtils.LoginValidListener() {
                    @Override
                    public void checker(boolean valid) {
                        // Closing before the branch collapses the menu whether or not the user is
                        // logged in.
                        promotedActionsLibrary.close();
                        if (valid) {
                            Intent intent = new Intent(ContainerActivity.this, MineControllerActivity.class);
                            intent.putExtra("START", 21);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        promotedActionsLibrary.addItem(getResources().getDrawable(R.drawable.center_read_icon), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserUtils.loginValid(new UserUtils.LoginValidListener() {
                    @Override
                    public void checker(boolean valid) {
                        promotedActionsLibrary.close();
                        if (valid) {
                            Intent intent = new Intent(ContainerActivity.this, MineControllerActivity.class);
                            intent.putExtra("START", 23);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        // The main button toggles the menu. When it opens, ivBG shows and the icon becomes the
        // cancel icon; both revert when it closes.
        promotedActionsLibrary.addMainItem(getResources().getDrawable(R.drawable.center_icon_selector_normal), new PromotedActionsLibrary.OpenListener() {
            @Override
            public void open(ImageButton mainButton, boolean isOpened) {
                ivBG.setVisibility(isOpened ? View.VISIBLE : View.GONE);
                mainButton.setImageResource(isOpened ? R.drawable.center_cancel_icon : R.drawable.center_icon_selector_normal);
            }
        });
        // Losing focus on the menu frame collapses an open menu.
        flMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    promotedActionsLibrary.close();
                }
            }
        });

        //判断是不是首次使用
        SharedPreferences sharedPreferences = getSharedPreferences("welcomeLoad", MODE_PRIVATE);
        isFirstUse = sharedPreferences.getBoolean("isFirstUse", true);
        // The guide appears 500 ms after setup, and only when the saved flag is true; true is also
        // the default when nothing has been stored yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivGuide.setVisibility(isFirstUse?View.VISIBLE:View.GONE);
            }
        }, 500);

    }

    /**
     * All four fragments are created up front. The getters below rebuild any that are null, and
     * getMessageFragment makes a new one on every call.
     */
    private void initFragment() {
        homePageFragment = HomePageFragment.newInstance("", "");
        mineFragment = MineFragment.newInstance("", "");
        messageFragment = MessageFragment.newInstance("", "");
        doctorFragment = DoctorFragment.newInstance("", "");
    }

    /**
     * replace removes whatever fragment occupies the container, so one tab fragment is attached at
     * a time. commitAllowingStateLoss lets the switch go through even after state was saved,
     * though that change is then not kept in the saved state. Null input is ignored.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Subscriber(tag = "changeTab")
    public void changeTab(final int ibId) {
        // Posting queues the check on the handler's looper instead of running it inside event
        // delivery; the check then fires onTabCheckedChanged for ibId.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                rgMenu.check(ibId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread-message listener is registered on every resume, but only when a stored user
        // exists.
        if (UserUtils.getUser(this) != null) {
            RIMUtils.registUnReadedListener();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Unchecking also fires this listener with isChecked false; that call is ignored so each switch acts
     * only once, for the newly checked tab.
     */
    @OnCheckedChanged({R.id.ibHomePage, R.id.ibDoctor, R.id.ibMessage, R.id.ibMine})
    public void onTabCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // For example, moving from home to doctor fires false for home, which is ignored, and then
        // true for doctor.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.ibHomePage:
                    currentChoosenTab = R.id.ibHomePage;
                    showFragment(getHomePageFragment());
                    break;
                case R.id.ibDoctor:
                    currentChoosenTab = R.id.ibDoctor;
                    showFragment(getDoctorFragment());
                    break;
                case R.id.ibMessage:
                    UserUtils.loginValid(new UserUtils.LoginValidListener() {
                        @Override
                        public void checker(boolean valid) {
                            if (valid) {
                                // Resets the message tab to its normal icon, clearing any
                                // new-message icon set by newMessage. setCompoundDrawables needs
                                // explicit bounds, so the drawable's minimum size is used.
                                Drawable drawable = getResources().getDrawable(R.drawable.message_rb_selector);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                ibMessage.setCompoundDrawables(null, drawable, null, null);
                                currentChoosenTab = R.id.ibMessage;
                                showFragment(getMessageFragment());
                            } else {
                                // The radio button is already checked at this point. After 500 ms
                                // the group is checked back to the previous tab, which fires this
                                // method again for that tab and shows its fragment again.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rgMenu.check(currentChoosenTab);
                                    }
                                }, 500);
                            }
                        }
                    });
                    break;
                case R.id.ibMine:
                    UserUtils.loginValid(new UserUtils.LoginValidListener() {
                        @Override
                        public void checker(boolean valid) {
                            if (valid) {
                                currentChoosenTab = R.id.ibMine;
                                showFragment(getMineFragment());
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rgMenu.check(currentChoosenTab);
                                    }
                                }, 500);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }


    @Subscriber(tag = "newMessage")
    public void newMessage(int messageNum) {
        // Any newMessage event switches the message tab to the new-message icon, whatever the
        // count; opening the message tab restores the normal one.
        Drawable drawable = getResources().getDrawable(R.drawable.new_message_rb_selector);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ibMessage.setCompoundDrawables(null, drawable, null, null);
    }

    @OnClick(R.id.ivGuide)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivGuide:
                switch (clickCounter) {
                    case 1:
                        ivGuide.setImageResource(R.drawable.guide_2);
                        break;
                    case 2:
                        ivGuide.setImageResource(R.drawable.guide_3);
                        break;
                    case 3:
                        isFirstUse=false;
                        ivGuide.setVisibility(View.GONE);
                        // commit writes synchronously, so the flag is stored before initView reads
                        // it on the next launch.
                        SharedPreferences sharedPreferences = getSharedPreferences("welcomeLoad", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isFirstUse", isFirstUse);
                        editor.commit();
                        break;
                    default:
                        break;
                }
                clickCounter++;
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other getters, this builds a new MessageFragment on each call, so every visit to
     * the message tab starts from fresh state.
     */
    public MessageFragment getMessageFragment() {
        messageFragment = MessageFragment.newInstance("", "");
        return messageFragment;
    }

    /**
     * Created lazily and then reused, so the mine tab keeps the same instance across visits; the
     * home and doctor getters behave the same way.
     */
    public MineFragment getMineFragment() {
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance("", "");
        }
        return mineFragment;
    }

    public HomePageFragment getHomePageFragment() {
        if (homePageFragment == null) {
            homePageFragment = HomePageFragment.newInstance("", "");
        }
        return homePageFragment;
    }

    public DoctorFragment getDoctorFragment() {
        if (doctorFragment == null) {
            doctorFragment = DoctorFragment.newInstance("", "");
        }
        return doctorFragment;
    }
}
