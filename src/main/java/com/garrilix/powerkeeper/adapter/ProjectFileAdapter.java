/*
 * Lists a device's files with name, model, a type icon and a favourite check box. getView caches
 * child views in a ViewHolder on each inflated row. initializeViews binds the entity and rewires
 * the check box so that user toggles post an event bus event carrying the file id. The collect
 * state on the entity is not changed here; it is left to whatever subscribes to the tagged events.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DevicePdfListReturn;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ProjectFileAdapter extends BaseAdapter {

    private List<DevicePdfListReturn.PDFEntity> pdfList;
    private LayoutInflater layoutInflater;
    private Context context;

    public ProjectFileAdapter(Context context, List<DevicePdfListReturn.PDFEntity> list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.pdfList = list;
    }


    @Override
    public int getCount() {
        return pdfList != null ? pdfList.size() : 0;
    }

    @Override
    public DevicePdfListReturn.PDFEntity getItem(int position) {
        return pdfList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.project_file_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivFileType = (ImageView) convertView.findViewById(R.id.ivFileType);
            viewHolder.tvFileName = (TextView) convertView.findViewById(R.id.tvFileName);
            viewHolder.tvProductType = (TextView) convertView.findViewById(R.id.tvProductType);
            viewHolder.cbIsFav = (CheckBox) convertView.findViewById(R.id.cbIsFav);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(DevicePdfListReturn.PDFEntity object, ViewHolder holder) {
        holder.tvFileName.setText(object.getName());
        holder.tvProductType.setText(object.getModel_name());
        // The old listener is removed before setChecked. Otherwise, setting a recycled row's
        // checked state would post a collect or cancel event for a change the user did not make.
        holder.cbIsFav.setOnCheckedChangeListener(null);
        holder.cbIsFav.setChecked(object.getIs_collect());
        // The file id is kept on the check box, so the listener reads the id of the file bound
        // now. The listener casts this tag to String.
        holder.cbIsFav.setTag(object.getId());
        holder.cbIsFav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posts the id with the tag "collectFile" when checked and "cancelCollectFile"
                // when unchecked, and subscribers pick their handler by that tag.
                EventBus.getDefault().post((String) buttonView.getTag(),
                        isChecked ? "collectFile" : "cancelCollectFile");
            }
        });
        // Type codes 0 to 3 select the other, banner, pdf and image icons. Any other code leaves
        // the icon the recycled row already showed.
        switch (object.getType()) {
            case 0:
                holder.ivFileType.setImageResource(R.drawable.file_other);
                break;
            case 1:
                holder.ivFileType.setImageResource(R.drawable.file_banner);
                break;
            case 2:
                holder.ivFileType.setImageResource(R.drawable.file_pdf);
                break;
            case 3:
                holder.ivFileType.setImageResource(R.drawable.file_img);
                break;
            default:
                break;
        }

    }

    /**
     * Child views of one file row, looked up once when the row is inflated.
     */
    protected class ViewHolder {
        private ImageView ivFileType;
        private TextView tvFileName;
        private TextView tvProductType;
        private CheckBox cbIsFav;
    }

}
