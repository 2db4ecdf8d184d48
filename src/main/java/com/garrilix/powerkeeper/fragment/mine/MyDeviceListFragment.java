/*
 * Shows the devices handed in through the arguments, with no request of its own, and opens a
 * device's detail inside the same MineControllerActivity on tap. The list arrives as a Parcelable
 * ArrayList, is read back in onCreate, and backs both the adapter and the lookup by position. The
 * title takes the first device's category name, or a fixed title when the list is empty.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.DeviceListAdapter;
import com.garrilix.powerkeeper.entity.MyDeviceListReturn;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

import java.util.ArrayList;

/**
 * The devices of one category of my devices; a tap opens the device's detail.
 */
public class MyDeviceListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set only from the arguments, so it stays null when the fragment is created without them.
     */
    private ArrayList<MyDeviceListReturn.DeviceCategoryEntity.DeviceEntity> deviceList;

    public MyDeviceListFragment() {
        // Required empty public constructor
    }

    /**
     * @param devices the category's DeviceEntity list (Parcelable)
     */
    public static MyDeviceListFragment newInstance(ArrayList devices, String param2) {
        MyDeviceListFragment fragment = new MyDeviceListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, devices);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read back from the Bundle, so the list returns when the fragment is recreated from
            // saved state.
            deviceList = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_device_list, container, false);
        GeneralHeadLayout generalHeadLayout = (GeneralHeadLayout) view.findViewById(R.id.generalHeadLayout);
        // Checking isEmpty first keeps get(0) from being called on an empty list.
        generalHeadLayout.setTitle(deviceList.isEmpty() ? "我的设备" : deviceList.get(0).getCateName());
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        ListView lvContent = (ListView) view.findViewById(R.id.lvContent);
        lvContent.setAdapter(new DeviceListAdapter(getActivity(), deviceList));
        lvContent.setOnItemClickListener(this);
        return view;
    }

    /**
     * Position indexes deviceList directly, since this list adds no header view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MineControllerActivity) getActivity()).showFragment(DeviceDetailFragment.newInstance(deviceList.get(position).getId(), ""), true);
    }
}
