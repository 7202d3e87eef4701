/*
 * Shows the about screen: sets the title bar text, displays the installed version name and wires
 * four click targets. Two targets open WebViewActivity with a "url" extra, one pointing to a
 * remote site and one to a bundled asset HTML page. Another hands six introduction drawables to
 * GalleryPicsActivity, and the return button finishes the activity.
 */
package com.lanvevik.gallery.panorama.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.databinding.ActivityAboutBinding;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryPicsActivity;

public class AboutActivity extends AppCompatActivity {
    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title bar views are looked up with findViewById rather than through binding, so they
        // must exist in the inflated layout under these ids.
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("关于本应用");
        binding.tvVersion.setText("版本号：" + getAppVersionName(this));
        addListener();
    }

    private void addListener() {
        binding.tvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://m.photo-portal.example");
                startActivity(intent);
            }
        });
        binding.tvZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "file:///android_asset/html/appyszc.html");
                startActivity(intent);
            }
        });
        binding.tvFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the six introduction drawables to GalleryPicsActivity in exactly this
                // order, introduce1 through introduce6.
                int[] pics = new int[]{R.drawable.introduce1, R.drawable.introduce2, R.drawable.introduce3, R.drawable.introduce4, R.drawable.introduce5,
                        R.drawable.introduce6};
                GalleryPicsActivity.startThisActivity(AboutActivity.this, pics);

            }
        });
        findViewById(R.id.im_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @return 当前应用的版本名称
     */
    private String getAppVersionName(Context context) {
        // Reads versionName from the app's own PackageInfo. A null or empty name and any exception
        // all yield the empty string, so the version label then shows only its prefix.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }
}
