/*
 * Shows no layout of its own: on creation it reads the app's version name and asks the server for
 * version data, then either moves on or shows an update dialog. The response is split on "|" into
 * a version, a flag and an address. A matching version, an empty reply or an error goes to next(),
 * which opens the welcome screen on first launch and the main container otherwise, then finishes
 * this activity.
 */
package com.garrilix.powerkeeper.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.utils.AppUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.TipDialog;
import com.garrilix.powerkeeper.widget.TipView;
import com.squareup.okhttp.Request;

public class MStartActivity extends FragmentActivity {
	private String versionName;
	private TipDialog tipDialog;
	/**
	 * Kept in a field because the dialog listeners read configs[2] after onResponse has returned.
	 */
	private String[] configs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the request so that onResponse can compare the server's version against it.
		versionName = AppUtils.getVersionName(MStartActivity.this);
		getVersion();
	}

	private void next() {
		SharedPreferences sp = getSharedPreferences("welcomeLoad", MODE_PRIVATE);
		// Defaults to true, so a fresh install with no stored value counts as the first launch.
		boolean isFirstLoad = sp.getBoolean("isFirstLoad", true);
		if (isFirstLoad) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isFirstLoad", false);
			// The flag is written synchronously before leaving, so the welcome screen is shown
			// only once even if the app is closed right after.
			editor.commit();

			Intent intent = new Intent(MStartActivity.this,
					MWelcomeActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(MStartActivity.this,
					ContainerActivity.class);
			startActivity(intent);
		}

		// Finishing removes this screen from the back stack on both routes.
		finish();
	}

	/**
	 * A network error, an empty response, or one whose first field matches versionName moves on
	 * through next().
	 */
	private void getVersion() {
		ApiService.version(new OkHttpClientManager.ResultCallback<String>(this) {
			@Override
			public void onError(Request request, Exception e) {
				next();
			}

			@Override
			public void onResponse(String response) {
				if (response == null || response.length() <= 0) {
					next();
				} else {
					// The pipe is escaped because split takes a regex. For example, "|" splits
					// into an empty array, since trailing empty strings are dropped, and goes to
					// next(), while "2.1|1|u" gives three fields.
					configs = response.split("\\|");
					if (configs == null || configs.length <= 0) {
						next();
					} else {
						if (!configs[0].equals(versionName)) {
							// With flag "1", cancelling the dialog finishes the activity without
							// calling next(), so the app is not entered; any other flag lets
							// cancel continue through next(). For example, versionName "2.0" and
							// response "2.1|0|u" show the dialog, and cancel then opens the next
							// screen.
							if ("1".equals(configs[1])) {
								TipView tipView = new TipView(
										MStartActivity.this,
										new TipView.ClearTipListener() {
											@Override
											public void onSubmit(View v) {
												// Accepting opens configs[2] with ACTION_VIEW and
												// calls neither next() nor finish(), so this
												// activity stays below the opened screen.
												tipDialog.dismiss();
												Intent intent = new Intent();
												intent.setData(Uri
														.parse(configs[2]));
												intent.setAction(Intent.ACTION_VIEW);
												startActivity(intent);
											}

											@Override
											public void onCancleClick(View v) {
												tipDialog.dismiss();
												MStartActivity.this.finish();
											}
										}, "更新提示", "有新的版本,是否更新?");
								tipDialog = new TipDialog(MStartActivity.this,
										tipView);
								tipDialog.show();
							} else {
								TipView tipView = new TipView(
										MStartActivity.this,
										new TipView.ClearTipListener() {
											@Override
											public void onSubmit(View v) {
												tipDialog.dismiss();
												Intent intent = new Intent();
												intent.setData(Uri
														.parse(configs[2]));
												intent.setAction(Intent.ACTION_VIEW);
												startActivity(intent);
											}

											@Override
											public void onCancleClick(View v) {
												tipDialog.dismiss();
												next();
											}
										}, "更新提示", "有新的版本,是否更新?");
								tipDialog = new TipDialog(MStartActivity.this,
										tipView);
								tipDialog.show();
							}
						} else {
							next();
						}

					}
				}
			}
		}, this);
	}

}
