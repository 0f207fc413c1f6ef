/*
 * Backs a RecyclerView of step-count rankings, where each row shows rank, avatar, name, step count
 * and like and taunt buttons. An avatar comes from the session or saved head URL for the signed-in
 * user, from a locally cached file looked up through UFileManager, or from a bundled male or
 * female image. When the cached file is missing, UFileManager.updateImage is called. Like and
 * taunt clicks go to a RankActionListener and row clicks to an OnItemClickListener. All rows share
 * one display config whose failure image is swapped on each bind.
 */
package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.RankEntity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.UFileManager;
import com.dorlebex.juowatch.R;

import java.io.File;
import java.util.List;

import org.aiven.framework.controller.net.bitmap.FinalBitmap;
import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;

public class RankAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    // 操作排名列表的按钮的监听（点赞和嘲讽点击）
    public interface RankActionListener {
        public void likeClick(int position, TextView text); // 点赞

        public void tauntsClick(int position, TextView text); // 嘲讽
    }

    private List<RankEntity> rankList;
    private Context context;

    private OnItemClickListener itemClickListener;
    private RankActionListener actionListener;
    private FinalBitmap bitmapLoader;
    /**
     * Set once to 200 by 200 with a 200 px corner value and shared by every avatar load; bindItem
     * changes its failure bitmap right before each display call, so that step must stay ahead of
     * the display.
     */
    private BitmapDisplayConfig bitmapConfig = null;


    public RankAdapter(Context ctx, List<RankEntity> list) {
        context = ctx;
        rankList = list;

        bitmapLoader = FinalBitmap.create(context);

        bitmapConfig = bitmapLoader.loadDefautConfig();
        bitmapConfig.setBitmapHeight(200);
        bitmapConfig.setBitmapWidth(200);
        bitmapConfig.setCornerPx(200);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setActionListener(RankActionListener listener) {
        actionListener = listener;
    }

    /**
     * Places the drawable above the text at its own minimum size; setCompoundDrawables needs the
     * bounds set first or the drawable is not drawn.
     */
    private void setTopDrawable(TextView txt, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        txt.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (rankList == null) ? 0 : rankList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    /**
     * The item click listener is handed to the holder here, so setItemClickListener only affects
     * holders created after it is called; the action listener, by contrast, is read at click time.
     */
    public RankViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank,
                parent, false);
        final RankViewHolder holder = new RankViewHolder(view, itemClickListener);

        holder.like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the item's position at click time rather than the one
                // it was bound with.
                if (actionListener != null)
                    actionListener.likeClick(holder.getAdapterPosition(), holder.like);
            }
        });

        holder.taunts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.tauntsClick(holder.getAdapterPosition(), holder.taunts);
            }
        });
        return holder;
    }

    public void bindItem(RankViewHolder holder, int position) {
        RankEntity rank = rankList.get(position);

        // Sex 1 selects the male fallback image; any other value selects the female one.
        if (rank.getSex() == 1) {
            bitmapConfig.setLoadfailBitmap(BitmapFactory.decodeResource(
                    HitFitApplication.getInstance().getResources(),
                    R.drawable.btn_man_select));
        } else {
            bitmapConfig.setLoadfailBitmap(BitmapFactory.decodeResource(
                    HitFitApplication.getInstance().getResources(),
                    R.drawable.btn_woman_select));
        }
        // 当本人的排名显示
        String iconPath = "";
        Session session = HitFitApplication.getInstance().getSession();
        // The signed-in user's row is matched by comparing the rank's user id string with the
        // session uid.
        if (rank.getUserId().equals("" + (session.getUid()))) {
            // For the signed-in user, a non-empty session URL is displayed directly. Failing that,
            // the saved head URL is used only through its cached local copy; with no cached file,
            // updateImage is asked to fetch it and an empty path is displayed this time.
            if (!HitFitUtils.isNullOrEmpty(session.getUrl()))
                iconPath = session.getUrl();
            else {

                iconPath = PreferenceUtils.getString(HitFitApplication.getInstance(),
                        PrefKeys.headUrl, "");

                // The literal string "null" is treated like an empty value.
                if (!HitFitUtils.isNullOrEmpty(iconPath)
                        && !iconPath.equals("null")) {
                    // 显示本地地址
                    String cachePath = UFileManager.getInstance()
                            .getCachedImagePath(
                                    Integer.parseInt(rank.getUserId()));
                    if (!HitFitUtils.isNullOrEmpty(cachePath)
                            && (new File(cachePath)).exists()) {
                        iconPath = cachePath;
                    } else {
                        // 更新本地图片
                        UFileManager.getInstance().updateImage(
                                Integer.parseInt(rank.getUserId()),
                                iconPath);

                        iconPath = "";
                    }
                }
            }
            Log.d("dorlebex1", "onBindViewHolder: " + position);
            bitmapLoader.display(holder.icon, HitFitUtils.defaultIfEmpty(iconPath, ""), bitmapConfig);
        } else {
            //从rank获取url
            if (HitFitUtils.isNullOrEmpty(rank.getIcon())
                    || rank.getIcon().equals("null")) {
                if (rank.getSex() == 1)
                    holder.icon.setImageResource(R.drawable.btn_man_select);
                else
                    holder.icon.setImageResource(R.drawable.btn_woman_select);
            } else {
                // 显示本地地址
                String cachePath = UFileManager.getInstance()
                        .resolveImagePath(
                                Integer.parseInt(rank.getUserId()),
                                rank.getIcon());

                // When the cached file is missing, updateImage is asked to fetch the remote icon,
                // while the display call below still receives the cache path.
                if (HitFitUtils.isNullOrEmpty(cachePath)
                        || !(new File(cachePath)).exists()) {
                    iconPath = rank.getIcon();
                    // 更新本地图片
                    UFileManager.getInstance().updateImage(
                            Integer.parseInt(rank.getUserId()), iconPath);
                }
                Log.d("dorlebex1", "onBindViewHolder: " + position);
                bitmapLoader.display(holder.icon, HitFitUtils.defaultIfEmpty(cachePath, ""), bitmapConfig);
            }
        }

        holder.name.setText(rank.getName());

        // The step count arrives as a string; a non-numeric value throws NumberFormatException.
        int stepCount = Integer.parseInt(rank.getStepCount());
        holder.stepCount.setText(rank.getStepCount());
        // The empty-data overlay shows for zero or negative step counts.
        if (stepCount < 1) {
            holder.infoNull.setVisibility(View.VISIBLE);
        } else
            holder.infoNull.setVisibility(View.GONE);

        holder.like.setText(rank.getLikes());
        holder.taunts.setText(rank.getTaunts());

        // The first three positions get medal images only with a positive step count. Other rows
        // show their 1-based rank as text, so position 4 shows "5", and their background is
        // cleared, which also removes a medal left on a recycled row.
        if (position == 0 && stepCount > 0) {
            holder.position.setText("");
            holder.position.setBackgroundResource(R.drawable.img_champion);
        } else if (position == 1 && stepCount > 0) {
            holder.position.setText("");
            holder.position.setBackgroundResource(R.drawable.img_runnerup);
        } else if (position == 2 && stepCount > 0) {
            holder.position.setText("");
            holder.position.setBackgroundResource(R.drawable.img_third);
        } else {
            holder.position.setText((position + 1) + "");
            holder.position.setBackground(null);
        }

        // 设置点赞按钮状态
        if (rank.isLikeClickTag()) {
            setTopDrawable(holder.like, R.drawable.btn_select_praise);
            holder.like.setEnabled(false);
        } else {
            setTopDrawable(holder.like, R.drawable.btn_normal_praise);
            holder.like.setEnabled(true);
        }

        // 设置嘲讽按钮状态
        if (!rank.isTauntClickTag() && rank.getTaunts().equals("0")) {
            setTopDrawable(holder.taunts, R.drawable.btn_normal_nopraise);
            holder.taunts.setEnabled(true);
        } else {
            setTopDrawable(holder.taunts, R.drawable.btn_select_nopraise);
            holder.taunts.setEnabled(false);
        }

    }

    /**
     * Row clicks report getLayoutPosition, the position as currently laid out, while the like and
     * taunt handlers use getAdapterPosition.
     */
    class RankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView position, name, stepCount, like, taunts;
        ImageView icon;
        RelativeLayout infoNull;

        private OnItemClickListener listener;

        RankViewHolder(View v, OnItemClickListener listener) {
            super(v);
            position = (TextView) v.findViewById(R.id.rank_position);
            icon = (ImageView) v.findViewById(R.id.rank_icon);
            name = (TextView) v.findViewById(R.id.rank_name);
            stepCount = (TextView) v.findViewById(R.id.rank_step_count);
            like = (TextView) v.findViewById(R.id.rank_like);
            taunts = (TextView) v.findViewById(R.id.rank_taunts);

            infoNull = (RelativeLayout) v.findViewById(R.id.info_null);

            this.listener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

}
