/*
 * Wires DataDetailAct to its layout for ButterKnife. The constructor looks up each annotated id
 * under source, stores the typed view in the activity's field and hooks the back arrow's click to
 * onViewClicked. ButterKnife.bind(this) in the activity creates this binding, which then holds the
 * activity. unbind reverses everything, clears that reference and may run only once.
 */
package com.dorlebex.hitfit.weekly;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class DataDetailAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private DataDetailAct target;

    /**
     * Kept so unbind can detach the click listener, which captures the activity.
     */
    private View imgLeftView;

    public DataDetailAct_ViewBinding(final DataDetailAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description names
        // the field and method in that error; castView then throws if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        imgLeftView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked,
        // and so finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each remaining field is found and cast in one step, so the layout must declare every one
        // of these ids with a matching view type, or binding throws.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTotalOfValue = Utils.findRequiredViewAsType(source, R.id.tv_totalOfValue, "field 'tvTotalOfValue'", TextView.class);
        target.ivImgOfActivity = Utils.findRequiredViewAsType(source, R.id.iv_imgOfActivity, "field 'ivImgOfActivity'", ImageView.class);
        target.tvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_totalText, "field 'tvTotalText'", TextView.class);
        target.tvAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_averageValue, "field 'tvAverageValue'", TextView.class);
        target.tvTextOfAverage = Utils.findRequiredViewAsType(source, R.id.tv_textOfAverage, "field 'tvTextOfAverage'", TextView.class);
        target.tvBestValue = Utils.findRequiredViewAsType(source, R.id.tv_bestValue, "field 'tvBestValue'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvCompareWitchLastWeek = Utils.findRequiredViewAsType(source, R.id.tv_compareWitchLastWeek, "field 'tvCompareWitchLastWeek'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
        target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
        target.tvSleepTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_sleepTotalUnit, "field 'tvSleepTotalUnit'", TextView.class);
        target.tvTotalOfSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_totalOfSleepMin, "field 'tvTotalOfSleepMin'", TextView.class);
        target.tvTotalOfSleepMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_totalOfSleepMinUnit, "field 'tvTotalOfSleepMinUnit'", TextView.class);
        target.tvAvageUnit = Utils.findRequiredViewAsType(source, R.id.tv_avageUnit, "field 'tvAvageUnit'", TextView.class);
        target.tvAvgSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_avgSleepMin, "field 'tvAvgSleepMin'", TextView.class);
        target.tvAvgSleepMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_avgSleepMinUnit, "field 'tvAvgSleepMinUnit'", TextView.class);
        target.tvBestUnit = Utils.findRequiredViewAsType(source, R.id.tv_bestUnit, "field 'tvBestUnit'", TextView.class);
        target.tvBestSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_bestSleepMin, "field 'tvBestSleepMin'", TextView.class);
        target.tvBestSleepMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_bestSleepMinUnit, "field 'tvBestSleepMinUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        DataDetailAct target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops holding the activity.
        this.target = null;

        // After this the activity's view fields are null, so its code must not touch them.
        target.imgLeft = null;
        target.tvTitle = null;
        target.tvTotalOfValue = null;
        target.ivImgOfActivity = null;
        target.tvTotalText = null;
        target.tvAverageValue = null;
        target.tvTextOfAverage = null;
        target.tvBestValue = null;
        target.viewpager = null;
        target.tvCompareWitchLastWeek = null;
        target.tvValue = null;
        target.tvUnit = null;
        target.tvValue2 = null;
        target.tvUnit2 = null;
        target.tvSleepTotalUnit = null;
        target.tvTotalOfSleepMin = null;
        target.tvTotalOfSleepMinUnit = null;
        target.tvAvageUnit = null;
        target.tvAvgSleepMin = null;
        target.tvAvgSleepMinUnit = null;
        target.tvBestUnit = null;
        target.tvBestSleepMin = null;
        target.tvBestSleepMinUnit = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
    }
}
