/*
 * Lets the user type a keyword, searches images for it page by page, and shows them in a
 * two-column grid that opens the gallery on tap. The search button, pull-to-refresh and load more
 * all call SearchViewModel.httpRequest with the saved keyword, an action (2 to refresh, 1 to
 * append) and a page number. Every result comes back through one LiveData observer. keywordsStr
 * and page are shared by these paths: a search or refresh resets page to 1, load more increments
 * it, and a failed load more steps it back.
 */
package com.lanvevik.gallery.panorama.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
import com.lanvevik.gallery.panorama.adapter.SearchAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivitySearchBinding;
import com.lanvevik.gallery.panorama.dto.SearchDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.util.StringUtils;
import com.lanvevik.gallery.panorama.widget.GridDividerDecoration;

public class SearchActivity extends AppCompatActivity implements OnRecyclerViewItemClickListener {

    private ActivitySearchBinding binding;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SearchAdapter mAdapter;
    private SearchViewModel searchViewModel;

    /**
     * Last keyword actually searched. It is null until the first search, and until then refresh
     * and load more only end their loading state.
     */
    private String keywordsStr;
    /**
     * Starts at 1. A search or refresh resets it to 1, and load more advances it before each
     * request.
     */
    private int page = 1;//接口页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        addListener();
        addObserve();
        initComponents();

    }


    private void addListener() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keywords = binding.tvKeywords.getText().toString();
                // No request is sent, and the last keyword is kept, when StringUtils.isSpace holds.
                if(StringUtils.isSpace(keywords)){
                    return;
                }
                // Saved so that later refresh and load-more requests repeat this same search.
                keywordsStr = keywords;
                // The button is made unfocusable and the soft keyboard is hidden before the
                // request goes out.
                v.setFocusable(false);
                hideInput();

                page = 1;//初始化分页页码，请求刷新
                searchViewModel.httpRequest(SearchActivity.this, keywordsStr, 2, page);
            }
        });
    }


    private void addObserve() {

        searchViewModel.getAdapterData().observe(this, new Observer<SearchRequestLiveData>() {
            @Override
            public void onChanged(SearchRequestLiveData result) {

                if (result.isSuccess()) {
                    // count is the server's total for the keyword, so the message appears only
                    // when the whole search has no results, not when a single page is empty.
                    if (result.getCount() == 0) {
                        Snackbar.make(binding.tvKeywords, "没有找到您想要的图片", Snackbar.LENGTH_LONG).show();
                    }
                    // 1 = load more, 2 = refresh
                    switch (result.getAction()) {
                        case 1:
                            mAdapter.addData(result.getItems());
                            // Compares items held after appending with the total. For example,
                            // count 45 with pages of 20 ends after the third page, when 45 items
                            // are held.
                            if (mAdapter.getData().size() == result.getCount()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                            break;
                        case 2:
                            mAdapter.setList(result.getItems());
                            // After a refresh only page 1 is held, so a total of 20 or fewer means
                            // there is nothing more to load.
                            if (result.getItems().size() == result.getCount()) {
                                mSmartRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishRefresh();
                            }
                            break;
                    }
                } else {
                    Snackbar.make(binding.tvKeywords, "搜索失败", Snackbar.LENGTH_LONG).show();
                    switch (result.getAction()) {
                        case 1:
                            // Failure still ends the loading state, so the layout accepts the next
                            // pull or scroll, which asks for the same page again.
                            page--;
                            mSmartRefreshLayout.finishLoadMore();
                            break;
                        case 2:
                            // On a failed refresh the previous list stays in place.
                            mSmartRefreshLayout.finishRefresh();
                            break;
                    }
                }
            }
        });
    }


    private void initComponents() {
        mAdapter = new SearchAdapter();
        mAdapter.setOnRecyclerViewItemClickListener(this);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, mRecyclerView, false);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView = binding.recyclerView;
        mSmartRefreshLayout = binding.smartRefreshLayout;

        GridLayoutManager manager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(this));
        mRecyclerView.setAdapter(mAdapter);

        // Auto load more triggers a load when the list is scrolled to its end.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setEnableLoadMore(true);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The request runs 100 ms after the pull, posted on the layout's view. If no
                // keyword has been searched yet, the refresh is just ended.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(StringUtils.isSpace(keywordsStr)){
                            mSmartRefreshLayout.finishRefresh();
                            return;
                        }
                        page = 1;//初始化分页页码，请求刷新
                        searchViewModel.httpRequest(SearchActivity.this, keywordsStr, 2, page);
                    }
                }, 100);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is appended with action 1. With no keyword yet there is nothing to load.
                if(StringUtils.isSpace(keywordsStr)){
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                // page is advanced before the request, and the failure branch in the observer
                // undoes this.
                page++;
                searchViewModel.httpRequest(SearchActivity.this, keywordsStr, 1, page);
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        SearchDTO item = mAdapter.getData().get(position);
        // Unlike the related-images screen, this one stays open and passes 0 as the last argument.
        GalleryActivity.startThisActivity(this, item.getCatid(), item.getId(), 0);
    }


    /**
     * Requests focus first because the soft keyboard is shown for the focused view.
     */
    public void showInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // A null decor view means there is no window token yet, so there is no keyboard to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
