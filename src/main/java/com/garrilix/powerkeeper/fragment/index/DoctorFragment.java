/*
 * Shows engineers in named groups, loaded from the server once the view exists, with a header
 * above the list and a search bar that filters by real name. getEngineers sends the request; on
 * success fillData gives the first group to the header, keeps the rest in sourceData, copies them
 * into mData and binds an expandable list with every group opened. Searches run in
 * SearchAsyncTask, which replaces the contents of mData with filtered copies, and clearing the
 * search text restores mData from sourceData. The adapter and onChildClick both read mData, so
 * click positions match the groups on screen.
 */
package com.garrilix.powerkeeper.fragment.index;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.DoctorPinnedHeaderELVAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.DoctorEntity;
import com.garrilix.powerkeeper.ui.engineer.EngineerDetailActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.DoctorFragmentHeader;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.SearchBar;
import com.garrilix.powerkeeper.widget.pinnedheader.PinnedHeaderExpandableListView;
import com.garrilix.powerkeeper.widget.pinnedheader.StickyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * 工程师页面
 */
public class DoctorFragment extends Fragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {


    /**
     * Bundle keys that newInstance writes and onCreate reads back for the two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.stickyListHeadersListView)
    ExpandableStickyListHeadersListView stickyListHeadersListView;
    @Bind(R.id.expandableListView)
    PinnedHeaderExpandableListView expandableListView;
    @Bind(R.id.stickyLayout)
    StickyLayout stickyLayout;
    @Bind(R.id.header)
    DoctorFragmentHeader header;
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();
    private DoctorPinnedHeaderELVAdapter elvAdapter;
    /**
     * Backing list for the adapter; it is cleared and refilled in place, and each new adapter is
     * built over this same instance.
     */
    private List<DoctorEntity.EngineerGroup> mData = new ArrayList<DoctorEntity.EngineerGroup>();

    /**
     * The server list minus its first group; it is the very list passed to fillData, not a copy,
     * and refills mData when the search text is emptied.
     */
    private List<DoctorEntity.EngineerGroup> sourceData;

    public DoctorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DoctorFragment.
     */
    public static DoctorFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they are present again when the framework recreates the
        // fragment through the empty constructor.
        DoctorFragment fragment = new DoctorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the plain constructor was used, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doctor, container, false);
        // Fills the @Bind fields through DoctorFragment$$ViewBinder; they are null before this and
        // after onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        generalHeadLayout.setTitle("电医生");
        // Started here so that bound views such as header and expandableListView exist when the
        // response arrives.
        getEngineers();
    }

    @Override
    public void onDestroyView() {
        // Requests from getEngineers carry this fragment as tag, so they are cancelled here before
        // unbind nulls the view fields.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void getEngineers() {
        // The fragment is passed as the request tag, matching cancelTag in onDestroyView.
        ApiService.getDoctorList(new OkHttpClientManager.ResultCallback<DoctorEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                Log.e("Request", request.httpUrl().toString());
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DoctorEntity response) {
                // Status 0 is the success case; any other status shows the server's message in a
                // long toast and leaves the list unchanged, as does null data.
                if (response.getStatus() == 0) {
                    if (response.getData() != null) {
                        fillData(response.getData());
                    }

                } else {
                    Toast.makeText(
                            getActivity(),
                            response.getMsg(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, this);
    }


    /**
     * Requires at least one group, since get(0) and remove(0) are unchecked, and it alters the
     * passed list. For a response of [top, A, B] the header gets the engineers of top and the list
     * shows A and B.
     */
    private void fillData(List<DoctorEntity.EngineerGroup> data) {
        header.fillData(data.get(0).getData());

        data.remove(0);

        sourceData = data;

        mData.clear();
        mData.addAll(sourceData);

        // onTextChanged records the latest text so afterTextChanged can act only once the box is
        // empty.
        header.getSearchBar().configEditChangedListener(new TextWatcher() {
            String content = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is cleared the filter is dropped: mData is refilled from
                // sourceData, a fresh adapter is set, and each group is collapsed then expanded so
                // all show opened.
                if ("".equals(content)) {
                    mData.clear();
                    mData.addAll(sourceData);
                    elvAdapter = new DoctorPinnedHeaderELVAdapter(
                            getActivity(),
                            mData);
                    expandableListView.setAdapter(elvAdapter);
                    int groupCount = expandableListView.getCount();
                    for (int i = 0; i < groupCount; i++) {
                        expandableListView.collapseGroup(i);
                        expandableListView.expandGroup(i);
                    }
                }

            }
        });

        // The task copies mData when constructed here, so a search narrows whatever mData holds
        // now, which is an earlier search result unless the text was cleared in between.
        header.getSearchBar().configSearhchedListener(new SearchBar.SearchActionListener() {
            @Override
            public void searched(String content) {
                new SearchAsyncTask().execute(content);
            }
        });


        mData.clear();
        mData.addAll(data);

        elvAdapter = new DoctorPinnedHeaderELVAdapter(
                getActivity(),
                mData);
        expandableListView.setAdapter(elvAdapter);
        // Read right after setAdapter, while every group is still collapsed, so the row count
        // equals the number of groups.
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }

        // Listeners are attached only after the first successful load; until then clicks and
        // pinned-header updates are not handled here.
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        stickyLayout.setOnGiveUpTouchEventListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getActivity(), EngineerDetailActivity.class);
        // childPosition indexes the engineers of group groupPosition in mData, which the current
        // adapter is built on, so after a search the id comes from the filtered list.
        intent.putExtra("id", mData.get(groupPosition).getData().get(childPosition).getId());
        getActivity().startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // True only when the list is at its very top: row 0 is the first visible one and its top
        // edge is not above the list; in every other case StickyLayout gets false.
        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }

        return false;
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // False lets the list apply its default handling, expanding or collapsing the group.
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // Inflated without a parent, so the root's XML layout params are not applied; the explicit
        // full width and wrapped height take their place.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.doctor_list_header_item, null);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // firstVisibleGroupPos indexes the current adapter's groups; that group's name is written
        // into tvEngineerType.
        DoctorEntity.EngineerGroup group = (DoctorEntity.EngineerGroup) elvAdapter.getGroup(firstVisibleGroupPos);
        TextView engineerType = (TextView) headerView.findViewById(R.id.tvEngineerType);
        engineerType.setText(group.getName());
    }

    /**
     * Filters groups by engineer real name on a background thread, then swaps the result into the
     * list on the main thread.
     */
    class SearchAsyncTask extends AsyncTask<String, Void, List<DoctorEntity.EngineerGroup>> {
        // A copy of mData taken on the main thread, which may refill mData while the search runs.
        private final List<DoctorEntity.EngineerGroup> groups = new ArrayList<>(mData);

        @Override
        protected List<DoctorEntity.EngineerGroup> doInBackground(String... params) {
            // For each group a new group with the same name gets copies of the engineers whose
            // real name contains params[0] as a case-sensitive substring; groups with no match are
            // left out. Groups X{"ab","cd"} and Y{"ce"} with query "c" give X{"cd"} and Y{"ce"};
            // query "a" gives only X{"ab"}; an empty query keeps every engineer.
            List<DoctorEntity.EngineerGroup> tempData = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                DoctorEntity.EngineerGroup tempGroup = new DoctorEntity.EngineerGroup();
                tempGroup.setName(groups.get(i).getName());
                List<DoctorEntity.EngineerGroup.Engineer> data = new ArrayList<>();
                for (int k = 0; k < groups.get(i).getData().size(); k++) {
                    DoctorEntity.EngineerGroup.Engineer engineer = groups.get(i).getData().get(k);
                    if (engineer.getRealname().contains(params[0])) {
                        data.add(new DoctorEntity.EngineerGroup.Engineer(engineer.getId(), engineer.getUsername(), engineer.getRealname(), engineer.getMobile(), engineer.getEmail(),
                                engineer.getExperience(), engineer.getRole(), engineer.getImage(), engineer.getSex(), engineer.getPoints(), engineer.getProvince_name(), engineer.getCity_name(),
                                engineer.getExpertise()));
                    }
                }

                tempGroup.setData(data);
                if (data.size() != 0) {
                    tempData.add(tempGroup);
                }
            }

            return tempData;
        }

        @Override
        protected void onPostExecute(List<DoctorEntity.EngineerGroup> engineerGroups) {
            super.onPostExecute(engineerGroups);
            // The screen was left while the search ran.
            if (expandableListView == null) {
                return;
            }
            // mData is refilled in place and a new adapter is built over it; when nothing matched,
            // the list shows no groups and the loop below runs zero times.
            mData.clear();
            mData.addAll(engineerGroups);
            elvAdapter.notifyDataSetChanged();

            elvAdapter = new DoctorPinnedHeaderELVAdapter(
                    getActivity(),
                    mData);
            expandableListView.setAdapter(elvAdapter);
            // mData.size() is the group count of the new adapter, so each result group is
            // collapsed then expanded to show opened.
            for (int i = 0; i < mData.size(); i++) {
                expandableListView.collapseGroup(i);
                expandableListView.expandGroup(i);
            }

        }
    }

}
