/*
 * Shows a two-column grid of items for one category, named by Intent extras, and loads it page by
 * page through SubCatListViewModel. Pull-to-refresh sets page to 1 and requests with action 2.
 * Load-more increments page and requests with action 1. The ViewModel posts a
 * SubCatListRequestLiveData carrying that action back, and the observer uses the action to decide
 * whether to replace or append the list and which refresh state to end. page is shared between the
 * listeners and the observer, and a failed load-more rolls it back. Tapping an item opens
 * BaikeDetailActivity when type is 1, otherwise GalleryActivity.
 */
package com.lanvevik.gallery.panorama.ui.subCat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.SubCatListAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivitySubCatListBinding;
import com.lanvevik.gallery.panorama.dto.CategoryPicDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.baike.BaikeDetailActivity;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.widget.GridDividerDecoration;

public class SubCatListActivity extends AppCompatActivity implements OnRecyclerViewItemClickListener {
    private SubCatListViewModel subCatListViewModel;
    private ActivitySubCatListBinding binding;
    private RecyclerView mRecyclerView;
    private SubCatListAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Number of the last page requested, 1-based; refresh resets it and load-more advances it.
     */
    private int page = 1;
    private int catid = 0;
    private String title;
    /**
     * A value of 1 picks the first endpoint branch in httpRequest and BaikeDetailActivity on tap;
     * any other value picks the list branch and GalleryActivity.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subCatListViewModel = new ViewModelProvider(this).get(SubCatListViewModel.class);
        binding = ActivitySubCatListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData has to run first because the refresh request reads type and catid. LiveData
        // hands its latest value to an observer added later, so attaching after autoRefresh loses
        // no result.
        initData();
        initComponents();
        addObserve();
    }

    private void initData() {
        // Missing extras leave catid and type at 0 and title null.
        catid = getIntent().getIntExtra("catid", 0);
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        binding.tvTitle.setText(title);
    }

    private void initComponents() {
        binding.tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new SubCatListAdapter();
        mAdapter.setOnRecyclerViewItemClickListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, mRecyclerView, false);
        mAdapter.setEmptyView(view);

        mRecyclerView = binding.recyclerView;
        mSmartRefreshLayout = binding.smartRefreshLayout;

        // Two columns, and every item takes one span.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(this));
        mRecyclerView.setAdapter(mAdapter);


        // With auto load-more on, the layout fires onLoadMore by itself when the list is scrolled
        // to its end.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page reset and request happen 100 ms later on the layout's handler, not
                // inside onRefresh itself.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // Action 2 marks a refresh; the ViewModel echoes it back so the observer
                        // replaces the list.
                        subCatListViewModel.httpRequest(SubCatListActivity.this, type, 2, catid, page);
                    }
                }, 100);
            }
        });
        // This triggers onRefresh, so page 1 loads as soon as the screen opens.
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so after a refresh on page 1 the first load-more
                // asks for page 2; a failure decrements it back to 1.
                page++;
                subCatListViewModel.httpRequest(SubCatListActivity.this, type, 1, catid, page);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped once the activity is destroyed.
        binding = null;
    }

    private void addObserve() {
        subCatListViewModel.getAdapterData().observe(this, new Observer<SubCatListRequestLiveData>() {
            @Override
            public void onChanged(@Nullable SubCatListRequestLiveData data) {
                if (!data.isSuccess()) {
                    // The Snackbar is anchored to the title view. After it, the pending load-more
                    // or refresh is ended, so its spinner stops.
                    Snackbar.make(binding.tvTitle, "加载失败", Snackbar.LENGTH_LONG).show();
                    switch (data.getAction()) {
                        case 1:
                            // the next load-more asks for the same page again
                            page--;
                            mSmartRefreshLayout.finishLoadMore();
                            break;
                        case 2:
                            mSmartRefreshLayout.finishRefresh();
                            break;

                    }
                    return;
                }
                switch (data.getAction()) {
                    case 1:
                        // The new page is appended. With a count of 45 and pages of 20, 20 and 5,
                        // the adapter reaches 45 after the third page, and load-more is closed
                        // with a no-more-data state.
                        mAdapter.addData(data.getItems());
                        if (mAdapter.getData().size() == data.getCount()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        break;
                    case 2:
                        mAdapter.setList(data.getItems());
                        // Only the first page is compared here. A count of 12 with 12 items
                        // returned, or 0 with an empty list, already means there is nothing more
                        // to load.
                        if (data.getItems().size() == data.getCount()) {
                            mSmartRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's data list directly.
        CategoryPicDTO itemData = mAdapter.getData().get(position);
        if (type == 1){
            // The detail screen gets only the item id, while the gallery gets the category id, the
            // item id and 0.
            BaikeDetailActivity.startThisActivity(this, itemData.getId());
        }else {
            GalleryActivity.startThisActivity(this, itemData.getCatId(), itemData.getId(), 0);
        }

    }
}
