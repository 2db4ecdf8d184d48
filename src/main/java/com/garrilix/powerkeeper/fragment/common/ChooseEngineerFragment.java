/*
 * Shows a searchable list of people fetched from the server, lets the user mark one, and posts the
 * choice on EventBus under the tag "chooseEngineer" when "完成" is tapped. onCreate reads the role,
 * then onViewCreated sets up an empty adapter and starts the request that the role selects. A
 * successful response replaces enginnerList and copies its entries into tempEngineerList, which is
 * the list on screen. A search filters enginnerList on a background task into tempEngineerList,
 * and emptying the search box copies the full list back. Item clicks keep one choice in the
 * adapter.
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
import com.garrilix.powerkeeper.adapter.ChoosenEngineerListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.EngineerEntity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.SearchBar;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChooseEngineerFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Selects which list is fetched: 1 loads ordinary users, 2 to 4 load engineers. Any other
     * value fetches nothing, so the list stays empty. It stays 1 when no arguments are set.
     */
    private int role = 1;
    private String mParam2;

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.searchBar)
    SearchBar searchBar;
    @Bind(R.id.lvContent)
    ListView lvContent;

    private ChoosenEngineerListAdapter adapter;

    /**
     * Full list from the last successful response; empty until one arrives.
     */
    private List<EngineerEntity.Engineer> enginnerList = new ArrayList<>();
    /**
     * Backing list of the adapter and the list on screen. Reloads and searches change it in place
     * and then notify the adapter, and click positions index into it.
     */
    private List<EngineerEntity.Engineer> tempEngineerList = new ArrayList<>();

    public ChooseEngineerFragment() {
        // Required empty public constructor
    }

    /**
     * The role is stored under the "param1" key, and onCreate reads it back from there.
     */
    public static ChooseEngineerFragment newInstance(int role, String param2) {
        ChooseEngineerFragment fragment = new ChooseEngineerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, role);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent. A bundle without "param1" therefore
            // sets the role to 0, which matches no case, so nothing is fetched.
            role = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_engineer, container, false);
        // Binding must finish here, because initView in onViewCreated uses the bound fields right
        // away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs before the request so that the adapter and search listeners exist by the
        // time a response or a search arrives.
        initView();

        switch (role) {
            case 1:
                //获取一般用户的方法
                getUserList();
                break;
            case 2:
            case 3:
            case 4:
                //获取工程师列表的方法
                getEngineerList();
                break;
        }
    }

    private void initView() {
        // An empty list until the response, so "完成" and the search work before it arrives.
        adapter = new ChoosenEngineerListAdapter(getActivity(), tempEngineerList);
        lvContent.setAdapter(adapter);
        generalHeadLayout.setTitle("选择工程师");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        generalHeadLayout.setRightMenu(View.NO_ID, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送选择到的工程师
                EventBus.getDefault().post(adapter.getChoosenEngineer(), "chooseEngineer");
                getActivity().onBackPressed();
            }
        });

        searchBar.configMode(SearchBar.SearchBarMode.EDIT)
                .configEditChangedListener(new TextWatcher() {
                    // onTextChanged stores the new text here before afterTextChanged runs, so
                    // afterTextChanged tests the text as it is after the edit.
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
                        // Only an empty box changes the list here. Typing text filters nothing
                        // until the search action fires. For example, deleting the last character
                        // of a query restores every entry.
                        if ("".equals(condition)) {
                            tempEngineerList.clear();
                            tempEngineerList.addAll(enginnerList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .configSearhchedListener(new SearchBar.SearchActionListener() {
                    @Override
                    public void searched(String content) {
                        // Filtering runs off the UI thread, and its result is applied in
                        // onPostExecute.
                        new GetEngineerTask().execute(content);
                    }
                });
    }

    private void getEngineerList() {
        // The fragment itself is the request tag, so cancelTag in onDestroyView can cancel this
        // call. onError does nothing, so a failed request leaves the list as it was.
        ApiService.getEngineerList(new OkHttpClientManager.ResultCallback<EngineerEntity>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(EngineerEntity response) {
                if (response.getStatus() == 0) {
                    // enginnerList now refers to the response data, while tempEngineerList gets
                    // its own copy of the entries. Later searches therefore read the response data
                    // and write into the copy.
                    enginnerList = response.getData();
                    tempEngineerList.clear();
                    tempEngineerList.addAll(enginnerList);

                    // Replaces the adapter made in initView. From here on, clicks and the "完成"
                    // post use this new instance.
                    adapter = new ChoosenEngineerListAdapter(getActivity(), tempEngineerList);
                    lvContent.setAdapter(adapter);
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * Same flow as getEngineerList, but it calls the ordinary-user endpoint. Results land in the
     * same two lists.
     */
    private void getUserList() {
        ApiService.getNormalUserList(new OkHttpClientManager.ResultCallback<EngineerEntity>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(EngineerEntity response) {
                if (response.getStatus() == 0) {
                    enginnerList = response.getData();

                    tempEngineerList.clear();
                    tempEngineerList.addAll(enginnerList);

                    adapter = new ChoosenEngineerListAdapter(getActivity(), tempEngineerList);
                    lvContent.setAdapter(adapter);
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes tempEngineerList, so after a search it selects from the filtered
        // entries, not from the full list.
        EngineerEntity.Engineer engineer = tempEngineerList.get(position);

        // Clearing before the put makes each click replace the earlier choice, so only the last
        // tapped person is kept.
        adapter.getChoosenEngineer().clear();
        adapter.getChoosenEngineer().put(engineer.getId(), engineer.getRealname());
        adapter.notifyDataSetChanged();
    }


    /**
     * Matching is a case-sensitive substring test on realname, and entries with a null realname
     * are skipped. For example, the query "明" keeps "李明" and drops "王强".
     */
    class GetEngineerTask extends AsyncTask<String, Void, List<EngineerEntity.Engineer>> {
        @Override
        protected List<EngineerEntity.Engineer> doInBackground(String... params) {
            List<EngineerEntity.Engineer> searchedEngineerList = new ArrayList<>();
            // Every search starts from the full list rather than the current filtered one, so a
            // narrower query does not depend on the one before it.
            for (EngineerEntity.Engineer engineer : enginnerList) {
                if (engineer.getRealname() != null && engineer.getRealname().contains(params[0])) {
                    searchedEngineerList.add(engineer);
                }
            }
            return searchedEngineerList;
        }

        @Override
        protected void onPostExecute(List<EngineerEntity.Engineer> searchedEngineerList) {
            super.onPostExecute(searchedEngineerList);

            // The list's contents are replaced in place, so the adapter keeps the same list object
            // and only needs a notify.
            tempEngineerList.clear();
            tempEngineerList.addAll(searchedEngineerList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the views are unbound, so their callbacks do not
        // reach views that have been cleared.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
