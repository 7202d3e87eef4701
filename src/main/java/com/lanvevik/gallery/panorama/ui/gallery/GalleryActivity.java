/*
 * Shows one gallery entry's images in a horizontal ViewPager and moves to a neighbouring entry
 * when the user pages past either end or flings vertically. Each move goes through request, which
 * sets the requesting flag, shows a loading dialog and asks the view model for details. The
 * observer in addObserve rebuilds the pager from the result, adds an empty placeholder page at
 * each end that has a neighbour, and clears the flag. The current image can be fetched through
 * Glide and copied into the picture directory. A banner ad reloads after each result, and a
 * one-second Handler tick counts viewing time, saved across pauses, to load a reward video at 600.
 */
package com.lanvevik.gallery.panorama.ui.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fiio.sdk.callBack.BannerCallBack;
import com.fiio.sdk.callBack.RewardVideoAdCallBack;
import com.fiio.sdk.view.BannerAd;
import com.fiio.sdk.view.RewardVideoLoader;
import com.google.android.material.snackbar.Snackbar;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.GalleryAdapter;
import com.lanvevik.gallery.panorama.constant.AdGlobe;
import com.lanvevik.gallery.panorama.databinding.ActivityGalleryBinding;
import com.lanvevik.gallery.panorama.dto.GalleryDetailDTO;
import com.lanvevik.gallery.panorama.dto.PicDetailNextDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.BaseActivity;
import com.lanvevik.gallery.panorama.ui.relevant.RelevantActivity;
import com.lanvevik.gallery.panorama.util.FileUtil;
import com.lanvevik.gallery.panorama.util.PreferencesUtils;
import com.lanvevik.gallery.panorama.util.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class GalleryActivity extends BaseActivity implements OnRecyclerViewItemClickListener, GestureDetector.OnGestureListener {
    /**
     * The only message code myHandler uses; posting, checking and removing the tick all go through
     * it, which keeps one countdown chain.
     */
    private static final int MSG_WHAT_AD = 1;
    private static final String CURRENT_INDEX = "%d/%d";
    private ActivityGalleryBinding binding;
    private ViewPager mViewPager;
    private GalleryAdapter mAdapter;
    private GalleryViewModel galleryViewModel;
    /**
     * Set only in initData from the launching intent and passed on to RelevantActivity; requests
     * for neighbouring entries do not change it.
     */
    private int catid;
    private Handler myHandler;
    private RewardVideoLoader rewardVideoLoader = null;
    private BannerAd bannerAd;
    /**
     * Seconds of viewing counted by the tick; restored from and saved to preferences so the
     * countdown spans sessions.
     */
    private int adCount = 0;
    /**
     * Non-null only when the last result had a usable neighbour, and then the pager also holds a
     * placeholder page at that end.
     */
    private PicDetailNextDTO next = null;
    private PicDetailNextDTO prev = null;
    /**
     * Pager page count including placeholders, compared against positions in onPageScrolled.
     */
    private int count = 0;
    /**
     * True from request until the observer runs; page-scroll and fling triggers check it so only
     * one request is in flight.
     */
    private boolean requesting = false;
    /**
     * Last selected pager position; it indexes the adapter list, so it counts the leading
     * placeholder when one exists.
     */
    private int onPageSelectedIndex;
    private GestureDetector detector;
    protected int mMinimumVelocity;
    protected int mMaximumVelocity;
    protected int mTouchSlop;
    protected static final float FLIP_DISTANCE = 50;
    /**
     * When 1, opening the related list also finishes this screen.
     */
    private int intentFlag;
    protected int mCurrentVelocity;
    static final String TAG = "===test";

    /**
     * The extra keys must match those read back in initData.
     */
    public static void startThisActivity(Activity activity, int catid, int id,int  intentFlag) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("catid", catid);
        intent.putExtra("id", id);
        intent.putExtra("INTENT_FLAG", intentFlag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // 内容全屏显示，但状态栏可见
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(getResources().getColor(R.color.status_color));
        galleryViewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        binding = ActivityGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initComponents and addObserve run before initData so the adapter and observer exist when
        // the first request's result arrives.
        initComponents();
        addObserve();
        initData();
        detector = new GestureDetector(this, this);
        ViewConfiguration configuration = ViewConfiguration.get(this);
        // Slop and minimum fling velocity are scaled up tenfold so only long, fast vertical flings
        // change entries; the maximum is left as is.
        mTouchSlop = configuration.getScaledTouchSlop() * 10;
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity() * 10;
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // The banner is created here but first loaded when a result arrives; initAdTimer creates
        // myHandler, which onResume and onPause need.
        showBannerAd();
        initAdTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is fed to the detector before normal dispatch, so a vertical fling over the
        // ViewPager is seen even when the pager consumes the touch; the detector's result does not
        // affect dispatch.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        Intent intent = getIntent();
        intentFlag = intent.getIntExtra("INTENT_FLAG", 0);
        catid = intent.getIntExtra("catid", 0);
        int id = intent.getIntExtra("id", 0);
        // The ids default to 0 when the extras are missing and are sent as they are.
        request(catid, id);
    }

    private void initComponents() {
        mViewPager = binding.viewPager;
        mAdapter = new GalleryAdapter();
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When prev exists, position 0 while page 1 is selected means the user is dragging
                // from the first real image onto the leading placeholder, so the previous entry is
                // requested as the drag starts.
                if (!requesting && prev != null && position == 0 && onPageSelectedIndex == 1) {
                    request(prev.getCatid(), prev.getId());
                } else {
                    // With 7 pages, position 6 is the trailing placeholder; it only exists when
                    // next is set, so the last real image never triggers a request without a
                    // neighbour.
                    if (!requesting && next != null && position + 1 == count) {
                        request(next.getCatid(), next.getId());
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                setTvIndexText(position);
                onPageSelectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void request(int catid, int id) {
        // The flag is cleared only by the observer, after either outcome.
        requesting = true;
        createAndShowLoadingTipDialog();
        galleryViewModel.httpRequestDetail(this, catid, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adCount = PreferencesUtils.getInt(this, PreferencesUtils.KEY_AD_COUNTER, 0);
        // A saved count of 600 or more becomes 597, so the ticks run 598, 599 and reach 600 about
        // two seconds later, loading the reward ad.
        if (adCount >= 600) {
            adCount = 600 - 3;
        }
        // The tick dropped in onPause is posted again; the one queued by onCreate is left alone.
        if (!myHandler.hasMessages(MSG_WHAT_AD)) {
            myHandler.sendEmptyMessage(MSG_WHAT_AD);
        }
        Log.i(TAG, "onResume");
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending tick stops the countdown while the screen is hidden; onResume posts
        // it again. The count is saved so the countdown carries over to the next session.
        myHandler.removeMessages(MSG_WHAT_AD);
        PreferencesUtils.putInt(this, PreferencesUtils.KEY_AD_COUNTER, adCount);
        Log.i(TAG, "onPause==");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Handler keeps only this tick code, so removing it stops the countdown; the count is
        // saved for the next time the screen opens.
        binding = null;
        myHandler.removeMessages(MSG_WHAT_AD);
        PreferencesUtils.putInt(this, PreferencesUtils.KEY_AD_COUNTER, adCount);
    }

    private void addObserve() {
        // 返回
        binding.tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.imMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, RelevantActivity.class);
                intent.putExtra("catid", catid);
                startActivity(intent);
                // Only the launch mode 1 replaces this screen with the related list; other values
                // keep it on the back stack.
                if (1 == intentFlag) {
                    finish();
                }
            }
        });
        // 下载
        binding.imDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission this tap only asks for it; the image is not saved
                // until the user taps again after granting.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "没有权限,请手动开启存储权限", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    // The URL comes from the adapter list, whose positions include placeholders.
                    String url = mAdapter.getItemData(onPageSelectedIndex);
                    saveImgToLocal(mActivity, url);
                }
            }
        });
        // 数据更新
        galleryViewModel.getAdapterData().observe(this, new Observer<GalleryDetailDTO>() {
            @Override
            public void onChanged(GalleryDetailDTO dto) {
                // The loading dialog is closed for failures too.
                closeTipDialog();
                // On failure the old pages and neighbours stay as they were; requesting is still
                // cleared below.
                if (dto == null) {
                    Toast.makeText(GalleryActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isSpace(dto.getTitle())) {
                        binding.tvKeywords.setText("");
                        binding.tvKeywords.setVisibility(View.INVISIBLE);
                    } else {
                        binding.tvKeywords.setVisibility(View.VISIBLE);
                        binding.tvKeywords.setText(dto.getTitle());
                    }
                    // The list is changed in place; an empty entry at index 0 shifts every real
                    // image up by one, which is why selectIndex becomes 1.
                    List<String> imgArr = dto.getImgArr();
                    int selectIndex = 0;
                    //有上一条
                    prev = dto.getNext();
                    // A neighbour counts only when both its category and id are positive;
                    // otherwise it is set to null so later checks only test for null.
                    if (prev != null && prev.getCatid() > 0 && prev.getId() > 0) {
                        imgArr.add(0, "");
                        selectIndex = 1;
                    } else {
                        prev = null;
                    }
                    //有下一条
                    next = dto.getPrev();
                    if (next != null && next.getCatid() > 0 && next.getId() > 0) {
                        imgArr.add("");
                    } else {
                        next = null;
                    }
                    // For example, 5 images with both neighbours give 7 pages.
                    count = imgArr.size();// 取数据的总数
                    mAdapter.setData(imgArr);
                    mAdapter.notifyDataSetChanged();
                    setTvIndexText(selectIndex);
                    // Jumping without animation shows the first real image at once instead of
                    // scrolling across the placeholder.
                    mViewPager.setCurrentItem(selectIndex, false);
                }
                requesting = false;
                // Each loaded entry also refreshes the banner.
                if (bannerAd != null) {
                    bannerAd.loadAd();
                }
            }
        });
    }

    /**
     * The pager position is clamped into 1..(real image count). For example, 5 images with both
     * neighbours gives count 7. Positions 1 to 5 show "1/5" to "5/5", and the placeholder
     * positions 0 and 6 clamp to "1/5" and "5/5". With no prev there is no leading placeholder,
     * so position 0 is the first image and shows "1/5".
     */
    private void setTvIndexText(int selectIndex) {
        //ViewPager 首尾可能有用于翻到上一条/下一条的占位页，显示的总数需要减去它们
        int total = count;
        if (prev != null) total--;
        if (next != null) total--;
        if (prev == null) selectIndex++;
        if (selectIndex < 1) selectIndex = 1;
        else if (selectIndex > total) selectIndex = total;
        binding.tvIndex.setText(String.format(CURRENT_INDEX, selectIndex, total));
    }

    @Override
    public void onItemClick(View view, int position) {
        // An empty title keeps the keyword label hidden; otherwise the label, return button and
        // download button each flip between visible and invisible on every tap.
        if (binding.tvKeywords.getText().length() < 1) {
            binding.tvKeywords.setVisibility(View.INVISIBLE);
        } else {
            if (binding.tvKeywords.getVisibility() == View.INVISIBLE) {
                binding.tvKeywords.setVisibility(View.VISIBLE);
            } else {
                binding.tvKeywords.setVisibility(View.INVISIBLE);
            }
        }
        if (binding.tvReturn.getVisibility() == View.INVISIBLE) {
            binding.tvReturn.setVisibility(View.VISIBLE);
        } else {
            binding.tvReturn.setVisibility(View.INVISIBLE);
        }
        if (binding.imDownload.getVisibility() == View.INVISIBLE) {
            binding.imDownload.setVisibility(View.VISIBLE);
        } else {
            binding.imDownload.setVisibility(View.INVISIBLE);
        }
    }

    private void saveImgToLocal(final Context context, final String url) {
        // downloadOnly makes Glide fetch the image into its own cache as a File, and preload
        // starts it without a view; both callbacks return false so Glide's default handling still
        // runs.
        Glide.with(context)
             .downloadOnly()
             .load(url)
             .listener(new RequestListener<File>() {
                           @Override
                           public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                               Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                               return false;
                           }

                           @Override
                           public boolean onResourceReady(File resource,
                                                          Object model,
                                                          Target<File> target,
                                                          DataSource dataSource,
                                                          boolean isFirstResource) {
                               // The cache file's path is copied out, leaving Glide's copy in
                               // place.
                               saveToAlbum(context, resource.getAbsolutePath(), url);
                               return false;
                           }
                       }
             ).preload();
    }

    private void saveToAlbum(Context context, String cachePath, String originalUrl) {
        String namePrefix = "yitu_";
        String picDirectory = FileUtil.getPictureDirectory();
        // An empty directory path is taken as failure and nothing is copied.
        if ("".equals(picDirectory)) {
            Snackbar.make(binding.imDownload, "图片保存到相册失败", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // The extension is read from the URL's last path segment; for a URL ending in a.jpg?x=1 it
        // is jpg, and with none found the file gets no suffix.
        String extension = MimeTypeMap.getFileExtensionFromUrl(originalUrl);
        String suffixName = extension.isEmpty() ? "" : "." + extension;
        // The name is the prefix, the current time in milliseconds and the extension of the URL's
        // file name, if any, so repeated saves of one image get separate files.
        File savePic = new File(picDirectory, namePrefix + System.currentTimeMillis() + suffixName);
        if (FileUtil.copyFile(cachePath, savePic.getAbsolutePath())) {
            // The media scanner broadcast makes the new file visible to gallery apps without
            // waiting for a rescan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePic.getAbsolutePath())));
            Snackbar.make(binding.imDownload, "图片已保存到相册", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(binding.imDownload, "保存失败", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Positive deltaY means the finger moved up.
        float deltaX = e1.getX() - e2.getX();
        float deltaY = e1.getY() - e2.getY();
        // Flings are ignored while a request is in flight, so rapid swipes cannot stack requests.
        if (!requesting) {
            float absVelocityY = Math.abs(velocityY);
            // Speed must fall strictly between the scaled minimum and the maximum set in onCreate.
            if (absVelocityY > mMinimumVelocity && absVelocityY < mMaximumVelocity) {
                float y = Math.abs(deltaY);
                float x = Math.abs(deltaX);
                // The move must pass the enlarged slop and be more vertical than horizontal; a
                // diagonal fling with equal x and y travel is rejected.
                if (y > mTouchSlop && x < y) {
                    // A downward swipe goes to next and an upward one to prev; either way the
                    // fling is consumed, including when there is no neighbour and only a message
                    // is shown.
                    boolean upDown = e1.getY() < e2.getY();//true 下划 false 上划
                    if (upDown) {
                        if (next == null) {
                            Snackbar.make(binding.imDownload, "到底了", Snackbar.LENGTH_SHORT).show();
                            return true;
                        }
                        request(next.getCatid(), next.getId());
                    } else {
                        if (prev == null) {
                            Snackbar.make(binding.imDownload, "到顶了", Snackbar.LENGTH_SHORT).show();
                        } else {
                            request(prev.getCatid(), prev.getId());
                        }

                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void showBannerAd() {
        LinearLayout layoutAdView = binding.llLayoutAdView;
        int expressWidth = getResources().getDisplayMetrics().widthPixels;
        // The banner keeps a 320:50 shape; a 1080 px wide screen gives 1080 * 50 / 320 = 168 px
        // after integer division.
        int expressHeight = expressWidth * 50 / 320;
        bannerAd = new BannerAd(this, AdGlobe.bannerAdID, new BannerCallBack() {
            @Override
            public void onAdLoaded(View view) {
                Log.i(TAG, "banner 广告-缓存成功");
                // Any earlier banner view is removed so reloads replace it rather than stack.
                layoutAdView.removeAllViews();
                layoutAdView.addView(view);
                view.setLayoutParams(new LinearLayout.LayoutParams(expressWidth, expressHeight));
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "banner 广告-被点击");
            }

            @Override
            public void onAdFail(String error) {
                Log.i(TAG, "banner 广告-error = " + error);
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "banner 广告-展示");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "banner 广告-关闭");
                layoutAdView.removeAllViews();
            }
        });
        // 设置相应宽高
        bannerAd.setExpressWH(expressWidth, expressHeight);
    }

    private void initAdTimer() {
        // Each tick adds one and re-posts itself after 1000 ms, so 600 ticks is about ten minutes
        // of viewing. At 600 it stops re-posting; sendAdCounter, or onResume at 597, starts it again.
        myHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Counts arrive one per second, so the ad appears on the tick that reaches 600,
                // and no further tick is posted until sendAdCounter runs.
                adCount++;
                if (adCount >= 600) {
                    showRewardAd();
                } else {
                    myHandler.sendEmptyMessageDelayed(MSG_WHAT_AD, 1000);
                }
                Log.i(TAG, "==时间：" + new Date().toString() + " adCount:" + adCount);
            }
        };
        // The first tick runs at once, so the count starts moving without a one-second wait.
        myHandler.sendEmptyMessage(MSG_WHAT_AD);
    }

    private void showRewardAd() {
        // A new loader is made each time the count reaches 600; it is shown as soon as its video
        // is cached.
        rewardVideoLoader = new RewardVideoLoader(this, AdGlobe.rewardVideoAdID, new RewardVideoAdCallBack() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "激励视频广告展示");
            }

            @Override
            public void onAdVideoCache() {
                Log.i(TAG, "激励视频广告收到数据");
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.showAd();
                }
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "激励视频广告被点击");
            }

            @Override
            public void onAdClose() {
                // Both closing and failing restart the countdown; if neither callback fires, the
                // timer stays stopped.
                sendAdCounter();
                Log.i(TAG, "激励视频广告关闭");
            }

            @Override
            public void onAdFail(String error) {
                sendAdCounter();
                Log.i(TAG, "激励视频广告加载失败");
            }

            @Override
            public void onAdVideoComplete() {
                Log.i(TAG, "激励视频广告播放完成");
            }

            @Override
            public void onReward(String transId) {
                Log.i(TAG, "可以发放奖励了,trans_id = " + transId);
                // The transaction id from the reward callback is handed with the app id to the
                // view model for checking.
                galleryViewModel.checkAd(GalleryActivity.this, AdGlobe.appID, transId);
            }
        });
        rewardVideoLoader.setOrientation(1);
        rewardVideoLoader.setUserID("lanvevik");
        rewardVideoLoader.loadAd();
    }

    /**
     * 重启广告计时器
     **/
    private void sendAdCounter() {
        // Zero is saved right away so a pause or restart does not bring back the old 600, and the
        // tick is posted at once, so counting resumes at 1.
        adCount = 0;
        PreferencesUtils.putInt(this, PreferencesUtils.KEY_AD_COUNTER, adCount);
        myHandler.sendEmptyMessage(MSG_WHAT_AD);
    }
}
