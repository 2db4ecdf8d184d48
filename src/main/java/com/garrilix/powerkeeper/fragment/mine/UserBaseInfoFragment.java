/*
 * Shows the logged-in user's profile from UserUtils, lets the user edit it, and saves it through
 * ApiService. initView fills the form from the stored user and starts two requests that load the
 * address and job choices. Clicks open popups, another fragment or the image picker. Picked values
 * come back through EventBus subscribers ("focusArea", "chooseCompany") or through
 * onActivityResult, which encodes and uploads the chosen image. On save, valid copies the form
 * into the string fields, and saveUserInfo posts them, stores the returned user, announces
 * "refreshUserInfo" and leaves the screen.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.CompanyListReturn;
import com.garrilix.powerkeeper.entity.ProvinceCityListReturn;
import com.garrilix.powerkeeper.entity.UploadImgReturn;
import com.garrilix.powerkeeper.entity.User;
import com.garrilix.powerkeeper.entity.UserJobConfig;
import com.garrilix.powerkeeper.entity.UserReturn;
import com.garrilix.powerkeeper.fragment.common.CompanyListFragment;
import com.garrilix.powerkeeper.fragment.common.TagListFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.ui.mine.ModifyPwdActivity;
import com.garrilix.powerkeeper.utils.AppUtils;
import com.garrilix.powerkeeper.utils.PictureUtils;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.DatePickerPopWindow;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.RDataSelectPopWindow;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 用户基本信息
 */
public class UserBaseInfoFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; their values land in mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.etUserName)
    EditText etUserName;
    @Bind(R.id.tvCompanyName)
    TextView tvCompanyName;
    @Bind(R.id.llCompany)
    LinearLayout llCompany;
    @Bind(R.id.etExperience)
    EditText etExperience;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.llAddress)
    LinearLayout llAddress;
    @Bind(R.id.tvFocusArea)
    TagCloudView tvFocusArea;
    @Bind(R.id.llFocusArea)
    LinearLayout llFocusArea;
    @Bind(R.id.etPhone)
    TextView tvPhone;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.tvPassword)
    TextView tvPassword;
    @Bind(R.id.btnLogOut)
    Button btnLogOut;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.ivUserHead)
    ImageView ivUserHead;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.tvJob)
    TextView tvJob;
    @Bind(R.id.rlHead)
    RelativeLayout rlHead;
    private String mParam1;
    private String mParam2;
    /**
     * Created each time the address popup opens. valid reads the chosen province and city ids from
     * the latest instance, and while it is null those two fields keep their previous values.
     */
    private DatePickerPopWindow popWindow;

    /**
     * Both lists stay null until getProvinceCityList succeeds, and the address row ignores clicks
     * until then.
     */
    private List<ProvinceCityListReturn.DataEntity.ProvincesEntity> provinceList;// 省
    private List<ProvinceCityListReturn.DataEntity.CityEntity> cityList;// 市
    /**
     * Last map delivered by the focusArea event, keyed by id with display names as values; passed
     * to TagListFragment and null until the first event.
     */
    private HashMap<String, String> mFocusAreaMap;
    /**
     * jobDataList and jobList are filled in the same loop, so entry i of jobList is the name of
     * entry i of jobDataList. valid relies on this to turn the popup's selected index into a job
     * id.
     */
    private List<UserJobConfig.UserConfigEntity.JobEntity> jobDataList;
    private ArrayList<String> jobList;
    /**
     * Display names for the tag view. fillData creates this list and focusArea refills it in
     * place, so fillData has to run first.
     */
    private ArrayList<String> tags;
    private RDataSelectPopWindow jobPup;
    /**
     * Ids sent as the expertise list on save; null until a focusArea event arrives.
     */
    private ArrayList<String> expertise; // 专业领域
    private CompanyListReturn.CompanyEntity choosenCompany;

    /**
     * Request code passed to the image picker and matched in onActivityResult.
     */
    private int REQUEST_IMAGE = 100;

    /**
     * Form values sent by saveUserInfo. Each starts empty and is overwritten only by valid or by
     * an upload result; sex, vipcard and summary are not assigned anywhere in this class.
     */
    private String realname = "";
    private String email = "";
    private String experience = "";
    private String sex = "";
    private String vipcard = "";
    private String province = "";
    private String city = "";
    private String summary = "";
    private String company = "";
    private String image = "";
    private String uextend = "";

    public UserBaseInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserBaseInfoFragment.
     */
    public static UserBaseInfoFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle because the framework recreates fragments through
        // the empty constructor and restores only their arguments.
        UserBaseInfoFragment fragment = new UserBaseInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_user_base_info, container, false);
        // Binding comes before registering, so an event delivered afterwards finds the view fields
        // set.
        ButterKnife.bind(this, view);
        // Registering here pairs with unregistering in onDestroyView, which ties event delivery to
        // the view's lifetime.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound fields exist when initView fills them.
        initView();
    }

    private void initView() {
        generalHeadLayout.setTitle(UserUtils.getUser(getActivity()).getRealname());
        generalHeadLayout.setBackButton(R.drawable.btn_cancel_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // valid both checks the form and copies it into the fields that saveUserInfo sends, so it
        // must run first; a false result skips the save.
        generalHeadLayout.setRightMenu(-1, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valid()) {
                    saveUserInfo();
                }

            }
        });
        // fillData shows the stored user at once. The two requests that follow load the address
        // and job choices asynchronously, and until they answer, the address and job rows ignore
        // clicks.
        fillData(UserUtils.getUser(getActivity()));
        getProvinceCityList();
        getUserConfig();
    }

    /**
     * Copies the current form into the fields sent on save and reports whether saving may go
     * ahead; only the real name is required. A name of three spaces trims to "", shows a toast and
     * returns false, though the other fields have already been overwritten.
     */
    private boolean valid() {
        boolean flag = true;
        realname = etUserName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        experience = etExperience.getText().toString().trim();
        if (popWindow != null) {
            // The ids come from the popup, not from the tvAddress text, which fillData builds from
            // names.
            province = popWindow.getCurrentProvinceId();
            city = popWindow.getCurrentCityId();
        }
        // If no company has been picked on this screen, company keeps its previous value, which
        // starts empty.
        if (null != choosenCompany) {
            company = choosenCompany.getId();
        }
        if ("".equals(realname)) {
            Toast.makeText(getActivity(), "请填写真实姓名", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        // the job id is only known once a job has been picked from the popup
        if (jobPup != null && !"".equals(tvJob.getText().toString())) {
            // The popup's selected index counts into jobList, and it maps onto jobDataList because
            // both lists were built in one loop.
            uextend = jobDataList.get(jobPup.getSelectedIndex()).getId();
        }
        return flag;
    }

    private void fillData(User user) {
        etEmail.setText(user.getEmail());
        tvPhone.setText(user.getMobile());
        // Province and city names are joined with no separator, so "A" and "B" show as "AB".
        tvAddress.setText(user.getProvince_name() + user.getCity_name());
        etExperience.setText(user.getExperience());
        tvCompanyName.setText(user.getCompany_name());
        etUserName.setText(user.getRealname());
        // The stored image path is appended to ApiService.IMGURL to form the address that is
        // loaded into the head view.
        ImageLoader.getInstance()
                .displayImage(ApiService.IMGURL + user.getImage(), ivUserHead, UILUtils.getHeadOptions(0));
        // A fresh tags list is built from the user's expertise names; focusArea later refills this
        // same list.
        tags = new ArrayList<>();
        for (User.ExpertiseEntity expertiseEntity : user.getExpertise()) {
            tags.add(expertiseEntity.getName());
        }
        tvFocusArea.setTags(tags);
        // A missing or empty job leaves tvJob's layout text in place. valid looks up a job id only
        // when tvJob's text is not empty.
        if (user.getJob() != null && !"".equals(user.getJob())) {
            tvJob.setText(user.getJob());
        }
    }

    /**
     * Receives the focus-area choice posted under the "focusArea" tag. Keys become the expertise
     * ids and values become the displayed tags. Both lists are filled in one loop over the key
     * set, so their orders match. Keeping the map means the next TagListFragment opens with this
     * selection.
     */
    @Subscriber(tag = "focusArea")
    public void focusArea(HashMap<String, String> focusAreaMap) {
        tags.clear();
        expertise = new ArrayList<>();
        for (String key : focusAreaMap.keySet()) {
            tags.add(focusAreaMap.get(key));
            expertise.add(key);
        }
        tvFocusArea.setTags(tags);
        mFocusAreaMap = focusAreaMap;
    }

    /**
     * Runs on the main thread for the "chooseCompany" event. The name is shown at once, and valid
     * reads the entity's id into company at save time.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "chooseCompany")
    public void chooseCompany(CompanyListReturn.CompanyEntity companyEntity) {
        choosenCompany = companyEntity;
        tvCompanyName.setText(companyEntity.getName());
    }

    /**
     * Every clickable row shares this handler and is told apart by view id.
     */
    @OnClick({R.id.rlHead, R.id.tvJob, R.id.llAddress, R.id.llPwd, R.id.llCompany, R.id.llFocusArea, R.id.btnLogOut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlHead:
                // This fragment is passed with REQUEST_IMAGE so the picked image comes back to
                // onActivityResult below.
                AppUtils.toImage(getActivity(), this, REQUEST_IMAGE);
                break;
            case R.id.tvJob:
                // Opens only after getUserConfig has found at least one job.
                if (null != jobDataList && jobDataList.size() > 0) {
                    showJobPup();
                }
                break;
            case R.id.llAddress:
                if (provinceList != null && cityList != null)
                    showAreaChooesn();
                break;
            case R.id.llPwd:
                Intent intent = new Intent(getActivity(), ModifyPwdActivity.class);
                getActivity().startActivity(intent);
                break;
            // The host activity is cast to MineControllerActivity here and for the focus-area row,
            // so the fragment has to be shown inside one.
            case R.id.llCompany:
                ((MineControllerActivity) getActivity()).showFragment(CompanyListFragment.newInstance("", ""), true);
                break;
            // A null map is passed if no focus area has been picked yet.
            case R.id.llFocusArea:
                ((MineControllerActivity) getActivity()).showFragment(TagListFragment.newInstance(mFocusAreaMap, 0), true);
                break;
            case R.id.btnLogOut:
                // Logging out also ends the RongIM session, leaves this screen, posts the home
                // page tab id under "changeTab", and then passes null to UserUtils.loginValid.
                ApiService.logout(getActivity());
                RongIM.getInstance().disconnect();
                getActivity().onBackPressed();
                EventBus.getDefault().post(R.id.ibHomePage,"changeTab");
                UserUtils.loginValid(null);
                break;
        }
    }

    /**
     * Loads provinces and cities for the address popup. A status other than 0 shows the server
     * message, and an error is ignored; in both cases the lists stay null. This fragment is the
     * request tag that onDestroyView cancels.
     */
    private void getProvinceCityList() {
        ApiService.getProvinceCityList(new OkHttpClientManager.ResultCallback<ProvinceCityListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ProvinceCityListReturn response) {
                if (response.getStatus() == 0) {
                    provinceList = response.getData().getProvinces();
                    cityList = response.getData().getCity();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * Builds a new popup on every open and replaces popWindow, so valid reads the latest choice.
     * The window is dimmed to half opacity while the popup shows, and the dismiss listener
     * restores full opacity.
     */
    private void showAreaChooesn() {
        popWindow = new DatePickerPopWindow(getActivity(), provinceList, cityList, tvAddress);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        popWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 更改屏幕背景为正常
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Uses the same dimming as the address popup. jobPup is replaced on each open, and valid later
     * reads its selected index.
     */
    private void showJobPup() {
        jobPup = new RDataSelectPopWindow(getActivity(), jobList, tvJob);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        jobPup.showAtLocation(container, Gravity.BOTTOM, 0, 0);

        jobPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 更改屏幕背景为正常
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends the fields that valid has just filled. On status 0 the returned user is given the job
     * name shown in tvJob before it is stored, so the stored copy shows the same job.
     * refreshUserInfo is then posted with true and the screen closes. Other statuses show the
     * server message and keep the screen open.
     */
    private void saveUserInfo() {
        ApiService.saveUserInfo(realname, email, experience, sex, vipcard, province, city, summary, company, image, uextend, expertise, new OkHttpClientManager.ResultCallback<UserReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UserReturn response) {
                if (response.getStatus() == 0) {
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    response.getData().setJob(tvJob.getText().toString());
                    UserUtils.updateUser(getActivity(), response.getData());
                    EventBus.getDefault().post(true,"refreshUserInfo");
                    getActivity().onBackPressed();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * Loads the user option groups and keeps only the group named "职称" as the job choices, filling
     * jobDataList and jobList together. Without such a group jobDataList stays null and the job
     * row ignores clicks.
     */
    private void getUserConfig() {
        ApiService.getUserConfig(new OkHttpClientManager.ResultCallback<UserJobConfig>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UserJobConfig response) {
                if (response.getStatus() == 0) {
                    List<UserJobConfig.UserConfigEntity> configList = response.getData();
                    jobList = new ArrayList<>();
                    for (UserJobConfig.UserConfigEntity config : configList) {
                        if ("职称".equals(config.getName())) {
                            jobDataList = config.getData();
                            for (UserJobConfig.UserConfigEntity.JobEntity job : jobDataList) {
                                jobList.add(job.getName());
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * Uploads the encoded head image. On status 0 the returned value becomes image, which the next
     * save sends. A save made before this answer arrives sends the previous value.
     */
    private void uploadFile(File file) {
        ApiService.uploadFile(file, new OkHttpClientManager.ResultCallback<UploadImgReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UploadImgReturn response) {
                if (response.getStatus() == 0) {
                    image = response.getData();
                } else {
                    Toast.makeText(getActivity(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the result list of select image paths
                List<String> path = data.getStringArrayListExtra("select_result");
                ImageLoader.getInstance().displayImage("file://" + path.get(0), ivUserHead, UILUtils.getHeadOptions(0));
                PictureUtils.encodeFile(path.get(0), new PictureUtils.TaskFinishedListener() {
                    @Override
                    public void onFinished(File file) {
                        uploadFile(file);
                    }
                });
            }
        }
    }

    /**
     * Unbinding clears the view fields. Leaving the event bus (joined in onCreateView) and
     * cancelling every request tagged with this fragment stop callbacks from arriving after the
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
    }
}
