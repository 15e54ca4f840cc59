/*
 * Stand-in for the update-app library's UpdateAppManager, written for this project from its
 * callers. update() GETs the update URL with the params through the app's HttpManager. The answer
 * is a JSON object: "update" ("Yes"/"No"), "new_version", "apk_file_url", "update_log",
 * "target_size". When it says Yes and names a version newer than the app's versionName (and not
 * one the user chose to ignore), a dialog offers it: upgrading opens the APK URL in the browser;
 * with showIgnoreVersion the user can also ignore that version. Otherwise nothing happens.
 */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private static final String PREFS = "update_app";
    private static final String KEY_IGNORED = "ignore_version";

    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void update() {
        if (builder.activity == null || builder.httpManager == null || builder.updateUrl == null) {
            return;
        }
        // Always a GET here, while the library's builder can switch the request to asyncPost.
        builder.httpManager.asyncGet(builder.updateUrl, builder.params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String version = json.optString("new_version");
                    String current = builder.activity.getPackageManager()
                            .getPackageInfo(builder.activity.getPackageName(), 0).versionName;
                    if ("Yes".equalsIgnoreCase(json.optString("update"))
                            && compareVersions(version, current) > 0
                            && !version.equals(prefs().getString(KEY_IGNORED, null))) {
                        showDialog(json);
                    }
                } catch (Exception e) {
                    // an answer that can't be read offers nothing
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    private void showDialog(final JSONObject json) {
        final Activity activity = builder.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                final String version = json.optString("new_version");
                // A plain AlertDialog with fixed text, where the library shows its own dialog
                // fragment layout.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setTitle("是否升级到" + version + "版本？")
                        .setMessage("新版本大小：" + json.optString("target_size") + "\n\n" + json.optString("update_log"))
                        .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                try {
                                    // The library downloads and installs the APK itself with a
                                    // progress display, while this stub only hands the link to
                                    // another app.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("apk_file_url"))));
                                } catch (ActivityNotFoundException e) {
                                    // no app can open the link
                                }
                            }
                        })
                        .setNegativeButton("以后再说", null);
                if (builder.showIgnoreVersion) {
                    dialog.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            prefs().edit().putString(KEY_IGNORED, version).apply();
                        }
                    });
                }
                if (builder.topPic != 0) {
                    ImageView top = new ImageView(activity);
                    top.setImageResource(builder.topPic);
                    top.setAdjustViewBounds(true);
                    dialog.setView(top);
                }
                AlertDialog shown = dialog.show();
                if (builder.themeColor != 0) {
                    shown.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.themeColor);
                }
            }
        });
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\D+");
        String[] y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    public static class Builder {

        private Activity activity;
        private String updateUrl;
        private Map<String, String> params = new HashMap<>();
        private HttpManager httpManager;
        private boolean showIgnoreVersion;
        private int topPic;
        private int themeColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder showIgnoreVersion() {
            this.showIgnoreVersion = true;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
