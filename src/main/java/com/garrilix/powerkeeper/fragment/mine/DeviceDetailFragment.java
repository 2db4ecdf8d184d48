/*
 * Loads one device's record from the server and shows its images, names, dates and parameters. It
 * can also open the service project linked to that device. The device id is read from the
 * arguments in onCreate. Once the views are bound, onViewCreated starts the detail request, and
 * its success path hands the entity to fillData. The back image pops the screen, while the service
 * record row fetches the project by device id behind a loading dialog and asks the host
 * MineControllerActivity to show that project's detail fragment. Both requests carry this fragment
 * as tag and are cancelled in onDestroyView.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.DeviceDetailReturn;
import com.garrilix.powerkeeper.entity.ProjectDetailReturn;
import com.garrilix.powerkeeper.fragment.project.ProjectServiceDetailFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.DateUtils;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.LoadingDialog;
import com.squareup.okhttp.Request;

/**
 * Shows one device's details, looked up by mDeviceId.
 */
public class DeviceDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Device id read from ARG_PARAM1; both requests send it, and it is null when no arguments were
     * set.
     */
    private String mDeviceId;
    private String mParam2;

    @Bind(R.id.ivDeviceImg)
    ImageView ivDeviceImg;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.ivQRCode)
    ImageView ivQRCode;
    @Bind(R.id.rlHead)
    RelativeLayout rlHead;
    @Bind(R.id.tvDeviceName)
    TextView tvDeviceName;
    @Bind(R.id.tvDeviceCategoty)
    TextView tvDeviceCategoty;
    @Bind(R.id.tvDeviceType)
    TextView tvDeviceType;
    @Bind(R.id.tvProduce)
    TextView tvProduce;
    @Bind(R.id.tvProduceTime)
    TextView tvProduceTime;
    @Bind(R.id.tvNextRepairTime)
    TextView tvNextRepairTime;
    @Bind(R.id.tvSn)
    TextView tvSn;
    @Bind(R.id.llServiceRecord)
    LinearLayout llServiceRecord;


    public DeviceDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.

     * @return A new instance of fragment DeviceDetailFragment.
     */
    public static DeviceDetailFragment newInstance(String deviceId, String param2) {
        // The id and second value are stored in a bundle under fixed keys, so onCreate can read
        // them back even after recreation.
        DeviceDetailFragment fragment = new DeviceDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, deviceId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDeviceId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device_detail, container, false);
        // Fields must be bound here, before onViewCreated, because the detail response writes into
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        getDeviceDetail();
    }

    @OnClick({R.id.ivBack, R.id.llServiceRecord})
    public void onClick(View view) {
        // One handler for both bound click targets; any other id does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.llServiceRecord:
                getProjectByDevice();
                break;
        }
    }

    private void getDeviceDetail() {
        ApiService.getDeviceDetail(mDeviceId, new OkHttpClientManager.ResultCallback<DeviceDetailReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DeviceDetailReturn response) {
                // On status 0 the data entity goes to fillData; any other status shows the server
                // message and leaves the views as inflated.
                if (response.getStatus() == 0) {
                    fillData(response.getData());
                } else Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }, this);
    }

    private void getProjectByDevice() {
        // Shown before the request starts; onAfter, not onResponse, dismisses it, after calling
        // super.onAfter.
        LoadingDialog.getInstance().show(getActivity());
        ApiService.getProjectByDeviceId(mDeviceId, new OkHttpClientManager.ResultCallback<ProjectDetailReturn>(getActivity()){

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ProjectDetailReturn response) {
                // The cast requires the host activity to be a MineControllerActivity; the project
                // id from the reply becomes the argument of the new ProjectServiceDetailFragment.
                if (response.getStatus() == 0) {
                    ((MineControllerActivity) getActivity()).showFragment(ProjectServiceDetailFragment.newInstance(response.getData().getId(),null), true);
                } else
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    private void fillData(DeviceDetailReturn.DeviceDetailEntity data) {
        // Both image paths are relative and get ApiService.IMGURL as prefix; the loader fills the
        // two views with the same default options.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + data.getImage(), ivDeviceImg, UILUtils.getDefaultOptions(0));
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + data.getQrcode_image(), ivQRCode, UILUtils.getDefaultOptions(0));
        tvDeviceName.setText(data.getName());
        tvDeviceType.setText(data.getModel());
        // The two dates are parsed with Long.valueOf. A value such as "abc" throws
        // NumberFormatException and skips the rest of the block: category and company keep their
        // text, and later fields stay unset. A numeric time is shown as yyyy-MM-dd.
        try {
            tvDeviceCategoty.setText(data.getCategory().getName());
            tvProduce.setText(data.getCompany().getName());
            tvProduceTime.setText(DateUtils.longToDateStr(Long.valueOf(data.getAddtime()), "yyyy-MM-dd"));
            tvNextRepairTime.setText(DateUtils.longToDateStr(Long.valueOf(data.getNext_repair_time()), "yyyy-MM-dd"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Each parameter is followed by a newline, so ["a", "b"] becomes "a\nb\n". A null list
        // yields an empty string, which still overwrites tvSn.
        String params = "";
        if (data.getParam() != null) {
            for (String str : data.getParam()) {
                params += str + "\n";
            }
        }
        tvSn.setText(params);
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests tagged with this fragment before unbinding the views that fillData
        // writes to.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
