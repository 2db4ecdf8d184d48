/*
 * Pages through article banner images, and tapping one opens the article's content in an in-app
 * web page. With infinite looping on, the pager is told there are Integer.MAX_VALUE pages, and
 * each page index is wrapped back onto the article list. Each page is a bare ImageView that is
 * reused through a holder in its tag.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.ArticleListReturn;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.widget.H5Activity;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<ArticleListReturn.Article> articleList;

    /**
     * The size is captured at construction and is only used for wrapping, so it has to match the
     * list as the pager sees it.
     */
    private int size;
    /**
     * Looping is off until setInfiniteLoop turns it on.
     */
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<ArticleListReturn.Article> articleList) {
        this.context = context;
        this.articleList = articleList;
        this.size = articleList == null ? 0 : articleList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : articleList == null ? 0 : articleList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // The pager index is wrapped modulo the list size, for example size 3 and position 7 give
        // article 1. With looping off, the position is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // The position is copied into a final local so the click listener can read it later.
        final int index = position;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = holder.imageView = new ImageView(context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Scale type, image and listener are set again on every bind, so a reused view never shows
        // or opens the previous article.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + articleList.get(getPosition(position)).getImage(), holder.imageView, UILUtils.getBlockBgOptions());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, H5Activity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
                // Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The article content goes as the url extra, the title as from, and the full image
                // address as img.
                intent.putExtra("url", articleList.get(getPosition(index)).getContent());
                intent.putExtra("from", articleList.get(getPosition(index)).getTitle());
                intent.putExtra("img", ApiService.IMGURL + articleList.get(getPosition(index)).getImage());
                context.startActivity(intent);
            }
        });
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * It returns the adapter itself, so it can be chained straight after the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
