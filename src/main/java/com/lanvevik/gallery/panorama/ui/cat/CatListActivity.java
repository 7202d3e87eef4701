/*
 * Shows one category as a two-column grid of group headers and image tiles, reloaded by
 * pull-to-refresh. onCreate reads catid and title from the launching intent, builds the adapter,
 * grid and refresh layout, then observes CatViewModel. The automatic first refresh waits 100 ms,
 * then asks the view model to load catid. The observer fills the adapter and ends the refresh, or
 * marks it failed when it receives null. Tapping a group opens SubCatListActivity, and tapping an
 * image opens GalleryActivity.
 */
package com.lanvevik.gallery.panorama.ui.cat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.CatListAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivitySubCatListBinding;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListActivity;
import com.lanvevik.gallery.panorama.widget.GridDividerDecoration;

import java.util.List;

/**
 * 分组数据
 */
public class CatListActivity extends AppCompatActivity implements OnRecyclerViewItemClickListener {
    /**
     * Stays 0 when the launching intent has no "catid" extra, and every request then uses 0.
     */
    private int catid = 0;
    private String title;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private CatListAdapter mAdapter;
    private CatViewModel catViewModel;
    private ActivitySubCatListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity through ViewModelProvider, so the LiveData below outlives
        // configuration changes along with the view model.
        catViewModel = new ViewModelProvider(this).get(CatViewModel.class);

        binding = ActivitySubCatListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData must run before initComponents, because the refresh started there reads catid
        // and the title view needs the binding set just above.
        initData();
        initComponents();
        addObserve();
    }

    private void initData() {
        catid = getIntent().getIntExtra("catid", 0);
        title = getIntent().getStringExtra("title");
        binding.tvTitle.setText(title);
    }

    private void initComponents() {
        // The adapter starts with no data; the observer in addObserve supplies each list.
        mAdapter = new CatListAdapter(null);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        //返回按钮
        binding.tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, mRecyclerView, false);
        mAdapter.setEmptyView(emptyView);

        // The fields are taken from the binding here, after the empty view was inflated, so they
        // are unset at that earlier call.
        mRecyclerView = binding.recyclerView;
        mSmartRefreshLayout = binding.smartRefreshLayout;

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Positions the adapter reports as groups through isCat span both columns, so each header
        // sits on its own row and image tiles fill the two columns below it.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 分组标题占满整行
                return mAdapter.isCat(position) ? manager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(this));
        mRecyclerView.setAdapter(mAdapter);

        //禁止自动加载更多
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        //开始不加载更多数据
        mSmartRefreshLayout.setEnableLoadMore(false);
        //设置刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The request runs 100 ms after the refresh begins rather than inside the
                // callback, so the refresh header appears before loading starts.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        catViewModel.httpRequest(CatListActivity.this, catid);
                    }
                }, 100);
            }
        });
        // Fires the refresh listener at once, so the first load needs no gesture from the user.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view binding once the activity is destroyed.
        binding = null;
    }

    private void addObserve() {
        catViewModel.getAdapterData().observe(this, new Observer<List<HomeAdapterItemDTO>>() {
            @Override
            public void onChanged(List<HomeAdapterItemDTO> arrayList) {
                // A null list is what the view model posts when the request fails, so it ends the
                // refresh as failed and keeps the old items shown.
                if (arrayList != null) {
                    mAdapter.setList(arrayList);
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked position indexes straight into the adapter's data list, which holds headers
        // and images in the order parseResult built them.
        HomeAdapterItemDTO itemDTO = mAdapter.getData().get(position);
        int type = itemDTO.getItemType();
        switch (type) {
            // Type 1 matches the headers parseResult creates for groups; the group's catid and
            // title become the next screen's extras.
            case 1:
                Intent intent = new Intent(this, SubCatListActivity.class);
                intent.putExtra("catid", itemDTO.getCatid());
                intent.putExtra("title", itemDTO.getTitle());
                startActivity(intent);
                break;
            // Type 2 matches image items; GalleryActivity gets the image's catid and id plus a
            // fixed 0. Other types do nothing.
            case 2:
                GalleryActivity.startThisActivity(this, itemDTO.getCatid(), itemDTO.getId(), 0);
                break;
        }
    }
}
