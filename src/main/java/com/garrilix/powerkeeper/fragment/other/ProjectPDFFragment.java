/*
 * Shows a paged, filterable list of downloadable project files with pull-to-refresh and load-more.
 * One server call fetches a flat list of filter conditions. Background tasks split it by type and
 * parent_id into company, category and product lists, and the three checkboxes open a shared
 * dropdown over them. Any filter choice or search resets to page 1 and starts an automatic pull
 * refresh, which fetches the list through getPdfList. Tapping a row downloads that file and may
 * open it in a PDF browser, and EventBus events collect or uncollect files by id.
 */
package com.garrilix.powerkeeper.fragment.other;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ProjectFileAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DeviceFileConditionReturn;
import com.garrilix.powerkeeper.entity.DevicePdfListReturn;
import com.garrilix.powerkeeper.fragment.supertool.PDFBrowserFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.LoadingDialog;
import com.garrilix.powerkeeper.widget.RDropDownPopWindow;
import com.garrilix.powerkeeper.widget.SearchBarTitle;
import com.squareup.okhttp.Request;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ProjectPDFFragment extends Fragment {
    @Bind(R.id.ivBack)
    ImageView      ivBack;
    @Bind(R.id.searchBar)
    SearchBarTitle searchBar;
    @Bind(R.id.generalHeadLayout)
    RelativeLayout generalHeadLayout;
    @Bind(R.id.cbCompany)
    CheckBox       cbCompany;
    @Bind(R.id.cbCategory)
    CheckBox       cbCategory;
    @Bind(R.id.cbProductName)
    CheckBox       cbProductName;
    @Bind(R.id.llCondition)
    LinearLayout         llCondition;
    @Bind(R.id.line)
    View                 line;
    @Bind(R.id.lvContent)
    ListView             lvContent;
    @Bind(R.id.loadMoreContainer)
    LoadMoreListViewContainer  loadMoreContainer;
    private static final String ARG_PARAM1        = "param1";
    private static final String ARG_PARAM2        = "param2";
    private RDropDownPopWindow  dropDownPopWindow;
    /**
     * Holds every condition the server returned, unsplit; the task classes below read it and
     * derive the narrower lists by type and parent_id.
     */
    private List<DeviceFileConditionReturn.ConditionEntity>        mFileConditions;
    private List<DeviceFileConditionReturn.ConditionEntity>        deviceCategoryList;
    /**
     * Each entity list has a string list filled in the same loop and the same order. The dropdown
     * shows the strings, so a dropdown position indexes straight into the matching entity list.
     */
    private ArrayList<DeviceFileConditionReturn.ConditionEntity>       productCategoryList;
    private ArrayList<String>    productCategoryStringList;
    private ArrayList<DeviceFileConditionReturn.ConditionEntity>        productNameList;
    private ArrayList<String>     productNameStringList;
    private List<DeviceFileConditionReturn.ConditionEntity>         companyDataEntityList;
    private ArrayList<String>                   companyDataStringList;
    /**
     * One-based page number sent to the server. refresh and the pull handler reset it to 1,
     * load-more advances it, and loadFailed moves it back.
     */
    private int         page       = 1;
    /**
     * Sent as the category filter. It holds a category id or a product id, whichever was chosen
     * last, and is cleared when a new company is picked.
     */
    private String      categoryId = "";
    private String      companyId  = "";
    /**
     * Rows currently shown. It is replaced on page 1 and appended to on later pages, and list
     * click positions index into it.
     */
    private List<DevicePdfListReturn.PDFEntity>   pdfFileList = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private ProjectFileAdapter  projectFileAdapter;
    private String         keyword = "";
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();
    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout  ptrFrame;
    public ProjectPDFFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProjectPDFFragment.
     */
    public static ProjectPDFFragment newInstance(String param1, String param2) {
        ProjectPDFFragment fragment = new ProjectPDFFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_project_pdf, container, false);
        ButterKnife.bind(this, view);
        // Registration lets the collectFile and cancelCollectFile events reach this fragment; it
        // is undone in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The condition request runs in parallel with the list load. initPull must install the
        // refresh handler before initView's refresh posts the auto-refresh that triggers it.
        getSearchCondition();
        initPull();
        initView();
    }

    private void initView() {
        dropDownPopWindow = new RDropDownPopWindow(getActivity());
        dropDownPopWindow.onItemSeletedListener(new RDropDownPopWindow.OnItemSelectedListener() {
            @Override
            public void onItemClick(int position) {
                // The checkboxes are kept mutually exclusive, so whichever one is checked says
                // which list the dropdown is currently showing.
                if (cbCompany.isChecked()) {
                    // A new company reloads the categories below it and drops the category
                    // filter, as the reset labels say.
                    companyId = companyDataEntityList.get(position).getId();
                    categoryId = "";
                    new GetCategoryTask().execute(new String[]{companyId});
                } else if (cbCategory.isChecked()) {
                    // Choosing a category loads the device entries whose parent is that category
                    // into the product name dropdown.
                    categoryId = productCategoryList.get(position).getId();
                    new GetProductNameTask().execute(new String[]{categoryId});
                } else if (cbProductName.isChecked()) {
                    // The chosen product's id replaces categoryId, so the next load filters by
                    // that product rather than by its category.
                    categoryId = productNameList.get(position).getId();
                }
                refresh();
            }
        });
        searchBar.configSearhchedListener(new SearchBarTitle.SearchActionListener() {
            @Override
            public void searched(String content) {
                // The search text also lands in the search bar, which getPdfList reads from.
                keyword = content;
                refresh();
            }
        });
        refresh();
    }

    /**
     * autoRefresh runs onRefreshBegin, which reloads page 1. The call goes through handler so that
     * onDestroyView can drop it if the views go away within the half-second delay.
     */
    private void refresh() {
        page = 1;
        handler.postDelayed(new Runnable() {
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 500);
    }

    private void initPull() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // lvContent is checked instead of the passed content view, so a pull starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 1;
                getPdfList();
            }
        });

        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page is advanced before the request. A failed request moves it back.
                page++;
                getPdfList();
            }
        });
    }

    /**
     * The request is tagged with this fragment so onDestroyView can cancel it. A status of 0
     * counts as success; anything else, like a transport error, goes through loadFailed.
     */
    private void getPdfList() {
        ApiService.getDeviceFile(page, companyId, categoryId,
                searchBar.getValue(), new OkHttpClientManager.ResultCallback<DevicePdfListReturn>(getActivity()) {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadFailed();
                    }

                    @Override
                    public void onResponse(DevicePdfListReturn response) {
                        if (response.getStatus() == 0) {
                            fillData(response.getData());
                        } else {
                            loadFailed();
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this);
    }

    /**
     * A page that failed: the spinners stop, and the next load asks for that page again.
     */
    private void loadFailed() {
        // If load-more had advanced page from 2 to 3 and that request fails, page drops back to 2,
        // and the next load-more asks for 3 again. A failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        ptrFrame.refreshComplete();
        // Reporting a non-empty result with more to come leaves the load-more footer active, so
        // the user can retry.
        loadMoreContainer.loadMoreFinish(false, true);
    }

    private void getSearchCondition() {
        // Conditions are fetched once per view. On success only the company list is built;
        // category and product lists wait until a company and then a category are chosen.
        ApiService.getDeviceFileCondition("", new OkHttpClientManager.ResultCallback<DeviceFileConditionReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DeviceFileConditionReturn response) {
                if (response.getStatus() == 0 && response.getData() != null) {
                    mFileConditions = response.getData();
                    if (mFileConditions != null) {
                        new GetCompanyTask().execute(new String[]{""});
                    }
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void fillData(List<DevicePdfListReturn.PDFEntity> tempDataList) {
        // A first page replaces the whole list with a fresh adapter and ends the pull spinner.
        // Later pages append to pdfFileList and notify the adapter built on it.
        if (page == 1) {
            pdfFileList = tempDataList;
            projectFileAdapter = new ProjectFileAdapter(getActivity(), pdfFileList);
            lvContent.setAdapter(projectFileAdapter);
            ptrFrame.refreshComplete();
        } else {
            pdfFileList.addAll(tempDataList);
            projectFileAdapter.notifyDataSetChanged();
        }
        // A page with exactly ApiService.PAGEROWS rows reports that more may follow, while a
        // shorter page stops load-more. An empty page is reported as empty.
        loadMoreContainer.loadMoreFinish(tempDataList.isEmpty(), tempDataList.size() == ApiService.PAGEROWS);
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
    @OnCheckedChanged({R.id.cbCompany,R.id.cbCategory,R.id.cbProductName})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only checking a box reacts; unchecking one does nothing here.
        if (isChecked) {
            switch (compoundButton.getId()) {
                // Picking the company box clears both dependent boxes and restores their default
                // captions, because categories and products hang under a company.
                case R.id.cbCompany:
                    cbCategory.setChecked(false);
                    cbCategory.setText("产品类别");
                    cbProductName.setText("产品名称");
                    cbProductName.setChecked(false);
                    dropDownPopWindow.fillData(0, cbCompany, companyDataStringList);
                    dropDownPopWindow.showAsDropDown(llCondition);
                    break;
                // The category box clears only the product name box; the company choice above it
                // stays as it was.
                case R.id.cbCategory:
                    cbCompany.setChecked(false);
                    cbProductName.setChecked(false);
                    cbProductName.setText("产品名称");
                    dropDownPopWindow.fillData(0, cbCategory, productCategoryStringList);
                    dropDownPopWindow.showAsDropDown(llCondition);
                    break;
                case R.id.cbProductName:
                    cbCategory.setChecked(false);
                    cbCompany.setChecked(false);
                    // Every dropdown is anchored under the condition bar, so one popup serves all
                    // three lists.
                    dropDownPopWindow.fillData(0, cbProductName, productNameStringList);
                    dropDownPopWindow.showAsDropDown(llCondition);
                    break;
                default:
                    break;
            }
        }
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> adapterView, View view, int position, long id) {
        // A modal loading dialog blocks the screen until the download finishes or fails.
        LoadingDialog.getInstance().show(getActivity()).configOutSideCancelable(false);
        // position indexes pdfFileList, which holds the same rows the adapter shows.
        downLoadFile(pdfFileList.get(position).getDownloadUrl(), position);
    }
    /**
     * A collectFile event carries a file id and sends a collect request; cancelCollectFile sends
     * the reverse.
     */
    @Subscriber(tag = "collectFile")
    public void collect(String id) {
        collect(false, id);
    }

    @Subscriber(tag = "cancelCollectFile")
    public void cancelCollect(String id) {
        collect(true, id);
    }

    /**
     * isCancel picks both the server action and which success toast is shown; a failed request
     * shows nothing.
     */
    private void collect(final boolean isCancel, String id) {
        ApiService.collectFile(isCancel, id, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    Toast.makeText(getActivity(), isCancel ? "取消收藏成功" : "收藏成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }


    public void downLoadFile(final String url, final int position) {
        // Files go into the app's external files directory, which the success toast reports.
        final String cachePath = getActivity().getExternalFilesDir(null).getAbsolutePath();
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(url, cachePath, new OkHttpClientManager.ResultCallback<String>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                LoadingDialog.getInstance().dismiss();
                Toast.makeText(getActivity(), "文件下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                LoadingDialog.getInstance().dismiss();
                // Only a row of type 2 opens the downloaded result in PDFBrowserFragment; every
                // other type just gets the toast.
                switch (pdfFileList.get(position).getType()) {
                    case 2:
                        ((MineControllerActivity) getActivity()).showFragment(PDFBrowserFragment.newInstance(response, ""), true);
                        break;
                }
                Toast.makeText(getActivity(), "文件已下载至" + cachePath + ",请注意查看!", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        // The pending auto-refresh and every request tagged with this fragment are dropped before
        // ButterKnife nulls the views their callbacks use.
        handler.removeCallbacksAndMessages(null);
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreateView, so events can still arrive
        // while the view is being rebuilt.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Collects device entries whose parent_id equals the category id in params[0], rebuilding both
     * product name lists. onPostExecute adds nothing, so callers read the fields rather than the
     * result.
     */
    class GetProductNameTask extends AsyncTask<String, Void, List<DeviceFileConditionReturn.ConditionEntity>> {

        @Override
        protected List<DeviceFileConditionReturn.ConditionEntity> doInBackground(String... params) {
            productNameList = new ArrayList<>();
            productNameStringList = new ArrayList<>();
            if (mFileConditions != null && mFileConditions.size() > 0) {
                for (DeviceFileConditionReturn.ConditionEntity condition : mFileConditions) {
                    if ("device".equals(condition.getType()) && params[0].equals(condition.getParent_id())) {
                        productNameStringList.add(condition.getName());
                        productNameList.add(condition);
                    }
                }
            }
            return productNameList;
        }

        @Override
        protected void onPostExecute(List<DeviceFileConditionReturn.ConditionEntity> productNameList) {
            super.onPostExecute(productNameList);
        }
    }

    /**
     * Builds the company lists exactly as GetCompanyTask does: every company entry, with params
     * ignored.
     */
    class SearchTask extends AsyncTask<String, Void, List<DeviceFileConditionReturn.ConditionEntity>> {

        @Override
        protected List<DeviceFileConditionReturn.ConditionEntity> doInBackground(String... params) {
            companyDataEntityList = new ArrayList<>();
            companyDataStringList = new ArrayList<>();
            if (mFileConditions != null) {
                for (DeviceFileConditionReturn.ConditionEntity condition : mFileConditions) {
                    if ("company".equals(condition.getType())) {
                        companyDataStringList.add(condition.getName());
                        companyDataEntityList.add(condition);
                    }
                }
            }
            return companyDataEntityList;
        }

        @Override
        protected void onPostExecute(List<DeviceFileConditionReturn.ConditionEntity> companyDataEntityList) {
            super.onPostExecute(companyDataEntityList);
        }
    }

    /**
     * Collects category entries whose parent_id equals the company id in params[0]. It replaces
     * both category lists, so the dropdown never mixes two companies' categories.
     */
    class GetCategoryTask extends AsyncTask<String, Void, List<DeviceFileConditionReturn.ConditionEntity>> {

        @Override
        protected List<DeviceFileConditionReturn.ConditionEntity> doInBackground(String... params) {
            productCategoryList = new ArrayList<>();
            productCategoryStringList = new ArrayList<>();
            if (mFileConditions != null && mFileConditions.size() > 0) {
                for (DeviceFileConditionReturn.ConditionEntity condition : mFileConditions) {
                    if ("category".equals(condition.getType()) && params[0].equals(condition.getParent_id())) {
                        productCategoryStringList.add(condition.getName());
                        productCategoryList.add(condition);
                    }
                }
            }
            return productCategoryList;
        }

        @Override
        protected void onPostExecute(List<DeviceFileConditionReturn.ConditionEntity> productCategoryList) {
            super.onPostExecute(productCategoryList);
        }
    }

    /**
     * Takes every company entry regardless of params. An empty mFileConditions leaves both company
     * lists empty but non-null.
     */
    class GetCompanyTask extends AsyncTask<String, Void, List<DeviceFileConditionReturn.ConditionEntity>> {

        @Override
        protected List<DeviceFileConditionReturn.ConditionEntity> doInBackground(String... params) {
            companyDataEntityList = new ArrayList<>();
            companyDataStringList = new ArrayList<>();
            if (mFileConditions != null) {
                for (DeviceFileConditionReturn.ConditionEntity condition : mFileConditions) {
                    if ("company".equals(condition.getType())) {
                        companyDataStringList.add(condition.getName());
                        companyDataEntityList.add(condition);
                    }
                }
            }
            return companyDataEntityList;
        }

        @Override
        protected void onPostExecute(List<DeviceFileConditionReturn.ConditionEntity> companyDataEntityList) {
            super.onPostExecute(companyDataEntityList);
        }
    }
}
