// Stand-in for RongCloud IMKit's conversation screen (not served by any registry here): shows one
// private conversation of the in-memory RongIM and sends typed text.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Started by {@link RongIM#startPrivateChat} with the target user id; opening it clears that
 * conversation's unread count.
 */
public class ConversationActivity extends Activity {
    public static final String EXTRA_TARGET_ID = "targetId";

    String targetId;
    private TextView tvTitle;
    private EditText etMessage;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(this);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setPadding(pad, pad, pad, pad);
        root.addView(tvTitle);

        ListView listView = new ListView(this);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        etMessage = new EditText(this);
        etMessage.setHint("请输入消息");
        bar.addView(etMessage, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btnSend = new Button(this);
        btnSend.setText("发送");
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = etMessage.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                if (RongIM.getInstance().sendMessage(targetId, text)) {
                    etMessage.setText("");
                    refresh();
                } else {
                    Toast.makeText(ConversationActivity.this, "未连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bar.addView(btnSend);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIM.getInstance().shownActivity = this;
        RongIM.getInstance().clearUnread(targetId);
        refresh();
    }

    @Override
    protected void onPause() {
        if (RongIM.getInstance().shownActivity == this) {
            RongIM.getInstance().shownActivity = null;
        }
        super.onPause();
    }

    void refresh() {
        RongIM.Conversation conversation = RongIM.getInstance().getConversation(targetId);
        tvTitle.setText(conversation.getTitle());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        adapter.clear();
        for (RongIM.Message message : conversation.getMessages()) {
            String who = targetId.equals(message.getSenderId()) ? conversation.getTitle() : "我";
            adapter.add(who + "  " + format.format(new Date(message.getTime())) + "\n" + message.getText());
        }
    }
}
