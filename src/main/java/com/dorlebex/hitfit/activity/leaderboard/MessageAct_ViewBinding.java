/*
 * Connects the views of a MessageAct layout to the activity's fields by id. The back button's
 * click is routed through DebouncingOnClickListener to the activity's onClick. unbind reverses
 * this by clearing every field and the click listener, so the views are not held after the screen
 * is torn down.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.dorlebex.juowatch.R;

public class MessageAct_ViewBinding implements Unbinder {
    private MessageAct target;

    private View viewRankBack;

    public MessageAct_ViewBinding(final MessageAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so the layout must contain
        // every bound view.
        view = Utils.findRequiredView(source, R.id.rank_back, "field 'rankBack' and method 'onClick'");
        target.rankBack = Utils.castView(view, R.id.rank_back, "field 'rankBack'", ImageView.class);
        viewRankBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.randTitle = Utils.findRequiredViewAsType(source, R.id.rand_title, "field 'randTitle'", TextView.class);
        target.lvLikes = Utils.findRequiredViewAsType(source, R.id.lv_likes, "field 'lvLikes'", ListView.class);
        target.activityMessage = Utils.findRequiredViewAsType(source, R.id.activity_message, "field 'activityMessage'", LinearLayout.class);
        target.customView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'customView'", XRefreshView.class);
    }

    @Override
    public void unbind() {
        MessageAct target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankBack = null;
        target.randTitle = null;
        target.lvLikes = null;
        target.activityMessage = null;
        target.customView = null;

        viewRankBack.setOnClickListener(null);
        viewRankBack = null;
    }
}
