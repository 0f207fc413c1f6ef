/*
 * Shows the weekday names as a checkable list, all unchecked, and flips an item's check state when
 * it is tapped. onCreate binds the views, builds items from HitFitUtils.getWeekdayNames, attaches
 * the item click listener and then sets the adapter over that same items list. The notification
 * and exception hooks that BaseActivity requires are left empty, and listNotificationInterests
 * returns an empty array.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.model.ExerciseItem;
import com.dorlebex.hitfit.adapter.SportsTimeAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

public class ExerciseSetTimeAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.excercise_lv)
    ListView excerciseLv;
    /**
     * One ExerciseItem per weekday, in the order getWeekdayNames returns; onItemClick changes
     * entries in place by their index.
     */
    List<ExerciseItem> items = new ArrayList<>();
    @BindView(R.id.et_distance)
    EditText etDistance;

    SportsTimeAdapter adapter;

    @Override
    public void handNotification(INotification notification) {

    }

    @Override
    public void handleException(SoftException exception) {

    }

    @Override
    public void initView(View view, Bundle bundle) {

    }

    @Override
    public String[] listNotificationInterests() {
        // An empty array, so no notification names are listed.
        return new String[0];
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }

    private void bindItemClick() {
        excerciseLv.setOnItemClickListener(this);
    }

    private void setupAdapter() {
        adapter = new SportsTimeAdapter(items, this);
        excerciseLv.setAdapter(adapter);
    }

    private void loadExerciseItems() {
        // getWeekdayNames is called again on every pass, and each name becomes an unchecked item.
        for (int i = 0; i < HitFitUtils.getWeekdayNames(ExerciseSetTimeAct.this).size(); i++) {

            ExerciseItem exerciseItem = new ExerciseItem(HitFitUtils.getWeekdayNames(ExerciseSetTimeAct.this).get(i), false);
            items.add(exerciseItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_time);
        ButterKnife.bind(this);
        loadExerciseItems();
        bindItemClick();
        // loadExerciseItems runs first, so the adapter receives the list already filled.
        setupAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Flips the checked flag of the tapped entry in place, then notifyDataSetChanged redraws
        // the rows.
        ExerciseItem exerciseItem = items.get(pos);
        boolean isCheck = exerciseItem.isChecked();
        items.get(pos).setChecked(!isCheck);
        adapter.notifyDataSetChanged();
    }


}
