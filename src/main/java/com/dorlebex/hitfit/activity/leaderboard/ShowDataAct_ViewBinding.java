package com.dorlebex.hitfit.activity.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.RankChart;
import com.dorlebex.juowatch.R;

/**
 * Connects the ShowDataAct layout's views to the activity's fields by id. Clicks on the head and
 * back views are routed through debounced listeners to the activity's onClick. The two clickable
 * views are kept in their own fields so unbind can detach their listeners after clearing the
 * activity's references.
 */
public class ShowDataAct_ViewBinding implements Unbinder {
    private ShowDataAct target;

    private View viewIvHead;
    private View viewBtnBack;

    public ShowDataAct_ViewBinding(final ShowDataAct target, View source) {
        this.target = target;

        View view;
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        // Both clickable views share the target's single onClick, which tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        viewIvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rankChart = Utils.findRequiredViewAsType(source, R.id.rank_chart, "field 'rankChart'", RankChart.class);
        target.activityShowData = Utils.findRequiredViewAsType(source, R.id.activity_show_data, "field 'activityShowData'", LinearLayout.class);
        target.stepsValue = Utils.findRequiredViewAsType(source, R.id.steps_value, "field 'stepsValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        viewBtnBack = view;
        // DebouncingOnClickListener drops a click that arrives straight after another, so a fast
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowDataAct target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;
        target.ivHead = null;
        target.rankChart = null;
        target.activityShowData = null;
        target.stepsValue = null;
        target.btnBack = null;
        target.title = null;
        target.line = null;

        // The listeners are detached because each one holds the activity as target.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
