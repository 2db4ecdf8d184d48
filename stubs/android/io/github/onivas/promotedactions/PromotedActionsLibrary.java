// Stand-in for the PromotedActions library (io.github.onivas.promotedactions, not served by any
// registry here): a main button that opens and closes a column of item buttons.
package io.github.onivas.promotedactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons sit at the bottom centre of the frame; items are stacked above the main button and
 * shown only while the menu is open.
 */
public class PromotedActionsLibrary {
    private static final int BUTTON_DP = 56;

    private Context context;
    private FrameLayout frameLayout;
    private ImageButton mainButton;
    private OpenListener openListener;
    private final List<ImageButton> items = new ArrayList<>();
    private boolean opened;

    public interface OpenListener {
        void open(ImageButton mainButton, boolean isOpened);
    }

    public void setup(Context context, FrameLayout frameLayout) {
        this.context = context;
        this.frameLayout = frameLayout;
    }

    public ImageButton addItem(Drawable drawable, View.OnClickListener onClickListener) {
        ImageButton button = newButton(drawable, items.size() + 1);
        button.setVisibility(opened ? View.VISIBLE : View.GONE);
        button.setOnClickListener(onClickListener);
        items.add(button);
        return button;
    }

    public ImageButton addMainItem(Drawable drawable, OpenListener openListener) {
        this.openListener = openListener;
        mainButton = newButton(drawable, 0);
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (opened) {
                    close();
                } else {
                    open();
                }
            }
        });
        return mainButton;
    }

    public void close() {
        boolean wasOpened = opened;
        opened = false;
        setItemsVisibility(View.GONE);
        if (wasOpened && openListener != null) {
            openListener.open(mainButton, false);
        }
    }

    private void open() {
        opened = true;
        setItemsVisibility(View.VISIBLE);
        if (openListener != null) {
            openListener.open(mainButton, true);
        }
    }

    private void setItemsVisibility(int visibility) {
        for (ImageButton item : items) {
            item.setVisibility(visibility);
        }
    }

    private ImageButton newButton(Drawable drawable, int row) {
        int size = (int) (BUTTON_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        ImageButton button = new ImageButton(context);
        button.setImageDrawable(drawable);
        button.setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
        button.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = size * row;
        frameLayout.addView(button, params);
        return button;
    }
}
