/*
 * Binds HomeFragment's view fields by looking up each id in the inflated layout, and clears them
 * again on unbind. The constructor fills every @BindView field at once; unbind nulls the same
 * fields and can succeed only once per binding.
 */
package com.dorlebex.hitfit.mainpage.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Utils.findRequiredViewAsType throws IllegalStateException naming the field when an id is
     * missing from source or the view has another type, so one layout mismatch stops the whole
     * binding.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.imgWatch = Utils.findRequiredViewAsType(source, R.id.img_watch, "field 'imgWatch'", ImageView.class);
        target.imgLink = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'imgLink'", ImageView.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgAdd'", TextView.class);
        target.homeTopLayout = Utils.findRequiredViewAsType(source, R.id.home_top_layout, "field 'homeTopLayout'", FrameLayout.class);
        target.homeBottomLayout = Utils.findRequiredViewAsType(source, R.id.home_bottom_layout, "field 'homeBottomLayout'", FrameLayout.class);
        target.homeMain = Utils.findRequiredViewAsType(source, R.id.home_main, "field 'homeMain'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.homeScrollView = Utils.findRequiredViewAsType(source, R.id.home_scrollView, "field 'homeScrollView'", ScrollView.class);
        target.rlayAnemometerState = Utils.findRequiredViewAsType(source, R.id.rlay_anemometerState, "field 'rlayAnemometerState'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing target first makes a second call fail here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgWatch = null;
        target.imgLink = null;
        target.imgAdd = null;
        target.homeTopLayout = null;
        target.homeBottomLayout = null;
        target.homeMain = null;
        target.tvTitle = null;
        target.homeScrollView = null;
        target.rlayAnemometerState = null;
    }
}
