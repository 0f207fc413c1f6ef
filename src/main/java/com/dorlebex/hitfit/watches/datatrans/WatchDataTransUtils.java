/*
 * Turns comma-separated text replies from a watch into app models and database rows, and drives
 * the requests that follow device discovery. parseData routes each reply by command number to a
 * parse step and then a save step. Parsing splits fields on commas and sub-fields on '|', and
 * splits several records in one string on spaces. Saving builds Ht* entities, gates them with each
 * DAO's checkModel or checkTime, and then saves or updates. Multi-packet replies are rebuilt
 * across calls in values stored through PreferenceUtils, so the packets of one set must reach the
 * same merge method in order. handleDeviceInfo parses the device-info reply, records the device
 * and sends the follow-up requests and daily settings, while the static alarmData buffer and
 * lastSyncTime carry state between calls.
 */
package com.dorlebex.hitfit.watches.datatrans;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.hitcommon.entity.DetailEntity;
import com.dorlebex.hitcommon.model.TrackPoint;
import com.dorlebex.hitcommon.model.gt.GtAlarm;
import com.dorlebex.hitcommon.model.gt.GtHeartRate;
import com.dorlebex.hitcommon.model.gt.GtSearchModel;
import com.dorlebex.hitcommon.model.gt.GtSleepItem;
import com.dorlebex.hitcommon.model.gt.GtSleepRecord;
import com.dorlebex.hitcommon.model.gt.GtSportItem;
import com.dorlebex.hitcommon.model.gt.GtSportSummary;
import com.dorlebex.hitcommon.model.gt.GtSportsModel;
import com.dorlebex.hitcommon.model.gt.GtSportsModel.GpsPoint;
import com.dorlebex.hitcommon.model.gt.GtSportsModel.SportDataItem;
import com.dorlebex.hitcommon.model.htModel.HtAlarm;
import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitcommon.model.htModel.HtGoal;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateBase;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateItem;
import com.dorlebex.hitcommon.model.htModel.HtLocationData;
import com.dorlebex.hitcommon.model.htModel.HtSleepBase;
import com.dorlebex.hitcommon.model.htModel.HtSleepItem;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitcommon.model.htModel.HtSportItem;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItemDetail;
import com.dorlebex.hitfit.db.HtAlarmDao;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.db.HtGoalDao;
import com.dorlebex.hitfit.db.HtHeartRateBaseDao;
import com.dorlebex.hitfit.db.HtHeartRateItemDao;
import com.dorlebex.hitfit.db.HtLocationDataDao;
import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSleepItemDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.db.HtSportTypeItemDetailDao;
import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.utils.DataSyncHelper;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.HttpUtil;
import com.dorlebex.hitfit.utils.LogWriter;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchDataTransUtils extends DataTransBase {
	private static String logTag = "DataTransUtils";

	/**
	 * Raw alarm reply stored by command 15. parseAlarms and toHtAlarms read this field instead of
	 * taking a parameter, so it must be set before either of them is called.
	 */
	public static String alarmData;
	public static String locationData;
	public static String heartRateData;
	public static String sleepData;
	public static String sportData;
	public static String sportSummaryData;
	public static String sportDetailData;

	static {
		// All buffers start as empty strings rather than null, so a call to parseAlarms before any
		// command 15 splits an empty string.
		alarmData = "";
		locationData = "";
		heartRateData = "";
		sleepData = "";
		sportData = "";
		sportSummaryData = "";
		sportDetailData = "";
	}

	/**
	 * Epoch milliseconds of the last sync requested through command 19. It starts at 0, so the
	 * first time check always passes, and it is read and written only inside the delayed runnable.
	 */
	static long lastSyncTime;

	/*
	 * 按命令号解析设备数据
	 */
	public static void parseData(String data, int command, Boolean fromDevice) {
		// fromDevice is a Boolean that is unboxed here, so a null value throws
		// NullPointerException. For device replies, each case returns on success; in most cases a
		// caught exception leaves the switch through break, which sends control to the shared
		// error logging after it.
		if (fromDevice) {
			StringBuilder builder;
			switch (command) {
			// Sport summaries arrive in a single reply, so no packet merging is done.
			case 10:
				try {
					saveSportBases(data);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("10号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 11:
				try {
					// Sport items can span packets. mergeSw02Packet returns the empty string until
					// the last packet of a set arrives, and saveSportItems returns at once for
					// that value.
					saveSportItems(mergeSw02Packet(data));
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("11号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 12:
				try {
					// Sleep summaries arrive in a single reply, like command 10.
					saveSleepBases(data);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("12号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 13:
				try {
					// Sleep items are merged the same way as command 11, but with their own stored
					// buffer.
					saveSleepItems(mergeSl02Packet(data));
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("13号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 14:
				try {
					saveHeartRates(data);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("14号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 15:
				try {
					// The reply is stored first because toHtAlarms reads alarmData. The loop
					// rebuilds the converted list for its bound and again for each element, so
					// every element comes from the same parse of the same string.
					alarmData = data;
					for (int i = 0; i < toHtAlarms().size(); i++) {
						HtAlarmDao.getInstance().save(toHtAlarms().get(i));
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("15号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 16:
				// This case has no try block. An exception from saveLocationData reaches the
				// caller, and nothing is written to the analysis log file.
				saveLocationData(data);
				return;
			case 17:
				try {
					// Sends each listed entry back to the device through PedometerCommand.
					sendCommandsToDevice(data);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("17号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 18:
				try {
					// All four steps call parseSportTypeItems on the same packet. The stored
					// packet index stops a repeat call from appending the same packet twice, so
					// all four see the same merged workouts. saveSportTypeItems runs first, so the
					// later steps read HtSportTypeItemDao.getLastId() only after the new summary
					// rows are saved.
					saveSportTypeItems(data);
					saveLocationData(data);
					saveSportTypeItemDetails(data);
					uploadSportDetails(data);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("18号命令解析出错！");
					builder = new StringBuilder();
					break;
				}
			case 19:
				try {
					String[] items = data.split(",");
					// A sync is scheduled only when the third field is exactly "0". A reply with
					// fewer than three fields, or any other value, does nothing.
					if (items.length > 2 && items[2].equals("0")) {
						// 延迟后触发同步, 三分钟内最多一次
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.d("dorlebex1", "run: 19 handler ");
								// Example: a sync at time T sets lastSyncTime to T. A runnable at
								// T+120000 sees a gap of 120000, which is not over 180000, so it
								// skips the sync. A runnable at T+200000 requests a sync and moves
								// lastSyncTime forward.
								if (System.currentTimeMillis() - WatchDataTransUtils.lastSyncTime > 180000L) {
									DataSyncHelper.getInstance().requestSync();
									WatchDataTransUtils.lastSyncTime = System.currentTimeMillis();
								}
							}
						}, 10000L);
					}
					return;
				} catch (Exception e) {
					// Errors in this case are only printed. They bypass the analysis log written
					// after the switch.
					System.out.println("19号命令解析出错！");
					return;
				}
			default:
				return;
			}
			// Reached only through the break of a caught exception. It writes the day, formatted
			// as yyyyMMdd, and the raw packet to HitfitAnalysisError.txt.
			LogWriter.writeLogFile(builder.append("Analysis error(028):")
					.append(DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd")).append(data)
					.toString(), "HitfitAnalysisError.txt");
		} else {
			switch (command) {
			// Commands from the app side save new default entities. Any other command number does
			// nothing.
			case 201:
				HtGoalDao.getInstance().save(newGoal());
				break;
			case 202:
				HtHeartRateBaseDao.getInstance().save(newHeartRateBase());
				break;
			default:
				break;
			}
		}
	}

	/*
	 * 处理设备信息: 保存设备并同步设置
	 */
	public static void handleDeviceInfo(String data, Context context) {
		// The raw reply is stored under "get0" before parsing, so it is kept even when parsing
		// throws.
		PreferenceUtils.putString(context, "get0", data);
		GtSearchModel searchModel = parseDeviceInfo(data);
		HtDevice device = toHtDevice(searchModel);
		// applyDeviceConfig runs even when toHtDevice returns null. It checks for null itself, and
		// in that case it sends nothing.
		applyDeviceConfig(searchModel);
		if (device != null) {
			// The Bluetooth id is set before the known-device check, so it is set whether or not
			// the device is already stored.
			HitFitApplication.getInstance().setBluetoothDeviceId(device.getDevice_id());
			saveDeviceConfig(searchModel, device);
			// If the device id is already in the stored list, the method returns without saving.
			// Only a new id reaches saveOrUpdate.
			List<String> deviceIdList = HtDeviceDao.getInstance().getDeviceIdList();
			if (deviceIdList != null) {
				for (int i = 0; i < deviceIdList.size(); i++) {
					if (deviceIdList.get(i).equals(device.getDevice_id())) {
						HitFitApplication.getInstance().setBluetoothDeviceId(device.getDevice_id());
						return;
					}
				}
			}
			HtDeviceDao.getInstance().saveOrUpdate(device);
		}
	}

	public static GtSearchModel parseDeviceInfo(String data) {
		// Null or empty input gives null. Otherwise each numeric field goes through
		// Integer.parseInt, so a non-numeric field throws NumberFormatException to the caller.
		if (data == null || data == "")
			return null;

		// Layout by comma field: 2 name, 3 version, 4 type|width|height. Field 5 holds num,
		// deltaNum, goal, sex, height, weight, the distance, calorie and time goals, and the
		// birthday. Field 6 holds sleepNum, sleepDeltaNum, sleep start and sleep end. Fields 7 to
		// 13 are sit, heart rate, alarm, battery, Bluetooth address, software version and alert
		// type.
		GtSearchModel device = new GtSearchModel();
		device.setName(HitFitUtils.splitAndGet(data, ",", 2));
		device.setVersion(HitFitUtils.splitAndGet(data, ",", 3));
		device.setType(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 4), "\\|", 0).trim()));
		// Sub-field 2 of field 4 feeds the screen height and sub-field 1 feeds the width, the
		// reverse of the order the setters appear in here.
		device.setScreenHeight(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 4), "\\|", 2).trim()));
		device.setScreenWide(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 4), "\\|", 1).trim()));
		device.setNum(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 0).trim()));
		device.setDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 1).trim()));
		device.setGoal(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 2).trim()));
		device.setSex(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 3).trim()));
		device.setHeight(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 4).trim()));
		device.setWeight(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 5).trim()));
		device.setDistanceGoal(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 6).trim()));
		device.setCalorieGoal(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 7).trim()));
		device.setTimeGoal(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 8).trim()));
		device.setBirthday(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 5), "\\|", 9).trim());
		device.setSleepNum(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 6), "\\|", 0).trim()));
		device.setSleepDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 6), "\\|", 1).trim()));
		device.setSleepStartTime(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 6), "\\|", 2).trim());
		device.setSleepEndTime(HitFitUtils.splitAndGet(
				HitFitUtils.splitAndGet(data, ",", 6), "\\|", 3).trim());
		device.setSit(Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 7)
				.trim()));
		device.setHeartrate(Integer.parseInt(HitFitUtils.splitAndGet(data, ",",
				8).trim()));
		device.setAlarm(Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 9)
				.trim()));
		device.setBattery(Integer.parseInt(HitFitUtils.splitAndGet(data, ",",
				10).trim()));
		device.setBtAddress(HitFitUtils.splitAndGet(data, ",", 11).trim());
		device.setSoftwareVersion(HitFitUtils.splitAndGet(data, ",", 12).trim());
		device.setAlertType(Integer.parseInt(HitFitUtils.splitAndGet(data, ",",
				13).trim()));
		return device;
	}

	/*
	 * Data trans from GtSearchModel to HtDevice.
	 */
	public static HtDevice toHtDevice(GtSearchModel device) {
		if (device == null)
			return null;
		// Builds the device from the session's Bluetooth name plus the parsed address and software
		// version. The model string is a fixed literal whatever type the device reported.
		Session session = HitFitApplication.getInstance().getSession();
		return new HtDevice(session.getBluetoothDeviceName(),
				device.getBtAddress(), "DorlebexWatch-Sw02",
				device.getSoftwareVersion());
	}

	/*
	 * 解析闹钟设置, 从alarmData中获取
	 */
	public static ArrayList<GtAlarm> parseAlarms() {
		ArrayList<GtAlarm> alarmDevices = new ArrayList<GtAlarm>();
		// Fields 0 to 2 are a header. Field 2 is parsed once per alarm and passed to every alarm
		// unchanged. Each field from 3 on holds six '|' sub-fields: two strings, then four ints.
		// Example: five comma fields give two alarms, from fields 3 and 4. Three fields pass the
		// length check, but the loop yields none.
		int gtLength = HitFitUtils.splitSafe(alarmData, ",").length;

		if (gtLength > 2) {
			for (int j = 3; j < gtLength; j++) {
				alarmDevices.add(new GtAlarm(Integer.parseInt(HitFitUtils
						.splitAndGet(alarmData, ",", 2).trim()),
						HitFitUtils.splitAndGet(
								HitFitUtils.splitSafe(alarmData, ",")[j], "\\|",
								0).trim(), HitFitUtils.splitAndGet(
								HitFitUtils.splitSafe(alarmData, ",")[j], "\\|",
								1).trim(), Integer.parseInt(HitFitUtils
								.splitAndGet(
										HitFitUtils
												.splitSafe(alarmData, ",")[j],
										"\\|", 2).trim()), Integer
								.parseInt(HitFitUtils.splitAndGet(
										HitFitUtils.splitSafe(alarmData, ",")[j], "\\|",
										3).trim()), Integer
								.parseInt(HitFitUtils.splitAndGet(
										HitFitUtils
												.splitSafe(alarmData, ",")[j],
										"\\|", 4).trim()), Integer
								.parseInt(HitFitUtils.splitAndGet(
										HitFitUtils
												.splitSafe(alarmData, ",")[j],
										"\\|", 5).trim())));
			}
		}
		return alarmDevices;
	}

	/*
	 * 将解析出的闹钟转换为HtAlarm
	 */
	public static ArrayList<HtAlarm> toHtAlarms() {
		ArrayList<HtAlarm> alarms = new ArrayList<HtAlarm>();
		// parseAlarms is called again on every access, so alarmData must stay unchanged while this
		// loop runs.
		for (int i = 0; i < parseAlarms().size(); i++) {
			// 重复日全为0时视为关闭
			boolean enabled = !parseAlarms().get(i).getRepeatDays().equals("0000000");
			// Every alarm gets the session's current Bluetooth device id.
			Session session = HitFitApplication.getInstance().getSession();
			alarms.add(new HtAlarm(parseAlarms().get(i).getIndex(), enabled,
					parseAlarms().get(i).getStatus(),
					parseAlarms().get(i).getRepeatDays(),
					parseAlarms().get(i).getTime(),
					parseAlarms().get(i).getDelay(),
					parseAlarms().get(i).getRingType(), session.getBluetoothDeviceId()));
		}
		return alarms;
	}

	/*
	 * Parse sport summaries.
	 */
	public static ArrayList<GtSportSummary> parseSportSummaries(String data) {
		ArrayList<GtSportSummary> summaries = new ArrayList<GtSportSummary>();
		int length = 0;
		// Null or empty data leaves the length at 0 and returns an empty list. Each field from 2
		// on is parsed as date|int|float|float|int.
		if (data != null && data != "") {
			length = HitFitUtils.splitSafe(data, ",").length;
		}
		if (length > 2) {
			for (int i = 2; i < length; i++) {
				summaries.add(new GtSportSummary(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[i], "\\|", 0).trim(),
						Integer.parseInt(HitFitUtils.splitAndGet(
								HitFitUtils.splitSafe(data, ",")[i], "\\|", 1)
								.trim()), Float.parseFloat(HitFitUtils
								.splitAndGet(
										HitFitUtils.splitSafe(data, ",")[i],
										"\\|", 2).trim()), Float
								.parseFloat(HitFitUtils.splitAndGet(
										HitFitUtils.splitSafe(data, ",")[i],
										"\\|", 3).trim()), Integer
								.parseInt(HitFitUtils.splitAndGet(
										HitFitUtils.splitSafe(data, ",")[i],
										"\\|", 4).trim())));
			}
		}

		return summaries;
	}

	/*
	 * Parse sleep records.
	 */
	public static ArrayList<GtSleepRecord> parseSleepRecords(String data) {
		ArrayList<GtSleepRecord> records = new ArrayList<GtSleepRecord>();
		// Each field from 2 on holds three '|' sub-fields. They stay as strings until
		// saveSleepBases converts them with DateUtils.
		int length = HitFitUtils.splitSafe(data, ",").length;
		if (length > 2) {
			for (int j = 2; j < length; j++) {
				records.add(new GtSleepRecord(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[j], "\\|", 0).trim(),
						HitFitUtils.splitAndGet(
								HitFitUtils.splitSafe(data, ",")[j], "\\|", 1)
								.trim(), HitFitUtils.splitAndGet(
								HitFitUtils.splitSafe(data, ",")[j], "\\|", 2)
								.trim()));
			}
		}

		return records;
	}

	/*
	 * Parse sport items.
	 */
	public static ArrayList<GtSportItem> parseSportItems(String data) {
		ArrayList<String> items = new ArrayList<String>();
		if (data == null || data == "")
			return new ArrayList<GtSportItem>();
		// A value of 1 or less in field 2 marks a single record, which is kept whole. A larger
		// value splits the text on spaces and parses each piece as its own record. A non-numeric
		// field 2 makes parseInt throw.
		if (Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 2)) <= 1) {
			items.add(data);
			return parseSportItemList(items);
		}
		for (int i = 0; i < HitFitUtils.splitSafe(data, " ").length; i++) {
			items.add(HitFitUtils.splitSafe(data, " ")[i]);
		}

		return parseSportItemList(items);
	}

	/*
	 * Parse sport items.
	 */
	private static ArrayList<GtSportItem> parseSportItemList(ArrayList<String> data) {
		ArrayList<GtSportItem> sportItems = new ArrayList<GtSportItem>();
		for (int i = 0; i < data.size(); i++) {
			// Each record is parsed on its own, and its items are appended in order to one shared
			// result list.
			int length = HitFitUtils.splitSafe(data.get(i), ",").length;
			int k = 2;
			// 第3项含日期时从第2项开始解析, 否则跳过四个标识字段
			String date = HitFitUtils.splitAndGet(data.get(i), ",", 3);
			if (date.contains("-")) {
				k = 2;
			} else {
				k = 4;
			}

			/*
			 * Parse data to sport detailed items
			 */
			for (int j = k; j < length; j++) {
				// Each item has seven sub-fields: two strings, two ints, two floats and one int. A
				// missing or non-numeric one throws, which stops the parse, so parseData saves
				// nothing from that reply.
				sportItems.add(new GtSportItem(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 0)
						.trim(), HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 1)
						.trim(), Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 2)
						.trim()), Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 3)
						.trim()), Float.parseFloat(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 4)
						.trim()), Float.parseFloat(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 5)
						.trim()), Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 6)
						.trim())));
			}
		}
		return sportItems;
	}

	/*
	 * Parse sleep items.
	 */
	public static ArrayList<GtSleepItem> parseSleepItems(String data) {
		ArrayList<String> items = new ArrayList<String>();
		// The contains check runs first, so a date in field 2 short-circuits the || before
		// parseInt can throw on it. Either condition keeps the text as one record; otherwise it is
		// split on spaces.
		if (HitFitUtils.splitAndGet(data, ",", 2).contains("-")
				|| Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 2)) <= 1) {
			items.add(data);
			return parseSleepItemList(items);
		}
		for (int i = 0; i < HitFitUtils.splitSafe(data, " ").length; i++) {
			items.add(HitFitUtils.splitSafe(data, " ")[i]);
		}
		return parseSleepItemList(items);
	}

	/*
	 * Parse sleep items.
	 */
	private static ArrayList<GtSleepItem> parseSleepItemList(
			ArrayList<String> data) {
		ArrayList<GtSleepItem> sleepItems = new ArrayList<GtSleepItem>();
		for (int i = 0; i < data.size(); i++) {
			int k = 2;
			// Uses the same start rule as parseSportItemList: a '-' in field 3 starts at field 2,
			// otherwise parsing starts at field 4.
			String date = HitFitUtils.splitAndGet(data.get(i), ",", 3);
			if (date.contains("-")) {
				k = 2;
			} else {
				k = 4;
			}
			int length = HitFitUtils.splitSafe(data.get(i), ",").length;
			for (int j = k; j < length; j++) {
				// Each item is parsed as string, int, string.
				sleepItems.add(new GtSleepItem(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 0)
						.trim(), Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 1)
						.trim()), HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data.get(i), ",")[j], "\\|", 2)
						.trim()));
			}
		}

		return sleepItems;
	}

	/*
	 * Parse sport type items.
	 */
	public static ArrayList<GtSportsModel> parseSportTypeItems(String data) {
		ArrayList<GtSportsModel> gtSportsModel = new ArrayList<GtSportsModel>();
		// Header: field 3 is the packet count and field 4 is this packet's index. Field 2
		// (htLength) must equal the stored "pkIndex" value for a packet to be appended.
		int htLength =  Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 2));
		int htPacketNum =  Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 3));
		int htPacketIndex =  Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 4));
		
		String content = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "pkContent", "");
		
		if (htPacketNum > 1 ){			// 包的个数
			
			// A follow-on packet is appended only when three things hold: its htLength matches the
			// one stored by the previous packet, its index differs from the stored index, and it
			// is not packet 1. The index check makes a repeat call with the same packet leave the
			// content unchanged.
			if(htLength == PreferenceUtils.getInt(HitFitApplication.getInstance().getContext(), "pkIndex", 0)){
				
				// 多包数据时拼接缓存的内容
				if(PreferenceUtils.getInt(HitFitApplication.getInstance().getContext(), "packet_index", 0) != htPacketIndex && htPacketIndex != 1){
					// Only the text after the comma that indexOfNthMatch finds for 5 is appended,
					// so this packet's header is not repeated in the buffer.
					content = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "pkContent", "")
					+ data.substring(HitFitUtils.indexOfNthMatch(data, ",", 5) + 1);
				}
			}
		}
		
		// Packet 1 always restarts the buffer, which discards anything left over from an
		// unfinished earlier set.
		if (htPacketIndex == 1){		// 包序号
			content = data;
		}
		
		// State is written for every packet, single ones included, so the next call compares
		// against this packet.
		PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(), "pkIndex", htLength);
		PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(), "packet_index", htPacketIndex);
		PreferenceUtils.putString(HitFitApplication.getInstance().getContext(), "pkContent", content);
		
		// Example: with a count of 3, packets 1 and 2 return an empty list. Only packet 3 returns
		// parsed models, built from the joined content.
		if (htPacketIndex < htPacketNum){
			return new ArrayList<GtSportsModel>();
		}
		
		// A single-packet reply is parsed directly from data. The stored content is used only for
		// multi-packet sets.
		if (htPacketNum > 1) {
			data = content;
		}

		if (data == null || data == "")
			return gtSportsModel;

		// Each space-separated chunk is parsed into one workout model.
		for (int i = 0; i < HitFitUtils.splitSafe(data, " ").length; i++) {
			gtSportsModel.add(parseSportTypeItem(HitFitUtils.splitSafe(data, " ")[i]));
		}

		return gtSportsModel;
	}

	public static GtSportsModel parseSportTypeItem(String data) {
		ArrayList<GtSportsModel.SportDataItem> trips = new ArrayList<GtSportsModel.SportDataItem>();

		int count = 0;
		int length = HitFitUtils.splitSafe(data, ",").length;

		// 从第6项起, 连续的含8个字段的项为运动明细, 其后为GPS坐标
		for (int j = 6; j < length; j++) {
			if (HitFitUtils.splitSafe(HitFitUtils.splitSafe(data, ",")[j], "\\|").length == 8) {
				count++;
			} else {
				break;
			}
		}
		// Example: take 10 comma fields where fields 6 and 7 have eight sub-fields and field 8
		// does not. Then count is 2 and dataLength is 8, details come from fields 6 and 7, and GPS
		// points start at field 8.
		int dataLength = count + 6;

		// Field 5 is the summary. Its thirteen '|' sub-fields are passed in order to the
		// constructor, and a missing or malformed one throws.
		return new GtSportsModel(Integer.parseInt(HitFitUtils.splitAndGet(
				HitFitUtils.splitSafe(data, ",")[5], "\\|", 0).trim()),
				Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 1).trim()),
				Float.parseFloat(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 2).trim()),
				Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 3).trim()),
				Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 4).trim()),
				Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 5).trim()),
				Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 6).trim()),
				Float.parseFloat(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 7).trim()),
				Float.parseFloat(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 8).trim()),
				Float.parseFloat(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 9).trim()),
				Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 10).trim()),
				Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 11).trim()),
				Double.parseDouble(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[5], "\\|", 12).trim()),
				parseSportTypeDetails(6, dataLength, data),
				parseLocationPoints(dataLength, length, data)
				);
	}

	/*
	 * Parse sport type detail item.
	 */
	private static ArrayList<SportDataItem> parseSportTypeDetails(int startIndex, int endIndex, String data) {
		// Each field from startIndex up to, but not including, endIndex holds eight sub-fields:
		// three ints, a float, a double, a float and two ints.
		ArrayList<SportDataItem> trips = new ArrayList<SportDataItem>();

		for (int i = startIndex; i < endIndex; i++) {
			trips.add(new SportDataItem(Integer.parseInt(HitFitUtils
					.splitAndGet(HitFitUtils.splitSafe(data, ",")[i], "\\|", 0)
					.trim()), Integer.parseInt(HitFitUtils.splitAndGet(
					HitFitUtils.splitSafe(data, ",")[i], "\\|", 1).trim()), Integer.parseInt(HitFitUtils.splitAndGet(
							HitFitUtils.splitSafe(data, ",")[i], "\\|", 2).trim()), Float.parseFloat(HitFitUtils.splitAndGet(
													HitFitUtils.splitSafe(data, ",")[i], "\\|", 3).trim()), Double
					.parseDouble(HitFitUtils
							.splitAndGet(
									HitFitUtils.splitSafe(data, ",")[i], "\\|",
									4).trim()), Float.parseFloat(HitFitUtils
					.splitAndGet(HitFitUtils.splitSafe(data, ",")[i], "\\|", 5)
					.trim()), Integer.parseInt(HitFitUtils.splitAndGet(
					HitFitUtils.splitSafe(data, ",")[i], "\\|", 6).trim()),
					Integer.parseInt(HitFitUtils.splitAndGet(
							HitFitUtils.splitSafe(data, ",")[i], "\\|", 7)
							.trim())));
		}
		return trips;
	}

	/*
	 * Parse location points.
	 */
	private static ArrayList<GpsPoint> parseLocationPoints(int startIndex, int length, String data) {
		ArrayList<GtSportsModel.GpsPoint> locationPoints = new ArrayList<GtSportsModel.GpsPoint>();

		// The loop stops one short of length, so the last comma field is never read as a point. In
		// the example above (length 10, start 8), only field 8 becomes a point. Each point is
		// parsed as int, int, double, double.
		for (int j = startIndex; j < length - 1; j++) {

			locationPoints.add(new GpsPoint(Integer.parseInt(HitFitUtils
					.splitAndGet(HitFitUtils.splitSafe(data, ",")[j], "\\|", 0)
					.trim()), Integer.parseInt(HitFitUtils.splitAndGet(
					HitFitUtils.splitSafe(data, ",")[j], "\\|", 1).trim()),
					Double.parseDouble(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data, ",")[j], "\\|", 2).trim()), Double
							.parseDouble(HitFitUtils.splitAndGet(
									HitFitUtils.splitSafe(data, ",")[j], "\\|",
									3).trim())));
		}

		return locationPoints;
	}

	/**
	 * Commands 201 and 202 save the empty entities returned by this method and the next.
	 */
	public static HtGoal newGoal() {
		return new HtGoal();
	}

	public static HtHeartRateBase newHeartRateBase() {
		return new HtHeartRateBase();
	}

	private static String getCurrentDeviceId() {
		return HitFitApplication.getInstance().getSession()
				.getBluetoothDeviceId();
	}

	/**
	 * Forwards every item after the header to the pedometer command.
	 */
	private static void sendCommandsToDevice(String data) {
		// Fields 0 and 1 are the header, and each later field is sent with code 18. A reply with
		// two or fewer comma fields sends nothing.
		String[] commandArray = data.split(",");
		if (data.length() > 2) {
			for (int i = 2; i < commandArray.length; i++) {
				PedometerCommand.getInstance().notifyData(18, commandArray[i]);
			}
		}
	}

	private static void saveDeviceConfig(GtSearchModel device, HtDevice htDevice) {
		// Marks the active device type as SW02. It copies the device id, the battery value and the
		// software version into DeviceConfig's code, pair index and address.
		DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW02);
		DeviceConfig.getInstance().setDeviceCode(htDevice.getDevice_id());
		DeviceConfig.getInstance().setPairIndex(device.getBattery());
		DeviceConfig.getInstance().setAddress(device.getSoftwareVersion());
	}

	private static void applyDeviceConfig(GtSearchModel device) {
		if (device != null) {
			// Each follow-up request is sent only when its counter, parsed from the device info,
			// is positive. A zero skips that request.
			if (device.getNum() > 0) {
				DataCmdFactory.getCommand().startSync(); // GET,10: sport summaries
			}

			if (device.getDeltaNum() > 0) {
				DataCmdFactory.getCommand().stopSync(); // GET,11: sport items
			}
			if (device.getSleepNum() > 0) {
				DataCmdFactory.getCommand().syncHeartRate(); // GET,12: sleep summaries
			}
			if (device.getSleepDeltaNum() > 0) {
				DataCmdFactory.getCommand().syncSteps(); // GET,13: sleep items
			}
			if (device.getHeartrate() > 0) {
				DataCmdFactory.getCommand().syncSleep(); // GET,14: heart-rate items
			}
			// These two requests are sent whatever the counters are.
			DataCmdFactory.getCommand().getSportData(); // GET,17: list of stored workouts
			DataCmdFactory.getCommand().setApkInfo(null); // GET,19
			// The birthday update and the data-source sync share one try block. A failure in
			// either is printed, and the daily settings below are still sent.
			try {
				updateSessionBirth(device.getBirthday());
				HFDataSource.getIntance().syncPSData028();
			} catch (Exception e) {
				e.printStackTrace();
			}
			syncDailyGoal();
			syncDailyCounter();
			// startSync is called again here, after the daily settings, even when it was already
			// called for a positive num.
			DataCmdFactory.getCommand().startSync();
		}
	}

	private static void updateSessionBirth(String birth) {
		Session session = HitFitApplication.getInstance().getSession();
		// The birth value is stored only when it is non-empty. The age is computed either way, as
		// the current year minus the first dash-separated part of birth.
		if (!HitFitUtils.isNullOrEmpty(birth)) {
			session.setBirth(birth);
		}
		String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)
				- DateUtils.getDashDatePart(birth, 0));
		session.setAge(age);
		HitFitApplication.getInstance().setSession(session);
	}

	private static void syncDailyGoal() {
		// A stored entry is sent only when its "time" falls on today's calendar day, compared as
		// yyyy-MM-dd strings, or when it has no "time" at all. Its "data" string goes to the
		// device unchanged.
		Map<String, Object> map = (Map<String, Object>) PreferenceUtils.readObject(HitFitApplication.getInstance(),
				PrefKeys.weatherData);
		if (map == null)
			return;
		if (map.get("time") != null
				&& !DateUtils.formatMillis(((Long) map.get("time")).longValue(), "yyyy-MM-dd").equals(
						DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
			return;
		}
		String weatherData = ((String) map.get("data"));
		if (!HitFitUtils.isNullOrEmpty(weatherData)) {
			PedometerCommand.getInstance().sendRaw(
					weatherData);
		}
	}

	private static void syncDailyCounter() {
		// Uses the same same-day check as syncDailyGoal.
		Map<String, Object> map = (Map<String, Object>) PreferenceUtils.readObject(HitFitApplication.getInstance(),
				PrefKeys.pressureData);
		if (map == null)
			return;
		if (map.get("time") != null
				&& !DateUtils.formatMillis(((Long) map.get("time")).longValue(), "yyyy-MM-dd").equals(
						DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
			return;
		}
		// "data" is unboxed from Integer, so a missing value throws NullPointerException, which is
		// outside the try block in applyDeviceConfig. Only a positive value is sent, as a decimal
		// string.
		int pressureData = (Integer) map.get("data");
		if (pressureData > 0) {
			DataCmdFactory.getCommand().setWeatherDetail("" + pressureData);
		}
	}

	/**
	 * Handle 11 data trans.
	 */
	public static String mergeSw02Packet(String data) {
		
		// The header here is field 2 (count) and field 3 (index), one field shorter than the
		// sport-type header, so the tail starts after the comma indexOfNthMatch finds for 4.
		// Example with a count of 3: packet 1 stores itself and returns "", packet 2 appends its
		// tail and returns "", and packet 3 appends and returns the joined text. A repeated packet
		// with the stored index appends nothing.
		int packetCount = Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 2));
		int htPacketIndex = Integer
				.parseInt(HitFitUtils.splitAndGet(data, ",", 3));
		String content = PreferenceUtils.getString(HitFitApplication.getInstance()
				.getContext(), "PK_CONTENT1_SP_SW02", "");
		if (packetCount > 1
				&& PreferenceUtils.getInt(HitFitApplication.getInstance()
						.getContext(), "PACKET_INDEX1_SP_SW02", 0) != htPacketIndex
				&& htPacketIndex != 1) {
			content = PreferenceUtils
					.getString(HitFitApplication.getInstance().getContext(),
							"PK_CONTENT1_SP_SW02", "")
					+ data.substring(HitFitUtils
							.indexOfNthMatch(data, ",", 4) + 1);
		}
		if (htPacketIndex == 1) {
			content = data;
		}
		PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(),
				"PACKET_INDEX1_SP_SW02", htPacketIndex);
		PreferenceUtils.putString(HitFitApplication.getInstance().getContext(),
				"PK_CONTENT1_SP_SW02", content);
		// The empty string makes saveSportItems return at its first check, so nothing is saved
		// until the set is complete.
		if (htPacketIndex < packetCount)
			return "";

		// A count of 1 or less returns the packet itself and ignores the buffer.
		return packetCount > 1 ? content : data;
	}

	/*
	 * 保存历史步数数据
	 */
	public static void saveSportItems(String data) {
		if (data == null || data == "")
			return;
		ArrayList<GtSportItem> sportItems = parseSportItems(data);
		Session session = HitFitApplication.getInstance().getSession();
		for (int i = 0; i < sportItems.size(); i++) {
			HtSportItem htSportItem = new HtSportItem();
			// Active time is divided by 60, calorie by 10.0, and distance is cast to int. Example:
			// an active time of 1800 gives 30, and a calorie value of 125 gives 12.5.
			htSportItem.setActive_time(sportItems.get(i).getActiveTime() / 60);
			htSportItem.setSteps_count(sportItems.get(i).getSteps());
			htSportItem.setDevice_id(session.getBluetoothDeviceId());
			htSportItem.setDate(DateUtils.getDatePartString(sportItems.get(i)
					.getDate(), 3));
			htSportItem.setEnd_sport_time(DateUtils.parseMinutes(sportItems
					.get(i).getTime()));
			// Each item is stored as a ten-minute span ending at its time. For example, an end of
			// 600 minutes gives a start of 590.
			htSportItem
					.setStart_sport_time(DateUtils.parseMinutes(sportItems.get(
							i).getTime()) - 10);
			htSportItem.setCalorie_count(sportItems.get(i).getCalorie() / 10.0);
			htSportItem.setDistance_count((int) sportItems.get(i).getDistance());
			htSportItem.setWeek(DateUtils.getWeekOfYear(sportItems.get(i)
					.getDate()));
			// A false checkModel result skips only this item; the loop goes on with the next one.
			if (HtSportItemDao.getInstance().checkModel(htSportItem)) {
				HtSportItemDao.getInstance().save(htSportItem);
			}
		}
	}

	public static String mergeSl02Packet(String data) {
		// Same merge as mergeSw02Packet, but under its own preference keys, so sleep and sport
		// sets can interleave without sharing a buffer.
		int packetCount = Integer.parseInt(HitFitUtils.splitAndGet(data, ",", 2));
		int htPacketIndex = Integer
				.parseInt(HitFitUtils.splitAndGet(data, ",", 3));
		String content = PreferenceUtils.getString(HitFitApplication.getInstance()
				.getContext(), "PK_CONTENT1_SL_SW02", "");
		if (packetCount > 1
				&& PreferenceUtils.getInt(HitFitApplication.getInstance()
						.getContext(), "PACKET_INDEX1_SL_SW02", 0) != htPacketIndex
				&& htPacketIndex != 1) {
			content = PreferenceUtils
					.getString(HitFitApplication.getInstance().getContext(),
							"PK_CONTENT1_SL_SW02", "")
					+ data.substring(HitFitUtils
							.indexOfNthMatch(data, ",", 4) + 1);
		}
		if (htPacketIndex == 1) {
			content = data;
		}
		PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(),
				"PACKET_INDEX1_SL_SW02", htPacketIndex);
		PreferenceUtils.putString(HitFitApplication.getInstance().getContext(),
				"PK_CONTENT1_SL_SW02", content);
		if (htPacketIndex < packetCount)
			return "";
		return packetCount > 1 ? content : data;
	}

	/*
	 * 保存历史睡眠概况数据
	 */
	public static void saveSleepBases(String data) {
		if (data == null || data == "")
			return;
		ArrayList<GtSleepRecord> records = parseSleepRecords(data);
		Session session = HitFitApplication.getInstance().getSession();
		for (int i = 0; i < records.size(); i++) {
			int startMinutes = DateUtils.parseMinutes(records.get(i).getStartTime());
			// The end is the start plus the duration, both in minutes from parseMinutes. Start and
			// duration are parsed again for the constructor.
			int endMinutes = DateUtils.parseMinutes(records.get(i).getDuration()) + startMinutes;
			int start = DateUtils.parseMinutes(records.get(i).getStartTime());
			int duration = DateUtils.parseMinutes(records.get(i).getDuration());
			String bluetoothDeviceId = session.getBluetoothDeviceId();
			String date = DateUtils.getDatePartString(records.get(i).getDate(), 3);
			HtSleepBase htSleepBase = new HtSleepBase(0, 0, endMinutes, start,
					duration, 0, 0, bluetoothDeviceId, date);
			// A record that fails checkTime returns from the method, so it and every later record
			// in the reply are skipped. A failed checkModel skips only that one record.
			if (!HtSleepBaseDao.getInstance().checkTime(htSleepBase)) {
				return;
			}
			if (HtSleepBaseDao.getInstance().checkModel(htSleepBase)) {
				HtSleepBaseDao.getInstance().save(htSleepBase);
			}
		}
	}

	/*
	 * 保存历史睡眠数据
	 */
	public static void saveSleepItems(String data) {
		if (data == null || data == "")
			return;
		ArrayList<GtSleepItem> sleepItems = parseSleepItems(data);
		Session session = HitFitApplication.getInstance().getSession();
		for (int i = 0; i < sleepItems.size(); i++) {
			// The state is passed as parsed, and the last three constructor arguments are zero.
			HtSleepItem htSleepItem = new HtSleepItem(
					DateUtils.parseMinutes(sleepItems.get(i).getTime()),
					DateUtils.getDatePartString(sleepItems.get(i).getDate(), 3),
					session.getBluetoothDeviceId(), sleepItems.get(i).getState(), 0,
					0, 0);
			if (HtSleepItemDao.getInstance().checkModel(htSleepItem)) {
				HtSleepItemDao.getInstance().save(htSleepItem);
			}
		}
	}

	/**
	 * 历史运动概况(10号命令)
	 */
	public static void saveSportBases(String data) {
		if (data == null || data == "")
			return;
		Session session = HitFitApplication.getInstance().getSession();
		ArrayList<GtSportSummary> sportSummaries = parseSportSummaries(data);
		for (int i = 0; i < sportSummaries.size(); i++) {

			// Calorie is divided by 10 as a float and distance is cast to int. The date is turned
			// into a date string, a week of the year and three numeric parts.
			HtSportBase htSportBase = new HtSportBase(
					sportSummaries.get(i).getSteps(),
					(int) sportSummaries.get(i).getDistance(),
					sportSummaries.get(i).getCalorie() / 10F,
					sportSummaries.get(i).getDuration(),
					session.getBluetoothDeviceId(),
					DateUtils.getDatePartString(sportSummaries.get(i).getDate(), 3),
					DateUtils.getWeekOfYear(sportSummaries.get(i).getDate()),
					DateUtils.getDatePart(sportSummaries.get(i).getDate(), 0),
					DateUtils.getDatePart(sportSummaries.get(i).getDate(), 1),
					DateUtils.getDatePart(sportSummaries.get(i).getDate(), 2));
			// Records that fail checkTime are skipped. Others are saved when checkModel is true;
			// otherwise this record's values replace the stored row for the same date and device,
			// through update under that row's id.
			if (HtSportBaseDao.getInstance().checkTime(htSportBase)) {

				if (HtSportBaseDao.getInstance().checkModel(htSportBase)) {
					Log.d("dorlebex1", "htSportBase:  save");
					HtSportBaseDao.getInstance().save(htSportBase);
				} else {
					Log.d("dorlebex1", "htSportBase:  update");
					htSportBase.setId(HtSportBaseDao.getInstance()
							.getByDateAndDeviceId(
									DateUtils.getDatePartString(
											sportSummaries.get(i).getDate(), 3),
									getCurrentDeviceId()).getId());
					HtSportBaseDao.getInstance().update(htSportBase);
				}
			}
		}
	}

	/*
	 * 历史心率数据查询
	 */
	public static void saveHeartRates(String data) {
		Session session = HitFitApplication.getInstance().getSession();
		// There is no empty-input check here. parseHeartRates returns an empty list for two or
		// fewer fields, and the notification below is still sent.
		ArrayList<GtHeartRate> heartRates = parseHeartRates(data);
		for (int i = 0; i < heartRates.size(); i++) {
			HtHeartRateItem htHeartRate = new HtHeartRateItem();
			htHeartRate.setHeart_rate_data(heartRates.get(i).getHeartRate());
			htHeartRate.setDate(heartRates.get(i).getDate());
			htHeartRate.setDevice_id(session.getBluetoothDeviceId());
			htHeartRate.setTime(heartRates.get(i).getTime());
			htHeartRate.setSecondsOfTime(heartRates.get(i).getSecondsOfTime());
			if (i == heartRates.size() - 1) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("date", htHeartRate.getDate());
				map.put("time", htHeartRate.getTime() + "");
				map.put("bmp", htHeartRate.getHeart_rate_data() + "");
			}
			if (HtHeartRateItemDao.getInstance().checkModel(htHeartRate)) {
				HtHeartRateItemDao.getInstance().save(htHeartRate);
			}
		}
		// Sent once after the loop, with code 9000, whether or not any row was saved.
		Facede.getInstance().sendNotification(
				new Notification("CMD_PROJECT_PUBLIC", "", 9000, ""));
	}

	/*
	 * 解析历史心率数据
	 */
	public static ArrayList<GtHeartRate> parseHeartRates(String data) {
		ArrayList<GtHeartRate> heartRates = new ArrayList<GtHeartRate>();
		int length = HitFitUtils.splitSafe(data, ",").length;

		if (length > 2) {
			// Each field from 2 on is "date time|rate". The date-time is split on its space, the
			// date is reformatted with getDatePartString, and the time is kept both as minutes and
			// as seconds.
			for (int i = 2; i < length; i++) {
				GtHeartRate item = new GtHeartRate();
				String datetime = HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[i], "\\|", 0).trim();
				item.setHeartRate(Integer.parseInt(HitFitUtils.splitAndGet(
						HitFitUtils.splitSafe(data, ",")[i], "\\|", 1).trim()));
				item.setDate(DateUtils.getDatePartString(
						HitFitUtils.splitAndGet(datetime, " ", 0), 3));
				item.setTime(DateUtils.parseMinutes(HitFitUtils.splitAndGet(datetime,
						" ", 1)));
				item.setSecondsOfTime(DateUtils.parseSeconds(HitFitUtils.splitAndGet(datetime,
						" ", 1)));
				heartRates.add(item);

			}
		}

		return heartRates;
	}

	/**
	 * 保存运动轨迹坐标数据到数据库
	 * */
	public static void saveLocationData(String data) {
		// Both command 16 and command 18 come through here. parseSportTypeItems returns an empty
		// list for an incomplete multi-packet set, so nothing is saved until its last packet
		// arrives.
		ArrayList<GtSportsModel> encapSportsModel = parseSportTypeItems(data);
		Session session = HitFitApplication.getInstance().getSession();
		for (int j = 0; j < encapSportsModel.size(); j++) {
			// One entity per workout is refilled for each point and saved when checkModel allows.
			// Date, start, end, type and sport id are the same for every point of a workout.
			HtLocationData htLocationData = new HtLocationData();
			ArrayList<GpsPoint> gpsPoints = new ArrayList<GtSportsModel.GpsPoint>();
			gpsPoints = encapSportsModel.get(j).getGpsModelList();
			String date = DateUtils.formatTimestamp(encapSportsModel.get(j)
					.getStartTime(), 1);
			String startTime = DateUtils.formatTimestamp(encapSportsModel.get(
					j).getStartTime(), 8);
			String endTime = DateUtils.formatTimestamp(encapSportsModel.get(j)
					.getEndTime(), 8);
			int type  = encapSportsModel.get(j).getMode();
			// getLastId is read once per workout, but nothing in this method adds sport rows, so
			// every workout in one reply gets the same value.
			int sport_id  = HtSportTypeItemDao.getInstance().getLastId();
			double altitude = encapSportsModel.get(j).getAvgAltitude();
			
			for (int k = 0; k < gpsPoints.size(); k++) {
				htLocationData.setDate(date);
				htLocationData.setDevice_id(session.getBluetoothDeviceId());
				htLocationData.setLatitude(gpsPoints.get(k).getLatitude() + "");
				htLocationData.setLongtitude(gpsPoints.get(k).getLongitude() + "");
				htLocationData.setsport_type(type);
				// The point's timestamp is formatted with DateUtils form 8 and parsed as an int,
				// so that form must produce only digits or parseInt throws.
				htLocationData.setTime(Integer.parseInt(DateUtils
						.formatTimestamp(gpsPoints.get(k).getTimestamp(), 8)));
				htLocationData.setStartTime(startTime);
				htLocationData.setEndTime(endTime);
				htLocationData.setSport_id(sport_id);
				htLocationData.setTimestamp(gpsPoints.get(k).getTimestamp());
				gpsPoints.get(k).getTimestamp();
				if (HtLocationDataDao.getInstance().checkModel(htLocationData)) {
					HtLocationDataDao.getInstance().save(htLocationData);
				}
			}
		}
	}

	/*
	 * 保存历史运动类型数据
	 */
	public static void saveSportTypeItems(String data) {
		HtSportTypeItemDao.getInstance().getLastId();
		if (data == null || data == "") {
			return;
		}
		ArrayList<GtSportsModel> sportTypeItemse = parseSportTypeItems(data);
		Session session = HitFitApplication.getInstance().getSession();
		for (int i = 0; i < sportTypeItemse.size(); i++) {
			// Active time is divided by 60. The date fields come from the start timestamp in
			// DateUtils forms 1 to 4 and 8, the end comes from form 8, and the week comes from the
			// form-1 date. The second argument is always an empty string.
			HtSportTypeItem htSportTypeItem = new HtSportTypeItem(
					session.getBluetoothDeviceId(), "",
					sportTypeItemse.get(i).getTimes() / 60, sportTypeItemse.get(i)
							.getStep(), sportTypeItemse.get(i).getAvgAltitude(),
					sportTypeItemse.get(i).getDistance(), sportTypeItemse.get(i).getAvgPace(),
					sportTypeItemse.get(i).getCalories(), DateUtils.formatTimestamp(
							sportTypeItemse.get(i).getStartTime(), 1),
					DateUtils.formatTimestamp(
							sportTypeItemse.get(i).getStartTime(), 2),
					DateUtils.formatTimestamp(
							sportTypeItemse.get(i).getStartTime(), 3),
					DateUtils.formatTimestamp(
							sportTypeItemse.get(i).getStartTime(), 4),
					DateUtils.formatTimestamp(
							sportTypeItemse.get(i).getStartTime(), 8),
					DateUtils.formatTimestamp(
							sportTypeItemse.get(i).getEndTime(), 8),
					DateUtils.getWeekOfYear(DateUtils.formatTimestamp(
							sportTypeItemse.get(i).getStartTime(), 1)),
					sportTypeItemse.get(i).getMode(), sportTypeItemse.get(i).getMaxHeartrate(),
					sportTypeItemse.get(i).getAvgHeartrate());
			// Each workout is saved only when checkModel accepts it; a rejected one is skipped.
			if (HtSportTypeItemDao.getInstance().checkModel(htSportTypeItem)) {
				HtSportTypeItemDao.getInstance().save(htSportTypeItem);
			}
		}
	}

	/*
	 * 上传历史运动详细数据
	 */
	public static void uploadSportDetails(String data) {
		// Builds one track, and at most one upload, per workout parsed from the reply.
		ArrayList<GtSportsModel> encapSportsDetailModel = parseSportTypeItems(data);
		Session session = HitFitApplication.getInstance().getSession();
		for (int j = 0; j < encapSportsDetailModel.size(); j++) {
			HtLocationData htLocationData = new HtLocationData();
			ArrayList<GpsPoint> gpsPoints = new ArrayList<GtSportsModel.GpsPoint>();
			gpsPoints = encapSportsDetailModel.get(j).getGpsModelList();
			HtSportTypeItemDetail htSportTypeItemDetail = new HtSportTypeItemDetail();
			ArrayList<SportDataItem> sportDataItem = new ArrayList<GtSportsModel.SportDataItem>();
			sportDataItem = encapSportsDetailModel.get(j).getAddDataList();
			String date = DateUtils.formatTimestamp(
					encapSportsDetailModel.get(j).getStartTime(), 1);
			String startTime = DateUtils.formatTimestamp(
					encapSportsDetailModel.get(j).getStartTime(), 8);
			String endTime = DateUtils.formatTimestamp(encapSportsDetailModel
					.get(j).getEndTime(), 8);
			int type  = encapSportsDetailModel.get(j).getMode();
			int sport_id  = HtSportTypeItemDao.getInstance().getLastId();
			double altitude = encapSportsDetailModel.get(j).getAvgAltitude();
			
			List<TrackPoint> list = new ArrayList<TrackPoint>();
            // Indexes the GPS list with the same i as the detail list, up to the shorter of the
            // two lists.
            for (int i =0;i<Math.min(sportDataItem.size(), gpsPoints.size());i++){
            	gpsPoints.get(i).getTimestamp();
            	// Position and time come from the GPS point; altitude and heart rate come from the
            	// detail item at the same index.
            	TrackPoint point = new TrackPoint();
            	point.setLongitude(gpsPoints.get(i).getLongitude());
            	point.setLatitude(gpsPoints.get(i).getLatitude());
            	point.setAltitude(sportDataItem.get(i).getAltitude());
            	point.setHeartRate(sportDataItem.get(i).getHeartrate());
            	point.setTime(gpsPoints.get(i).getTimestamp());
            	list.add(point);
            	Log.e("HelloSportDetail", ""+list.get(0));
			}
			// Uploads only when the authorization preference is true. Otherwise the track is built
			// and only logged.
			if (true == PreferenceUtils.getBoolean(HitFitApplication.getInstance(),
					PrefKeys.authorization, false)) {
				HttpUtil.getInstance().uploadGpsData(
						buildSportDetailEntity(list));
			}
            Log.e("测试是否上传运动详情数据", "chenggong"+list);
		}
	}

	public static DetailEntity buildSportDetailEntity(List<TrackPoint> point) {
		DetailEntity detailEntity = new DetailEntity();
		// A JSONException or any other failure is printed, and the entity is returned with
		// whatever was set before it.
		try {
			JSONArray jsonArray = new JSONArray();
			for (TrackPoint p : point) {
				jsonArray.put(locationToJson(p));
				// startTime is overwritten on each pass, so it ends as the last point's time cast
				// to int. An empty list leaves startTime unset and sets the detail to "[]".
				detailEntity.setStartTime((int) p.getTime());
			}
			detailEntity.setDetail(jsonArray.toString());
			detailEntity.setUid(HitFitApplication.sharedInstance()
					.getSession().getUid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailEntity;
	}

	private static JSONObject locationToJson(TrackPoint point) throws JSONException {
		// These short key names make up the detail string that buildSportDetailEntity uploads, so
		// renaming them changes that payload.
		JSONObject obj = new JSONObject();
		obj.put("Lon", point.getLongitude());
		obj.put("Lat", point.getLatitude());
		obj.put("Alt", point.getAltitude());
		obj.put("Hr", point.getHeartRate());
		obj.put("Time", point.getTime());
		return obj;
	}

	/*
	 * 保存历史运动详细数据
	 */
	public static void saveSportTypeItemDetails(String data) {
		ArrayList<GtSportsModel> encapSportsDetailModel = parseSportTypeItems(data);
		Session session = HitFitApplication.getInstance().getSession();
		for (int j = 0; j < encapSportsDetailModel.size(); j++) {
			HtSportTypeItemDetail htSportTypeItemDetail = new HtSportTypeItemDetail();
			ArrayList<SportDataItem> sportDataItem = new ArrayList<GtSportsModel.SportDataItem>();
			sportDataItem = encapSportsDetailModel.get(j).getAddDataList();
			String date = DateUtils.formatTimestamp(
					encapSportsDetailModel.get(j).getStartTime(), 1);
			String startTime = DateUtils.formatTimestamp(
					encapSportsDetailModel.get(j).getStartTime(), 8);
			String endTime = DateUtils.formatTimestamp(encapSportsDetailModel
					.get(j).getEndTime(), 8); 
			int type  = encapSportsDetailModel.get(j).getMode();
			// This uses the same last-id lookup as saveLocationData, and in command 18 this step
			// also runs after saveSportTypeItems.
			int sport_id  = HtSportTypeItemDao.getInstance().getLastId();

			// One entity is refilled and saved for each detail item. Start, end and each item's
			// delta timestamp come from form-8 strings parsed as int, so a non-digit value throws,
			// and the exception reaches the case 18 handler in parseData.
			for (int i = 0; i < sportDataItem.size(); i++) {
				htSportTypeItemDetail.setsport_type(type);
				htSportTypeItemDetail.setDate(date);
				htSportTypeItemDetail.setStartTime(Integer.parseInt(startTime));
				htSportTypeItemDetail.setEndTime(Integer.parseInt(endTime));
				htSportTypeItemDetail.setAltitude(sportDataItem.get(i).getAltitude());
				htSportTypeItemDetail.setDelta_calorie(sportDataItem.get(i)
						.getDeltaCalorie());
				htSportTypeItemDetail.setDelta_distance(sportDataItem.get(i)
						.getDistance());
				htSportTypeItemDetail.setDelta_pace(sportDataItem.get(i).getPace());
				htSportTypeItemDetail.setDelta_timestamp(Integer
						.parseInt(DateUtils.formatTimestamp(
								sportDataItem.get(i).getTimestamp(), 8)));
				htSportTypeItemDetail.setHeartrate(sportDataItem.get(i).getHeartrate());
				htSportTypeItemDetail.setDevice_id(session
						.getBluetoothDeviceId());
				htSportTypeItemDetail.setSport_id(sport_id);
				htSportTypeItemDetail.setTimestamp(sportDataItem.get(i).getTimestamp());

				if (HtSportTypeItemDetailDao.getInstance().checkModel(
						htSportTypeItemDetail)) {
					HtSportTypeItemDetailDao.getInstance().save(
							htSportTypeItemDetail);
				}
			}
		}
	}
}
