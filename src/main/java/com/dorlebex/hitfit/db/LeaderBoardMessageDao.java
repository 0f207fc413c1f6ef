/*
 * Keeps leaderboard and social state as objects stored in preferences: follow data in
 * MAP_FOLLOWINGS and MAP_FOLLOWS, like and thanks entries in MAP_MESSAGE_LIKE, follow messages in
 * MAP_MESSAGE_FOLLOW, and a capped list of ranked users in RANK_MAP. JSON strings enter through
 * analysisMessage, addRankForMap, dataRestore and responseUser. Each one parses its input and
 * updates a stored object by reading it, changing it and writing it back whole. Some of them also
 * ask RankRequester for more data. SendCmdByTime limits random-friend requests to one a day.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitcommon.entity.MessageEntity;
import com.dorlebex.hitfit.activity.leaderboard.FollowingStore;
import com.dorlebex.hitfit.activity.leaderboard.RankRequester;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.UFileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardMessageDao {
	static LeaderBoardMessageDao dao;

	/**
	 * dao get
	 */
	public static LeaderBoardMessageDao getInstance() {
		if (null == dao)
			dao = new LeaderBoardMessageDao();
		return dao;
	}

	/**
	 * 数据初始化
	 */
	private void isFirstUpdate() {
		// Requests the like list only while the firstUpdate flag is unset; dataRestore sets the
		// flag at the end of a restore, after which this does nothing.
		if (!PreferenceUtils.getBoolean(HitFitApplication.getInstance(),
				PrefKeys.firstUpdate, false))
			RankRequester.getInstance().requestLikeList();

	}

	/**
	 * 如果已关注就返回true
	 */
	@SuppressWarnings("unchecked")
	private boolean isFollowWithEntity(FollowerEntity entity) {
		// Matches on numeric userId across the stored values, not by map key; a missing or empty
		// map means not followed.
		Map<String, FollowerEntity> mapFollowings = (Map<String, FollowerEntity>) PreferenceUtils
				.getObject(HitFitApplication.getInstance(), "MAP_FOLLOWINGS");
		if (null == mapFollowings || mapFollowings.size() <= 0)
			return false;
		for (FollowerEntity followerEntity : mapFollowings.values()) {
			if (entity.getUserId() == followerEntity.getUserId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 取消关注
	 */
	@SuppressWarnings("unchecked")
	private void removeFollow(String userId) {
		// Removes by string key, which addFollow builds from the userId, and writes the map back;
		// with no stored map nothing is written.
		Map<String, FollowerEntity> mapFollowing = (Map<String, FollowerEntity>) PreferenceUtils
				.getObject(HitFitApplication.getInstance(), "MAP_FOLLOWS");
		if (null == mapFollowing)
			return;
		mapFollowing.remove(userId);
		PreferenceUtils.putObject(HitFitApplication.getInstance(), "MAP_FOLLOWS",
				mapFollowing);
	}

	/**
	 * 每24小时请求一次
	 */
	@SuppressWarnings("unchecked")
	public void SendCmdByTime() {
		// The stored map has one entry, "time": when the last random-friend request was sent, in
		// milliseconds.
		Map<String, Long> map = (Map<String, Long>) PreferenceUtils.getObject(
				HitFitApplication.getInstance(), "RANK_REFALSH_DAY");
		long day = 1000 * 60 * 60 * 24;
		if (null == map) {
			map = new HashMap<String, Long>();
			map.put("time", System.currentTimeMillis());
			RankRequester.getInstance().requestRandomFriend();
		} else {
			long timeNow = System.currentTimeMillis();
			long time = map.get("time");
			// Math.abs counts a gap in either direction, so a clock set back by more than a day
			// also triggers; e.g. last 1,000,000 and now 87,500,000 differ by 86,500,000, over one
			// day, so the request goes out and the time is reset.
			if (Math.abs(time - timeNow) > day) {
				RankRequester.getInstance().requestRandomFriend();
				map.put("time", timeNow);
			} else
				return;
		}
		PreferenceUtils.putObject(HitFitApplication.getInstance(), "RANK_REFALSH_DAY",
				map);
	}

	/**
	 * 关注回来之后将本地的状态改变
	 */
	public void addFollow(String data, int type) {
		// A null parse result ends the call with nothing stored.
		FollowerEntity followerEntity = FollowingStore.getInstance()
				.parseFollower(data);
		if (followerEntity == null)
			return;// 此用户异常;
		// The numeric type picks the action: 4113 saves to MAP_FOLLOWINGS and 4119 to MAP_FOLLOWS.
		// 4115 saves to MAP_FOLLOWS and marks the message follower type 1. Any other value removes
		// the user from MAP_FOLLOWS and marks it type 4.
		if (type == 4113) {
			FollowingStore.getInstance().saveEntity("MAP_FOLLOWINGS",
					followerEntity);
		} else if (type == 4119) {
			FollowingStore.getInstance()
					.saveEntity("MAP_FOLLOWS", followerEntity);
		} else if (type == 4115) {
			FollowingStore.getInstance().saveEntity("MAP_FOLLOWS",
					followerEntity);
			followerEntity.setType(1);
			FollowingStore.getInstance().updateMessageFollower(followerEntity);
		} else {
			removeFollow("" + followerEntity.getUserId());
			followerEntity.setType(4);
			// 更新消息
			FollowingStore.getInstance().updateMessageFollower(followerEntity);
		}

	}

	/**
	 * 关注返回数据
	 */
	public void addFollowByEntity(MessageEntity messageEntity) {
		FollowerEntity followerEntity = new FollowerEntity();
		try {
			// The branches differ only in follower type: 1 for message type "1", 4 otherwise. A
			// null type or a non-numeric userId throws inside the try and is printed, and nothing
			// is stored.
			if (messageEntity.getType().equals("1")) {
				followerEntity.setUserId(Integer.parseInt(messageEntity
						.getUserId()));
				followerEntity.setType(1);
				followerEntity.setTime(messageEntity.getTime());
				FollowingStore.getInstance().addToMap(
						"MAP_MESSAGE_FOLLOW", followerEntity);
			} else {
				followerEntity.setUserId(Integer.parseInt(messageEntity
						.getUserId()));
				followerEntity.setType(4);
				followerEntity.setTime(messageEntity.getTime());
				FollowingStore.getInstance().addToMap(
						"MAP_MESSAGE_FOLLOW", followerEntity);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消息点赞或感谢
	 */
	@SuppressWarnings("unchecked")
	public void addMessageForMap(String userId, int type) {
		Map<String, Map<String, String>> mapLike = (Map) FollowingStore.getInstance()
				.getTodayLikes();
		FollowerEntity followerEntity = FollowingStore.getInstance()
				.parseFollower(userId);
		if (followerEntity == null)
			return;// 此用户异常;

		// The entry key is "<userId>-<message type>", e.g. "42-2", the entry that holds the
		// message's Time. Code 4117 is stored as type "2", and every other code as "3".
		String messageType = (type == 4117) ? "2" : "3";
		Map<String, String> mapMessage = mapLike.get(followerEntity.getUserId()
				+ "-" + messageType);
		if (null == mapMessage) {
			mapMessage = new HashMap<String, String>();
		}
		// An existing entry is updated in place, so a Time stored by the MessageEntity overload
		// survives while name, userId, type and sex are added or overwritten.
		mapMessage.put("name", followerEntity.getName());
		mapMessage.put("userId", followerEntity.getUserId() + "");
		mapMessage.put("type", messageType);
		mapMessage.put("sex", followerEntity.getSex());
		mapLike.put(followerEntity.getUserId() + "-"
				+ messageType, mapMessage);

		PreferenceUtils.putObject(HitFitApplication.getInstance(),
				"MAP_MESSAGE_LIKE", mapLike);
	}

	@SuppressWarnings("unchecked")
	public void addMessageForMap(MessageEntity messageEntity) {
		// Only types "2" and "3" become like entries here; every other type, "1" and "4" included,
		// goes to addFollowByEntity.
		if (messageEntity.getType().equals("2")
				|| messageEntity.getType().equals("3")) {

			Map<String, Map<String, Object>> mapLike = (Map) FollowingStore
					.getInstance().getTodayLikes();

			Map<String, Object> mapMessage = mapLike.get(messageEntity
					.getUserId()
					+ "-"
					+ messageEntity.getType());
			if (null == mapMessage) {
				mapMessage = new HashMap<String, Object>();
			}
			mapMessage.put("userId", messageEntity.getUserId()+"");
			mapMessage.put("type", messageEntity.getType());
			mapMessage.put("Time", messageEntity.getTime());
			mapLike.put(messageEntity.getUserId() + "-"
					+ messageEntity.getType(), mapMessage);

			PreferenceUtils.putObject(HitFitApplication.getInstance(),
					"MAP_MESSAGE_LIKE", mapLike);
		} else {
			addFollowByEntity(messageEntity);
		}
	}

	/**
	 * 按最新时间保存缓存
	 */
	@SuppressWarnings("unchecked")
	public void addRankForMap(String data) {
		// RANK_MAP is kept oldest first; when it holds 30, the oldest entry is dropped before an
		// append.
		List<FollowerEntity> listRank = (List<FollowerEntity>) PreferenceUtils
				.getObject(HitFitApplication.getInstance(), "RANK_MAP");
		if (listRank == null) {
			listRank = new ArrayList<FollowerEntity>();
		}
		try {
			JSONObject object = new JSONObject(data);
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				FollowerEntity followerEntity = new FollowerEntity();
				followerEntity.setName(jsonObject.getString("Rank_name"));
				followerEntity.setUserId(Integer.parseInt((jsonObject
						.getString("UserID"))));
				followerEntity.setSex(jsonObject.getString("Sex"));
				followerEntity.setIcon(jsonObject.getString("Head_url"));
				followerEntity.setState(false);
				followerEntity = FollowingStore.getInstance().updateFollowState(
						followerEntity);
				// Users found in MAP_FOLLOWINGS are left out of the list.
				if (!isFollowWithEntity(followerEntity)) {
					// Trimming comes before the duplicate check. A full list of 30 that holds the
					// user away from the front loses two entries and ends at 29 after the append;
					// if the user was at the front, it ends at 30.
					if (listRank.size() == 30)
						listRank.remove(0);
					int index = -1;
					for (int j = 0; j < listRank.size(); j++) {
						if (listRank.get(j).getUserId() == followerEntity
								.getUserId()) {
							index = j;
						}
					}
					if (index != -1)
						listRank.remove(index);
					listRank.add(followerEntity);
				}
			}
			// Written once after the loop, so a JSONException partway through leaves the stored
			// list unchanged.
			PreferenceUtils.putObject(HitFitApplication.getInstance(), "RANK_MAP",
					listRank);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 解析数据
	public void analysisMessage(String data) {
		try {
			JSONObject object = new JSONObject(data);
			if (object.getInt("code") == 0) {
				JSONArray array = object.getJSONArray("data");
				for (int i = array.length() - 1; i >= 0; i--) {
					JSONObject jsonObject = array.getJSONObject(i);
					MessageEntity messageEntity = new MessageEntity();
					messageEntity.setUserId(jsonObject.getString("SrcID"));
					messageEntity.setType(jsonObject.getString("Type"));
					messageEntity.setTime(jsonObject.getLong("Time"));
					checkAddMap(messageEntity);
					// After recording the message, a search is requested with one code per type:
					// "2" uses 4117, "3" uses 4118, "1" uses 4115 and "4" uses 4116. Other types
					// are recorded without a search.
					if (jsonObject.getString("Type").equals("2")) {// 赞
						RankRequester.getInstance().requestFriendSearch(
								Integer.parseInt(jsonObject.getString("SrcID")),
								4117);
					} else if (jsonObject.get("Type").equals("3")) {// 感谢
						RankRequester.getInstance().requestFriendSearch(
								Integer.parseInt(jsonObject.getString("SrcID")),
								4118);
					} else if (jsonObject.get("Type").equals("1")) {
						RankRequester.getInstance().requestFriendSearch(
								Integer.parseInt(jsonObject.getString("SrcID")),
								4115);
					} else if (jsonObject.get("Type").equals("4")) {
						RankRequester.getInstance().requestFriendSearch(
								Integer.parseInt(jsonObject.getString("SrcID")),
								4116);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void checkAddMap(MessageEntity messageEntity) {

		addMessageForMap(messageEntity);
	}

	// 异常数据恢复
	public void dataRestore(String data) {
		try {
			JSONObject object = new JSONObject(data);
			if ("0".equals(object.getString("code"))) {
				JSONObject json = object.getJSONObject("data");
				if (json == null) {
					return;
				}
				JSONArray followArray = json.getJSONArray("follow");
				if (followArray == null) {
					return;
				}
				// Each followed id is looked up with searchUserById. Each fan id goes to
				// requestFriendSearch with 4119, the code that addFollow stores into MAP_FOLLOWS.
				if (followArray.length() > 0) {
					for (int i = 0; i < followArray.length(); i++) {
						int userId = Integer
								.parseInt(String.valueOf(followArray.get(i)));
						RankRequester.getInstance().searchUserById(userId);
					}
				}
				JSONArray fansArray = json.getJSONArray("fans");
				if (fansArray == null) {
					return;
				}
				if (fansArray.length() > 0) {
					for (int i = 0; i < fansArray.length(); i++) {
						int userId = Integer.parseInt(String.valueOf(fansArray
								.get(i)));
						RankRequester.getInstance().requestFriendSearch(
								userId, 4119);
					}
				}
				JSONObject userData = json.getJSONObject("user");
				if (userData == null) {
					return;
				}
				// The rank name is saved as REGISTER_NAME if non-empty; the head image is
				// refreshed only when both user id and URL are non-empty.
				String hitaproId = userData.getString("Rank_name");
				if (!HitFitUtils.isNullOrEmpty(hitaproId)) {
					PreferenceUtils.putString(HitFitApplication.getInstance(),
							"REGISTER_NAME", hitaproId);
				}
				String userId = userData.getString("UserID");
				String headUrl = userData.getString("Head_url");
				if (!HitFitUtils.isNullOrEmpty(userId)
						&& !HitFitUtils.isNullOrEmpty(headUrl)) {
					UFileManager.getInstance().updateImage(
							Integer.parseInt(userId), headUrl);
				}
				// Set last, so a JSONException earlier leaves firstUpdate unset and isFirstUpdate
				// will still request the like list.
				PreferenceUtils.putBoolean(HitFitApplication.getInstance(),
						PrefKeys.firstUpdate, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public List<FollowerEntity> getRankList() {
		List<FollowerEntity> rankList = (List<FollowerEntity>) PreferenceUtils
				.getObject(HitFitApplication.getInstance(), "RANK_MAP");
		List<FollowerEntity> indexList = new ArrayList<FollowerEntity>();
		if (rankList != null) {
			// More than six stored users yields six distinct random picks, e.g. 10 users calls
			// randomCommon(0, 9, 6). Six or fewer returns the stored list as is, and no stored
			// list returns an empty one.
			if (rankList.size() > 6) {
				int[] indexes = randomCommon(0, rankList.size() - 1, 6);
				for (int i = 0; i < indexes.length; i++) {
					indexList.add(rankList.get(indexes[i]));
				}
				return indexList;
			} else
				return rankList;
		} else {
			return indexList;
		}
	}

	@SuppressWarnings("unchecked")
	public int getRankMapSize() {
		List<FollowerEntity> rankList = (List<FollowerEntity>) PreferenceUtils
				.getObject(HitFitApplication.getInstance(), "RANK_MAP");
		if (rankList != null)
			return rankList.size();
		else
			return 0;
	}

	/**
	 * 取几不重复的随机数
	 */
	public int[] randomCommon(int min, int max, int n) {
		// Returns null when [min, max] holds fewer than n values or max is below min; e.g. (0, 4,
		// 6) asks six values from five.
		if (n > (max - min + 1) || max < min) {
			return null;
		}
		int[] result = new int[n];
		for (int p = 0; p < result.length; p++) {
			// -1 marks an empty slot; with min >= 0 no draw equals it, so scanning all n slots
			// finds only real repeats.
			result[p] = -1;
		}
		int count = 0;
		int num = 0;
		while (count < n) {
			// Math.random() is in [0, 1), so the cast gives 0 to max-min and adding min lands in
			// [min, max]; repeats are redrawn until n distinct values are held.
			num = (int) (Math.random() * (max - min + 1)) + min;
			boolean isNew = true;
			for (int j = 0; j < n; j++) {
				if (num == result[j]) {
					isNew = false;
					break;
				}
			}
			if (isNew) {
				result[count] = num;
				count++;
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public void removeFollow(FollowerEntity followerEntity) {
		// Edits RANK_MAP by userId, unlike the private String overload, which edits MAP_FOLLOWS.
		List<FollowerEntity> rankList = (List<FollowerEntity>) PreferenceUtils
				.getObject(HitFitApplication.getInstance(), "RANK_MAP");
		if (null == rankList || rankList.size() <= 0)
			return;
		int index = -1;
		for (int i = 0; i < rankList.size(); i++) {
			if (rankList.get(i).getUserId() == followerEntity.getUserId()) {
				index = i;
			}
		}
		if (index != -1)
			rankList.remove(index);
		PreferenceUtils.putObject(HitFitApplication.getInstance(), "RANK_MAP",
				rankList);
	}

	/**
	 * 用户第一次登录获取用户信息
	 */
	public void responseUser(String data) {
		try {
			JSONObject object = new JSONObject(data);
			String sessionId = object.getString("data");
			// A non-empty "data" string calls getSession on the application and then
			// isFirstUpdate.
			if (!HitFitUtils.isNullOrEmpty(sessionId)) {
				HitFitApplication.getInstance().getSession();
				// 初始化数据
				isFirstUpdate();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
