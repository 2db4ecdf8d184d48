// Stand-in for the multi-image-selector library (me.nereo.multi_image_selector, not served by any
// registry here): lists the device's images and returns the chosen local paths as "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Picks up to {@link #EXTRA_SELECT_COUNT} images (default 1) from MediaStore; "完成" returns
 * RESULT_OK with {@link #EXTRA_RESULT}, an ArrayList of absolute paths. It is enabled only once
 * something is chosen.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private Button btnDone;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing count gives 1 in this stub, while the multi-image-selector library falls back
        // to 9; the library's select-mode, show-camera and default-list extras are not read here,
        // so there is no single-pick mode, no camera entry and no preselected images.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
                btnDone.setEnabled(listView.getCheckedItemCount() > 0);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView tvEmpty = new TextView(this);
        tvEmpty.setText("没有图片");
        root.addView(tvEmpty);
        listView.setEmptyView(tvEmpty);

        btnDone = new Button(this);
        btnDone.setText("完成");
        btnDone.setEnabled(false);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> result = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        result.add(paths.get(i));
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(btnDone);
        setContentView(root);
    }
}
