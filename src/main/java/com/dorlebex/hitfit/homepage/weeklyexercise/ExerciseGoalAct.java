/*
 * Lists this week's exercise goals and lets the user delete one by swiping a row. Saved goals are
 * read from preferences and filtered to the dates of the current week. They are then sent in a
 * CMD_GET_TOP_COMPLETE notification. The RES_GET_TOP_COMPLETE reply carries the entities that
 * replace the list field and the adapter. checkGoal runs at creation and on every resume, so
 * coming back from the setup screen reloads the goals. Deleting a row rewrites the saved goals and
 * sends a new request.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.ExerciseGoalEntity;
import com.dorlebex.hitcommon.model.GoalModel;
import com.dorlebex.hitfit.adapter.ExerciseGoalAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.GoalAchieveCmd;
import com.dorlebex.hitfit.ui.SwipeListView;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * 当前显示的界面是控制运动目标的。
 * 运动页
 */
public class ExerciseGoalAct extends BaseActivity implements View.OnClickListener, ExerciseGoalAdapter.OnRightClickListener {
    @BindView(R.id.goal_list)
    SwipeListView goalList;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_Right)
    TextView tvRight;

    /**
     * Holds the rows on screen. Each response replaces it with a new list, and onRightClick
     * shrinks it. The position index in onRightClick refers into this list.
     */
    List<ExerciseGoalEntity> goalEntities = new ArrayList<>();
    ExerciseGoalAdapter goalAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_goal);
        ButterKnife.bind(this);
        initGoalViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkGoal();
    }

    private void initGoalViews() {
        tvTitle.setText(getString(R.string.target_sport));
        imgLeft.setVisibility(View.VISIBLE);
        tvRight.setBackgroundResource(R.drawable.exercise_set);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        // The request is sent here, before the list holds any entities. The rows are filled in by
        // handleTopGoalResponse when the reply notification arrives.
        checkGoal();
        bindListeners();
        if (goalEntities != null && goalEntities.size() > 0) {
            ExerciseGoalAdapter goalAdapter = new ExerciseGoalAdapter(goalEntities, goalList.getRightViewWidth(), this, this);
            goalList.setAdapter(goalAdapter);
        }
    }

    /**
     * 发送获取应用排行当前周的请求
     *
     * @param recList（用户的全部设置的目标）
     */
    private void sendTopGoalRequest(ArrayList<GoalModel> recList) {
        // A null or empty list sends nothing, so the rows on screen stay as they were.
        if (recList == null || recList.size() <= 0) {
            return;
        }
        // The map holds the current week of the year under dataValue and the whole goal list under
        // sportType.
        HashMap map = new HashMap();
        map.put(PrefKeys.dataValue, DateUtils.getCurrentWeekOfYear());
        map.put(PrefKeys.sportType, recList);
        Notification notification = new Notification("CMD_GET_TOP_COMPLETE", mediatorName, map);
        sendNotification(notification);
    }

    /**
     * 处理应用排行有效值的返回
     */
    private void handleTopGoalResponse(INotification note) {
        // Any payload that is not a HashMap is ignored. The list under topGoalEntity becomes the
        // goalEntities field and the data of a new adapter, which replaces the old one on the
        // swipe list.
        if (note.getObj() != null && note.getObj() instanceof HashMap) {
            HashMap map = (HashMap) note.getObj();
            List<ExerciseGoalEntity> entities = (List<ExerciseGoalEntity>) map.get("topGoalEntity");
            goalEntities = entities;
            goalAdapter = new ExerciseGoalAdapter(entities, goalList.getRightViewWidth(), this, this);
            goalList.setAdapter(goalAdapter);
            goalAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 检查用户有无设置运动目标
    * */
    public void checkGoal() {

        // Null when no goals are saved; in that case no request is sent.
        ArrayList<GoalModel> recList = (ArrayList<GoalModel>) PreferenceUtils.getObject(HitFitApplication.getInstance(), PrefKeys.diyGoal);
        if (recList != null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int week = calendar.get(Calendar.WEEK_OF_YEAR) - 1;
            String[] weekDates = DateUtils.getWeekDates(year, week);
            // A goal is kept only if its date equals one of the weekDates. The inner loop stops as
            // soon as a date matches. Reaching the last index with no match removes goal i, and
            // i-- makes the outer loop check the element that moved into that slot. Example with
            // three week dates: a goal dated outside them runs k = 0, 1, 2 and is removed at k =
            // 2; the next goal is then checked at the same i. If weekDates is empty, no goal is
            // removed. The filtered list is only sent, never written back to preferences.
            for (int i = 0; i < recList.size(); i++) {
                // remove goals whose date is not in the current week
                for (int k = 0; k < weekDates.length && !weekDates[k].equals(recList.get(i).getDate()); k++) {
                    if (k == weekDates.length - 1) {
                        recList.remove(i);
                        i--;
                        // Once no goals are left, this ends the inner loop. The outer loop then
                        // ends too, because i + 1 is no longer below size.
                        if (recList.size() == 0) {
                            break;
                        }
                    }
                }
            }
            dealWithData(recList);
        }
    }

    public void dealWithData(ArrayList<GoalModel> recList) {
        sendTopGoalRequest(recList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_Right:
                // Opens the sport-type picker. When the user comes back, checkGoal in onResume
                // refreshes the list.
                this.startActivity(new Intent(this, ExcerciseSetTypeAct.class));
                break;
        }
    }

    private void bindListeners() {
        imgLeft.setOnClickListener(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void registNotifications() {
        // Links the request name to GoalAchieveCmd through the framework. removeNotifications
        // removes the same name.
        registNotification("CMD_GET_TOP_COMPLETE", new GoalAchieveCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_TOP_COMPLETE");
    }

    @Override
    public void handNotification(INotification note) {
        // Only RES_GET_TOP_COMPLETE is handled, although RES_PROJECT_PUBLIC is also listed as an
        // interest.
        if ("RES_GET_TOP_COMPLETE".equals(note.getName())) {
            handleTopGoalResponse(note);
        }
    }

    @Override
    public void handleException(SoftException ex) {

    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_GET_TOP_COMPLETE", "RES_PROJECT_PUBLIC"};
    }

    @Override
    public void onRightClick(View v, int position) {
        // Ignores positions outside goalEntities, which is where both the delete and the later get
        // index into.
        if (position < 0 || position >= goalEntities.size()) {
            return;
        }
        // Closes the swiped row before the data behind it changes.
        goalList.hiddenRight();
        ExerciseGoalEntity exerciseGoalEntity = goalEntities.get(position);
        ArrayList<GoalModel> recList = (ArrayList<GoalModel>) PreferenceUtils.getObject(HitFitApplication.getInstance(), PrefKeys.diyGoal);
        goalEntities.remove(position);
        // Walks backwards so that each removal does not shift the indices still to be visited. It
        // removes every saved goal with the entity's sport type, not just one: for example, two
        // saved run goals both go when the run row is deleted.
        for (int k = recList.size() - 1; k >= 0; k--) {
            if (exerciseGoalEntity.getSportType() == recList.get(k).getSportType()) {
                recList.remove(k);
            }
        }
        // The pruned list is saved first and then sent as a new request, so the reply rebuilds the
        // rows. Unlike in checkGoal, the list sent here is not filtered to the current week.
        PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.diyGoal, recList);
        sendTopGoalRequest(recList);
        goalAdapter.notifyDataSetChanged();
    }
}
