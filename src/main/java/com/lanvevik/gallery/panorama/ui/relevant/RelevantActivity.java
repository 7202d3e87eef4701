/*
 * Shows a two-column grid of images related to one category, whose id arrives as the "catid"
 * intent extra, and opens the gallery for a tapped image. onCreate wires the back button,
 * subscribes to the RelevantViewModel LiveData and builds the adapter and refresh layout. Only
 * then does it send a single refresh request, so the observer and adapter exist before any result
 * is posted. Results come back through the observer, which fills the adapter and ends the refresh
 * state. Load more is switched off, so this screen sends one request per launch.
 */
package com.lanvevik.gallery.panorama.ui.relevant;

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
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.SearchAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivityRelevantBinding;
import com.lanvevik.gallery.panorama.dto.SearchDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.widget.GridDividerDecoration;

public class RelevantActivity extends AppCompatActivity implements OnRecyclerViewItemClickListener {

    private ActivityRelevantBinding binding;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SearchAdapter mAdapter;
    private RelevantViewModel relevantViewModel;

    /**
     * Category id read from the intent. It stays 0 when the extra is absent, and that 0 is still
     * sent in the request.
     */
    private int catid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRelevantBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Scoped to this activity, so the same view model and its LiveData survive a configuration
        // change.
        relevantViewModel = new ViewModelProvider(this).get(RelevantViewModel.class);


        // The observer uses mAdapter and mSmartRefreshLayout only when a result arrives. initData
        // runs last so the request starts after initComponents has created both.
        addListener();
        addObserve();
        initComponents();
        initData();

    }

    private void initData() {
        catid = getIntent().getIntExtra("catid", 0);

        // 2 = refresh
        relevantViewModel.httpRequest(this, catid, 2);
    }


    private void addListener() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void addObserve() {

        // With this activity as owner, results are delivered only while it is started, and the
        // observer is dropped on destroy. A value posted while stopped is delivered on return.
        relevantViewModel.getAdapterData().observe(this, new Observer<RelevantRequestLiveData>() {
            @Override
            public void onChanged(RelevantRequestLiveData result) {

                if (result.isSuccess()) {
                    // An empty success still falls through to the switch, so setList replaces any
                    // old items with an empty list.
                    if (result.getItems().size() == 0) {
                        Snackbar.make(binding.tvTitle, "暂无图片", Snackbar.LENGTH_LONG).show();
                    }
                    // 1 = load more, 2 = refresh
                    switch (result.getAction()) {
                        case 1:
                            mAdapter.addData(result.getItems());
                            // No more data is signalled once the adapter holds as many items as
                            // the server's count, e.g. 8 held with count 8.
                            if (mAdapter.getData().size() == result.getCount()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                            break;
                        case 2:
                            // Refresh replaces the whole list rather than appending to it.
                            mAdapter.setList(result.getItems());
                            if (result.getItems().size() == result.getCount()) {
                                mSmartRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishRefresh();
                            }
                            break;
                    }
                } else {
                    Snackbar.make(binding.tvTitle, "加载失败", Snackbar.LENGTH_LONG).show();
                    switch (result.getAction()) {
                        case 1:
                            // Passing false ends the loading animation in a failed state.
                            mSmartRefreshLayout.finishLoadMore(false);
                            break;
                        case 2:
                            mSmartRefreshLayout.finishRefresh(false);
                            break;
                    }
                }
            }
        });
    }


    private void initComponents() {
        mAdapter = new SearchAdapter();
        // Taps come back through onItemClick below.
        mAdapter.setOnRecyclerViewItemClickListener(this);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, mRecyclerView, false);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView = binding.recyclerView;
        mSmartRefreshLayout = binding.smartRefreshLayout;

        GridLayoutManager manager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(this));
        mRecyclerView.setAdapter(mAdapter);

        // Both automatic and manual load more are off, so only the action 2 request from initData
        // reaches the observer.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current list, so the item matches what was shown when
        // tapped.
        SearchDTO item = mAdapter.getData().get(position);
        GalleryActivity.startThisActivity(this, item.getCatid(), item.getId(), 1);
        // This screen closes once the gallery is started, so going back from the gallery does not
        // return here. The last argument is 1 here, 0 in the search screen.
        finish();
    }


    /**
     * Focuses the field before asking the input method to show the soft keyboard for it.
     * SHOW_IMPLICIT marks the request as not made explicitly by the user.
     */
    public void showInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet. In that case there is no
        // window token and nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
