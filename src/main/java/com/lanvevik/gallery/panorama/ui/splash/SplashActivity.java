/*
 * Shows a full-screen launch screen and routes the user by a stored flag read once into uminit.
 * When the flag is 1, a splash ad is loaded into flContainer, and the skip, complete, fail and
 * close callbacks each open MainActivity. Otherwise, after a one-second delay, an agreement dialog
 * is shown. Agreeing stores 1, so later launches take the ad path, and goes straight to
 * MainActivity. Refusing only finishes, and the policy line opens WebViewActivity on a bundled
 * HTML asset.
 */
package com.lanvevik.gallery.panorama.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fiio.sdk.callBack.SplashAdCallBack;
import com.fiio.sdk.view.SplashAd;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.constant.AdGlobe;
import com.lanvevik.gallery.panorama.databinding.ActivitySplashBinding;
import com.lanvevik.gallery.panorama.dialog.CHDialog;
import com.lanvevik.gallery.panorama.ui.WebViewActivity;
import com.lanvevik.gallery.panorama.ui.main.MainActivity;
import com.lanvevik.gallery.panorama.util.PreferencesUtils;

public class SplashActivity extends AppCompatActivity {
    String TAG = "==test";
    /**
     * Cached copy of the stored flag: 1 means the agreement was accepted, and 0 is the
     * first-launch default.
     */
    private int uminit = 0;
    private ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is added, so this comes ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing key yields 0, so a fresh install always takes the agreement path.
        uminit = PreferencesUtils.getInt(this, PreferencesUtils.KEY_UMINIT, 0);
        if (1 == uminit) {
            loadAd();
        } else {
            showAgreement();
        }

    }

    private void showAgreement() {
        // Posting on the logo view keeps the logo on screen for 1000 ms before the dialog, and the
        // runnable runs on the main thread.
        binding.imLogo.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back within that second has finished the activity; nothing is shown then.
                if (isFinishing()) {
                    return;
                }
                if (1 == uminit) {
                    startToMainActivity();
                } else {
                    // The buttons are looked up by id afterwards, so dialog_tips_layout has to
                    // contain tv_agree, tv_refuse and tv_appzc.
                    CHDialog dialog = new CHDialog.CustomBuilder(SplashActivity.this).setCancel(false).setContent(R.layout.dialog_tips_layout).createAndShow();
                    dialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is stored before leaving, so the next launch goes to
                            // loadAd; this launch opens MainActivity without an ad.
                            PreferencesUtils.putInt(SplashActivity.this, PreferencesUtils.KEY_UMINIT, 1);
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            dialog.dismiss();
                            finish();
                        }
                    });

                    dialog.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing is stored on refusal, so the agreement dialog appears again
                            // on the next launch.
                            dialog.dismiss();
                            finish();
                        }
                    });

                    dialog.findViewById(R.id.tv_appzc).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog stays open beneath the web page, so the user returns to
                            // it and still has to choose.
                            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                            intent.putExtra("url", "file:///android_asset/html/appyszc.html");
                            startActivity(intent);
                        }
                    });
                    TextView tvzc = dialog.findViewById(R.id.tv_appzc);
                    // Two font runs, a grey lead-in and a blue title, are turned into styled text
                    // by Html.fromHtml; the whole TextView takes the tap.
                    String cs = "<font color=#999999>" + "请您在使用亿图前仔细阅读并同意" + "</font>" + "<font color=#1e87f0>" + "《隐私政策说明》" + "</font>";
                    tvzc.setText(Html.fromHtml(cs));

                }
            }
        }, 1000);
    }

    private void loadAd() {
        // The ad view is placed in this container, which is found by id rather than through the
        // binding.
        FrameLayout flContainer = findViewById(R.id.flContainer);
        SplashAdCallBack splashAdCallBack = new SplashAdCallBack() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "开屏广告展示了");
                // The logo and description are hidden once the ad is visible, leaving the
                // container alone on screen.
                binding.imLogo.setVisibility(View.GONE);
                binding.tvDesc.setVisibility(View.GONE);
            }

            @Override
            public void onAdSkipped() {
                Log.d(TAG, "开屏广告跳过了");
                startToMainActivity();
            }

            @Override
            public void onAdComplete() {
                Log.d(TAG, "开屏广告播放完成");
                startToMainActivity();
            }

            @Override
            public void onAdLoaded() {
                // Loading and clicking only log; navigation happens only on skip, complete, fail
                // or close.
                Log.d(TAG, "开屏广告缓存成功");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "开屏广告被点击了");
            }

            @Override
            public void onAdFail(String reason) {
                startToMainActivity();
                Log.d(TAG, "开屏广告加载失败:" + reason);
            }

            @Override
            public void onAdClose() {
                startToMainActivity();
                Log.d(TAG, "开屏广告关闭");
            }
        };
        // The ad slot comes from AdGlobe.splashAdID, and every result is reported through
        // splashAdCallBack.
        SplashAd splashAd = new SplashAd(this, AdGlobe.splashAdID, flContainer, splashAdCallBack);
        splashAd.loadAd();
    }

    private void startToMainActivity() {
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
