/*
 * Shows grouped engineers in a single flat list with sticky headers, where each group's name heads
 * its rows. The constructor flattens the groups once into two parallel lists, and every row,
 * header and section lookup afterwards reads from that snapshot. One list holds the engineers and
 * the other holds the group index of each row. Changes to the group list after construction are
 * not picked up.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.holder.DoctorListHeaderItemHolder;
import com.garrilix.powerkeeper.adapter.holder.DoctorListItemHolder;
import com.garrilix.powerkeeper.entity.DoctorEntity;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DoctorStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private Context mContext;
    private List<DoctorEntity.EngineerGroup> mEngineerGroupList;
    /**
     * This holds the rows in display order: the engineers of group 0, then those of group 1, and
     * so on.
     */
    private List<DoctorEntity.EngineerGroup.Engineer> mDataSource = new ArrayList<>();
    /**
     * The group index of each row of mDataSource.
     */
    private List<Integer> mGroupIndex = new ArrayList<>();
    /**
     * Total row count, set by getSize. It always equals the sizes of mDataSource and mGroupIndex
     * after construction.
     */
    private int count;

    public DoctorStickyAdapter(Context context, List<DoctorEntity.EngineerGroup> engineerGroupList) {
        mEngineerGroupList = engineerGroupList;
        mContext = context;
        // The flattening runs only here. It appends to the lists, so running it a second time
        // would add every row twice.
        getSize();
    }

    /**
     * Groups with a null data list give no rows and no index entries. For groups A with 2
     * engineers, B with none and C with 3, the rows are A1, A2, C1, C2, C3, mGroupIndex is [0, 0,
     * 2, 2, 2] and count is 5.
     */
    private int getSize() {
        count = 0;
        if (mEngineerGroupList != null) {
            for (int i = 0; i < mEngineerGroupList.size(); i++) {
                if (mEngineerGroupList.get(i).getData() != null) {
                    count += mEngineerGroupList.get(i).getData().size();
                    mDataSource.addAll(mEngineerGroupList.get(i).getData());
                    mGroupIndex.addAll(Collections.nCopies(mEngineerGroupList.get(i).getData().size(), i));
                }
            }
        }
        return count;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header of a row is its group's, and getHeaderId answers the group index.
        DoctorEntity.EngineerGroup engineerGroup = mEngineerGroupList.get(mGroupIndex.get(position));
        DoctorListHeaderItemHolder headerHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_list_header_item, null);
            headerHolder = new DoctorListHeaderItemHolder(convertView);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (DoctorListHeaderItemHolder) convertView.getTag();
        }
        headerHolder.getTvEngineerType().setText(engineerGroup.getName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows from the same group share a header id, so the sticky list draws one header per run
        // of rows with that id.
        return mGroupIndex.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, not anything tied to the engineer.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorEntity.EngineerGroup.Engineer engineer = mDataSource.get(position);
        DoctorListItemHolder listItemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_list_item, null);
            listItemHolder = new DoctorListItemHolder(convertView);
            convertView.setTag(listItemHolder);
        } else {
            listItemHolder = (DoctorListItemHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + engineer.getImage(), listItemHolder.getIvUserHead(), UILUtils.newInstance().getIconLoaderConfig(0));
        // This row shows the username, while the expandable adapter shows the real name.
        listItemHolder.getTvUserName().setText(engineer.getUsername());
        listItemHolder.getTvAddress().setText(engineer.getCity_name());
        // Points of 0 to 100 map onto five stars, as in the expandable adapter.
        listItemHolder.getRatingScore().setRating(engineer.getPoints() / 100f * 5f);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // The sections are the group objects themselves, in group order, so a section index is the
        // same as a group index.
        return mEngineerGroupList.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A group with an empty data list answers position 0.
        if (mEngineerGroupList.get(sectionIndex).getData().size() == 0) {
            return 0;
        }

        // The index is clamped to the sections there are; the answer is the section's first row.
        if (sectionIndex >= mEngineerGroupList.size()) {
            sectionIndex = mEngineerGroupList.size() - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        // indexOf finds the first row whose group index matches. With [0, 0, 2, 2, 2], section 2
        // gives row 2, and a section with no rows would give -1.
        return mGroupIndex.indexOf(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // A row's section is its group index, so this is the reverse of getPositionForSection.
        return mGroupIndex.get(position);
    }
}
