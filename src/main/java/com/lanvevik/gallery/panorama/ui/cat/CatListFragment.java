/*
 * Fragment version of the category grid, hosted in MainActivity and built through newInstance with
 * a title and catid. onCreateView inflates a layout whose root is the SmartRefreshLayout, wires
 * the adapter and two-column grid, and starts an automatic refresh. That refresh asks CatViewModel
 * to load catid after 100 ms. The view model's LiveData, observed for the view's lifetime, fills
 * the adapter or marks the refresh failed on null. Tapping a group swaps in a SubCatListFragment
 * through MainActivity, and tapping an image opens GalleryActivity.
 */
package com.lanvevik.gallery.panorama.ui.cat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.CatListAdapter;
import com.lanvevik.gallery.panorama.databinding.SmartRefreshLayoutBinding;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.ui.main.MainActivity;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListFragment;
import com.lanvevik.gallery.panorama.widget.GridDividerDecoration;

import java.util.List;

/**
 * 分组数据
 */
public class CatListFragment extends Fragment implements OnRecyclerViewItemClickListener {
    /**
     * Passed to MainActivity.replaceFragment when this fragment hands over to a
     * SubCatListFragment.
     */
    public final static String TAG = "CatListFragment";

    private int catid = 0;
    private String title;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private CatListAdapter mAdapter;
    private CatViewModel catViewModel;
    private SmartRefreshLayoutBinding binding;
    protected Activity mActivity;

    /**
     * Stores title and catid in the arguments bundle, which survives fragment recreation, instead
     * of in constructor fields.
     */
    public static CatListFragment newInstance(String title, int catid) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("catid", catid);
        CatListFragment fragment = new CatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so each CatListFragment instance has its own CatViewModel and
        // request results.
        catViewModel = new ViewModelProvider(this).get(CatViewModel.class);

        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = SmartRefreshLayoutBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        // Arguments are read before initComponents starts the refresh that uses catid.
        initData();
        initComponents();
        addObserve();
        return rootView;
    }

    private void initData() {
        Bundle args = getArguments();
        // Expects the fragment to come from newInstance, since the arguments bundle is used
        // without a null check; a missing catid gives 0.
        catid = args.getInt("catid", 0);
        title = args.getString("title");
    }

    private void initComponents() {
        mAdapter = new CatListAdapter(null);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        // 设置空布局
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, mRecyclerView, false);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView = binding.recyclerView;
        // The binding's root view is the SmartRefreshLayout itself, unlike the activity layout,
        // where it is a child view.
        mSmartRefreshLayout = binding.getRoot();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Headers that the adapter reports through isCat take both columns, and image tiles take
        // one each.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 分组标题占满整行
                return mAdapter.isCat(position) ? manager.getSpanCount() : 1;
            }
        });

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        //禁止自动加载更多
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        //开始不加载更多数据
        mSmartRefreshLayout.setEnableLoadMore(false);
        //设置刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Delays the load by 100 ms and uses the host activity as the request's context.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        catViewModel.httpRequest(getActivity(), catid);
                    }
                }, 100);
            }
        });
        // Starts the first load as soon as the view is built, firing the listener above.
        mSmartRefreshLayout.autoRefresh();
    }

    private void addObserve() {
        // Uses the view lifecycle rather than the fragment, so the observer is removed in
        // onDestroyView. Updates then never reach an adapter tied to a destroyed view.
        catViewModel.getAdapterData().observe(getViewLifecycleOwner(), new Observer<List<HomeAdapterItemDTO>>() {
            @Override
            public void onChanged(List<HomeAdapterItemDTO> arrayList) {
                // Null comes from the view model's failure path and ends the refresh as failed
                // without replacing the current items.
                if (arrayList != null) {
                    mAdapter.setList(arrayList);
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh();
                }else{
                    mSmartRefreshLayout.finishRefresh(false);
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's combined header-and-image list directly.
        HomeAdapterItemDTO itemDTO = mAdapter.getData().get(position);
        int type = itemDTO.getItemType();
        switch (type) {
            case 1:
                // A group click builds the next fragment from the group's title and catid, plus a
                // fixed 2.
                SubCatListFragment fragment= SubCatListFragment.newInstance(itemDTO.getTitle(),itemDTO.getCatid(),2);
                // The cast requires the host to be MainActivity; any other host throws
                // ClassCastException here.
                MainActivity  mainActivity=(MainActivity)getActivity();
                mainActivity.setTitle(itemDTO.getTitle());
                // The host's title is set first so it already matches the group when the new
                // fragment replaces this one.
                mainActivity.replaceFragment(fragment,CatListFragment.TAG);
                break;
            case 2:
                // Image items open the gallery with their own catid, id and a starting value of 0.
                GalleryActivity.startThisActivity(getActivity(), itemDTO.getCatid(), itemDTO.getId(), 0);
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the context passed to onAttach is an Activity.
        mActivity = (Activity)context;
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
        // The fragment can outlive its view, so the binding is cleared to avoid holding the
        // destroyed view hierarchy.
        binding = null;
    }


}
