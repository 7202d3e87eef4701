/*
 * Hosts the app's main screen: a title bar, a content area that shows one fragment at a time, and
 * a right-side drawer whose expandable category menu is filled from MainViewModel's navigation
 * data. onCreate must get the view model before addListener runs, because the observers attached
 * there watch its LiveData, and only then are the network requests started. Menu and button clicks
 * lead into replaceFragment, which swaps the content area and closes the drawer. Every touch is
 * also fed to a GestureDetector, whose fling callback only logs horizontal swipes. Each resume
 * requests network permissions, and a newer app version found on the server triggers a download
 * dialog.
 */
package com.lanvevik.gallery.panorama.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.CatMenuAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivityMainBinding;
import com.lanvevik.gallery.panorama.dto.AppVersionDTO;
import com.lanvevik.gallery.panorama.dto.CategoryDTO;
import com.lanvevik.gallery.panorama.ui.AboutActivity;
import com.lanvevik.gallery.panorama.ui.BaseActivity;
import com.lanvevik.gallery.panorama.ui.cat.CatListFragment;
import com.lanvevik.gallery.panorama.ui.home.HomeFragment;
import com.lanvevik.gallery.panorama.ui.search.SearchActivity;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListFragment;
import com.lanvevik.gallery.panorama.util.StringUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGestureListener so the activity itself receives the callbacks of the detector
 * created in onCreate.
 */
public class MainActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    protected static final float FLIP_DISTANCE = 50;

    private ActivityMainBinding binding;

    private DrawerLayout mDrawerLayout = null;
    protected int mMinimumVelocity;// 最小滑动速度
    protected int mMaximumVelocity; // 最大滑动速度
    protected int mTouchSlop;// 认为是滑动的临界值
    protected int mCurrentVelocity;// 当前滑动速度

    /**
     * Menu groups last delivered by the navigation observer; child clicks index into it by group
     * and child position, so it has to be the same list the adapter was built from.
     */
    private List<CategoryDTO> mData = new ArrayList<>();
    private MainViewModel mainViewModel;
    GestureDetector detector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the same view model and its LiveData are returned after a
        // configuration change.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mDrawerLayout = binding.drawerLayout;
        binding.tvTitle.setText("云帆全景图库");
        addListener();
        // Both requests answer asynchronously; their results reach the observers registered in
        // addListener.
        mainViewModel.requestNavigationMenuData(this);
        mainViewModel.requestAppVersion(this);

        binding.expandableListView.setDivider(getDrawable(R.drawable.ch_divider));
        binding.expandableListView.setChildDivider(getDrawable(R.drawable.ch_divider));


        // Uses add rather than replace so the first screen is attached under HomeFragment.TAG,
        // which replaceFragment later checks to ignore repeated home clicks.
        addHomeFragment();
        detector = new GestureDetector(this, this);//手势监听
        final ViewConfiguration configuration = ViewConfiguration.get(this);
        // The platform values are scaled up tenfold to demand a deliberate swipe: a device slop of
        // 8 px, for example, gives an 80 px minimum horizontal travel in onFling.
        mTouchSlop = configuration.getScaledTouchSlop() * 10;//表示滑动的时候，手指的移动要大于这个距离才开始移动控件
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity() * 10;//准确说是返回每秒移动的像素速度
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();//可识别为抛动的最大速度
    }

    private void addListener() {
        binding.btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = HomeFragment.newInstance();
                replaceFragment(homeFragment,HomeFragment.TAG);
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        binding.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        binding.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The entry with catid -100 is the About group that MainViewModel appends at the
                // end of the menu.
                CategoryDTO categoryDTO = mData.get(groupPosition).getChildren().get(childPosition);
                //关于
                if(categoryDTO.getCatid() == -100){
                    Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(intent);
                    mDrawerLayout.closeDrawers();
                }else {
                    // isLastOne marks the extra entry the parser adds to groups with more than one
                    // child; it opens the list for the parent category itself.
                    if(categoryDTO.isLastOne()){
                        CatListFragment catListFragment = CatListFragment.newInstance(categoryDTO.getCatdir(), categoryDTO.getCatid());
                        replaceFragment(catListFragment,CatListFragment.TAG);
                    }else{
                        // The last argument is 1 for children of the group the parser flagged as
                        // baike and 2 for every other group.
                        SubCatListFragment subCatListFragment = SubCatListFragment.newInstance(categoryDTO.getTitle(), categoryDTO.getCatid(),  categoryDTO.isBaike() ? 1 : 2);
                        replaceFragment(subCatListFragment,CatListFragment.TAG);
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });


        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

        });

        mainViewModel.getNavigationData().observe(this, new Observer<NavigationLiveData>() {
            @Override
            public void onChanged(NavigationLiveData result) {
                // A failed request posts null, so the menu button is not made visible and the
                // adapter keeps whatever it had.
                if (result == null) {
                    return;
                }

                binding.btnMenu.setVisibility(View.VISIBLE);
                // The list is replaced, not merged, and the adapter is rebuilt around the same
                // list onChildClick reads.
                mData = result.getItems();
                binding.expandableListView.setAdapter(new CatMenuAdapter(mActivity, mData));
            }
        });
        mainViewModel.getAppVersionData().observe(MainActivity.this, new Observer<AppVersionDTO>() {
            @Override
            public void onChanged(AppVersionDTO appVersionDTO) {
                // Also called with null after a failed request; downloadApp returns early in that
                // case.
                downloadApp(appVersionDTO);
            }
        });

    }

    private void addHomeFragment() {
        HomeFragment fragment = HomeFragment.newInstance();
        fragment.setArguments(new Bundle());
        addFragment(fragment,HomeFragment.TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at first start, so the request is repeated after
        // returning from other screens.
        permission();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Double-press exit: a press at t shows the toast and stores t; another press at
            // t+1500 ms finishes, while one at t+2500 ms shows the toast again.
            if((System.currentTimeMillis() - exitTime) > 2000){
                String message = getString(R.string.action_exit);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so back leaves the screen only when the drawer is shut.
        if(mDrawerLayout != null){
            if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
                mDrawerLayout.closeDrawers();
            }else{
                super.onBackPressed();
            }
        }
    }

    private void addFragment(Fragment newFragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(R.id.content_frame, newFragment, tag);
        transaction.commit();
    }
    public void replaceFragment(Fragment newFragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();

        // The early return applies only to the home tag: tapping home while the home fragment is
        // attached does nothing, not even closing the drawer.
        Fragment curFragment = fm.findFragmentByTag(tag);

        if (curFragment != null) {
            if (HomeFragment.TAG.equals(tag)) {
                return;
            }
        }

        FragmentTransaction transaction = fm.beginTransaction();

        // No back-stack entry is added, so back does not step through earlier fragments.
        transaction.replace(R.id.content_frame, newFragment, tag);

        transaction.commit();

        mDrawerLayout.closeDrawers();
    }
    public void setTitle(String title) {
    }


    private void downloadApp(AppVersionDTO dto){
        if(dto == null){
            return;
        }
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
            // Compares the installed integer versionCode with the server's; an equal or older
            // server version shows nothing.
            if(pInfo.versionCode < dto.getVersionCode()){
                if(!StringUtils.isEmptyOrNullValue(dto.getUrl())){
                    // Not cancelable and has no negative button; the positive button hands the URL
                    // to whatever app handles ACTION_VIEW.
                    new AlertDialog.Builder(this)
                            .setTitle("发现新版本")
                            .setMessage(dto.getDesc())
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse(dto.getUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void permission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined Boolean for the three permissions, true only when all
        // are granted.
        rxPermissions.request(
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(!aBoolean){
                    Toast.makeText(MainActivity.this,"未授权权限，部分功能不能使用",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    // 用户触碰屏幕，由1个MotionEvent ACTION_DOWN触发
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
    // 用户抬起屏幕，由1个MotionEvent ACTION_UP触发
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    // 用户按下屏幕就会触发；注意和onDown()的区别，强调的是没有松开或者拖动的状态
    @Override
    public void onShowPress(MotionEvent e) {
    }
    // 用户长按屏幕后，由多个MotionEvent ACTION_DOWN触发
    @Override
    public void onLongPress(MotionEvent e) {
    }
    // 一般为划动屏幕,滚动场景比如一页内容超过一屏的时候
    // 用户按下触摸屏、快速移动后松开，由1个MotionEvent ACTION_DOWN,多个ACTION_MOVE, 1个ACTION_UP触发
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
        return false;
    }

    // onFling: 滑行,跳动的
    // 用户按下触摸屏，快速滑动后松开，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE, 1个ACTION_UP触发
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
        // Positive x means the finger moved left, since e1 is the down event and e2 the up event.
        float x = e1.getX() - e2.getX();
        float y = e1.getY() - e2.getY();

        // Swipes are ignored while the drawer is open, leaving the drawer to handle them.
        if(mDrawerLayout.isOpen() ){
            return false; }

        // A fling counts only when its horizontal speed lies between the scaled minimum and the
        // platform maximum, its horizontal travel exceeds mTouchSlop, and it moves more sideways
        // than vertically.
        if (Math.abs(velocityX) > mMinimumVelocity &&
                Math.abs(velocityX) < mMaximumVelocity &&
                Math.abs(x) > mTouchSlop && Math.abs(y) < Math.abs(x)){
            // Direction comes from the start and end X positions, not from the sign of velocityX.
            if (e1.getX() < e2.getX()){
                Log.d("MYTAG2", "向右" + velocityY);
            }else {
                Log.d("MYTAG2", "向左" + velocityY);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only events that no child view consumed.
        return detector.onTouchEvent(event);
    }
    // Activity和它上面携带的所有view都会首先经过该方法的分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Feeds the detector before normal dispatch so gestures over child views are still seen;
        // the return value follows the view hierarchy, not the detector.
        detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
