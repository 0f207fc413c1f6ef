/*
 * Builds one day's activity timeline on a worker thread. run loads the day's sport-type summary
 * and detail segments, then passes the segment list through a fixed pipeline. The list is sorted
 * by start time, the previous day's first segment is put at the front, overlaps are trimmed,
 * touching type-110 segments are joined, and filler entries are inserted for gaps. Each step takes
 * the list returned by the one before, and several steps change the entities or the list in place.
 * Start and end times are integer strings, parsed with Integer.parseInt at each comparison.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitcommon.entity.SportSummaryEntity;
import com.dorlebex.hitcommon.entity.TimeLineDetailEntity;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.ComplexCmd;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class TimeLineCmd extends BaseCmd {
    private INotification notification;

    @Override
    public void excute(INotification notification) {
        this.notification = notification;
        doRunNewThread(notification.getObj(), new ComplexCmd.OnRunInNewThread<Object>() {

            // These are fields of the anonymous callback, which excute creates anew for each call,
            // so every request starts with an empty map and empty lists.
            HashMap<String, Object> result = new HashMap<>();
            List<SportSummaryEntity> sportTypes = new ArrayList<>();
            List<TimeLineDetailEntity> todetails = new ArrayList<>();
            List<TimeLineDetailEntity> predetails = new ArrayList<>();

            @Override
            public Object run(Object obj) {
                try {
                    if (obj != null && obj instanceof HashMap) {
                        HashMap<String, Object> map = (HashMap<String, Object>) obj;
                        String time = map.get(PrefKeys.dataValue).toString();   //传过来的时间
                        sportTypes = HtSportTypeItemDao.getInstance().getDailySportType(time);
                        todetails = HtSportTypeItemDao.getInstance().getDailySportDetailData(time);
                        predetails = HtSportTypeItemDao.getInstance().getPreDaySportDetailData(time);
                        // Segments from HtSportItemDao are appended after the type-item details,
                        // and both sets are then ordered together by start time.
                        todetails.addAll(HtSportItemDao.getInstance().getData(time));
                        todetails = sortByStartTime(todetails);          //排序
                        // Done after sorting, so the previous-day segment sits at index 0 whatever
                        // its start time.
                        todetails = prependPreviousDay(todetails,predetails);   //加入前天
                        todetails = resolveOverlaps(todetails);         //数据冲突
                        // resolveOverlaps returns null for an empty list, mergeSameTypeSegments
                        // turns that into an empty list, and fillGaps turns an empty list back
                        // into null. So intervalData can be null, with resultEmptyData set to
                        // true.
                        todetails = mergeSameTypeSegments(todetails);
                        todetails = fillGaps(todetails);
                        result.put(PrefKeys.totalData, sportTypes);
                        result.put(PrefKeys.intervalData, todetails);   //切割的是item
                        if (todetails != null && todetails.size() > 0) {
                            result.put(PrefKeys.resultEmptyData, false);
                        } else {
                            result.put(PrefKeys.resultEmptyData, true);
                        }
                    }

                } catch (Exception e) {
                    // Any exception, such as a non-numeric time string, is printed, and the map is
                    // returned without the keys that were not yet put.
                    e.printStackTrace();
                }
                return result;
            }
        });
    }

    @Override
    public void handleCompleted(Object result) {
        addComplexResult(new Notification("RES_TIME_LINE_DATA", notification.getMediatorName(), result));

    }

    //合并首尾相接的110类型时间段
    private List<TimeLineDetailEntity> mergeSameTypeSegments(List<TimeLineDetailEntity> todetailEntities) {
        if (todetailEntities == null || todetailEntities.size() == 0) {
            return new ArrayList<>();
        }
        List<TimeLineDetailEntity> entities = new ArrayList<>();
        // A segment is joined into the last kept one only when both have sport type 110 and its
        // start string equals the previous end string exactly. The kept entity is changed in place
        // by adding calories, distance and duration. For example, a 110 segment from 100 to 130
        // followed by one from 130 to 160 becomes one segment from 100 to 160.
        entities.add(todetailEntities.get(0));
        for (int i = 1; i < todetailEntities.size(); i++) {
            TimeLineDetailEntity lastEntity = entities.get(entities.size() - 1);
            TimeLineDetailEntity entity = todetailEntities.get(i);
            if ((lastEntity.getSportType() == 110 && lastEntity.getSportType() == entity.getSportType()) && entity.getStartTime().equals(lastEntity.getEndTime())) {
                // update last
                lastEntity.setEndTime(entity.getEndTime());
                lastEntity.setCalories(lastEntity.getCalories() + entity.getCalories());
                lastEntity.setSportsDistance(lastEntity.getSportsDistance() + entity.getSportsDistance());
                lastEntity.setDuration(lastEntity.getDuration() + entity.getDuration());
            } else {
                entities.add(todetailEntities.get(i));
            }
        }
        return entities;
    }

    private List<TimeLineDetailEntity> fillGaps(List<TimeLineDetailEntity> todetails) {
        // An empty list gives null, and a single entry is returned unchanged.
        if (todetails.size() == 0) {
            return null;
        } else if (todetails.size() == 1) {
            return todetails;
        } else if (todetails.size() > 1) {
            int gap;
            // Walks backwards so that an insertion at i leaves the pairs still to be checked at
            // their original indexes. The gap is the next start minus the previous end: an end of
            // 120 followed by a start of 150 inserts a filler built with 30 between them. A zero
            // or negative gap inserts nothing.
            for (int i = todetails.size() - 1; i > 0; i--) {
                gap = Integer.parseInt(todetails.get(i).getStartTime()) - Integer.parseInt(todetails.get(i - 1).getEndTime());
                TimeLineDetailEntity gapEntity = new TimeLineDetailEntity("0", "0", 100, gap, 30f, true, 0, 1, 1.0, "1", 1.0, "2018-01-01");
                if (gap > 0) {
                    todetails.add(i, gapEntity);
                }
            }
            return todetails;
        }
        return null;
    }

    private List<TimeLineDetailEntity> resolveOverlaps(List<TimeLineDetailEntity> todetailEntities) {
        if( todetailEntities != null && todetailEntities.size() > 0){
            // Each entry not of type 110 is taken in turn, scanning from the end, and the other
            // entries are trimmed against it. Later entries that start before it ends are moved to
            // start at its end. Earlier entries that end after it starts are cut to end at its
            // start. Later entries that end before it ends are removed.
            int maxsize = todetailEntities.size() - 1;
            for (int i = maxsize; i >=0; i--) {
                if(todetailEntities.get(i).getSportType() == 110){
                    continue;
                }
                for(int j = todetailEntities.size() - 1;j >=0;j--){
                    if (j > i && Integer.parseInt(todetailEntities.get(j).getStartTime()) < Integer.parseInt(todetailEntities.get(i).getEndTime())) {
                        todetailEntities.get(j).setStartTime(todetailEntities.get(i).getEndTime());
                    }
                    if (j < i && Integer.parseInt(todetailEntities.get(j).getEndTime()) > Integer.parseInt(todetailEntities.get(i).getStartTime())) {
                        todetailEntities.get(j).setEndTime(todetailEntities.get(i).getStartTime());
                    }
                    if (j > i && Integer.parseInt(todetailEntities.get(j).getEndTime()) < Integer.parseInt(todetailEntities.get(i).getEndTime())) {
                        todetailEntities.remove(j);
                    }
                }
            }
            //处理空闲滑动， 计算一下每次空闲时，滑动持续的时间，没有滑动就直接去掉此空闲的时间线。
            for(int i = todetailEntities.size()-1;i>0;i--){
                if(todetailEntities.get(i).getSportType() == 110){
                    int endTime = Integer.parseInt(todetailEntities.get(i).getEndTime());
                    int startTime = Integer.parseInt(todetailEntities.get(i).getStartTime());
                    int difTime = endTime - startTime;
                    int duration = (int) (difTime * todetailEntities.get(i).getDuration() * 1.0/10);
                    todetailEntities.get(i).setDuration(duration);
                }
            }
            //去掉0持续的时间线
            for(int i = todetailEntities.size()-1;i>0;i--){
                // After that rescaling, type-110 entries left with zero duration are dropped.
                // Neither loop checks index 0.
                if(todetailEntities.get(i).getSportType() == 110 && todetailEntities.get(i).getDuration() == 0){
                    todetailEntities.remove(i);
                }
            }

            return todetailEntities;

        }else {
            return null;
        }

    }

    private List<TimeLineDetailEntity> prependPreviousDay(List<TimeLineDetailEntity> todetails, List<TimeLineDetailEntity> predetails) {
        if (predetails != null && predetails.size() > 0) {
            // Only the first previous-day segment is added, and the list passed in is modified in
            // place.
            todetails.add(0, predetails.get(0));
        }
        return todetails;
    }

    private List<TimeLineDetailEntity> sortByStartTime(List<TimeLineDetailEntity> todetails) {
        // Sorts the list in place by parsed start time. Collections.sort is stable, so segments
        // with equal starts keep their prior order, with type-item details before HtSportItemDao
        // segments.
        Collections.sort(todetails, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                int firstStart = Integer.parseInt(((TimeLineDetailEntity) obj1).getStartTime());
                int secondStart = Integer.parseInt(((TimeLineDetailEntity) obj2).getStartTime());
                if (firstStart == secondStart) {
                    return 0;
                } else if (firstStart > secondStart) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        return todetails;
    }
}
