/*
 * Keeps watch faces stored as numbered folders of PNG images and pushes a chosen one to the watch
 * as a sequence of text commands. loadDials scans the folder at construction and turns each
 * subfolder into a WatchFaceData holding the paths of whatever images are present. startSync
 * resets state, then on a single worker thread builds every packet command into commandQueue,
 * sends the first and arms a two-minute timeout. Each reply passed to handleReply sends the next
 * queued packet and posts progress, and the final reply posts FINISH or FAIL and resets. Progress
 * and results reach the UI only as SyncStatusEvent posts on the default EventBus.
 */
package com.dorlebex.hitfit.mepage.devicesettings.dial;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Used as a lazily created singleton through getInstance, though the constructor is public too.
 */
public class DialManager {
    private static DialManager instance;

    /**
     * Faces are read only from this fixed folder; persistDirectory saves its absolute path to
     * preferences.
     */
    File   watchFacesDir = new File("/data/data/com.dorlebex.juowatch/watch_faces/");
    private List<WatchFaceData> dials = new ArrayList<WatchFaceData>();

    /**
     * One worker thread, so command generation for two startSync calls runs in turn rather than at
     * once.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Filled on the executor thread and drained from handleReply, hence a concurrent queue; its
     * head is the next packet to send.
     */
    private ConcurrentLinkedQueue<String> commandQueue = new ConcurrentLinkedQueue<String>();
    private boolean generating = false;//正在准备命令
    private int totalCommands = 0; //总共命令个数
    private long startTime = 0;
    private int sentCount = 0;  //已经发送个数
    /**
     * Passed with every setWatchFace call; startSync sets 31 for type 0 faces and 34 for types 1
     * and 2, and any other type keeps the previous value.
     */
    private int sendTimeout = 31;
    /**
     * new Handler() binds to the Looper of the thread that creates the manager, so timeoutTask
     * runs there and that thread must have a Looper.
     */
    Handler handler = new Handler();
    /**
     * Posted 120 s after the first packet; it reports TIMEOUT and resets only when startTime is
     * nonzero, that is, when a sync began and has not yet been reset.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if ( generating = (startTime != 0)) {
                postStatus( SyncStatusType.TIMEOUT, 0);
                reset();
            }
        }
    };


    /**
     * 读取表盘目录中的图片路径
     */
    private WatchFaceData loadDial(File dir) {
        // Each image is optional: a missing file leaves that path unset, so a folder with none of
        // the known files still yields a WatchFaceData with only default values.
        String rootPath = dir.getPath() + "/";
        WatchFaceData dialFileBean = new WatchFaceData();
        String previewPath = rootPath + "preview.png";
        File previewFile = new File(previewPath);
        if (previewFile.exists()) {
            dialFileBean.setPreviewPath(previewPath);
        }

        String backgroundPath = rootPath + "clock_bg.png";
        File backgroundFile = new File(backgroundPath);
        if (backgroundFile.exists()) {
            dialFileBean.setBackgroundPath(backgroundPath);
        }

        String hourFile = rootPath + "hour_hand.png";
        if (new File(hourFile).exists()) {
            dialFileBean.setHourPath(hourFile);
        }

        String minFile = rootPath + "minute_hand.png";
        if (new File(minFile).exists()) {
            dialFileBean.setMinutePath(minFile);
        }
        String secFile = rootPath + "second_hand.png";
        if (new File(secFile).exists()) {
            dialFileBean.setSecondPath(secFile);
        }
        String zeroFile = rootPath + "zero.png";
        if (new File(zeroFile).exists()) {
            dialFileBean.setZeroPath(zeroFile);
        }

        String oneFile = rootPath + "one.png";
        if (new File(oneFile).exists()) {
            dialFileBean.setOnePath(oneFile);
        }

        String twoFile = rootPath + "two.png";
        if (new File(twoFile).exists()) {
            dialFileBean.setTwoPath(twoFile);
        }

        String threeFile = rootPath + "three.png";
        if (new File(threeFile).exists()) {
            dialFileBean.setThreePath(threeFile);
        }

        String fourFile = rootPath + "four.png";
        if (new File(fourFile).exists()) {
            dialFileBean.setFourPath(fourFile);
        }

        String fiveFile = rootPath + "five.png";
        if (new File(fiveFile).exists()) {
            dialFileBean.setFivePath(fiveFile);
        }

        String sixFile = rootPath + "six.png";
        if (new File(sixFile).exists()) {
            dialFileBean.setSixPath(sixFile);
        }

        String sevenFile = rootPath + "seven.png";
        if (new File(sevenFile).exists()) {
            dialFileBean.setSevenPath(sevenFile);
        }

        String eightFile = rootPath + "eight.png";
        if (new File(eightFile).exists()) {
            dialFileBean.setEightPath(eightFile);
        }

        String nineFile = rootPath + "nine.png";
        if (new File(nineFile).exists()) {
            dialFileBean.setNinePath(nineFile);
        }

        String colonFile = rootPath + "colon.png";
        File colon_png = new File(colonFile);
        // Colon type is 0 without colon.png and 2 with it; the file length is only logged.
        if (!colon_png.exists()){
            dialFileBean.setColonType(0);
        }else {
            long l = colon_png.length();
            Log.e("图片长度",""+colon_png.length());
            dialFileBean.setColonType(2);
            dialFileBean.setColonPath(colonFile);
        }



        return dialFileBean;

    }

    /**
     * Fires an event to EventBus subscribers; nothing here waits for or checks delivery.
     */
    private void postStatus(SyncStatusType status, int progress) {
        SyncStatusEvent syncStatusEvent = new SyncStatusEvent();
        syncStatusEvent.setProgress(progress);
        syncStatusEvent.setStatus(status);
        EventBus.getDefault().post(syncStatusEvent);
    }

    /**
     * Queues one command per packet of the given image, each shaped
     * id,typeIndex,total,index,length,data. Example: a dial with id 2 and type 1 whose ONE image
     * has 3 packets queues 2,4,3,1,… then 2,4,3,2,… and 2,4,3,3,…, because ONE's value 7 is
     * lowered by 3 for non-zero types.
     */
    private void addImageCommands(final WatchFaceData dial, WatchFaceImageType imageType) {
        String prepend = dial.getId() + ",";
        boolean isColonImage = dial.getType() != 0;
        List<HashMap<String, Object>>  images = dial.getImages(imageType);
        // A null or empty list adds nothing, so missing images simply shorten the queue.
        if (null != images && images.size() > 0 ) {
            Log.i("DialManager", "generateCommands add command :"+images.size());
            int package_total = images.size();
            for (int i = 0; i < images.size(); i++){
                HashMap<String, Object> packet = images.get(i);
                HashMap<String,Object> image = new HashMap<>();
                int typeIndex = imageType.value();
                // For non-zero dial types, indices from ZERO upward move down by 3, mapping 6..16
                // onto 3..13; PREVIEW and BACKGROUND keep 1 and 2.
                if (isColonImage &&  typeIndex >= 6) {
                    typeIndex  -= 3;
                }
                String cmd =  prepend +
                        typeIndex + "," +//image data type
                        package_total + "," +
                        (i+1) + "," +
                        packet.get("DIAL_DATA_LEN") +","+
                        packet.get("DIAL_DATA_DATA");
                Log.i("DialManager", "generateCommands add command :"+cmd);
                commandQueue.offer(cmd);
            }
        }

    }
    /**
     * Cancels the pending timeout and empties the counters and the queue; called before each sync
     * and after every finish, failure or timeout.
     */
    private void reset() {
        handler.removeCallbacks(timeoutTask);
        startTime = 0;
        totalCommands = 0;
        sentCount = 0;
        commandQueue.clear();
        synchronized ("PROCESS_LOCK"){
            generating = false;
        }


    }

    /**
     * Builds the whole packet list in a fixed order: preview, background, then the three hands for
     * type 0 or the ten digits plus colon otherwise. The order here is the order packets go out.
     */
    private void generateAllCommands(WatchFaceData dial) {
        commandQueue.clear();
        addImageCommands(dial, WatchFaceImageType.PREVIEW);
        addImageCommands(dial, WatchFaceImageType.BACKGROUND);
        if (dial.getType() == 0) {
            addImageCommands(dial, WatchFaceImageType.HOUR);
            addImageCommands(dial, WatchFaceImageType.MIN);
            addImageCommands(dial, WatchFaceImageType.SEC);
        }
        else {
            addImageCommands(dial, WatchFaceImageType.ZERO);
            addImageCommands(dial, WatchFaceImageType.ONE);
            addImageCommands(dial, WatchFaceImageType.TWO);
            addImageCommands(dial, WatchFaceImageType.THREE);
            addImageCommands(dial, WatchFaceImageType.FOUR);
            addImageCommands(dial, WatchFaceImageType.FIVE);
            addImageCommands(dial, WatchFaceImageType.SIX);
            addImageCommands(dial, WatchFaceImageType.SEVEN);
            addImageCommands(dial, WatchFaceImageType.EIGHT);
            addImageCommands(dial, WatchFaceImageType.NINE);
            addImageCommands(dial, WatchFaceImageType.COLON);
        }
        // Counts every queued packet, including the first one that startSync polls and sends
        // before any reply; this is the denominator for progress.
        totalCommands = commandQueue.size();
        sentCount = 0;
    }

    /**
     * Builds the id followed by five comma-separated coordinates. Types 1 and 2 get four fixed
     * points plus (0,0), and any other type gets five empty fields, so id 3 with type 0 gives
     * 3,,,,,.
     */
    private String buildCoordinateCmd(final WatchFaceData dial){
        String cmd = ""+dial.getId();
        String coord1 = "";
        String coord2 = "";
        String coord3 = "";
        String coord4 = "";
        String coord5 = "";

        switch (dial.getType()){
            case 1:
            case 2:
                coord1 = encodeCoordinate( 71, 66);
                coord2 = encodeCoordinate( 121, 66);
                coord3 = encodeCoordinate( 71, 122);
                coord4 = encodeCoordinate( 121, 122);
                coord5 = encodeCoordinate( 0, 0);
                break;
            case 0:
            default:
                break;
        }

        cmd += "," + coord1 + "," + coord2 + "," + coord3 + "," + coord4 + "," + coord5;
        Log.i("DialManager", "getDialCoordinateCmd: cmd 命令行"+cmd);
        return cmd;

    }




    /**
     * Creates the manager, and with it the folder scan, on the first call and returns that same
     * instance afterwards.
     */
    public static DialManager getInstance() {

        if (instance == null) {

            instance = new DialManager();
        }
        return instance;
    }

    public DialManager( ) {
        // Loading here means the dial folders are scanned before any caller asks for them.
        loadDials( );
    }

    private void loadDials() {

        // Clearing first lets getDials reload without duplicating entries.
        dials.clear();
        if(watchFacesDir.exists()){
            File[] entries = watchFacesDir.listFiles();
            // Only directories named 0 to entries.length-1 load, in numeric order. Ids are 1-based
            // by load order, so a missing number shifts later ids down.
            for (int i = 0; i <entries.length ; i++) {
                for (int j = 0; j < entries.length; j++) {
                    if (entries[j].isDirectory()&&entries[j].getName().equals(String.valueOf(i))) {
                        WatchFaceData dial = loadDial(entries[j]);
                        if (null != dial) {
                            dial.setId(dials.size()+1);
                            dials.add(dial);
                        }
                    }
                }
            }
        }
        else {
            Log.d("","");
        }

    }
    /**
     * Packs x into the upper 16 bits and y into the lower 16 and prints the sum in decimal, so y
     * must stay within 0..65535 to keep the halves apart; for (71, 66) this gives 71*65536+66 =
     * 4653122.
     */
    public String encodeCoordinate (int x, int y) {
        return "" + ((x << 16) + y);
    }

    public void persistDirectory(Context context) {
        PreferenceUtils.putString(context, "dial", watchFacesDir.getAbsolutePath());
    }

    /**
     * INITING is posted and earlier state is cleared on the calling thread, while generation and
     * the first send run on the executor; timeoutTask still runs on the handler's thread.
     */
    public void startSync(final WatchFaceData dial) {
        postStatus(SyncStatusType.INITING, 0);
        reset();
        if (dial.getType() ==0){
            sendTimeout = 31;
        }else if (dial.getType() == 1 || dial.getType() == 2){
            sendTimeout = 34;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                startTime = Calendar.getInstance().getTimeInMillis();
                synchronized ("PROCESS_LOCK") {
                    generating = true;
                }
                Log.d("DialManager", "run: generateCommands");
                generateAllCommands(dial);
                String deviceCommand = commandQueue.poll();
                // With no packets nothing is sent and no timeout is armed.
                if (deviceCommand == null) return;
                DataCmdFactory.getCommand().setWatchFace(deviceCommand, sendTimeout);
                // The timeout covers the whole transfer, not each packet; reset cancels it on
                // completion.
                handler.postDelayed(timeoutTask, 120000);

            }
        });

    }


    /**
     * Expects an 8-field reply, and any other length is ignored without sending or counting.
     * ret[2] picks the end rule, ret[4] together with equal ret[5] and ret[6] decides when the
     * transfer ends, and ret[7] equal to "1" means success.
     */
    public void handleReply(String []ret) {
        Log.i("DialManager", "onReceiveRet: " + Arrays.toString(ret));
        if (8 != ret.length) return;
        String current = "";
        // The next packet goes out as soon as any valid reply arrives, before the reply itself is
        // inspected, so sending is paced at one packet per reply.
        if(commandQueue.size() != 0){
            current = commandQueue.poll();
            if(current != null){
                Log.d("DialManager", "onReceiveRet: 表盘推送收到回复，发送下一个包");
                DataCmdFactory.getCommand().setWatchFace(current, sendTimeout);
            }
        }
        sentCount++;
        // Integer.valueOf throws NumberFormatException if this field or ret[4] is not numeric.
        int cmdCode = Integer.valueOf(ret[2]);
        int progress = 0;
        //命令码 31 与其他命令码的结束标志不同
        if ( 31 == cmdCode) {
            if(5 == Integer.valueOf(ret[4]) && ret[5].equals(ret[6])){
                if ("1".equals(ret[7])) {
                    postStatus(SyncStatusType.FINISH, 100);
                    Log.d("DialManager", "onReceiveRet: 表盘推送成功");
                } else {
                    postStatus(SyncStatusType.FAIL, 0);
                    Log.d("DialManager", "onReceiveRet: 表盘推送失败");
                }
                reset();
                return;
            }else {
                // Progress is the integer percent of packets answered: 3 replies for 12 queued
                // packets give 3*100/12 = 25. The zero check avoids dividing by zero after a
                // reset.
                progress = totalCommands == 0 ? 0 : (sentCount * 100 / totalCommands);
                postStatus(SyncStatusType.SENDING, progress);
                Log.d("DialManager", "onReceiveRet: 表盘推送中，progress" + progress);
            }

        } else {
            if ( 13 == Integer.valueOf(ret[4]) && ret[5].equals(ret[6])) {
                if ("1".equals(ret[7])) {
                    postStatus(SyncStatusType.FINISH, 100);
                    Log.d("DialManager", "onReceiveRet: 表盘推送成功");
                } else {
                    postStatus(SyncStatusType.FAIL, 0);
                    Log.d("DialManager", "onReceiveRet: 表盘推送失败");
                }
                reset();
                return;
            }else {
                progress = totalCommands == 0 ? 0 : (sentCount * 100 / totalCommands);
                postStatus(SyncStatusType.SENDING, progress);
                Log.d("DialManager", "onReceiveRet: 表盘推送中，progress" + progress);

            }

        }
    }

    /**
     * Rescans the folder only when the list is empty, so faces added later are not picked up while
     * at least one is loaded; callers share the same list object.
     */
    public List<WatchFaceData> getDials(){
        if (dials.size() == 0 ){
            loadDials();
        }
        return dials;
    }

    public void prepareCoordinates(WatchFaceData watchFaceParam) {
        String dialCoordinateCmd = buildCoordinateCmd(watchFaceParam);
    }
}
