/*
 * Shows the badge list: a ListView with an image header, over an adapter built on six lists that
 * the fragment owns, plus a cropped strip of the header image that appears at the top once the
 * list has scrolled far enough. Each onResume empties those lists in place and refills them from
 * the AchieveResource singleton, then posts to a main-thread Handler that tells the adapter to
 * redraw. While scrolling, the fragment records each first-visible row's height and top to
 * estimate how far the list has moved. A tap on a badge row maps the list position to an index
 * into the parallel entity and model lists and opens AchieveShowAct with both.
 */
package com.dorlebex.hitfit.achieve;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.AchieveEntity;
import com.dorlebex.hitfit.achieve.rules.model.RulesReturnModel;
import com.dorlebex.hitfit.base.HitfitBaseFragment;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * 勋章界面
 */
public class AchieveFragment extends HitfitBaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.top_iv)
    ImageView topIv;
    @BindView(R.id.target_badge_listView)
    ListView targetListView;
    /**
     * The adapter keeps these exact list objects, so they are only cleared and refilled in place;
     * assigning new lists would leave the adapter drawing the old ones.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> keys = new ArrayList<>();
    private List<String> continuousList = new ArrayList<>();
    private List<String> mileageList = new ArrayList<>();
    private List<String> sportList = new ArrayList<>();
    /**
     * entities and models stay index-aligned because both are copied from AchieveResource lists
     * that gain one entry per badge in the same order; onItemClick reads both at one index.
     */
    private List<AchieveEntity> entities = new ArrayList<>();
    private List<RulesReturnModel> models = new ArrayList<>();
    AchieveListAdapter adapter;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.top_title)
    ImageView topTitle;
    float offsetA = 0f;
    float offsetB = 0f;
    RelativeLayout headerView;//listView的头部画面

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Set by cropTopImage before any scrolling; the scroll listener compares the computed list
     * offset against it to decide whether topTitle shows.
     */
    int topImageHeight = 0;//顶部图片的裁剪高度


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_achieve_badge, container, false);
        ButterKnife.bind(this, view);

        targetListView.setOnItemClickListener(this);
        adapter = new AchieveListAdapter(HitFitApplication.getInstance(), titles, keys, continuousList, mileageList, sportList, entities);
        targetListView.setAdapter(adapter);

        //结果未使用
        "com.dorlebex.juowatch".contains("examplebrand");
        headerView = (RelativeLayout) LayoutInflater.from(HitFitApplication.getInstance()).inflate(R.layout.achieve_head, null);
        targetListView.addHeaderView(headerView);
        //更新顶部的图片
        updateTopImage();
        setupScrollListener();
        return view;
    }

    /**
     * Loads on the calling thread, then posts message 0 so the adapter refresh runs on the main
     * looper after this call returns.
     */
    private void refreshData() {
        loadData();
        handler.sendEmptyMessage(0);
    }

    private void loadData() {
        continuousList.addAll(AchieveResource.getInstance().getaList(HitFitApplication.getInstance()));
        titles.addAll(AchieveResource.getInstance().getList(HitFitApplication.getInstance()));
        keys.addAll(AchieveResource.getInstance().getKey(HitFitApplication.getInstance()));
        mileageList.addAll(AchieveResource.getInstance().getbList(HitFitApplication.getInstance()));
        sportList.addAll(AchieveResource.getInstance().getcList(HitFitApplication.getInstance()));
        entities.addAll(AchieveResource.getInstance().getEntityList(HitFitApplication.getInstance()));
        models.addAll(AchieveResource.getInstance().getModelList(HitFitApplication.getInstance()));

    }


    /**
     * Bound to the main looper, so notifyDataSetChanged runs on the UI thread whichever thread
     * sends the message; the message's what value is not checked.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized ("lock_me_fragment") {
                adapter.notifyDataSetChanged();
            }
        }
    };

    long lastUpdateTime = 0;

    //随着ListView滑动
    private int computeScrollOffset(int firstVisibleItem, SparseArray layoutInfos) {
        // Sums the recorded heights of rows above the first visible one and subtracts that row's
        // top, which is zero or negative while it is partly off screen. Example: heights 300 and
        // 120 for positions 0 and 1, first visible 2 with top -40, gives 300 + 120 + 40 = 460.
        int offset = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            // A position never seen as first visible, such as one skipped by a fast fling, has no
            // entry and is left out of the sum.
            ChildLayoutInfo lyInfo = (ChildLayoutInfo) layoutInfos.get(i);
            if (lyInfo == null) {
                continue;
            }
            offset = offset + lyInfo.height;
        }

        ChildLayoutInfo firstInfo = (ChildLayoutInfo) layoutInfos.get(firstVisibleItem);
        if (firstInfo == null) {
            firstInfo = new ChildLayoutInfo();
        }
        offset = offset - firstInfo.top;

        return offset;
    }

    private void updateTopImage() {
        cropTopImage((ImageView) headerView.getChildAt(0), topTitle);

    }

    private void cropTopImage(ImageView imageView, ImageView cropIv) {
        // Get the source bitmap
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        // Assumes the header image holds a BitmapDrawable and keeps the bottom 40% of its bitmap.
        // Example: a 1000-pixel-tall bitmap gives topImageHeight 600, and the strip copied to
        // cropIv is 400 pixels tall at full width.
        topImageHeight = (int) ((drawable.getBitmap().getHeight()) * 0.6);
        // Crop it
        Bitmap bitmap = Bitmap.createBitmap(drawable.getBitmap(), 0, topImageHeight,
                drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight() - topImageHeight);
        // Set it on the ImageView
        cropIv.setImageBitmap(bitmap);
        cropIv.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    private void setupScrollListener() {
        targetListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastFirstVisible = 0;
            // Keyed by adapter position; each entry holds the height and top last seen when that
            // position was the first visible row, and entries are reused and updated in place on
            // later visits.
            private SparseArray layoutInfos = new SparseArray(0);//所有的layoutInfo数据

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastFirstVisible = firstVisibleItem;
                View child = view.getChildAt(0);
                if (child != null) {
                    ChildLayoutInfo layoutInfo = (ChildLayoutInfo) layoutInfos.get(firstVisibleItem);
                    if (layoutInfo == null) {
                        layoutInfo = new ChildLayoutInfo();
                    }

                    layoutInfo.height = child.getHeight();
                    layoutInfo.top = child.getTop();

                    layoutInfos.append(firstVisibleItem, layoutInfo);
                    try {
                        int offset = computeScrollOffset(lastFirstVisible, layoutInfos);
                        if (offset >= topImageHeight) {
                            topTitle.setVisibility(View.VISIBLE);
                        } else {
                            topTitle.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }

            }
        });
    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }

    @Override
    public String[] listNotificationInterests() {
        return new String[0];
    }

    @Override
    public void handNotification(INotification notification) {

    }

    @Override
    public void handleException(SoftException e) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view; the arithmetic here and in adjustPosition treats 1 and
        // continuousList.size() + 2 as the two heading rows, which open nothing. With 3 continuous
        // badges the skipped positions are 0, 1 and 5.
        if (position == 0 || position == 1 || position == continuousList.size() + 2) {
            return;
        }
        // Only indices 0 to 6 open the detail screen. With 3 continuous and 4 mileage badges,
        // positions 2 to 4 map to 0 to 2 and 6 to 9 map to 3 to 6; position 10 onward comes back
        // unchanged and stops here.
        if (adjustPosition(position) >= 7) {
            return;
        }
        Intent intent = new Intent(getActivity(), AchieveShowAct.class);
        intent.putExtra("data", entities.get(adjustPosition(position)));
        intent.putExtra("key", adjustPosition(position));
        intent.putExtra("model", models.get(adjustPosition(position)));
        startActivity(intent);
    }


    /**
     * Removes the header and the heading rows above an item: minus 2 inside the first group, minus
     * 3 inside the second, and any other position is returned as is. Example with 3 continuous and
     * 4 mileage entries: position 3 gives 1, position 7 gives 4, and position 5 stays 5.
     */
    public int adjustPosition(int position) {
        if (position < continuousList.size() + 2 && position > 1) {
            position = position - 2;
        } else if (position < continuousList.size() + mileageList.size() + 3 && position > continuousList.size() + 2) {
            position = position - 3;
        }
        return position;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }


    @Override
    public void onResume() {
        super.onResume();
        titles.clear();
        keys.clear();
        continuousList.clear();
        mileageList.clear();
        sportList.clear();
        entities.clear();
        models.clear();
        refreshData();
    }

    class ChildLayoutInfo {
        int height = 0;
        int top = 0;
    }


}
