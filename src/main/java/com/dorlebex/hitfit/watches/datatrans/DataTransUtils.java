/*
 * Turns the watch's comma-separated text replies into model objects and saves them through the DAO
 * singletons. Each reply is split on "," and each record on "|"; records usually begin at comma
 * index 2, or at index 4 when indexes 2 and 3 hold a packet count and packet index.
 * dispatchCommand routes command codes 0x0a–0x0f to the sport, sleep, heart-rate and alarm save
 * paths. Sport-item and sleep-item replies first pass through the packet assemblers, which keep a
 * partial buffer in PreferenceUtils between calls. saveDeviceInfo parses the device-info line,
 * configures DeviceConfig, requests follow-up fetches and records the device. Alarm parsing reads
 * the static alarmData field, so that field must be set before buildAlarms or parseAlarms runs.
 */
package com.dorlebex.hitfit.watches.datatrans;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.model.gt.GtAlarm;
import com.dorlebex.hitcommon.model.gt.GtHeartRateEntry;
import com.dorlebex.hitcommon.model.gt.GtSearchModel;
import com.dorlebex.hitcommon.model.gt.GtSleepEntry;
import com.dorlebex.hitcommon.model.gt.GtSleepSegment;
import com.dorlebex.hitcommon.model.gt.GtSportEntry;
import com.dorlebex.hitcommon.model.gt.GtSportItemEntry;
import com.dorlebex.hitcommon.model.htModel.HtAlarm;
import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitcommon.model.htModel.HtGoal;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateBase;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateItem;
import com.dorlebex.hitcommon.model.htModel.HtSleepBase;
import com.dorlebex.hitcommon.model.htModel.HtSleepItem;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitcommon.model.htModel.HtSportItem;
import com.dorlebex.hitfit.db.HtAlarmDao;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.db.HtGoalDao;
import com.dorlebex.hitfit.db.HtHeartRateBaseDao;
import com.dorlebex.hitfit.db.HtHeartRateItemDao;
import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSleepItemDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.LogWriter;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

/**
 * Every member is static, so all callers share the fields below and the preference-backed packet
 * buffers used by the assemblers.
 */
public class DataTransUtils extends DataTransBase{

	/**
	 * alarmData is the only field here that the code reads or writes. dispatchCommand sets it for
	 * command 0x0f and parseAlarms reads it. A newer alarm reply therefore replaces an older one
	 * for every caller.
	 */
	public static String alarmData="";
	public static String sportBaseData="";
	public static String sleepBaseData="";
	public static String heartRateBaseData="";
	public static String heartRateItemData="";

	public static String goalData="";
	public static String sportItemData="";
	public static String sleepItemData="";
	public static String deviceData="";
	public static String sportPacketData="";
	public static String sleepPacketData="";

	public static String deviceIdData="";
	public static String heartRateData="";
	public static String sportSessionData="";
	public static String sleepSessionData="";

	private static String TAG="DataTransUtils";
	/** 解释模块解析出的数据转化成相应的数据，放入数据层数据库中保存 */

	public static GtSearchModel parseDeviceInfo(String data){
		// Null input gives null, which createHtDevice passes on as null and saveDeviceInfo then
		// skips.
		if(data==null ||  data=="")  {
			return null;
		}
		// Expected comma layout: 2 name, 3 version, 4 "type|width|height", 5
		// "num|deltaNum|goal|sex|height|weight", 6 "sleepNum|sleepDeltaNum|start|end", then 7–12
		// as single values. For example, field 4 "1|240|320" gives type 1, width 240 and height
		// 320. Any numeric piece that is not an integer makes Integer.parseInt throw
		// NumberFormatException, and nothing in this method catches it.
		GtSearchModel gtSearchModel=new GtSearchModel();
		gtSearchModel.setName(HitFitUtils.splitAndGet(data,",",2));
		gtSearchModel.setVersion(HitFitUtils.splitAndGet(data,",",3));
		gtSearchModel.setType(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",4),"\\|",0).trim()));
		gtSearchModel.setScreenHeight(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",4),"\\|",2).trim()));
		// The screen width comes from pipe index 1, although the line above reads the height from
		// index 2.
		gtSearchModel.setScreenWide(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",4),"\\|",1).trim()));
		gtSearchModel.setNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",5),"\\|",0).trim()));
		gtSearchModel.setDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",5),"\\|",1).trim()));
		gtSearchModel.setGoal(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",5),"\\|",2).trim()));
		gtSearchModel.setSex(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",5),"\\|",3).trim()));
		gtSearchModel.setHeight(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",5),"\\|",4).trim()));
		gtSearchModel.setWeight(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",5),"\\|",5).trim()));
		gtSearchModel.setSleepNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",6),"\\|",0).trim()));
		gtSearchModel.setSleepDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",6),"\\|",1).trim()));
		// Both sleep times are converted by DateUtils.parseMinutes and then stored as strings.
		gtSearchModel.setSleepStartTime(""+DateUtils.parseMinutes(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",6),"\\|",2).trim()));
		gtSearchModel.setSleepEndTime(""+DateUtils.parseMinutes(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(data,",",6),"\\|",3).trim()));
		gtSearchModel.setSit(Integer.parseInt(HitFitUtils.splitAndGet(data,",",7).trim()));
		gtSearchModel.setHeartrate(Integer.parseInt(HitFitUtils.splitAndGet(data,",",8).trim()));
		gtSearchModel.setAlarm(Integer.parseInt(HitFitUtils.splitAndGet(data,",",9).trim()));
		gtSearchModel.setBattery(Integer.parseInt(HitFitUtils.splitAndGet(data,",",10).trim()));
		gtSearchModel.setBtAddress(HitFitUtils.splitAndGet(data,",",11).trim());
		gtSearchModel.setSoftwareVersion(HitFitUtils.splitAndGet(data,",",12).trim());

		gtSearchModel.setAlertType(0);
		return gtSearchModel;
	}

	public static HtDevice createHtDevice(GtSearchModel gtSearchModel){

		// A null model gives a null device, and saveDeviceInfo uses that to skip all device setup.
		if(gtSearchModel == null)
			return null;

		Session session=HitFitApplication.getInstance().getSession();
		
		// The device name comes from the current session, not from the name parsed from the reply.
		// The model label passed here is fixed.
		return new HtDevice(session.getBluetoothDeviceName(),gtSearchModel.getBtAddress(),"DorlebexWatch-019",gtSearchModel.getSoftwareVersion());
	}

	/**
	 * Reads alarmData, not a parameter. Every alarm receives the same first argument, the integer
	 * at comma index 2. Each field from index 3 on holds five "|" values: two strings, then three
	 * integers. For example, "x,y,5,A,B" yields two alarms, both with 5 as the first argument.
	 */
	public static ArrayList<GtAlarm>  parseAlarms(){
		ArrayList<GtAlarm> gtAlarmList=new ArrayList<>();
		int len = HitFitUtils.splitSafe(alarmData, ",").length;
		// With three or fewer comma fields the loop body never runs and the list is empty.
		if(len>2){
			for(int i=3;i<len;i++ ){
				gtAlarmList.add(new GtAlarm(Integer.parseInt(HitFitUtils.splitAndGet(alarmData, ",", 2).trim()),
						HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData,",")[i], "\\|", 0).trim(),
						HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData,",")[i], "\\|", 1).trim(),
						Integer.parseInt( HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData,",")[i],"\\|",2).trim()),
						Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData,",")[i],"\\|",3).trim()),
						Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData,",")[i],"\\|",4).trim()),0));

			}
		}

		return gtAlarmList;
	}

	/**
	 * Flattens several raw sport-item records into one list. Each record decides on its own where
	 * its entries start.
	 */
	private static ArrayList<GtSportItemEntry> parseSportItemList(ArrayList<String> sportItemLists){
		ArrayList<GtSportItemEntry> sportItemListAll=new ArrayList<>();
		for(int k=0;k<sportItemLists.size();k++){
			int len=HitFitUtils.splitSafe(sportItemLists.get(k),",").length;
			int h=0;
			// When index 3 contains "-", it is already an entry, so entries start at index 2.
			// Otherwise indexes 2 and 3 are the packet count and packet index that
			// assembleSportPacket reads, and entries start at 4.
			if(HitFitUtils.splitAndGet(sportItemLists.get(k),",",3).contains("-")){
				h=2;// 当时间段类型是字符串类型时  ，个数=总数  ，站位只需选到2。
			}else{
				h=4;
			}
			// Each entry carries six "|" values. Value 0 is reduced with
			// DateUtils.getDatePartString(…, 3), value 1 stays a string, 2 and 3 are integers and
			// 4 and 5 are floats. A bad number throws and ends the whole parse.
			for(int j=h;j<len;j++){
				sportItemListAll.add(new GtSportItemEntry(DateUtils.getDatePartString(HitFitUtils.splitAndGet
						(HitFitUtils.splitSafe(sportItemLists.get(k),",")[j], "\\|", 0).trim(),3),
						HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportItemLists.get(k),",")[j],"\\|",1).trim(),
						Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportItemLists.get(k),",")[j],"\\|",2).trim()),
						Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportItemLists.get(k),",")[j],"\\|",3).trim()),
						Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportItemLists.get(k),",")[j],"\\|",4).trim()),
						Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportItemLists.get(k),",")[j],"\\|",5).trim()),0));
			}
		}

		return sportItemListAll;
	}

	/**
	 * Puts the newly parsed device into application state and DeviceConfig before any follow-up
	 * fetch is requested.
	 */
	private static void applyDeviceSettings(HtDevice htDevice, GtSearchModel gtSearchModel){
		HitFitApplication.getInstance().setBluetoothDeviceId(htDevice.getDevice_id());

		// The PRO type is chosen when the upper-cased software version contains "_PRO", "-PRO",
		// "DW-019PRO" or "MY9513". For example, "v1.2_pro" becomes "V1.2_PRO" and gives
		// DEVICE_019_PRO; anything else gives DEVICE_019.
		if(!gtSearchModel.getSoftwareVersion().toUpperCase().contains("_PRO") && !gtSearchModel.getSoftwareVersion().toUpperCase().contains("-PRO") && !gtSearchModel.getSoftwareVersion().toUpperCase().contains("DW-019PRO") && !gtSearchModel.getSoftwareVersion().toUpperCase().contains("MY9513")){
			DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_019);
		}else {
			DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_019_PRO);
		}
		DeviceConfig.getInstance().setDeviceCode(htDevice.getDevice_id());
		DeviceConfig.getInstance().setPairIndex(gtSearchModel.getBattery());
		DeviceConfig.getInstance().setAddress(gtSearchModel.getSoftwareVersion());
	}

	// 获取数据，解析，解析出了数据就直接放到数据库
	public static void dispatchCommand(String data, int command, Boolean flow){
		// flow is a boxed Boolean, so passing null throws NullPointerException on unboxing. When
		// it is true, command is a device reply code; when false, one of the local codes 201–203.
		if(flow){
			// Each reply case catches every exception, prints it and appends the date (as
			// yyyyMMdd) plus the raw reply to HitfitAnalysisError.txt. A malformed reply is
			// therefore logged and dropped instead of reaching the caller. Unlisted codes do
			// nothing.
			switch (command) {
				case 0x0a:
					try{
						saveSportBases(data);
					}catch (Exception e) {
						e.printStackTrace();
						System.out.println("10号命令解析出错！");
						LogWriter.writeLogFile("Analysis error(019):"+
								DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd")+data,"HitfitAnalysisError.txt");
					}
					break;
				case 0x0b:
					try{
						// Until the last packet arrives, the assembler returns the literal "",
						// which saveSportItems treats as empty and skips. Items are parsed only
						// once the whole reply has been assembled.
						saveSportItems(assembleSportPacket(data));
					}catch (Exception e) {
						e.printStackTrace();
						System.out.println("11号命令解析出错！");
						LogWriter.writeLogFile("Analysis error(019):"+
								DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd")+data,"HitfitAnalysisError.txt");
					}
					break;
				case 0x0c:
					try{
						saveSleepBases(data);
					}catch (Exception e) {
						e.printStackTrace();
						System.out.println("12号命令解析出错！");
						LogWriter.writeLogFile("Analysis error(019):"+
								DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd")+data,"HitfitAnalysisError.txt");
					}
					break;
				case 0x0d:
					try{
						// This case works like 0x0b, with the sleep assembler and its own buffer,
						// so sport and sleep packets never mix.
						saveSleepItems(assembleSleepPacket(data));
					}catch (Exception e) {
						e.printStackTrace();
						System.out.println("13号命令解析出错！");
						LogWriter.writeLogFile("Analysis error(019):"+
								DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd")+data,"HitfitAnalysisError.txt");
					}
					break;
				case 0x0e:
					try{
						saveHeartRateItems(data);
					}catch (Exception e) {
						e.printStackTrace();
						System.out.println("14号命令解析出错！");
						LogWriter.writeLogFile("Analysis error(028):"+
								DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd")+data,"HitfitAnalysisError.txt");
					}
					break;
				case 0x0f:
					try{
						// alarmData must be assigned before buildAlarms runs, because parseAlarms
						// reads this field rather than a parameter.
						alarmData = data;
						// buildAlarms is re-run for the bound check and for every save, and each
						// run parses alarmData again. As long as nothing else changes the field
						// meanwhile, each run yields the same alarms.
						for(int i = 0; i < buildAlarms().size(); i++){
							HtAlarmDao.getInstance().save(buildAlarms().get(i));
						}
					}catch (Exception e) {
						e.printStackTrace();
						System.out.println("15号命令解析出错！");
						LogWriter.writeLogFile("Analysis error(019):"+
								DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd")+data,"HitfitAnalysisError.txt");
					}
					break;
			}
		}else{
			// The local codes ignore data and save freshly constructed default objects.
			switch (command){
				case 201:
					HtGoalDao.getInstance().save(createGoal());
					break;
				case 202:
					HtHeartRateBaseDao.getInstance().save(createHeartRateBase());
					break;
				case 203:
					HtHeartRateItemDao.getInstance().save(createHeartRateItem());
					break;
			}
		}
	}

	public static void saveDeviceInfo(String data, Context context){
		// The raw line is stored under "get0" before parsing, so it is kept even if
		// parseDeviceInfo throws. That exception is not caught here.
		PreferenceUtils.putString(context, "get0", data);

		GtSearchModel gtSearchModel =	parseDeviceInfo(data);

		HtDevice htDevice = createHtDevice(gtSearchModel);
		// htDevice is null only when the parsed model is null, which happens only for null data.
		if(htDevice != null){
			// Device settings come first, then the follow-up fetch requests, and only then is the
			// device row written.
			applyDeviceSettings(htDevice,gtSearchModel);
			applyGoalUpdates(gtSearchModel);
			List<String> deviceIdArrayList = HtDeviceDao.getInstance().getDeviceIdList();

			// A device id that is already known only updates the application's current id and
			// returns. The stored row is not overwritten, and saveOrUpdate runs only for new ids.
			if(deviceIdArrayList != null){
				for(int i = 0; i < deviceIdArrayList.size(); i++){
					if(deviceIdArrayList.get(i).equals(htDevice.getDevice_id())){
						HitFitApplication.getInstance().setBluetoothDeviceId(htDevice.getDevice_id());
						return;
					}
				}
			}
			HtDeviceDao.getInstance().saveOrUpdate(htDevice);
		}
	}

	/**
	 * Calls parseAlarms again for each access, so every lookup re-splits alarmData. The result is
	 * a fresh list of alarms tagged with the session's current device id.
	 */
	public static ArrayList<HtAlarm> buildAlarms() {
		ArrayList<HtAlarm> htAlarmList=new ArrayList<>();
		for(int i=0;i<parseAlarms().size();i++){
			Boolean onoff=true;
			// An alarm is switched off only when its repeat string is exactly seven zeros. Any
			// other value, including an empty one, leaves it on.
			if((parseAlarms().get(i)).getRepeat().equals("0000000")){
				onoff=false;}
			else{
				onoff=true;
			}
			htAlarmList.add(new HtAlarm(parseAlarms().get(i).getId(),onoff,parseAlarms().get(i).getRingtone() ,parseAlarms().get(i).getRepeat(),
					parseAlarms().get(i).getHour(), parseAlarms().get(i).getVibrate(),parseAlarms().get(i).getMinute(),
					getCurrentDeviceId()));
		}
		return htAlarmList;
	}

	/**
	 * Returns an empty list for null data. Otherwise each field from comma index 2 on becomes one
	 * entry built from four "|" values: a string, an integer and two floats. For example,
	 * "a,b,E1,E2" gives two entries.
	 */
	public static ArrayList<GtSportEntry> parseSportBases(String data) {
		ArrayList<GtSportEntry> gtSportEntryList=new ArrayList<>();
		if(data==null ||  data=="")  {
			return gtSportEntryList;
		}
		int len=HitFitUtils.splitSafe(data,",").length;
		if(len>2){
			for(int i = 2;i < len; i++){
				gtSportEntryList.add(new GtSportEntry(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",0).trim(),
						Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",1).trim()),
						Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",2).trim()),
						Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",3).trim()),0));
			}
		}

		return gtSportEntryList;
	}

	/**
	 * Uses the same start rule as parseSportItemList: a "-" at comma index 3 means entries begin
	 * at 2, otherwise at 4. Each entry holds three "|" values: a string, an integer and a string.
	 */
	private static ArrayList<GtSleepEntry> parseSleepItemList(ArrayList<String> sleepItemLists){
		ArrayList<GtSleepEntry> sleepItemListAll = new ArrayList<>();
		for(int p=0;p<sleepItemLists.size();p++){
			int k=0;
			if( HitFitUtils.splitAndGet(sleepItemLists.get(p),",",3).contains("-")){
				k= 2;
			}else{
				k=4;
			}
			int sleepItemLen=HitFitUtils.splitSafe(sleepItemLists.get(p),",").length;
			for(int j=k;j<sleepItemLen;){
				sleepItemListAll.add(new GtSleepEntry(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepItemLists.get(p),",")[j],"\\|",0).trim(),
						Integer.parseInt(   HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepItemLists.get(p),",")[j],"\\|",1) .trim()),
						HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepItemLists.get(p),",")[j],"\\|",2).trim()));
				// The increment sits at the end of the body, so this loop runs like an ordinary
				// j++ loop.
				j++;
			}
		}

		return sleepItemListAll;
	}

	private static void applyGoalUpdates(GtSearchModel gtSearchModel) {
		// A fetch is requested only when the matching count from the device-info line is above
		// zero; zero or negative counts skip it.
		if(gtSearchModel.getNum() > 0)
			DataCmdFactory.getCommand().startSync(); // GET,10: sport summaries
		if(gtSearchModel.getDeltaNum() > 0)
			DataCmdFactory.getCommand().stopSync(); // GET,11: sport items
		if(gtSearchModel.getSleepNum() > 0)
			DataCmdFactory.getCommand().syncHeartRate(); // GET,12: sleep summaries
		if(gtSearchModel.getSleepDeltaNum() > 0)
			DataCmdFactory.getCommand().syncSteps(); // GET,13: sleep items
		if(gtSearchModel.getHeartrate() > 0)
			DataCmdFactory.getCommand().syncSleep(); // GET,14: heart-rate items

		// This request is issued every time, after any conditional fetches.
		DataCmdFactory.getCommand().setPSData(); // SET,10: goal and body data
	}

	public static HtGoal createGoal(){
		// Used by dispatchCommand code 201 to save a default goal row.
		return new HtGoal();
	}

	public static ArrayList<GtSportItemEntry> parseSportItems(String data) {
		ArrayList<String> sportItemLists=new ArrayList<String>();
		// Null data and replies with two or fewer comma fields give an empty list before any
		// number is parsed.
		if(data==null ||  data=="")  {
			return new ArrayList<>();
		}
		int len=HitFitUtils.splitSafe(data,",").length;
		if(len<=2){
			return new ArrayList<>();
		}
		// A "-" at comma index 2 means the reply is a single record with no packet header.
		if(HitFitUtils.splitAndGet(data,",",2).contains("-") ){
			sportItemLists.add(data);
			return parseSportItemList(sportItemLists);
		}else{
			// Otherwise index 2 must be an integer packet count, or parseInt throws. A count above
			// 1 means the text is split on single spaces and each piece is parsed as its own
			// record; a count of 1 or less is parsed as one record.
			if(Integer.parseInt(HitFitUtils.splitAndGet(data,",",2))>1){
				for(int i=0;i<HitFitUtils.splitSafe(data," ").length;i++){
					sportItemLists.add(HitFitUtils.splitSafe(data," ")[i]);
				}
				return parseSportItemList(sportItemLists);
			}else{
				sportItemLists.add(data);
				return parseSportItemList(sportItemLists);
			}
		}
	}

	public static HtHeartRateBase createHeartRateBase(){
		// Used by dispatchCommand code 202 to save a default heart-rate summary.
		return new HtHeartRateBase();
	}

	/**
	 * There is no null guard here; saveSleepBases checks its input before calling. Each field from
	 * comma index 2 on gives one segment of three "|" strings.
	 */
	public static ArrayList<GtSleepSegment> parseSleepBases(String data) {
		ArrayList<GtSleepSegment> sleepSegmentList=new ArrayList<>();
		int len=HitFitUtils.splitSafe(data,",").length;
		if(len>2){
			for(int i = 2; i < len;i++){
				sleepSegmentList.add(new GtSleepSegment(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",0).trim(),
						HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",1).trim(),
						HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",2).trim()));
			}
		}

		return sleepSegmentList;
	}

	public static HtHeartRateItem createHeartRateItem(){
		// Used by dispatchCommand code 203 to save a default heart-rate item.
		return new HtHeartRateItem();
	}

	public static ArrayList<GtSleepEntry> parseSleepItems(String data) {
		ArrayList<String> sleepItemLists=new ArrayList<String>();
		// The || short-circuits, so parseInt runs only when index 2 has no "-". A "-" at index 2
		// or a count of 1 or less means a single record; a larger count means space-separated
		// records.
		if(HitFitUtils.splitAndGet(data,",",2).contains("-")||Integer.parseInt(HitFitUtils.splitAndGet(data,",",2))<=1){
			sleepItemLists.add(data);
			return parseSleepItemList(sleepItemLists);
		}else{
			for(int i=0;i<HitFitUtils.splitSafe(data," ").length;i++){
				sleepItemLists.add(HitFitUtils.splitSafe(data," ")[i]);
			}
			return parseSleepItemList(sleepItemLists);
		}
	}

	private static String getCurrentDeviceId(){
		// The session is read at call time, so rows are tagged with whichever device is current
		// when they are saved.
		return HitFitApplication.getInstance().getSession().getBluetoothDeviceId();
	}

	public static void saveSleepBases(String data) {
		// Null data is logged and ignored. The assemblers' "" literal also matches this reference
		// comparison.
		if(data==null ||  data=="")  {
			Log.i(TAG,"htSleepBaseArrayList: data is null");
			return;
		}
		ArrayList<GtSleepSegment> htSleepBaseArrayList=  parseSleepBases(data) ;
		HtSleepBase htSleepBase;
		for(int i=0;i<htSleepBaseArrayList.size();i++){
			int firstDur = DateUtils.parseMinutes(htSleepBaseArrayList.get(i).getStartTime());
			// totalDur is the sum of the start and end minute values, for example 30 and 400 give
			// 430. startDur repeats firstDur.
			int totalDur = DateUtils.parseMinutes(htSleepBaseArrayList.get(i).getEndTime()) + firstDur;
			int startDur = DateUtils.parseMinutes(htSleepBaseArrayList.get(i).getStartTime());
			int endDur = DateUtils.parseMinutes(htSleepBaseArrayList.get(i).getEndTime());

			htSleepBase= new HtSleepBase( 0,
					0,
					totalDur,
					startDur,
					endDur,
					0,
					0,
					getCurrentDeviceId(),
					DateUtils.getDatePartString(htSleepBaseArrayList.get(i).getDate(), 3));
			
			// If checkTime fails, the loop stops and no later segment in this reply is saved. If
			// checkModel fails, only this segment is skipped.
			if(HtSleepBaseDao.getInstance().checkTime(htSleepBase)) {
				if (HtSleepBaseDao.getInstance().checkModel(htSleepBase))
					HtSleepBaseDao.getInstance().save(htSleepBase);
			}else{
				break;
			}
		}
	}

	/**
	 * 组装数据包：
	 * interface 0x0B
	 * @param data
	 * @return 数据包
	 */
	public static String assembleSportPacket(String data) {
		// Comma index 2 is the packet count and index 3 is this packet's index, counted from 1.
		// Both must be integers or parseInt throws.
		int totalPacket = Integer.parseInt(HitFitUtils.splitAndGet(data,",",2));
		int currentIndex = Integer.parseInt(HitFitUtils.splitAndGet(data,",",3));

		String packetContent = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SP_SW019", "");

		// A later packet is appended only if its index differs from the last stored index, so a
		// resent packet is not added twice. Only the text after the fourth comma, as located by
		// HitFitUtils.indexOfNthMatch, is appended, which drops that packet's header.
		if(totalPacket > 1 && PreferenceUtils.getInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SP_SW019", 0) != currentIndex && currentIndex != 1){
			packetContent =  PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SP_SW019", "") + data.substring(HitFitUtils.indexOfNthMatch(data,",",4) + 1);
		}
		// Index 1 restarts the buffer with the whole packet, header included. That keeps the count
		// and index at comma indexes 2 and 3, where later parsing expects them.
		if(currentIndex == 1){
			packetContent = data;
		}

		// The index and buffer are stored on every call, including for single-packet replies.
		PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SP_SW019", currentIndex);
		PreferenceUtils.putString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SP_SW019", packetContent);

		// Packets before the last return "". For example, with a count of 3, packets 1 and 2
		// return "" and packet 3 returns all three joined.
		if(currentIndex < totalPacket){
			return "";
		}

		// A single-packet reply is returned unchanged. A multi-packet reply returns the buffer
		// once the index reaches or passes the count.
		return totalPacket > 1 ? packetContent : data;
	}

	/**
	 * 组装数据包：
	 * interface 0x0D
	 * @param data
	 * @return 数据包
	 */
	public static String  assembleSleepPacket(String data) {
		// Works the same way as assembleSportPacket, but uses the "_SL_" preference keys so the
		// sleep buffer stays separate from the sport buffer.
		int totalPacket = 0;
		int currentIndex = 0;
		totalPacket = Integer.parseInt(HitFitUtils.splitAndGet(data,",",2));
		currentIndex=Integer.parseInt(HitFitUtils.splitAndGet(data,",",3));
		String packetContent = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SL_SW019", "");
		if(totalPacket > 1 && PreferenceUtils.getInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SL_SW019", 0) != currentIndex && currentIndex != 1){
			packetContent =  PreferenceUtils.getString(HitFitApplication.getInstance().getContext(),"PK_CONTENT1_SL_SW019", "") + data.substring(HitFitUtils.indexOfNthMatch(data,",", 4) + 1);
		}
		if(currentIndex == 1){
			packetContent = data;
		}

		PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SL_SW019", currentIndex);
		PreferenceUtils.putString(HitFitApplication.getInstance().getContext(),"PK_CONTENT1_SL_SW019", packetContent);

		if(currentIndex<totalPacket){
			return "";
		}

		return totalPacket>1?packetContent:data;
	}

	public static void saveSleepItems(String data) {
		// Besides null, this reference check catches the "" literal that assembleSleepPacket
		// returns for intermediate packets.
		if(data==null ||  data==""){
			Log.i(TAG,"htSleepItemArrayList: data is null");
			return;
		}
		HtSleepItem htSleepItem;
		ArrayList<GtSleepEntry> gtSleepEntries=  parseSleepItems(data) ;
		for(int i=0;i<gtSleepEntries.size();i++){
			// The entry's time is converted to minutes and its date is reduced with
			// getDatePartString(…, 3). The trailing zeros fill the remaining fields.
			htSleepItem= new HtSleepItem(DateUtils.parseMinutes(gtSleepEntries.get(i).getTime()),
					DateUtils.getDatePartString(gtSleepEntries.get(i).getDate(),3),
					getCurrentDeviceId(),
					gtSleepEntries.get(i).getSleepType(),
					0,
					0,
					0);
			// Entries that fail checkModel are skipped one by one; unlike the summary savers, this
			// loop never stops early.
			if(HtSleepItemDao.getInstance().checkModel(htSleepItem))
				HtSleepItemDao.getInstance().save(htSleepItem);
		}
	}

	public static void saveSportBases(String data) {
		if(data==null ||  data==""){
			Log.i(TAG,"htSportBase: data is null");
			return;
		}
		HtSportBase htSportBase;
		ArrayList<GtSportEntry> gtSportEntries=  parseSportBases(data) ;
		for(int i=0;i<gtSportEntries.size();i++){
			// The value is truncated to int and the distance is divided by 10, so 125 becomes
			// 12.5. The week of year and three date parts are all derived from the same entry
			// date.
			htSportBase= new HtSportBase(gtSportEntries.get(i).getSportType(),
					(int)gtSportEntries.get(i).getValue(),
					gtSportEntries.get(i).getDistance()/10f,
					gtSportEntries.get(i).getDuration(),
					getCurrentDeviceId(),
					DateUtils.getDatePartString(gtSportEntries.get(i).getDate(),3),
					DateUtils.getWeekOfYear(gtSportEntries.get(i).getDate()),
					DateUtils.getDatePart(gtSportEntries.get(i).getDate(),0),
					DateUtils.getDatePart(gtSportEntries.get(i).getDate(),1),
					DateUtils.getDatePart(gtSportEntries.get(i).getDate(),2));

			// If checkTime fails, the rest of the reply is abandoned.
			if(HtSportBaseDao.getInstance().checkTime(htSportBase)) {
				if (HtSportBaseDao.getInstance().checkModel(htSportBase))
					HtSportBaseDao.getInstance().save(htSportBase);
				else{
					// When checkModel rejects the row, it takes the id of the stored row with the
					// same date and device and updates that row instead of inserting a new one.
					htSportBase.setId(HtSportBaseDao.getInstance().getByDateAndDeviceId(
							DateUtils.getDatePartString(gtSportEntries.get(i).getDate(),3)
							,getCurrentDeviceId()).getId());
					HtSportBaseDao.getInstance().update(htSportBase);
				}
			}else {
				break;
			}
		}
	}

	public static void saveSportItems(String data) {
		// This reference check also catches the "" literal that assembleSportPacket returns until
		// the final packet arrives.
		if(data==null ||  data==""){
			Log.i(TAG,"htSportItem: data is null");
			return;
		}
		HtSportItem htSportItem;
		ArrayList<GtSportItemEntry> gtSportItemEntries=  parseSportItems(data) ;
		for(int i=0;i<gtSportItemEntries.size();i++){
			// Integer division truncates seconds to whole minutes, so 150 seconds gives 2.
			int duration= gtSportItemEntries.get(i).getDurationSeconds()/60;

			// The argument after duration is duration plus the minute value of the time range, and
			// the argument after that is the minute value alone. For example, a range worth 480
			// minutes with 150 seconds gives 482 and 480. Calories are truncated and distance is
			// divided by 10.
			htSportItem= new HtSportItem(gtSportItemEntries.get(i).getType(),
					getCurrentDeviceId(),
					DateUtils.getDatePartString(gtSportItemEntries.get(i).getDateTime(),3),
					duration,
					duration+
							DateUtils.parseMinutes(gtSportItemEntries.get(i).getTimeRange()),
					DateUtils.parseMinutes(gtSportItemEntries.get(i).getTimeRange()),
					(int)gtSportItemEntries.get(i).getCalories(),
					gtSportItemEntries.get(i).getDistance()/10d,
					DateUtils.getWeekOfYear(gtSportItemEntries.get(i).getDateTime()));

			// Items that fail checkModel are skipped, and the loop continues with the next one.
			if( HtSportItemDao.getInstance().checkModel(htSportItem))
				HtSportItemDao.getInstance().save(htSportItem);
		}
	}

	/**
	 * There is no null guard. Each field from comma index 2 on is "date time|rate". The date and
	 * time are split on a space: the date is reduced with getDatePartString(…, 3), and the time is
	 * converted by both parseMinutes and parseSeconds.
	 */
	public static ArrayList<GtHeartRateEntry> parseHeartRateItems(String data) {
		ArrayList<GtHeartRateEntry> gtHeartRateEntryArrayList = new ArrayList<>();
		int len = HitFitUtils.splitSafe(data,",").length;
		if(len > 2){
			for(int i = 2; i < len; i++){
				GtHeartRateEntry gtHeartRateEntry = new GtHeartRateEntry();
				String rateEntryDateAndTime =  HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",0).trim();

				gtHeartRateEntry.setHeartRate(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(data,",")[i],"\\|",1).trim()));
				gtHeartRateEntry.setDate(DateUtils.getDatePartString(HitFitUtils.splitAndGet(rateEntryDateAndTime," " ,0),3));
				gtHeartRateEntry.setTime(DateUtils.parseMinutes(HitFitUtils.splitAndGet(rateEntryDateAndTime," ",1)));
				gtHeartRateEntry.setSecondsOfTime(DateUtils.parseSeconds(HitFitUtils.splitAndGet(rateEntryDateAndTime," " ,1)));
				gtHeartRateEntryArrayList.add(gtHeartRateEntry);
			}
		}

		return gtHeartRateEntryArrayList;
	}

	public static void saveHeartRateItems(String data){
		// The session is read once, so every item in this reply gets the same device id.
		Session session = HitFitApplication.getInstance().getSession();

		ArrayList<GtHeartRateEntry> gtHeartRateEntries = parseHeartRateItems(data);

		for(int i = 0; i < gtHeartRateEntries.size();i++){
			HtHeartRateItem htHeartRateItem = new HtHeartRateItem();
			htHeartRateItem.setHeart_rate_data(gtHeartRateEntries.get(i).getHeartRate());
			htHeartRateItem.setDate(gtHeartRateEntries.get(i).getDate());
			htHeartRateItem.setDevice_id(session.getBluetoothDeviceId());
			htHeartRateItem.setTime(gtHeartRateEntries.get(i).getTime());
			htHeartRateItem.setSecondsOfTime(gtHeartRateEntries.get(i).getSecondsOfTime());
			if(i == (gtHeartRateEntries.size()-1)){
				HashMap<String, String> heartRateMap = new HashMap<>();
				heartRateMap.put("date", htHeartRateItem.getDate());
				heartRateMap.put("time", htHeartRateItem.getTime()+"");
				heartRateMap.put("bmp", htHeartRateItem.getHeart_rate_data()+"");
			}
			// Items that fail checkModel are not saved.
			if( HtHeartRateItemDao.getInstance().checkModel(htHeartRateItem))
				HtHeartRateItemDao.getInstance().save(htHeartRateItem);
		}
		// The notification is sent after the loop every time, even when the reply had no entries.
		Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC","",9000,""));
	}
}
