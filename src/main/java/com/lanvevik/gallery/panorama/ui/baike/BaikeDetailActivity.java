/*
 * Shows a person profile: a header with personal details above a two-column grid of photo entries
 * grouped under section titles. The person id arrives as the "id" intent extra. A pull-to-refresh,
 * started automatically once, asks BaikeDetailViewModel to fetch that id, and the LiveData
 * observer rebuilds mData and the header from the result. Tapping an entry flagged as other
 * reloads this screen for that entry's id, while any other entry opens GalleryActivity.
 */
package com.lanvevik.gallery.panorama.ui.baike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.BaikeDetailAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivityBaikeDetailBinding;
import com.lanvevik.gallery.panorama.dto.BaikeDetailAdapterItemDTO;
import com.lanvevik.gallery.panorama.dto.BaikePersonInfoDTO;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.BaseActivity;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.util.StringUtils;
import com.lanvevik.gallery.panorama.widget.GridDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class BaikeDetailActivity extends BaseActivity implements OnRecyclerViewItemClickListener {
    private ActivityBaikeDetailBinding binding;
    private BaikeDetailViewModel baikeDetailViewModel;
    /**
     * Id of the person currently shown. It is read from the intent, replaced in picClick and used
     * by each refresh; it defaults to 0 when the extra is missing.
     */
    private int id;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mHeadView;
    /**
     * List handed to the adapter; the observer clears and refills it in place and then notifies
     * the adapter.
     */
    private List<BaikeDetailAdapterItemDTO> mData = new ArrayList<>();
    private BaikeDetailAdapter mAdapter;

    public static void startThisActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, BaikeDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baikeDetailViewModel = new ViewModelProvider(this).get(BaikeDetailViewModel.class);
        binding = ActivityBaikeDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData must run before initComponents, whose autoRefresh leads to a request using id.
        // The request completes asynchronously, so the observer added afterwards is registered
        // before any result is posted.
        initData();
        initComponents();
        addObserve();
    }

    private void initData() {
        id = getIntent().getIntExtra("id", 0);
    }

    private void initComponents() {
        mRecyclerView = binding.recyclerView;
        mAdapter = new BaikeDetailAdapter(mData);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Entries for which the adapter's isCat is true fill both spans and take a full
                // row; the others take one span each and sit two per row.
                return mAdapter.isCat(position) ? manager.getSpanCount() : 1;
            }
        });

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(this));
        mRecyclerView.setAdapter(mAdapter);

        // Inflated against the RecyclerView without attaching it, so it gets matching layout
        // params. It stays hidden until boundHeadViewValue fills it.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.baike_person_detail, mRecyclerView, false);
        mAdapter.addHeaderView(mHeadView);
        mAdapter.setEmptyView(R.layout.empty_layout);
        mHeadView.setVisibility(View.GONE);
        mSmartRefreshLayout = binding.smartRefreshLayout;
        // Load-more is turned off, so refresh is the only way to reload.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The request runs 100 ms after the refresh starts and uses the current id, which
                // picClick may have changed.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baikeDetailViewModel.httpRequest(BaikeDetailActivity.this, id);
                    }
                }, 100);
            }
        });
        // Starts the first load; without it, the list stays empty and the header stays hidden
        // until the user pulls.
        mSmartRefreshLayout.autoRefresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void addObserve() {
        findViewById(R.id.im_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        baikeDetailViewModel.getAdapterData().observe(this, new Observer<BaikeDetailRequestLiveData>() {
            @Override
            public void onChanged(BaikeDetailRequestLiveData data) {
                // The ViewModel posts null on any failure, so a null value ends the refresh as
                // failed.
                if (data != null) {
                    boundHeadViewValue(data.getInfo());
                    // Sections are built in a fixed order: latest, then related, then random. Each
                    // non-empty list gets a type-1 title entry followed by its items. For example,
                    // 4 latest, no related and 3 random entries give 1+4+1+3 = 9 entries.
                    mData.clear();
                    if (data.getLatestPhoto() != null && !data.getLatestPhoto().isEmpty()) {
                        BaikeDetailAdapterItemDTO dto = new BaikeDetailAdapterItemDTO();
                        dto.setTitle("最新写真套图");
                        dto.setType(1);
                        mData.add(dto);
                        mData.addAll(data.getLatestPhoto());
                    }
                    if (data.getRelatedPhoto() != null && !data.getRelatedPhoto().isEmpty()) {
                        BaikeDetailAdapterItemDTO dto = new BaikeDetailAdapterItemDTO();
                        dto.setTitle("相关写真图集");
                        dto.setType(1);
                        mData.add(dto);
                        mData.addAll(data.getRelatedPhoto());
                    }
                    if (data.getRandomBeauty() != null && !data.getRandomBeauty().isEmpty()) {
                        BaikeDetailAdapterItemDTO dto = new BaikeDetailAdapterItemDTO();
                        dto.setTitle("热门美女模特");
                        dto.setType(1);
                        mData.add(dto);
                        List<BaikeDetailAdapterItemDTO> randomBeauty = data.getRandomBeauty();
                        for (BaikeDetailAdapterItemDTO randomBeautyDt : randomBeauty) {
                            // Flags random entries so that picClick reloads this screen for them
                            // instead of opening a gallery.
                            randomBeautyDt.setOther(true);
                        }
                        mData.addAll(randomBeauty);
                    }
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    Toast.makeText(BaikeDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    mSmartRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Reads info without a null check, so the response must carry it. It fills the title bar and
     * the header views, then makes the header visible.
     */
    private void boundHeadViewValue(BaikePersonInfoDTO dto) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(dto.getTitle());
        mHeadView.setVisibility(View.VISIBLE);
        ImageView im_avatar = mHeadView.findViewById(R.id.im_avatar);
        GlideUtil.loadAvatar(im_avatar, dto.getThumb());
        TextView tv_byname = mHeadView.findViewById(R.id.tv_byname);
        tv_byname.setText(dto.getByname());
        // Joins birthday, born and occupation with "/". Whenever the text so far counts as empty
        // per StringUtils.isEmptyOrNullValue, it is replaced by the next field; otherwise the next
        // field is appended after a slash. For example, X, Y and Z give X/Y/Z, and an empty
        // birthday gives Y/Z.
        String personInfo = dto.getBirthday();
        if (StringUtils.isEmptyOrNullValue(personInfo)) {
            personInfo = dto.getBorn();
        } else {
            personInfo += "/" + dto.getBorn();
        }
        if (StringUtils.isEmptyOrNullValue(personInfo)) {
            personInfo = dto.getOccupation();
        } else {
            personInfo += "/" + dto.getOccupation();
        }
        TextView tv_person_info = mHeadView.findViewById(R.id.tv_person_info);
        tv_person_info.setText(personInfo);
        TextView tv_stature = mHeadView.findViewById(R.id.tv_stature);
        tv_stature.setText(dto.getStature());
        TextView tv_avoirdupois = mHeadView.findViewById(R.id.tv_avoirdupois);
        tv_avoirdupois.setText(dto.getAvoirdupois());
        TextView tv_bwh = mHeadView.findViewById(R.id.tv_bwh);
        tv_bwh.setText(dto.getBwh());
        // A description accepted by StringUtils.isSpace hides the view; any other text is shown
        // after six leading spaces as an indent.
        if (StringUtils.isSpace(dto.getDescription())){
            mHeadView.findViewById(R.id.tv_description).setVisibility(View.GONE);
        }else {
            TextView tv_description = mHeadView.findViewById(R.id.tv_description);
            tv_description.setText("      " + dto.getDescription());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        picClick(position);
    }

    private void picClick(int position) {
        BaikeDetailAdapterItemDTO dto = mAdapter.getData().get(position);
        // For an other entry, the header is hidden and the list emptied before autoRefresh, so the
        // previous person's content is not shown while the new id loads.
        if (dto.isOther()){
            mHeadView.setVisibility(View.GONE);
            id = dto.getId();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.autoRefresh();
        }else {
            // Opens the gallery for the entry's catid and id, passing 0 as the third argument.
            GalleryActivity.startThisActivity(this, dto.getCatid(), dto.getId(), 0);
        }

    }
}
