/*
 * Lets the user pick device categories fetched from the server, in multi-select or single-select
 * mode, and returns the picks over EventBus under the tag "focusArea". Half a second after
 * initView, an automatic pull-to-refresh calls getDeviceCategoryList. Its response builds a
 * DeviceCategoryTagAdapter preloaded with the id-to-name entries passed to newInstance. The
 * selection lives in the adapter's chosen map, which grid taps and the header's right menu edit.
 * Multi-select posts the map when the back button is pressed; single-select posts it on the first
 * tap and leaves.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.DeviceCategoryTagAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.DeviceCategoryListReturn;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TagListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TagListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.gvContent)
    GridView gvContent;
    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;

    private DeviceCategoryTagAdapter tagListAdapter;
    /**
     * Holds the last category list received. Grid positions index into it because the adapter is
     * built from it.
     */
    private List<DeviceCategoryListReturn.DeviceCategoryEntity> deviceCategoryList;
    private HashMap<String, String> mChosenIdMap;
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();
    /**
     * Any value other than 0 gets single-select behaviour, since every check compares with 0.
     */
    private int isSingleMode = 0;//是否是单选模式，0为非单选模式，1为单选模式

    public TagListFragment() {
        // Required empty public constructor
    }

    /**
     * chosenIdMap holds the preselected id-to-name entries copied into each new adapter; type sets
     * isSingleMode.
     */
    public static TagListFragment newInstance(HashMap<String, String> chosenIdMap, int type) {
        TagListFragment fragment = new TagListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, chosenIdMap);
        args.putInt(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChosenIdMap = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAM1);
            isSingleMode = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        generalHeadLayout.setTitle("关注领域");
        generalHeadLayout.setBackButton(R.drawable.btn_cancel_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingleMode == 0) {
                    // Multi-select posts the current map, or an empty map when no response has
                    // built an adapter yet.
                    EventBus.getDefault().post(tagListAdapter != null ? tagListAdapter.getChoosenIdMap() : new HashMap<String, String>(), "focusArea");
                }
                getActivity().onBackPressed();
            }
        });

        // Only multi-select gets the right menu, starting with the select-all action.
        if (isSingleMode == 0) {
            chooseAll();
        }
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDeviceCategoryList();
            }
        });
        // The runnable starts the refresh after 500 ms. onDestroyView removes it, so it cannot
        // touch ptrFrame after the views are unbound.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 500);
    }

    /**
     * clearChoose and chooseAll swap the one right menu action back and forth: each listener
     * changes the map and then installs the other. Before a response has set both the adapter and
     * the list, a click does nothing and the menu is not swapped.
     */
    private void clearChoose() {
        generalHeadLayout.setRightMenu(-1, "全不选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListAdapter != null && deviceCategoryList != null) {
                    tagListAdapter.getChoosenIdMap().clear();
                    tagListAdapter.notifyDataSetChanged();
                    chooseAll();
                }

            }
        });
    }

    private void chooseAll() {
        generalHeadLayout.setRightMenu(-1, "全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListAdapter != null && deviceCategoryList != null) {
                    for (DeviceCategoryListReturn.DeviceCategoryEntity deviceEntity : deviceCategoryList) {
                        // put overwrites existing ids, so the map ends with one entry per listed
                        // category plus any preselected ids absent from the list.
                        tagListAdapter.getChoosenIdMap().put(deviceEntity.getId(), deviceEntity.getName());
                    }
                    tagListAdapter.notifyDataSetChanged();
                    clearChoose();
                }
            }
        });
    }

    @OnItemClick(R.id.gvContent)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isSingleMode == 0) {
            // Multi-select toggles by category id. Tapping position 2 whose id is "7" removes "7"
            // if present; otherwise it adds "7" mapped to that category's name.
            if (tagListAdapter.getChoosenIdMap().containsKey(deviceCategoryList.get(position).getId())) {
                tagListAdapter.getChoosenIdMap().remove(deviceCategoryList.get(position).getId());
            } else {
                tagListAdapter.getChoosenIdMap().put(deviceCategoryList.get(position).getId(), deviceCategoryList.get(position).getName());
            }
            tagListAdapter.notifyDataSetChanged();
        } else {
            // Single choice: earlier entries, those from mChosenIdMap included, make way for the tapped item.
            tagListAdapter.getChoosenIdMap().clear();
            tagListAdapter.getChoosenIdMap().put(deviceCategoryList.get(position).getId(), deviceCategoryList.get(position).getName());
            tagListAdapter.notifyDataSetChanged();
            // Single-select reports the choice and closes right after the tap, without waiting for
            // the back button.
            EventBus.getDefault().post(tagListAdapter != null ? tagListAdapter.getChoosenIdMap() : new HashMap<String, String>(), "focusArea");
            getActivity().onBackPressed();
        }
    }

    private void getDeviceCategoryList() {
        // The fragment is passed as the request tag, which onDestroyView uses with cancelTag.
        ApiService.getDeviceCategory(new OkHttpClientManager.ResultCallback<DeviceCategoryListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DeviceCategoryListReturn response) {
                // Only status 0 rebuilds the grid. Any other status shows the server's message and
                // keeps the current list and adapter.
                if (response.getStatus() == 0) {
                    deviceCategoryList = response.getData();

                    // Each refresh builds a new adapter from mChosenIdMap, discarding selections made
                    // since the screen opened.
                    tagListAdapter = new DeviceCategoryTagAdapter(getActivity(), deviceCategoryList);
                    if (mChosenIdMap != null) {
                        tagListAdapter.getChoosenIdMap().putAll(mChosenIdMap);
                    }
                    gvContent.setAdapter(tagListAdapter);

                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the refresh indicator started by autoRefresh or by a manual pull.
                ptrFrame.refreshComplete();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // The order matters: first the pending autoRefresh is dropped, then requests tagged with
        // this fragment are cancelled, and only then are the views unbound.
        handler.removeCallbacksAndMessages(null);
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
