/*
 * Shows a grid of picked images with one extra blank ("") entry at the end, which
 * AddImgGridViewAdapter draws as an add button. Tapping that button asks AppUtils.toImage to pick
 * images for the registered Activity or Fragment; the caller then feeds the results back through
 * addComplete or setData. ImageContainer holds the path list that the widget and the adapter
 * share, and each change ends with notifyDataSetChanged. Every constructor runs findViews before
 * initAdapter. registParent must be called before the add button is tapped.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.utils.AppUtils;
import com.garrilix.powerkeeper.utils.FileUtil;
import com.garrilix.powerkeeper.utils.UILUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Desc:上传图片控件
 */
@SuppressLint("NewApi")
public class AddImageWidget extends LinearLayout {

    /**
     * Maximum number of grid cells, counting the blank add entry; the default is 8.
     */
    private int limitCount = 8;
    private LayoutInflater inflater; ///获取Layout 的对象
    /**
     * inflate with a root attaches the layout to this widget and returns that root, so this field
     * is the widget itself.
     */
    private View contentView; ///装载的layoutview
    public RGridView gv_img_add;
    public ImageContainer imageContainer;
    public AddImgGridViewAdapter madapter;
    /**
                 * 图片选择目标来源
                 */
    private String from;
    private Activity actiity;
    private Fragment mFragment;
    /***
     * 模式
     */
    private int mMode = MODE_EDIT;//编辑状态
    /**
     * 可操作状态
     */
    public final static int MODE_EDIT = 1;
    /***
     * 只读模式
     */
    public final static int MODE_READ_ONLY = 0;

    public AddImageWidget(Context context) {
        super(context);
        // Order matters: findViews must run first because initAdapter sets the adapter on the grid it
        // looks up.
        findViews();
        bindViews();
        initAdapter();
    }

    /**
     * Same setup order as the one-argument constructor.
     */
    public AddImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViews();
        bindViews();
        initAdapter();
    }

    public AddImageWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findViews();
        bindViews();
        initAdapter();
    }

    ///寻找
    private void findViews() {
        /**
         * 获取 LayoutInflater
         */
        inflater = LayoutInflater.from(getContext());
        /**
         * 装载layout
         */
        contentView = inflater.inflate(R.layout.add_img_widget, this);
        gv_img_add = (RGridView) contentView.findViewById(R.id.gv_img_add);

    }


    private void bindViews() {
    }


    public void setFrom(String str) {
    }


    /**
     * Returns this for chaining; no redraw is triggered.
     */
    public AddImageWidget configMode(int mode) {
        mMode = mode;
        return this;
    }

    /**
     * Both are handed to AppUtils.toImage when the add entry is tapped.
     */
    public AddImageWidget registParent(Activity patenActivity,Fragment mFragment) {
        this.actiity=patenActivity;
        this.mFragment=mFragment;
        return this;
    }

    //设置其他属性及默认赋值
    private void initAdapter() {
        imageContainer   = new ImageContainer();
        madapter = new AddImgGridViewAdapter(getContext(), imageContainer);
        gv_img_add.setAdapter(madapter);
    }

    /**
     * 设置图片上线数量
     *
     * @param limitCount 图片数量上限
     */
    public void configLimitCount(int limitCount) {
        // Does not notify the adapter; getCount and the add-click arithmetic pick up the new value
        // the next time they run.
        this.limitCount = limitCount;
    }

    //添加图片成功后，刷新状态
    public void addComplete(String imgPath) {
        // Expects the blank add entry to be the last item. It is dropped, the new path appended
        // and a fresh blank re-added, so [a, ""] becomes [a, p, ""]. On an empty list the index is
        // -1 and remove throws.
        imageContainer.getImagePaths().remove(imageContainer.getImagePaths().size()-1);
        imageContainer.addImage(imgPath);
        imageContainer.getImagePaths().add("");
        madapter.notifyDataSetChanged();
    }
    public void addComplete(List<String> pathList){
        // setImagePaths appends rather than replaces, so [a, ""] with [b, c] becomes [a, b, c,
        // ""]. Neither addComplete checks limitCount.
        imageContainer.getImagePaths().remove(imageContainer.getImagePaths().size()-1);
        imageContainer.setImagePaths(pathList);
        imageContainer.getImagePaths().add("");
        madapter.notifyDataSetChanged();
    }
    public void setData(String path){
        // Null or empty paths are ignored without a redraw. The size includes the blank entry, so
        // with the default limit of 8 a list of 8 entries is left as it is, though the grid is
        // still notified.
        if(path!=null&&!"".equals(path)){
            // The "" add slot moves behind the new image, so the list keeps one blank entry.
            if(imageContainer.getImagePaths().size()<limitCount){
                // remove(Object) drops only the first "".
                imageContainer.getImagePaths().remove("");
                imageContainer.addImage(path);
                imageContainer.getImagePaths().add("");
            }
            madapter.notifyDataSetChanged();

        }
    }

    /**
     * @return ImageContainer
     */
    public ImageContainer getImageContainer() {
        return this.imageContainer;
    }

    public List<String> getPathList(){
        // A copy of the paths without the "" add slot; the widget's own list keeps its slot.
        List<String> data= new ArrayList<String>(this.getImageContainer().getImagePaths());
        if(data.size()>0){
            // Only the first blank entry is removed; an empty copy is returned as is.
            data.remove("");
        }
        return data;
    }


    /**
     * 图片列表适配器，空路径项显示为添加按钮
     */
    public class AddImgGridViewAdapter extends BaseAdapter {

        public ImageContainer imageContainer;

        public AddImgGridViewAdapter(Context context, ImageContainer imageContainer) {
            this.imageContainer = imageContainer;
        }

        @Override
        public int getCount() {
            // Runs only if the public field was set to null; the new container is then separate
            // from the widget's imageContainer.
            if (imageContainer == null) {
                imageContainer = new ImageContainer();
            }
            // An empty list gets the blank add entry, so the grid always has a cell to tap.
            if (imageContainer.getImagePaths().size() == 0) {
                imageContainer.getImagePaths().add("");
            }else if(imageContainer.getImagePaths().size()>limitCount){
                return limitCount;
            }
            // Reached only when the size is at least 1, so this sets the outer widget VISIBLE; the
            // capped branch above returns before this line.
            setVisibility(imageContainer.getImagePaths().size()==0?GONE:VISIBLE);
            return imageContainer.getImagePaths().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final String path = imageContainer.getImagePaths().get(position);
            // A fresh row is inflated for every position; convertView is not reused.
            View holderView = inflater.inflate(R.layout.simple_addimage_item, null);

            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) holderView.findViewById(R.id.iv_imageCache);
            holder.btn_delete = (Button) holderView.findViewById(R.id.btn_delete);
            holderView.setTag(holder);
            ViewHolder vh = (ViewHolder) holderView.getTag();
            if ("".equals(path)) {
                vh.btn_delete.setVisibility(GONE);
                vh.imageView.setImageResource(R.drawable.img_add_icon);
            } else {
                vh.btn_delete.setVisibility(VISIBLE);
                vh.imageView.setTag(path);
                ImageLoader.getInstance().displayImage(FileUtil.getFormatFilePath(path), vh.imageView, UILUtils.getDefaultOptions(0));
            }
            // The delete button carries its position and the image carries its path; OnClick reads
            // these tags to decide what to do.
            vh.btn_delete.setTag(position);
            vh.imageView.setTag(path);
            // In read-only mode the button and the add slot are hidden, the images shown, and no
            // click handlers are attached.
            if (MODE_EDIT ==mMode){
                vh.btn_delete.setOnClickListener(new OnClick());
                vh.imageView.setOnClickListener(new OnClick());
            }else{
                vh.btn_delete.setVisibility(GONE);
                vh.imageView.setVisibility("".equals(path) ? GONE : VISIBLE);
            }


            return holderView;
        }

        public class OnClick implements OnClickListener {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    ///添加
                    case R.id.iv_imageCache:
                        String tag = (String) v.getTag();
                        // Clicks on a real picture do nothing; only the blank entry opens the
                        // picker.
                        if ("".equals(tag)) {
                            // Remaining capacity leaves out the blank entry: limit 8 and [a, b,
                            // ""] give 8 - (3 - 1) = 6.
                            AppUtils.toImage(actiity, mFragment,limitCount - (imageContainer.getImagePaths().size() - 1), 100);
                        }
                        break;

                    ///删除
                    case R.id.btn_delete:
                        // The tag is an Integer, so this unboxes to int and remove(int) deletes by
                        // position, not by value.
                        int index = (int) v.getTag();
                        imageContainer.getImagePaths().remove(index);
                        madapter.notifyDataSetChanged();
                        break;


                }
            }
        }

        ///数据缓存VIEW
        class ViewHolder {
            Button btn_delete;
            ImageView imageView;
        }
    }


    public class ImageContainer {

        /**
         * The shared path list, created on first access by any of the three methods.
         */
        public List<String> imagePaths;

        public List<String> getImagePaths() {
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }
            return imagePaths;
        }
        public void setImagePaths(List<String> imagePaths){
            if(this.imagePaths==null){
                this.imagePaths=new ArrayList<String>();
            }
            // Appends to the existing list rather than replacing it.
            this.imagePaths.addAll(imagePaths);
        }

        public void addImage(String path) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }
            imagePaths.add(path);

        }





    }
}
