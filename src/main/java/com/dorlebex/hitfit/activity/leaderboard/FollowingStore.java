/*
 * Stores the user's follow list and other follower maps in app preferences, under keys that are
 * user ids or timestamps. Each method reads a whole map with PreferenceUtils.getPreference,
 * changes it in memory and writes the whole map back with putPreference. Nothing is cached in the
 * object, so each call sees the last stored value. The MAP_FOLLOWINGS map drives the follow state
 * set on entities, the limit check, and follow and unfollow. parseFollower builds an entity from a
 * server reply and checks it against that map.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowingStore {

    private static FollowingStore instance;

    public static FollowingStore getInstance() {
        if (instance == null) {
            instance = new FollowingStore();
        }
        return instance;
    }

    /**
     * Sets the entity's state to whether its user id, as a decimal string, is a key in the stored
     * following map, and returns the same object. With no stored map the state is left as it was.
     * Null input returns null.
     */
    public FollowerEntity updateFollowState(FollowerEntity entity) {
        if (entity == null)
            return null;

        Map<String, FollowerEntity> followings;
        followings = (Map<String, FollowerEntity>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                "MAP_FOLLOWINGS");
        if (followings != null) {
            entity.setState(followings.get(String.valueOf(entity.getUserId())) != null);
        }
        return entity;
    }

    public void updateMessageFollower(FollowerEntity follower) {
        Map<String, FollowerEntity> messageFollowings;
        messageFollowings = (Map<String, FollowerEntity>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                "MAP_MESSAGE_FOLLOW");
        if (messageFollowings == null) {
            messageFollowings = new HashMap<String, FollowerEntity>();
        }
        // Matches on each stored entity's user id rather than on the key, so every copy of a user
        // is refreshed. The map is written back even when nothing matched.
        if (messageFollowings.size() > 0) {
            Iterator iter = messageFollowings.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry en = (Map.Entry) iter.next();
                FollowerEntity entity = (FollowerEntity) en.getValue();
                if (entity.getUserId() == follower.getUserId()) {
                    entity.setState(follower.getState());
                    entity.setName(follower.getName());
                    entity.setIcon(follower.getIcon());
                    entity.setSex(follower.getSex());
                    entity.setSteps(follower.getSteps());
                    messageFollowings.put((String) en.getKey(), entity);
                }
            }
        }
        PreferenceUtils.putPreference(HitFitApplication.getInstance(),
                "MAP_MESSAGE_FOLLOW", messageFollowings);
    }

    public boolean canFollowMore() {
        Map<String, FollowerEntity> followings;
        followings = (Map<String, FollowerEntity>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                "MAP_FOLLOWINGS");
        // True unless a stored map holds 50 or more follows: 49 entries gives true, 50 gives
        // false, and no map gives true.
        return !(followings != null && followings.size() >= 50);
    }

    public void follow(FollowerEntity entity) {
        Map<String, FollowerEntity> followings;
        followings = (Map<String, FollowerEntity>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                "MAP_FOLLOWINGS");
        if (followings == null) {
            followings = new HashMap<String, FollowerEntity>();
        }
        int size = followings.size();

        // addTime is the size before the put plus one: with 3 follows stored, the new one gets 4.
        // Re-following a stored user replaces that entry, so the size stays 3 and the entry still
        // gets 4.
        entity.setAddTime(size + 1);
        followings.put(entity.getUserId() + "", entity);

        PreferenceUtils.putPreference(HitFitApplication.getInstance(),
                "MAP_FOLLOWINGS", followings);
    }

    public void addToMap(String key, FollowerEntity entity) {
        Map<String, FollowerEntity> followings;
        followings = (Map<String, FollowerEntity>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                key);
        if (followings == null) {
            followings = new HashMap<String, FollowerEntity>();
        }
        // Keys are the current millisecond, so the same entity can be stored many times. Two calls
        // in the same millisecond share a key, and the later one replaces the earlier.
        followings.put(System.currentTimeMillis() + "", entity);
        PreferenceUtils.putPreference(HitFitApplication.getInstance(),
                key, followings);
    }

    public void unfollow(FollowerEntity entity) {
        Map<String, FollowerEntity> followings;
        followings = (Map<String, FollowerEntity>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                "MAP_FOLLOWINGS");

        if (followings != null && followings
                .get(String.valueOf(entity.getUserId())) != null) {
            followings.remove(String.valueOf(entity.getUserId()));
        }

        PreferenceUtils.putPreference(HitFitApplication.getInstance(),
                "MAP_FOLLOWINGS", followings);
    }

    /**
     * A missing or empty map, or one whose date key is not today's yyyyMMdd, becomes a map holding
     * only today's date. This reset map is returned but not stored by this method.
     */
    public Map<String, Object> getTodayLikes() {
        Map<String, Object> likes;
        likes = (Map<String, Object>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                "MAP_MESSAGE_LIKE");
        if (likes == null || likes.size() == 0) {
            likes = new HashMap<String, Object>();
            likes.put("date", DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd"));
        }
        if (!((String) likes.get("date")).equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd"))) {
            likes.clear();
            likes.put("date", DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd"));
        }
        return likes;
    }

    public void saveEntity(String key, FollowerEntity entity) {
        Map<String, Object> entities = (Map<String, Object>) PreferenceUtils.getPreference(HitFitApplication.getInstance(),
                key);
        if (entities == null) {
            entities = new HashMap<String, Object>();
        }
        int size = entities.size();

        // Same size-plus-one addTime rule as follow, but under any preference key.
        entity.setAddTime(size + 1);
        entities.put(entity.getUserId() + "", entity);

        PreferenceUtils.putPreference(HitFitApplication.getInstance(),
                key, entities);
    }

    public void sendLike(int userId, int type) {
        RankRequester.getInstance().sendLike(userId, type);
    }

    public FollowerEntity parseFollower(String result) {
        try {
            FollowerEntity follower = new FollowerEntity();
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.getJSONObject("data");

            follower.setName(jsonObject.getString("Rank_name"));
            // Only JSONException is caught. Bad JSON or a missing field logs and returns null,
            // while a non-numeric UserID throws NumberFormatException to the caller.
            follower.setUserId(Integer.parseInt(jsonObject.getString("UserID")));
            follower.setSex(jsonObject.getString("Sex"));
            follower.setIcon(jsonObject.getString("Head_url"));
            follower.setState(false);
            // The state is reset to false, then set from the following map if one is stored.
            FollowingStore.getInstance().updateFollowState(follower);
            return follower;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
