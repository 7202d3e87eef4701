/*
 * Shows the home screen as a two-column grid of category rows and their entries, with an optional
 * image carousel added as the grid's header. On view creation it builds the adapter and grid, adds
 * the carousel header, then observes the view model's LiveData. A pull-to-refresh, also triggered
 * once automatically, asks HomeViewModel to fetch, and each posted result either reports failure
 * or replaces the carousel images and the grid list. Taps on rows either swap a list fragment into
 * MainActivity or open a detail or gallery activity.
 */
package com.lanvevik.gallery.panorama.ui.home;

import android.annotation.SuppressLint;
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

import com.google.android.material.snackbar.Snackbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.HomeFragmentAdapter;
import com.lanvevik.gallery.panorama.adapter.ImageAdapter;
import com.lanvevik.gallery.panorama.databinding.SmartRefreshLayoutBinding;
import com.lanvevik.gallery.panorama.dto.BannerDTO;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.ui.baike.BaikeDetailActivity;
import com.lanvevik.gallery.panorama.ui.cat.CatListFragment;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.ui.main.MainActivity;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListFragment;
import com.lanvevik.gallery.panorama.widget.FirstGridDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements OnRecyclerViewItemClickListener {

    public static final String TAG = "HomeFragment";

    private HomeViewModel homeViewModel;

    private SmartRefreshLayoutBinding binding;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartRefreshLayout;

    private HomeFragmentAdapter mAdapter;

    private ImageAdapter mImageAdapter;

    /**
     * The adapter is built on this list and onItemClick and getIds index into it, so refreshes
     * clear and refill it in place instead of assigning a new list.
     */
    private List<HomeAdapterItemDTO> mData = new ArrayList<>();

    private Banner mBanner;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Scoped to this fragment, so the view model and its LiveData survive view recreation
        // while the fragment lives.
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = SmartRefreshLayoutBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Order matters: initComponents creates mAdapter, which addBanner needs for addHeaderView,
        // and addObserve uses mImageAdapter and mBanner set up by addBanner.
        initComponents();

        addBanner();

        addObserve();

        return root;
    }

    @SuppressLint("InflateParams")
    private void initComponents() {
        mAdapter = new HomeFragmentAdapter(mData);
        mAdapter.setOnRecyclerViewItemClickListener(this);

        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, mRecyclerView, false);
        mAdapter.setEmptyView(empty);

        mRecyclerView = binding.recyclerView;
        mSmartRefreshLayout = binding.getRoot();

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Rows for which isCat is true take both columns and the rest take one, so entries sit two
        // per row under a full-width row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isCat(position) ? manager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new FirstGridDividerDecoration(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setEnableAutoLoadMore(false);        //关闭滚动到底部时自动加载更多
        mSmartRefreshLayout.setEnableLoadMore(false);        //关闭上拉加载更多

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Fetching starts only here, 100 ms after the refresh begins, so autoRefresh and a
                // pull gesture both load through the same request path.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homeViewModel.httpRequest(getActivity());
                    }
                }, 100);
            }
        });

        // Starts the first load when the view is created; the result arrives through the observer
        // set in addObserve.
        mSmartRefreshLayout.autoRefresh();//触发自动刷新
    }

    private void addBanner() {
        View titleHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_movie_header, mRecyclerView, false);
        mBanner = titleHeader.findViewById(R.id.convenientBanner);
        // Starts with no data; setDatas fills it when a response carries banners.
        mImageAdapter = new ImageAdapter(null);
        mBanner.setAdapter(mImageAdapter);
        mBanner.setIndicator(new CircleIndicator(getActivity()));
        mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        mBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
        // Hidden until a response has a non-null banner list.
        mBanner.setVisibility(View.GONE);

        mBanner.setOnBannerListener(new OnBannerListener<BannerDTO>() {
            @Override
            public void OnBannerClick(BannerDTO data, int position) {
                // Opens the gallery for the tapped banner's category and id, starting at index 0.
                GalleryActivity.startThisActivity(getActivity(), data.getCatid(), data.getId(), 0);
            }
        });
        // Added as a header so the carousel scrolls together with the grid.
        mAdapter.addHeaderView(titleHeader);
    }

    private void addObserve() {
        homeViewModel.getAdapterData().observe(getViewLifecycleOwner(), new Observer<HomeRequestLiveData>() {
            @Override
            public void onChanged(@Nullable HomeRequestLiveData liveData) {
                // A null value is what HomeViewModel posts on request failure: the message is
                // shown, the refresh ends as failed, and the current banners and list stay as they
                // were.
                if (liveData == null) {
                    Snackbar.make(binding.recyclerView, "加载失败", Snackbar.LENGTH_SHORT).show();
                    mSmartRefreshLayout.finishRefresh(false);
                    return;
                }

                // Banners are null when the response has no "position" array; in that case
                // autoplay is stopped and the carousel hidden, otherwise it is shown and restarted
                // from the first image.
                if(liveData.getBanners() != null){
                    mImageAdapter.setDatas(liveData.getBanners());
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.start();
                    mBanner.setCurrentItem(0);
                }else{
                    mBanner.stop();
                    mBanner.setVisibility(View.GONE);
                }

                // parseResult always sets a list, possibly empty, so after a successful load the
                // grid shows exactly the new rows, or the empty view when there are none.
                if(liveData.getItems() != null){
                    mData.clear();
                    mData.addAll(liveData.getItems());
                    mAdapter.notifyDataSetChanged();
                }
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position is used directly as an index into mData.
        HomeAdapterItemDTO itemDTO = mData.get(position);
        int itemType = itemDTO.getItemType();
        // parseResult builds category rows with setType(1) and their entries with setType(2); any
        // other type does nothing on tap.
        switch (itemType){
            case 1:{
                Fragment fragment;
                if(itemDTO.isBaike()){
                    // Encyclopedia categories open SubCatListFragment with 1 as the last argument;
                    // both branches are registered under CatListFragment.TAG.
                    fragment = SubCatListFragment.newInstance(itemDTO.getTitle(), itemDTO.getCatid(), 1);
                }else{
                    fragment = CatListFragment.newInstance(itemDTO.getTitle(), itemDTO.getCatid());
                }
                // The host activity must be a MainActivity, otherwise this cast throws
                // ClassCastException.
                MainActivity activity = (MainActivity)getActivity();
                activity.replaceFragment(fragment, CatListFragment.TAG);
                activity.setTitle(itemDTO.getTitle());
            }
            break;
            case 2:{
                if(itemDTO.isBaike()){
                    BaikeDetailActivity.startThisActivity(getActivity(), itemDTO.getId());
                }else{
                    // Non-encyclopedia entries open the gallery for their category and id at index
                    // 0, as banner taps do.
                    GalleryActivity.startThisActivity(getActivity(), itemDTO.getCatid(), itemDTO.getId(), 0);
                }
            }
            break;
        }
    }

    /**
     * Collects, as strings, the ids of type-2 rows that are not encyclopedia entries, from index
     * start to the end. Example: rows [category, entry id 5, encyclopedia entry id 9, entry id 7]
     * with start 0 give ["5", "7"].
     */
    private ArrayList<String> getIds(int start){
        ArrayList<String> ids = new ArrayList<>();
        for (int i = start; i < mData.size(); i++){
            HomeAdapterItemDTO itemDTO = mData.get(i);
            if(2 == itemDTO.getItemType() && !itemDTO.isBaike()){
                ids.add(String.valueOf(itemDTO.getId()));
            }
        }
        return ids;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Visibility shows whether banners were loaded, so autoplay resumes only when there is
        // something to show.
        if(mBanner.getVisibility() == View.VISIBLE){
            mBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mBanner.getVisibility() == View.VISIBLE){
            mBanner.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds views that no longer exist once the view is destroyed; mBanner still
        // refers to the carousel inside the header.
        binding = null;
        if(mBanner.getVisibility() == View.VISIBLE){
            mBanner.destroy();
        }
    }
}
