/*
 * Shows the server's device categories as a tag cloud, loaded through a pull-to-refresh frame that
 * also refreshes itself once the view is built. Arguments carry a starting id-to-name choice map
 * and a mode flag. Each successful load builds a new adapter and seeds it with that starting map.
 * In multi-select mode, the header's right menu switches between a select-all action and a clear
 * action, and each action installs the other. The back button in that mode posts the adapter's
 * chosen map on the EventBus under the tag "focusArea" before it navigates back. onDestroyView
 * cancels the pending refresh and any requests tagged with this fragment.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.simple.eventbus.EventBus;

public class TagViewFragment extends Fragment {
    /**
     * Argument keys: param1 holds the starting choice map and param2 holds the mode int.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Starting choices as id to name. This is null when no arguments or a null map were given, and
     * the load handler then skips it.
     */
    private HashMap<String, String> mChosenIdMap;

    @Bind(R.id.tvFocusArea)
    TagCloudView tvFocusArea;

    /**
     * The category list from the last successful load. It stays null until then, so select-all and
     * clear do nothing before the first load.
     */
    private List<DeviceCategoryListReturn.DeviceCategoryEntity> deviceCategoryList;

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    /**
     * Rebuilt on every successful refresh, which drops choices made since, apart from those in
     * mChosenIdMap.
     */
    private DeviceCategoryTagAdapter tagListAdapter;
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();

    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;
    //是否为单选模式,0:多选,1:单选
    private int isSingleMode = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param chosenIdMap ids already chosen, id to name.
     * @param type   选择模式,0:多选,1:单选
     * @return A new instance of fragment TagViewFragment.
     */
    public static TagViewFragment newInstance(HashMap<String, String> chosenIdMap, int type) {
        TagViewFragment fragment = new TagViewFragment();
        Bundle args = new Bundle();
        // The map goes into the Bundle as a Serializable, and onCreate casts it back to HashMap.
        args.putSerializable(ARG_PARAM1, chosenIdMap);
        args.putInt(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    public TagViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChosenIdMap = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAM1);
            // getInt returns 0 for a missing key, which means multi-select.
            isSingleMode = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tag_view, container, false);
        // Fills the @Bind fields. This must happen before initView runs in onViewCreated, because
        // initView uses all three views.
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
                // Single mode goes back without posting anything. Before any load there is no
                // adapter, so an empty map is posted instead, and subscribers still get a result.
                if (isSingleMode == 0) {
                    EventBus.getDefault().post(tagListAdapter != null
                            ? tagListAdapter.getChoosenIdMap()
                            : new HashMap<String, String>(), "focusArea");
                }
                getActivity().onBackPressed();
            }
        });
        // Only multi-select mode gets the right-hand menu. It starts as select-all.
        if (isSingleMode == 0) {
            chooseAll();
        }
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both a manual pull and the delayed autoRefresh arrive here, so each one triggers
                // a fresh request.
                getDeviceCategoryList();
            }
        });
        // Delayed 500 ms so the refresh starts after the layout is ready; onDestroyView drops it
        // if the view is gone by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 500);
    }

    /**
     * Installs the clear action. It empties the adapter's chosen map, redraws the adapter, then
     * puts select-all back on the menu. The menu only switches after a load has happened.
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

    /**
     * Installs the select-all action. It puts every loaded category's id and name into the chosen
     * map, so ids already present are simply overwritten. It then redraws the adapter and puts
     * clear on the menu.
     */
    private void chooseAll() {
        generalHeadLayout.setRightMenu(-1, "全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListAdapter != null && deviceCategoryList != null) {
                    for (DeviceCategoryListReturn.DeviceCategoryEntity deviceEntity : deviceCategoryList) {
                        tagListAdapter.getChoosenIdMap().put(deviceEntity.getId(), deviceEntity.getName());
                    }
                    tagListAdapter.notifyDataSetChanged();
                    clearChoose();
                }
            }
        });
    }


    private void getDeviceCategoryList() {
        // The fragment is passed as the request tag, and cancelTag(this) in onDestroyView uses
        // that tag to drop the request if it is still pending.
        ApiService.getDeviceCategory(new OkHttpClientManager.ResultCallback<DeviceCategoryListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DeviceCategoryListReturn response) {
                // Status 0 counts as success. Any other status shows the server's message and
                // leaves the previous list and adapter in place.
                if (response.getStatus() == 0) {
                    deviceCategoryList = response.getData();
                    tagListAdapter = new DeviceCategoryTagAdapter(getActivity(), deviceCategoryList);
                    List<String> names = new ArrayList<>();
                    for (DeviceCategoryListReturn.DeviceCategoryEntity category : deviceCategoryList) {
                        names.add(category.getName());
                    }
                    // The cloud receives only the names, in server order. Ids stay in
                    // deviceCategoryList and the adapter.
                    tvFocusArea.setTags(names);
                    // The starting choices are copied in after the new adapter exists, so they
                    // come back after every reload.
                    if (mChosenIdMap != null) {
                        tagListAdapter.getChoosenIdMap().putAll(mChosenIdMap);
                    }
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the refresh indicator that autoRefresh or a pull started.
                ptrFrame.refreshComplete();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // The pending autoRefresh and in-flight requests are cancelled before unbind nulls the
        // views, so neither can reach ptrFrame or tvFocusArea afterwards.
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
