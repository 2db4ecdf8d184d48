/*
 * Shows the device's phone contacts in a searchable list, lets the user toggle contacts by
 * tapping, and posts the chosen ones over EventBus when the header back button is pressed. After
 * the views are bound, initView sets up the header and search box, and puts a first adapter over
 * the still empty tempContacterList. initData then starts GetContacterTask, which reads the name
 * and number of each phone row in the background. contacterList holds the full load, and
 * tempContacterList is what the adapter shows; each search refills it with a filtered copy. The
 * selection lives in the adapter's chosen map, keyed by phone number.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.PhoneContactAdapter;
import com.garrilix.powerkeeper.entity.ContacterEntity;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class PhoneContactListFragment extends Fragment {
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
     * Holds the full result of the last contact load. GetContacterTask replaces it wholesale, and
     * nothing edits it in place.
     */
    private List<ContacterEntity> contacterList = new ArrayList<ContacterEntity>();
    /**
     * The adapter's backing list keeps its identity, so every filter clears and refills it and
     * then notifies the adapter.
     */
    private List<ContacterEntity> tempContacterList = new ArrayList<ContacterEntity>();
    private PhoneContactAdapter adapter;
    private GetContacterTask getContacterTask;

    /**
     * The column order fixes the cursor indexes below: display name at 0 and number at 1.
     */
    private static final String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME,
            Phone.NUMBER, Phone.CONTACT_ID, Phone._ID};

    private final static int PHONES_DISPLAY_NAME_INDEX = 0;
    private final static int PHONES_NUMBER_INDEX = 1;

    private final static int PHONES_CONTACT_ID_INDEX = 3;

    public PhoneContactListFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle, which onCreate reads back.
     */
    public static PhoneContactListFragment newInstance(String param1, String param2) {
        PhoneContactListFragment fragment = new PhoneContactListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_contact_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initData() {

        getContacterTask = new GetContacterTask();
        // doInBackground never reads the passed parameter.
        getContacterTask.execute("");
    }

    private void initView() {
        generalHeadLayout.setTitle("邀请关注");
        // The back button posts the adapter's chosen map under the tag "chooseContacter" before
        // leaving. It reads the adapter field at click time, so it sends whichever adapter is
        // current.
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将选中的联系人发送出去
                EventBus.getDefault().post(adapter.getChoosenContacter(), "chooseContacter");
                getActivity().onBackPressed();
            }
        });

        searchBar.configMode(SearchBar.SearchBarMode.EDIT);
        searchBar.configEditChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list without a background task; contacterList
                // is empty until the load finishes.
                if (s.toString().equals("")) {
                    tempContacterList.clear();
                    tempContacterList.addAll(contacterList);
                    adapter.notifyDataSetChanged();
                } else {
                    // Each non-empty change starts a new SearchContacterTask over contacterList.
                    // Each task overwrites tempContacterList when it finishes.
                    new SearchContacterTask().execute(s.toString());
                }
            }
        });

        // Runs before initData: this first adapter shows the still empty tempContacterList and is
        // replaced once GetContacterTask completes.
        getPhoneContacts();
    }

    private void getPhoneContacts() {
        ContentResolver resolver = getActivity().getContentResolver();

        // 获得所有的联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            // The cursor is closed without reading any rows.
            adapter = new PhoneContactAdapter(getActivity(), tempContacterList);
            lvContent.setAdapter(adapter);
            phoneCursor.close();
        }
    }

    @Override
    public void onDestroyView() {
        // A load still running must not reach the unbound list view.
        getContacterTask.cancel(false);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    class SearchContacterTask extends AsyncTask<String, Void, List<ContacterEntity>> {
        /**
         * 按名称过滤联系人
         */
        @Override
        protected List<ContacterEntity> doInBackground(String... params) {
            List<ContacterEntity> searchedContacterList = new ArrayList<>();
            // The filter reads contacterList, so a search run before the load completes returns an
            // empty list.
            for (ContacterEntity contacter : contacterList) {
                // The match is a case-sensitive substring test on the name. For example, "an"
                // matches "Dan" but not "Andy".
                if (contacter.getName().contains(params[0])) {
                    searchedContacterList.add(contacter);
                }
            }
            return searchedContacterList;
        }

        @Override
        protected void onPostExecute(List<ContacterEntity> searchedContacterList) {
            super.onPostExecute(searchedContacterList);
            tempContacterList.clear();
            tempContacterList.addAll(searchedContacterList);
            adapter.notifyDataSetChanged();
        }
    }

    class GetContacterTask extends AsyncTask<String, Void, List<ContacterEntity>> {
        /**
         * 异步读取手机联系人
         */
        @Override
        protected List<ContacterEntity> doInBackground(String... params) {
            List<ContacterEntity> phoneContacterList = new ArrayList<>();
            ContentResolver resolver = getActivity().getContentResolver();
            // 获得所有的联系人
            Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
            while (phoneCursor.moveToNext()) {
                // Only name and number are read, at the indexes fixed by PHONES_PROJECTION. Each
                // phone row yields one entity, so a contact with two numbers appears twice.
                phoneContacterList.add(new ContacterEntity(phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX), phoneCursor.getString(PHONES_NUMBER_INDEX)));
            }
            phoneCursor.close();
            return phoneContacterList;
        }

        @Override
        protected void onPostExecute(List<ContacterEntity> phoneContacterList) {
            super.onPostExecute(phoneContacterList);
            // The loaded list replaces the field, and tempContacterList receives a copy of its
            // items. Later filtering therefore never alters contacterList.
            contacterList = phoneContacterList;
            tempContacterList.clear();
            tempContacterList.addAll(contacterList);
            // The new adapter replaces the placeholder made in getPhoneContacts. From then on the
            // back button and item taps use this adapter.
            adapter = new PhoneContactAdapter(getActivity(), tempContacterList);
            lvContent.setAdapter(adapter);
        }
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes tempContacterList, the list the adapter shows, so it matches the
        // visible row even while a filter is active. A tap toggles the phone number key. If "555"
        // is present it is removed; otherwise "555" is added mapped to the contact's name.
        if (adapter.getChoosenContacter().containsKey(tempContacterList.get(position).getPhone())) {
            adapter.getChoosenContacter().remove(tempContacterList.get(position).getPhone());
        } else {
            adapter.getChoosenContacter().put(tempContacterList.get(position).getPhone(), tempContacterList.get(position).getName());
        }
        adapter.notifyDataSetChanged();
    }
}
