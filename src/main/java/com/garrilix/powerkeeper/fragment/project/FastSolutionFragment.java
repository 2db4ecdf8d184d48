/*
 * Collects a service request (area, industry, device category, running years, appointment time,
 * description, phone and images from the image widget) and submits it. On creation it fetches a
 * config list, and seven background tasks split its entries by category id into the lists the
 * choosers show. A chooser row opens its bottom popup only once its lists exist. Submit first
 * checks the displayed texts, then uploads the chosen images one at a time from the last to the
 * first, collecting each returned value in imagePaths, and finally sends the demand with ids read
 * from the popups. A loading dialog stays up from submit until that chain ends or fails, and
 * requests tagged with this fragment are cancelled when the view is destroyed.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DemandConfigReturn;
import com.garrilix.powerkeeper.entity.ProvinceCityListReturn;
import com.garrilix.powerkeeper.entity.UploadImgReturn;
import com.garrilix.powerkeeper.utils.PictureUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.AddImageWidget;
import com.garrilix.powerkeeper.widget.DatePickerPopWindow;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.LoadingDialog;
import com.garrilix.powerkeeper.widget.RDataSelectPopWindow;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FastSolutionFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private DatePickerDialog datePickerDialog;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvIndustry)
    TextView tvIndustry;
    @Bind(R.id.tvDeviceType)
    TextView tvDeviceType;
    @Bind(R.id.etWorkingTime)
    TextView etWorkingTime;
    @Bind(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @Bind(R.id.llAddress)
    LinearLayout llAddress;
    @Bind(R.id.llIndustry)
    LinearLayout llIndustry;
    @Bind(R.id.llDeviceCategory)
    LinearLayout llDeviceCategory;
    @Bind(R.id.llYear)
    LinearLayout llYear;
    @Bind(R.id.llAppointmentTime)
    LinearLayout llAppointmentTime;
    @Bind(R.id.etMark)
    EditText etMark;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.addImgWidget)
    AddImageWidget addImgWidget;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    /**
     * onActivityResult only handles results that carry this request code.
     */
    private int REQUEST_IMAGE = 100;


    /**
     * These lists are filled by background tasks after the config response and stay null until
     * then. onClick checks for null before opening a chooser.
     */
    private List<ProvinceCityListReturn.DataEntity.ProvincesEntity> provinceList;
    private List<ProvinceCityListReturn.DataEntity.CityEntity> cityList;
    private DatePickerPopWindow popWindow;

    /**
     * The industry lists reuse the province and city entity types so they can be shown by the same
     * two-level popup class as the area lists.
     */
    private List<ProvinceCityListReturn.DataEntity.ProvincesEntity> industryDataList;
    private List<ProvinceCityListReturn.DataEntity.CityEntity> subIndustryDataList;
    private DatePickerPopWindow industryPup;

    /**
     * Each data list and its string list are filled in the same order. A popup's selected index
     * into the string list therefore also indexes the data list in addDemandInfo.
     */
    private List<DemandConfigReturn.DataEntity.ConfigEntity> deviceCategoryDataList;
    private List<String> deviceCategoryStringList;
    private RDataSelectPopWindow deviceCategoryPup;

    private List<DemandConfigReturn.DataEntity.ConfigEntity> yearDataList;
    private List<String> yearStringList;
    private RDataSelectPopWindow yearPup;

    private List<DemandConfigReturn.DataEntity.ConfigEntity> appointmentTimeDataList;
    private List<String> appointmentTimeStringList;
    private RDataSelectPopWindow appointmentTimePup;
    /** The config request failed, so the choosers have nothing to show. */
    private boolean configFailed;

    private String mParam1;
    private String mParam2;
    /**
     * getValue fills these with the displayed texts. addDemandInfo then overwrites the chooser
     * values with ids before sending.
     */
    private String industry = "";
    private String location = "";
    private String category = "";
    private String year = "";
    private String interval = "";
    private String city = "";
    private String subIndustry = "";
    private String content = "";
    private String phone = "";
    private Calendar calendar;
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Index of the next image to upload. getValue sets it to the image count minus one, so -1
     * means there are no images.
     */
    private int uploadCounter = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FastSolutionFragment.
     */
    public static FastSolutionFragment newInstance(String param1, String param2) {
        FastSolutionFragment fragment = new FastSolutionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FastSolutionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The config is requested before the view exists. Its results only fill lists, not views,
        // so it does not matter whether they arrive before or after the views are bound.
        getConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fast_solution, container, false);
        // Binding has to happen here, before onViewCreated calls initView, which uses addImgWidget
        // and generalHeadLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        addImgWidget.registParent(getActivity(), this)
                .configLimitCount(4);
        generalHeadLayout.setTitle("方案速达");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button uses the activity's back handling, the same step taken after a
                // successful submit.
                getActivity().onBackPressed();
            }
        });
    }


    /**
     * Each call builds a fresh popup from the current area lists and replaces popWindow, the
     * object addDemandInfo later reads the chosen ids from.
     */
    private void showAreaChooesn() {
        popWindow = new DatePickerPopWindow(getActivity(), provinceList, cityList, tvAddress);

        //设置Popupwindow显示位置（从底部弹出）
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole window to half opacity while the popup is shown.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        popWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        // However the popup is closed, this listener restores full opacity, so the screen is never
        // left dimmed.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void showIndustryPup() {
        // tvIndustry is handed to the popup. getValue later reads its text to check that a choice
        // was made.
        industryPup = new DatePickerPopWindow(getActivity(), industryDataList, subIndustryDataList, tvIndustry);

        //设置Popupwindow显示位置（从底部弹出）
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        industryPup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        industryPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void showAppointmentTimePup() {
        // Replaces appointmentTimePup on each open. addDemandInfo reads its selected index to pick
        // an entry from appointmentTimeDataList.
        appointmentTimePup = new RDataSelectPopWindow(getActivity(), appointmentTimeStringList, tvAppointmentTime);

        //设置Popupwindow显示位置（从底部弹出）
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        appointmentTimePup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        appointmentTimePup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void showYearPup() {
        // The year chooser works against etWorkingTime, whose text getValue later checks before
        // submit.
        yearPup = new RDataSelectPopWindow(getActivity(), yearStringList, etWorkingTime);

        //设置Popupwindow显示位置（从底部弹出）
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        yearPup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        yearPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void showDeviceCategoryPup() {
        // deviceCategoryPup is also rebuilt on every open. Its selected index is later used
        // against deviceCategoryDataList.
        deviceCategoryPup = new RDataSelectPopWindow(getActivity(), deviceCategoryStringList, tvDeviceType);

        //设置Popupwindow显示位置（从底部弹出）
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        deviceCategoryPup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        deviceCategoryPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    @OnClick({R.id.llAddress, R.id.llIndustry, R.id.llDeviceCategory, R.id.llAppointmentTime, R.id.llYear, R.id.btnSubmit})
    public void onClick(View view) {
        // After a failed config request, a chooser tap asks for it again.
        if (configFailed && view.getId() != R.id.btnSubmit) {
            getConfig();
            return;
        }
        // Each chooser opens only when both of its lists are non-null. A tap before the background
        // tasks have set them does nothing.
        switch (view.getId()) {
            case R.id.llAddress:
                if (provinceList != null && cityList != null)
                    showAreaChooesn();
                break;
            case R.id.llIndustry:
                if (industryDataList != null && subIndustryDataList != null)
                    showIndustryPup();
                break;
            case R.id.llDeviceCategory:
                if (deviceCategoryDataList != null && deviceCategoryStringList != null)
                    showDeviceCategoryPup();
                break;
            case R.id.llAppointmentTime:
                if (appointmentTimeDataList != null && appointmentTimeStringList != null)
                    showAppointmentTimePup();
                break;
            case R.id.llYear:
                if (yearDataList != null && yearStringList != null)
                    showYearPup();
                break;
            case R.id.btnSubmit:
                // addDemand runs only after getValue passes, because getValue also sets
                // uploadCounter, which addDemand depends on.
                if (getValue())
                    addDemand();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with this request code is used. The selected paths are handed to
        // the widget under the key select_result.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == getActivity().RESULT_OK) {
                // 获取返回的图片列表
                List<String> path = data.getStringArrayListExtra("select_result");
                addImgWidget.addComplete(path);
            }
        }
    }

    /**
     * Takes the image at uploadCounter from the widget's list, so uploadCounter must be a valid
     * index there. It then uploads the file that PictureUtils.encodeFile reports when it has
     * finished.
     */
    public void uploadFile() {
        String imagePath = addImgWidget.getPathList().get(uploadCounter);
        PictureUtils.encodeFile(imagePath, new PictureUtils.TaskFinishedListener() {
            @Override
            public void onFinished(File file) {
                upload(file);
            }
        });
    }

    private void upload(File file) {
        // The call is tagged with this fragment, so onDestroyView can cancel it.
        ApiService.uploadFile(file, new OkHttpClientManager.ResultCallback<UploadImgReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                // On a transport error the chain stops and the dialog closes. The next submit runs
                // getValue again, which resets uploadCounter to the full count.
                Toast.makeText(getActivity(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onResponse(UploadImgReturn uploadImgReturn) {
                // Status 0 counts as success. On any other status the chain stops: no later image
                // is sent, addDemandInfo is not called, and the loading dialog closes.
                if (uploadImgReturn.getStatus() == 0) {
                    imagePaths.add(uploadImgReturn.getData());
                    // Images are uploaded from the last index down to 0
                    if (--uploadCounter >= 0) {
                        uploadFile();
                    } else {
                        addDemandInfo();
                    }
                } else {
                    Toast.makeText(getActivity(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    LoadingDialog.getInstance().dismiss();
                }
            }
        }, this);
    }

    /**
     * Shows the loading dialog that later steps dismiss. imagePaths is cleared so that a retry
     * after a failed upload does not send values collected on the earlier attempt.
     */
    public void addDemand() {
        LoadingDialog.getInstance().show(getActivity());
        imagePaths.clear();
        // A counter of -1, meaning no images, skips uploading and sends the demand directly.
        if (uploadCounter >= 0) {
            uploadFile();
        } else {
            addDemandInfo();
        }
    }

    private void getConfig() {
        // The flag is reset before the request, so while a retry is in flight, chooser taps go
        // through the normal null checks instead of starting another request.
        configFailed = false;
        ApiService.getDemandConfig(new OkHttpClientManager.ResultCallback<DemandConfigReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                configFailed = true;
                Toast.makeText(getActivity(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(DemandConfigReturn demandConfigReturn) {
                // Success needs status 0 and non-null data. All seven tasks scan the same entry
                // list, and each one picks out a different category id.
                if (demandConfigReturn.getStatus() == 0 && demandConfigReturn.getData() != null) {
                    new ProvinceDataAsyncTask().execute(demandConfigReturn);
                    new CityDataAsyncTask().execute(demandConfigReturn);
                    new IndustryDataAsyncTask().execute(demandConfigReturn);
                    new SubIndustryDataAsyncTask().execute(demandConfigReturn);
                    new YearDataAsyncTask().execute(demandConfigReturn);
                    new IntervalDataAsyncTask().execute(demandConfigReturn);
                    new DeviceCategoryDataAsyncTask().execute(demandConfigReturn);
                } else {
                    // Any other status, or missing data, marks the config as failed and shows the
                    // server's message.
                    configFailed = true;
                    Toast.makeText(getActivity(), demandConfigReturn.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }


    /**
     * Reads every field's displayed text and checks the fields in a fixed order, reporting only
     * the first empty one. Example: if the area is filled but the industry is empty, the industry
     * message is shown and false is returned. The image count is not checked, so zero images pass
     * with uploadCounter at -1.
     */
    private boolean getValue() {
        boolean valid = true;
        String err = "";
        location = tvAddress.getText().toString();
        industry = tvIndustry.getText().toString();
        category = tvDeviceType.getText().toString();
        year = etWorkingTime.getText().toString();
        interval = tvAppointmentTime.getText().toString();
        // city and subIndustry receive the same texts as location and industry here. addDemandInfo
        // replaces all four with ids.
        city = tvAddress.getText().toString();
        subIndustry = tvIndustry.getText().toString();
        content = etMark.getText().toString();
        phone = etPhone.getText().toString();
        // This sets the starting index for the upload chain in addDemand: for example, 4 images
        // give 3.
        uploadCounter = addImgWidget.getPathList().size() - 1;
        if (TextUtils.isEmpty(location)) {
            valid = false;
            err = "请选择所在地区";
        } else if (TextUtils.isEmpty(industry)) {
            valid = false;
            err = "请选择行业";
        } else if (TextUtils.isEmpty(category)) {
            valid = false;
            err = "请选择设备类型";
        } else if (TextUtils.isEmpty(year)) {
            valid = false;
            err = "请选择运行年限";
        } else if (TextUtils.isEmpty(interval)) {
            valid = false;
            err = "请选择预约时间";
        } else if (TextUtils.isEmpty(content)) {
            valid = false;
            err = "请输入问题描述";
        } else if (TextUtils.isEmpty(phone)) {
            valid = false;
            err = "请输入联系手机";
        }
        if (!valid) {
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
        return valid;

    }

    private void addDemandInfo() {
        // Ids for the area and industry come from each two-level popup's current top and
        // second-level selection, not from the displayed texts.
        location = popWindow.getCurrentProvinceId();
        city = popWindow.getCurrentCityId();
        industry = industryPup.getCurrentProvinceId();
        subIndustry = industryPup.getCurrentCityId();
        // The selected index points into the string list the popup showed. Because the data list
        // was filled in the same order, the same index gives the matching config entry and its id.
        category = deviceCategoryDataList.get(deviceCategoryPup.getSelectedIndex()).getId();
        year = yearDataList.get(yearPup.getSelectedIndex()).getId();
        interval = appointmentTimeDataList.get(appointmentTimePup.getSelectedIndex()).getId();
        // content and phone are sent as typed, and imagePaths carries the values returned by the
        // uploads.
        ApiService.addDemand(location, city, industry, subIndustry, category, year, interval, content, phone, imagePaths, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult baseResult) {
                if (baseResult.getStatus() == 0) {
                    // On success the screen is left first, and the toast is then shown against the
                    // activity.
                    getActivity().onBackPressed();
                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the loading dialog that addDemand showed, in this request's final
                // callback.
                LoadingDialog.getInstance().dismiss();
            }
        }, this);
    }


    @Override
    public void onDestroyView() {
        // Every ApiService call here passes this fragment as its tag, so all pending requests are
        // cancelled before the views are unbound.
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Keeps the config entries whose category id is "3" as top-level area entries with an id and a
     * title. The field is replaced by a new list on the worker thread each time a config response
     * arrives.
     */
    private class ProvinceDataAsyncTask extends AsyncTask<DemandConfigReturn, Void, List<ProvinceCityListReturn.DataEntity.ProvincesEntity>> {
        @Override
        protected List<ProvinceCityListReturn.DataEntity.ProvincesEntity> doInBackground(DemandConfigReturn... demandConfigReturns) {
            provinceList = new ArrayList<>();
            for (DemandConfigReturn.DataEntity.ConfigEntity configEntity : demandConfigReturns[0].getData().getData()) {
                if (configEntity.getCategory_id().equals("3")) {
                    provinceList.add(new ProvinceCityListReturn.DataEntity.ProvincesEntity(configEntity.getId(), configEntity.getTitle()));
                }
            }
            return provinceList;
        }
    }

    /**
     * Keeps the entries with category id "7" as second-level area entries, carrying each entry's
     * parent id along with its id and title.
     */
    private class CityDataAsyncTask extends AsyncTask<DemandConfigReturn, Void, List<ProvinceCityListReturn.DataEntity.CityEntity>> {
        @Override
        protected List<ProvinceCityListReturn.DataEntity.CityEntity> doInBackground(DemandConfigReturn... demandConfigReturns) {
            cityList = new ArrayList<>();
            for (DemandConfigReturn.DataEntity.ConfigEntity configEntity : demandConfigReturns[0].getData().getData()) {
                if (configEntity.getCategory_id().equals("7")) {
                    cityList.add(new ProvinceCityListReturn.DataEntity.CityEntity(configEntity.getId(), configEntity.getTitle(), configEntity.getParent_id()));
                }
            }
            return cityList;
        }
    }

    /**
     * Keeps the entries with category id "2" as top-level industry entries, built the same way as
     * the area entries.
     */
    private class IndustryDataAsyncTask extends AsyncTask<DemandConfigReturn, Void, List<ProvinceCityListReturn.DataEntity.ProvincesEntity>> {
        @Override
        protected List<ProvinceCityListReturn.DataEntity.ProvincesEntity> doInBackground(DemandConfigReturn... demandConfigReturns) {
            industryDataList = new ArrayList<>();
            for (DemandConfigReturn.DataEntity.ConfigEntity configEntity : demandConfigReturns[0].getData().getData()) {
                if (configEntity.getCategory_id().equals("2")) {
                    industryDataList.add(new ProvinceCityListReturn.DataEntity.ProvincesEntity(configEntity.getId(), configEntity.getTitle()));
                }
            }
            return industryDataList;
        }
    }

    /**
     * Keeps the entries with category id "8" as second-level industry entries, with their parent
     * ids.
     */
    private class SubIndustryDataAsyncTask extends AsyncTask<DemandConfigReturn, Void, List<ProvinceCityListReturn.DataEntity.CityEntity>> {
        @Override
        protected List<ProvinceCityListReturn.DataEntity.CityEntity> doInBackground(DemandConfigReturn... demandConfigReturns) {
            subIndustryDataList = new ArrayList<>();
            for (DemandConfigReturn.DataEntity.ConfigEntity configEntity : demandConfigReturns[0].getData().getData()) {
                if (configEntity.getCategory_id().equals("8")) {
                    subIndustryDataList.add(new ProvinceCityListReturn.DataEntity.CityEntity(configEntity.getId(), configEntity.getTitle(), configEntity.getParent_id()));
                }
            }
            return subIndustryDataList;
        }
    }

    /**
     * Keeps the entries with category id "5", storing each entry and its title at the same index
     * in the two year lists.
     */
    private class YearDataAsyncTask extends AsyncTask<DemandConfigReturn, Void, List<DemandConfigReturn.DataEntity.ConfigEntity>> {
        @Override
        protected List<DemandConfigReturn.DataEntity.ConfigEntity> doInBackground(DemandConfigReturn... demandConfigReturns) {
            yearDataList = new ArrayList<>();
            yearStringList = new ArrayList<>();
            for (DemandConfigReturn.DataEntity.ConfigEntity configEntity : demandConfigReturns[0].getData().getData()) {
                if (configEntity.getCategory_id().equals("5")) {
                    yearDataList.add(configEntity);
                    yearStringList.add(configEntity.getTitle());
                }
            }
            return yearDataList;
        }
    }

    /**
     * Keeps the entries with category id "6" for the appointment time chooser. The entries and
     * their titles are kept in matching order.
     */
    private class IntervalDataAsyncTask extends AsyncTask<DemandConfigReturn, Void, List<DemandConfigReturn.DataEntity.ConfigEntity>> {
        @Override
        protected List<DemandConfigReturn.DataEntity.ConfigEntity> doInBackground(DemandConfigReturn... demandConfigReturns) {
            appointmentTimeDataList = new ArrayList<>();
            appointmentTimeStringList = new ArrayList<>();
            for (DemandConfigReturn.DataEntity.ConfigEntity configEntity : demandConfigReturns[0].getData().getData()) {
                if (configEntity.getCategory_id().equals("6")) {
                    appointmentTimeDataList.add(configEntity);
                    appointmentTimeStringList.add(configEntity.getTitle());
                }
            }
            return appointmentTimeDataList;
        }
    }

    /**
     * Keeps the entries with category id "4" for the device category chooser. Entries and titles
     * are in matching order, so indexes agree in addDemandInfo.
     */
    private class DeviceCategoryDataAsyncTask extends AsyncTask<DemandConfigReturn, Void, List<DemandConfigReturn.DataEntity.ConfigEntity>> {
        @Override
        protected List<DemandConfigReturn.DataEntity.ConfigEntity> doInBackground(DemandConfigReturn... demandConfigReturns) {
            deviceCategoryDataList = new ArrayList<>();
            deviceCategoryStringList = new ArrayList<>();
            for (DemandConfigReturn.DataEntity.ConfigEntity configEntity : demandConfigReturns[0].getData().getData()) {
                if (configEntity.getCategory_id().equals("4")) {
                    deviceCategoryDataList.add(configEntity);
                    deviceCategoryStringList.add(configEntity.getTitle());
                }
            }
            return deviceCategoryDataList;
        }
    }
}
