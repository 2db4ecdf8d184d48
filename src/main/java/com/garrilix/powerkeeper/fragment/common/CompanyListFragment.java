/*
 * Shows the company list fetched from the server with a search box. Tapping a company posts it on
 * EventBus under "chooseCompany" and goes back right away. onViewCreated binds an empty adapter,
 * sets up the search bar and then starts the request. A successful response replaces companyList
 * and copies its entries into tempCompanyList, which is on screen. A search filters companyList on
 * a background task, and emptying the box restores the full list.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.CompanyListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.CompanyListReturn;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.SearchBar;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CompanyListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.searchBar)
    SearchBar searchBar;
    @Bind(R.id.lvContent)
    ListView lvContent;

    /**
     * Full list from the server; it stays empty until the first successful response.
     */
    private List<CompanyListReturn.CompanyEntity> companyList = new ArrayList<>();
    /**
     * Backing list of the adapter. Searches and reloads change it in place, and click positions
     * index into it.
     */
    private List<CompanyListReturn.CompanyEntity> tempCompanyList = new ArrayList<>();
    private CompanyListAdapter companyListAdapter;


    public static CompanyListFragment newInstance(String param1, String param2) {
        CompanyListFragment fragment = new CompanyListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CompanyListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_company_list, container, false);
        // Binding happens here so that the fields are set before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty list until the response, so the search works before it arrives.
        companyListAdapter = new CompanyListAdapter(getActivity(), tempCompanyList);
        lvContent.setAdapter(companyListAdapter);

        searchBar.configMode(SearchBar.SearchBarMode.EDIT)
                .configEditChangedListener(new TextWatcher() {
                    // Set in onTextChanged, so afterTextChanged sees the text as it is after the
                    // edit.
                    public String condition = "";

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        condition = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An emptied search box restores the full list.
                        if ("".equals(condition)) {
                            tempCompanyList.clear();
                            tempCompanyList.addAll(companyList);
                            companyListAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .configSearhchedListener(new SearchBar.SearchActionListener() {
                    @Override
                    public void searched(String content) {
                        // Only the search action filters the list. Typing alone changes nothing
                        // unless the box becomes empty.
                        new GetCompanyListTask().execute(content);
                    }
                });
        // The request starts after the adapter and listeners are in place.
        getCompanyList();
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The list view shows the (possibly filtered) temporary list
        EventBus.getDefault().post(tempCompanyList.get(position), "chooseCompany");
        // Posting comes first, so subscribers get the company before this screen is popped.
        getActivity().onBackPressed();
    }

    private void getCompanyList() {
        // Tagged with the fragment so onDestroyView can cancel it. Errors are ignored, and the
        // list stays as it was.
        ApiService.getCompanyList(new OkHttpClientManager.ResultCallback<CompanyListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(CompanyListReturn response) {
                if (response.getStatus() == 0) {

                    // companyList now points at the response data, and tempCompanyList receives a
                    // copy of its entries.
                    companyList = response.getData();

                    tempCompanyList.clear();
                    tempCompanyList.addAll(companyList);

                    // Replaces the adapter from onViewCreated. Later notifies from searches go to
                    // this new instance.
                    companyListAdapter = new CompanyListAdapter(getActivity(), tempCompanyList);

                    lvContent.setAdapter(companyListAdapter);
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);

    }

    /**
     * Keeps the companies whose name contains the query, compared case-sensitively. For example,
     * "电力" keeps "华东电力" and drops "华南水务".
     */
    class GetCompanyListTask extends AsyncTask<String, Void, List<CompanyListReturn.CompanyEntity>> {
        @Override
        protected List<CompanyListReturn.CompanyEntity> doInBackground(String... params) {
            List<CompanyListReturn.CompanyEntity> searchedCompanyList = new ArrayList<>();
            // Each search scans the full list, so widening a query works without clearing the box
            // first.
            for (CompanyListReturn.CompanyEntity companyEntity : companyList) {
                if (companyEntity.getName().contains(params[0])) {
                    searchedCompanyList.add(companyEntity);
                }
            }
            return searchedCompanyList;
        }

        @Override
        protected void onPostExecute(List<CompanyListReturn.CompanyEntity> searchedCompanyList) {
            super.onPostExecute(searchedCompanyList);

            // The shown list is refilled in place, and the notify lets the adapter pick up the
            // change.
            tempCompanyList.clear();
            tempCompanyList.addAll(searchedCompanyList);
            companyListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        // Pending requests tagged with this fragment are cancelled before unbinding, so no late
        // callback touches cleared views.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
