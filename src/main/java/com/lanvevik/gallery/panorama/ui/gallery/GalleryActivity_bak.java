/*
 * Shows one gallery's images in a ViewPager and pages across to neighbouring galleries. Each
 * request(catid, id) goes through GalleryViewModel. The LiveData observer rebuilds the adapter
 * list, adding an empty-string placeholder page at the front when the server reports a previous
 * gallery and at the end when it reports a next one. Scrolling onto a placeholder in
 * onPageScrolled requests that neighbour. The requesting flag spans from request() until the
 * observer runs, so only one load is in flight. The toolbar can close the page, open
 * RelevantActivity, or download the current image with Glide and copy it into the pictures
 * directory. Every touch also feeds a GestureDetector that logs vertical flings.
 */
package com.lanvevik.gallery.panorama.ui.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.lanvevik.gallery.panorama.adapter.GalleryAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivityGalleryBinding;
import com.lanvevik.gallery.panorama.dto.GalleryDetailDTO;
import com.lanvevik.gallery.panorama.dto.PicDetailNextDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.BaseActivity;
import com.lanvevik.gallery.panorama.ui.relevant.RelevantActivity;
import com.lanvevik.gallery.panorama.util.FileUtil;
import com.lanvevik.gallery.panorama.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 相关展示页
 */
public class GalleryActivity_bak extends BaseActivity implements OnRecyclerViewItemClickListener, GestureDetector.OnGestureListener {
    /**
     * Format for tvIndex: current image number, slash, number of real images.
     */
    private static final String CURRENT_INDEX = "%d/%d";
    private GalleryViewModel galleryViewModel;
    private ActivityGalleryBinding binding;
    private ViewPager mViewPager;
    private GalleryAdapter mAdapter;//viewPager适配器
    /**
     * This is an adapter position that counts placeholders; the download button and the
     * prev-trigger check both read it.
     */
    private int onPageSelectedIndex;//viewPager滑动选择的index
    private int intentFlag;//1:点击更多后关闭本页
    private PicDetailNextDTO next = null;//下一页，总在最后一页
    private PicDetailNextDTO prev = null;//上一页，总在最前一页
    /**
     * Set only by the observer from imgArr.size() after placeholders are added; onPageScrolled and
     * setTvIndexText depend on it.
     */
    private int count = 0;//图片总数，含prev和next的占位
    private int catid;//点击更多时带给相关页
    /**
     * onPageScrolled fires many times per drag, so this flag keeps one drag from sending repeated
     * requests.
     */
    private boolean requesting = false;
    /**
     * Created in onCreate and fed from dispatchTouchEvent; onFling uses the slop and velocity
     * thresholds below.
     */
    GestureDetector detector;
    protected int mTouchSlop;
    protected static final float FLIP_DISTANCE = 50;
    protected int mCurrentVelocity;
    protected int mMaximumVelocity, mMinimumVelocity;

    // intentFlag为1时，点击更多后关闭本页
    public static void startThisActivity(Activity activity, int catid, int id, int intentFlag) {
        // initData reads these same extra keys back, and each one defaults to 0 when missing.
        Intent intent = new Intent(activity, GalleryActivity_bak.class);
        intent.putExtra("catid", catid);
        intent.putExtra("id", id);
        intent.putExtra("INTENT_FLAG", intentFlag);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider scopes the model to this activity, so the LiveData observed in
        // addObserve survives configuration changes.
        galleryViewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        binding = ActivityGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Components and the observer are set up before initData sends the first request, because
        // the observer writes into mAdapter and mViewPager.
        initComponents();
        addObserve();
        initData();
        detector = new GestureDetector(this, this);
        final ViewConfiguration configuration = ViewConfiguration.get(this);
        //返回可以被识别为滑动的距离
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        Log.d("MYTAG1", "mMaximumVelocity:" + mMaximumVelocity + " mMinimumVelocity:" + mMinimumVelocity + " mTouchSlop:" + mTouchSlop);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passing every event to the detector before normal dispatch lets flings be seen even when
        // the ViewPager consumes the touch.
        detector.onTouchEvent(ev);//让GestureDetector响应触碰事件
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        Intent intent = getIntent();
        intentFlag = intent.getIntExtra("INTENT_FLAG", 0);
        catid = intent.getIntExtra("catid", 0);
        int id = intent.getIntExtra("id", 0);
        // The first load uses the launching ids; later loads use ids from prev and next.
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
                // position is the leftmost visible page, so position 0 while page 1 was selected
                // means the user is dragging from the first real image onto the prev placeholder.
                if (!requesting && prev != null && position == 0 && onPageSelectedIndex == 1) {
                    request(prev.getCatid(), prev.getId());
                } else if (!requesting && next != null && position + 1 == count) {
                    request(next.getCatid(), next.getId());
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
        // Set before the call; the observer clears it for both success and failure.
        requesting = true;
        createAndShowLoadingTipDialog();
        galleryViewModel.httpRequestDetail(this, catid, id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after super.onDestroy; the click handlers and observer read binding.
        binding = null;
    }

    private void addObserve() {
        binding.tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryActivity_bak.this.finish();
            }
        });
        binding.imMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, RelevantActivity.class);
                // This is the catid from the launching intent; loading a neighbour gallery does
                // not change it.
                intent.putExtra("catid", catid);
                startActivity(intent);
                if (1 == intentFlag) {
                    GalleryActivity_bak.this.finish();
                }
            }
        });
        binding.imDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission, it asks for it (request code 100) and returns, so
                // the user has to tap download again once it is granted.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "没有权限,请手动开启存储权限", Toast.LENGTH_SHORT).show();
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(
                            mActivity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            100
                    );
                    return;
                }
                // The position is looked up in the adapter's list, which includes placeholders.
                String imageUrl = mAdapter.getItemData(onPageSelectedIndex);
                saveImgToLocal(mActivity, imageUrl);
            }
        });
        galleryViewModel.getAdapterData().observe(this, new Observer<GalleryDetailDTO>() {
            @Override
            public void onChanged(GalleryDetailDTO galleryDetailDTO) {
                // The loading dialog opened in request() is closed whatever the outcome.
                closeTipDialog();
                int index = 0;
                // A null value means the request failed; clearing prev and next stops further
                // paging, while the current pages and count stay.
                if (galleryDetailDTO == null) {
                    next = null;
                    prev = null;
                } else {
                    if (StringUtils.isSpace(galleryDetailDTO.getTitle())) {
                        binding.tvKeywords.setText("");
                        binding.tvKeywords.setVisibility(View.INVISIBLE);
                    } else {
                        binding.tvKeywords.setVisibility(View.VISIBLE);
                        binding.tvKeywords.setText(galleryDetailDTO.getTitle());
                    }
                    List<String> imgArr = galleryDetailDTO.getImgArr();
                    prev = galleryDetailDTO.getPrev();
                    // A neighbour counts only when both its catid and id are positive. Its
                    // placeholder goes to index 0, and the start page becomes 1 so the first real
                    // image is shown.
                    if (prev != null && prev.getCatid() > 0 && prev.getId() > 0) {
                        imgArr.add(0, "");
                        index = 1;
                    } else {
                        prev = null;
                    }
                    next = galleryDetailDTO.getNext();
                    // The next placeholder is appended, so it is always the last page.
                    if (next != null && next.getCatid() > 0 && next.getId() > 0) {
                        imgArr.add("");
                    } else {
                        next = null;
                    }
                    // Example: 5 images with both neighbours gives count 7, start index 1 and
                    // label 1/5.
                    count = imgArr.size();
                    mAdapter.setData(imgArr);
                    mAdapter.notifyDataSetChanged();
                    setTvIndexText(index);
                    // requesting is cleared only after this jump, so scroll callbacks the jump
                    // raises cannot start another request.
                    mViewPager.setCurrentItem(index, false);
                }
                requesting = false;
            }
        });
    }

    /**
     * max is count minus any placeholders, and the shown number is clamped to 1..max. For example,
     * count 7 with both placeholders gives max 5. Position 0 then shows 1/5 and position 6 shows
     * 5/5. Without prev, position 0 is the first image and shows 1/max.
     */
    private void setTvIndexText(int selectIndex) {
        // Before any data arrives, count is 0: selectIndex becomes 1 and is clamped to max 0,
        // giving 0/0.
        int max = count;
        if (prev != null) {
            max -= 1;
        }
        if (next != null) {
            max -= 1;
        }
        // Without a prev placeholder, position 0 is the first image.
        if (prev == null) {
            selectIndex += 1;
        }
        if (selectIndex < 1) {
            selectIndex = 1;
        } else if (selectIndex > max) {
            selectIndex = max;
        }
        binding.tvIndex.setText(String.format(CURRENT_INDEX, selectIndex, max));
    }

    @Override
    public void onItemClick(View view, int position) {
        if (binding.tvKeywords.getText().length() < 1) {
            binding.tvKeywords.setVisibility(View.INVISIBLE);
        } else if (binding.tvKeywords.getVisibility() == View.INVISIBLE) {
            binding.tvKeywords.setVisibility(View.VISIBLE);
        } else {
            binding.tvKeywords.setVisibility(View.INVISIBLE);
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

    private void saveImgToLocal(final Context context, final String imageUrl) {
        // downloadOnly fetches the image into Glide's cache as a File without a display target,
        // and preload() starts it. Returning false lets Glide finish its normal handling after
        // each callback.
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The cached file path is copied into the album, and the URL is passed
                        // along so its extension can be kept.
                        saveToAlbum(context, resource.getAbsolutePath(), imageUrl);
                        return false;
                    }
                }).preload();
    }

    private void saveToAlbum(Context context, String oldFilePath, String imageUrl) {
        String picDir = FileUtil.getPictureDirectory();
        // An empty directory string is treated as failure, and nothing is copied.
        if ("".equals(picDir)) {
            Snackbar.make(binding.imDownload, "图片保存到相册失败", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // The suffix is the extension of the URL's file name, so ".../a.jpg?v=1.2" keeps ".jpg" and
        // a name without one adds none. The timestamp in the name keeps repeated saves from
        // overwriting each other.
        String extension = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
        String suffix = extension.isEmpty() ? "" : "." + extension;
        File desFile = new File(picDir, "yitu_" + System.currentTimeMillis() + suffix);
        if (FileUtil.copyFile(oldFilePath, desFile.getAbsolutePath())) {
            //保存到相册成功，发送广播
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + desFile.getAbsolutePath())));
            Snackbar.make(binding.imDownload, "图片保存到相册成功", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(binding.imDownload, "图片保存到相册失败", Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //判断是否为上下滑动
        float fromX = e1.getX();
        float toX = e2.getX();
        float fromY = e1.getY();
        float toY = e2.getY();
        float absDeltaY = Math.abs(fromY - toY);
        float absDeltaX = Math.abs(fromX - toX);
        // A fling counts as vertical when its Y speed is above the minimum, it moved at least the
        // touch slop, and it moved more in Y than in X. For example, dx 20, dy 120 and velocityY
        // 3000 count, and Y growing means down.
        if (Math.abs(velocityY) > mMinimumVelocity && absDeltaY >= mTouchSlop && absDeltaX < absDeltaY) {
            if (e1.getY() < e2.getY()) {
                Log.d("MYTAG2", "向下" + velocityY);
            } else {
                Log.d("MYTAG2", "向上" + velocityY);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
