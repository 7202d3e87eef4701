/*
 * Fragment form of the paged category grid, built by newInstance from title, catid and type stored
 * in its arguments. It uses the same protocol with SubCatListViewModel: action 2 refreshes page 1
 * and action 1 loads the next page. On refresh it puts a header item, holding the title and type
 * 1, at index 0 of the list, and the grid spans that header across both columns. Both count checks
 * subtract one for the header. Failures end the refresh or load-more as failed without showing a
 * message. The observer is bound to the view lifecycle, and the binding is cleared in
 * onDestroyView.
 */
package com.lanvevik.gallery.panorama.ui.subCat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.SubCatListAdapter2;
import com.lanvevik.gallery.panorama.databinding.SmartRefreshLayoutBinding;
import com.lanvevik.gallery.panorama.dto.CategoryPicDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.baike.BaikeDetailActivity;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.widget.GridDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubCatListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubCatListFragment extends Fragment implements OnRecyclerViewItemClickListener {
    public static final String TAG = "CatListFragment";
    private int page = 1;
    private int type;
    private int catid = 0;
    private String title;
    private SubCatListViewModel subCatListViewModel;
    private SmartRefreshLayoutBinding binding;
    private RecyclerView mRecyclerView;
    private SubCatListAdapter2 mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The values travel as arguments, which the framework restores when it recreates the fragment
     * through the public no-argument constructor.
     */
    public static SubCatListFragment newInstance(String title, int catid, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("catid", catid);
        bundle.putInt("type", type);
        SubCatListFragment fragment = new SubCatListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public SubCatListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to this fragment, so each fragment instance keeps its own ViewModel and result.
        subCatListViewModel = new ViewModelProvider(this).get(SubCatListViewModel.class);
        binding = SmartRefreshLayoutBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initData();
        initComponents();
        addObserve();
        return root;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The values are those passed to newInstance; a missing int reads as 0.
        catid = bundle.getInt("catid", 0);
        title = bundle.getString("title");
        type = bundle.getInt("type", 0);
    }

    private void initComponents() {
        // The adapter starts empty and is filled by the first refresh.
        List<CategoryPicDTO> data = new ArrayList<>();
        mAdapter = new SubCatListAdapter2(data);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, mRecyclerView, false);
        mAdapter.setEmptyView(view);

        mRecyclerView = binding.recyclerView;
        // The binding's root view is itself the SmartRefreshLayout.
        mSmartRefreshLayout = binding.getRoot();

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // category header rows take the full width
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The layout manager calls this for each position; the header takes
                // getSpanCount(), which is 2 here, and other rows take 1.
                return mAdapter.isCat(position) ? manager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
        mRecyclerView.setAdapter(mAdapter);


        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // As in the activity, the reset to page 1 and the request run 100 ms after
                // onRefresh.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        subCatListViewModel.httpRequest(getActivity(), type, 2, catid, page);
                    }
                }, 100);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Action 1 marks a load-more, so the observer appends rather than replaces.
                subCatListViewModel.httpRequest(getActivity(), type, 1, catid, page);
            }
        });
        // Called after both listeners are set, so the first load goes through the refresh
        // listener.
        mSmartRefreshLayout.autoRefresh();

    }


    private void addObserve() {
        // The view lifecycle removes this observer in onDestroyView, so a recreated view registers
        // a fresh one and no callback reaches the cleared binding.
        subCatListViewModel.getAdapterData().observe(getViewLifecycleOwner(), new Observer<SubCatListRequestLiveData>() {
            @Override
            public void onChanged(@Nullable SubCatListRequestLiveData data) {
                if (!data.isSuccess()) {
                    switch (data.getAction()) {
                        case 1:
                            // Passing false ends the load-more or refresh and marks it as failed.
                            // The next load-more asks for the same page again.
                            page--;
                            mSmartRefreshLayout.finishLoadMore(false);
                            break;
                        case 2:
                            mSmartRefreshLayout.finishRefresh(false);
                            break;
                    }
                    return;
                }
                switch (data.getAction()) {
                    case 1:
                        // Appending leaves the header at index 0, which is why the size check
                        // below subtracts one.
                        mAdapter.addData(data.getItems());
                        // The adapter's list, less its header item, is compared with the server
                        // count to decide whether more pages exist.
                        if (mAdapter.getData().size() - 1 == data.getCount()) {
                            // With a count of 45, after pages of 20, 20 and 5 the adapter holds 46
                            // rows including the header, and 46 - 1 = 45 ends load-more.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        break;
                    case 2:
                        List<CategoryPicDTO> items = data.getItems();
                        // Only the title and type are set on the header; its other fields keep
                        // their defaults.
                        CategoryPicDTO titleItem = new CategoryPicDTO();
                        titleItem.setTitle(title);
                        titleItem.setType(1);
                        // The list from the result is modified in place, so data.getItems() below
                        // already contains the header.
                        items.add(0, titleItem);
                        mAdapter.setList(items);
                        // With 12 items and a count of 12, the list now has 13 entries, and 13 - 1
                        // = 12 marks no more data.
                        if (data.getItems().size() - 1 == data.getCount()) {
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is released with the view.
        binding = null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position counts the header at index 0 as a row of the list.
        CategoryPicDTO dto = mAdapter.getData().get(position);
        if (type == 1){
            // Unlike the activity, both the category id and the item id are put straight into the
            // Intent extras.
            Intent intent=new Intent(getActivity(), BaikeDetailActivity.class);
            intent.putExtra("catid", dto.getCatId());
            intent.putExtra("id", dto.getId());
            startActivity(intent);
        }else {
            GalleryActivity.startThisActivity(getActivity(), dto.getCatId(), dto.getId(), 0);
        }
    }
}
