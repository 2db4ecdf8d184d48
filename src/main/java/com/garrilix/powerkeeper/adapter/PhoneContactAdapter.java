/*
 * Lists phone contacts with name, number and an invite state. The state depends on whether the
 * contact's phone number is a key in a map of chosen contacts. getView reuses recycled rows
 * through a ViewHolder, and initializeViews shows either the invite or the invited label from that
 * map. Callers read or replace the map through the getter and setter, and rows reflect it only
 * when they are next bound.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.ContacterEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactAdapter extends BaseAdapter {

    private List<ContacterEntity> mContacterList;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Keys are phone numbers, and only key presence is read here, not the values. Two contacts
     * with the same number share one state.
     */
    private Map<String, String> choosenContacter = new HashMap<String, String>();

    public PhoneContactAdapter(Context context, List<ContacterEntity> contacterList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mContacterList = contacterList;
    }

    @Override
    public int getCount() {
        return mContacterList != null ? mContacterList.size() : 0;
    }

    @Override
    public ContacterEntity getItem(int position) {
        return mContacterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.contact_phone_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            viewHolder.status = (LinearLayout) convertView.findViewById(R.id.status);
            viewHolder.tvInvite = (TextView) convertView.findViewById(R.id.tvInvite);
            viewHolder.tvInvited = (TextView) convertView.findViewById(R.id.tvInvited);
            convertView.setTag(viewHolder);
        }
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(int position, ContacterEntity object, ViewHolder holder) {
        holder.tvName.setText(object.getName());
        holder.tvPhone.setText(object.getPhone());

        // The current position is stored on the name view on every bind, so a recycled row never
        // carries an old position.
        holder.tvName.setTag(position);

        boolean isInvite = choosenContacter.containsKey(object.getPhone());

        // Exactly one of the two labels is visible: a phone in the map hides tvInvite and shows
        // tvInvited, otherwise the reverse.
        holder.tvInvite.setVisibility(isInvite ? View.GONE : View.VISIBLE);
        holder.tvInvited.setVisibility(isInvite ? View.VISIBLE : View.GONE);
    }

    protected class ViewHolder {
        private LinearLayout status;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvInvite;
        private TextView tvInvited;
    }

    /**
     * Returns the live map, so entries the caller adds are seen on the next bind.
     */
    public Map<String, String> getChoosenContacter() {
        return choosenContacter;
    }

    /**
     * Replaces the map outright. Rows already drawn keep their labels until the list binds them
     * again.
     */
    public void setChoosenContacter(Map<String, String> choosenContacter) {
        this.choosenContacter = choosenContacter;
    }

}
