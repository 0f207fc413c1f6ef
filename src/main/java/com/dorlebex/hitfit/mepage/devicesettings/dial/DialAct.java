/*
 * Lets the user choose a watch face from a horizontal, centring carousel, pick one of four colour
 * variants for it, and send it to the connected watch. DialManager supplies a flat dial list that
 * the code reads as consecutive groups of four variants per face; displayDials keeps one entry per
 * face, chosen from the per-face values stored as JSON in preferences. Centring a face refreshes
 * its colour swatches, highlighted variant and name. The setup button sends the centred dial:
 * types 1 and 2 first have coordinates prepared, then any of types 0–2 is synced. Progress comes
 * back as SyncStatusEvent through EventBus, on the main thread, and is shown in a loading dialog.
 */
package com.dorlebex.hitfit.mepage.devicesettings.dial;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.mepage.devicesettings.dial.circlerecyclerview.CircleRecyclerView;
import com.dorlebex.hitfit.mepage.devicesettings.dial.circlerecyclerview.ScaleViewMode;
import com.dorlebex.hitfit.mepage.devicesettings.dial.circlerecyclerview.ViewMode;
import com.dorlebex.hitfit.ui.LoadingDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.btn_setup)
    Button btnSetup;
    @BindView(R.id.tv_dialName)
    TextView tvDialName;
    @BindView(R.id.recylv_dial)
    CircleRecyclerView recylvDial;
    @BindView(R.id.rlay_dial)
    RelativeLayout rlayDial;
    @BindView(R.id.hint_text)
    TextView hintText;
    @BindView(R.id.rlay_choiceOne)
    RelativeLayout rlayChoiceOne;
    @BindView(R.id.rlay_choiceTwo)
    RelativeLayout rlayChoiceTwo;
    @BindView(R.id.rlay_choiceThree)
    RelativeLayout rlayChoiceThree;
    @BindView(R.id.rlay_choiceFour)
    RelativeLayout rlayChoiceFour;
    @BindView(R.id.iv_colorOne)
    ImageView ivColorOne;
    @BindView(R.id.iv_colorTwo)
    ImageView ivColorTwo;
    @BindView(R.id.iv_colorThree)
    ImageView ivColorThree;
    @BindView(R.id.iv_colorFour)
    ImageView ivColorFour;
    @BindView(R.id.iv_colorOneChoice)
    ImageView ivColorOneChoice;
    @BindView(R.id.iv_colorTwoChoice)
    ImageView ivColorTwoChoice;
    @BindView(R.id.iv_colorThreeChoice)
    ImageView ivColorThreeChoice;
    @BindView(R.id.iv_colorFourChoice)
    ImageView ivColorFourChoice;
    private Context context;
    private DialAdapter dialAdapter;
    private LinearLayoutManager layoutManager;
    private ViewMode viewMode;
    /**
     * Selection marks over the four variant swatches, in the same order as choiceSelected; filled
     * in onCreate after binding.
     */
    ImageView[] choiceIndicators;
    private int choiceIndex;
    /**
     * Flat list from DialManager; variant v of face f is read at index f * 4 + v.
     */
    List<WatchFaceData> allDials = new ArrayList<>();
    /**
     * One entry per face, in face order: by default each group's first entry, replaced by the
     * stored or clicked variant.
     */
    List<WatchFaceData> displayDials = new ArrayList<>();
    /**
     * Which of the four variant indicators is shown; highlightChoice keeps exactly one flag true.
     */
    private boolean[] choiceSelected = {true, false, false, false};
    GradientDrawable colorOneDrawable = new GradientDrawable();
    GradientDrawable colorTwoDrawable = new GradientDrawable();
    GradientDrawable colorThreeDrawable = new GradientDrawable();
    GradientDrawable colorFourDrawable = new GradientDrawable();
    /**
     * Holds the same four drawable objects as the fields above, so changing a colour through
     * either one changes both.
     */
    GradientDrawable[] colorDrawables = new GradientDrawable[]{colorOneDrawable, colorTwoDrawable, colorThreeDrawable, colorFourDrawable};
    private String logTag = "表盘发送";
    boolean firmwareSupported = false;
    private String selectedDialId = "";
    private boolean syncSucceeded = false;
    LoadingDialog loadingDialog;
    private String firmwareUnsupportedMsg = "Current Firmware doesn't support this kind of dials, please update your firmware.";
    private String  notSyncedMsg = "The data has not been synchronized, please wait.";
    /**
     * Per-face stored choice; the variant index is the value modulo 10, and 0 keeps the group's
     * first entry.
     */
    private List<Integer> slotChoices = new ArrayList<>();

    /**
     * Read once, when the activity instance is created, and compared with the connected device's
     * address in loadSlotChoices.
     */
    private String bluetoothDeviceId = HitFitApplication.getInstance().getSession().getBluetoothDeviceId();

    /**
     * Runs on the main looper. msg.obj must be a DialName or null; any other type throws
     * ClassCastException at the cast.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialName dialName = (DialName) msg.obj;
            if (dialName != null) {
                // A non-null name is stored under the currentFirmwareVersion key and also used as
                // the version string for checkFirmwareVersion.
                PreferenceUtils.putString(context, PrefKeys.currentFirmwareVersion, dialName.getName());
                selectedDialId = dialName.getName();
                checkFirmwareVersion(selectedDialId);
                syncSucceeded = true;
            } else {
                syncSucceeded = false;
            }
        }
    };

    /**
     * Must run after ButterKnife.bind. It creates loadingDialog and the swatch shapes before
     * initRecycler fills and attaches the carousel.
     */
    private void setupViews() {
        tvTitle.setText(getResources().getString(R.string.dial_title));
        tvSetup.setText("");
        loadingDialog = new LoadingDialog(this, R.style.Dialog);
        // 设置圆点形状
        for (int i = 0; i < colorDrawables.length; i++) {
            colorDrawables[i].setShape(GradientDrawable.OVAL);
        }

        // Only logs the centred child's tag and the clicked view's id; nothing is selected or sent
        // from here.
        recylvDial.setOnCenterItemClickListener(new CircleRecyclerView.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClick(View view) {
                View centerView = recylvDial.getCenterChildView();
                if (centerView != null) {
                    Log.d("dialdebug1", "onCenterItemClick: getmCurrentCenterChildView " + centerView.getTag());
                }
                int currId = view.getId();
                Log.d("dialdebug1", "onCenterItemClick: " + view.getTag() + " id " + currId);
            }
        });
        initRecycler();
        // The view's tag is reduced modulo the slot count to give the dial index. The indicator
        // shows the slot's saved choice, and the lists are rebuilt from DialManager on every centring.
        // The adapter is only notified while the list is being dragged.
        recylvDial.setOnCenterListener(new CircleRecyclerView.OnCenterListener() {
            //当一个child出现在正中间时调用。返回值：view就是RecyclerView的正中间的那个child;
            @Override
            public void onCenter(View view) {
                int currentDialIndex = ((int) view.getTag()) % displayDials.size();
                applyDialColors(currentDialIndex);
                // Runs after applyDialColors and before highlightChoice, so the highlight reads
                // the slotChoices that were just reloaded. Example: tag 10 with 9 faces gives
                // index 1; a stored value of 12 highlights variant 2.
                refreshDialList();
                highlightChoice(currentDialIndex < slotChoices.size() ? slotChoices.get(currentDialIndex) % 10 : 0);
                if(recylvDial.scrollState == CircleRecyclerView.SCROLL_STATE_DRAGGING){
                    dialAdapter.notifyDataSetChanged();
                }
                updateDialName(currentDialIndex);
            }
        });
    }
    /**
     * Sets the four oval swatch colours for faces 0–8, then refreshes the preview images. Any
     * other index leaves colours and previews as they were.
     */
    private void applyDialColors(int currentDialIndex) {
        int dialIndex = -1;
        switch (currentDialIndex) {
            case 0:
                colorOneDrawable.setColor(getResources().getColor(R.color.luminous_dial_00ea16_0_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.luminous_dial_0070ea_0_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.luminous_dial_ff3939_0_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.luminous_dial_8c3bff_0_3));
                dialIndex = 0;
                break;
            case 1:
                colorOneDrawable.setColor(getResources().getColor(R.color.dragon_dial_70554e_1_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.dragon_dial_7c7c7c_1_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.dragon_dial_e09c3b_1_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.dragon_dial_db5e5e_1_3));
                dialIndex = 1;
                break;
            case 2:
                colorOneDrawable.setColor(getResources().getColor(R.color.simple_dial_43ceff_2_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.simple_dial_ff4069_2_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.simple_dial_6945ff_2_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.simple_dial_ff814a_2_3));
                dialIndex = 2;
                break;
            case 3:
                colorOneDrawable.setColor(getResources().getColor(R.color.navigator_dial_ffd633_3_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.navigator_dial_ff3939_3_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.navigator_dial_00ea16_3_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.navigator_dial_00c3ff_3_3));
                dialIndex = 3;
                break;
            case 4:
                colorOneDrawable.setColor(getResources().getColor(R.color.dot_dial_00e9be_4_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.dot_dial_ff3939_4_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.dot_dial_8c3bff_4_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.dot_dial_0070ea_4_3));
                dialIndex = 4;
                break;
            case 5:
                colorOneDrawable.setColor(getResources().getColor(R.color.racing_dial_000000_5_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.racing_dial_001b56_5_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.racing_dial_440000_5_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.racing_dial_003d07_5_3));
                dialIndex = 5;
                break;
            case 6:
                colorOneDrawable.setColor(getResources().getColor(R.color.retro_dial_000000_6_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.retro_dial_001b56_6_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.retro_dial_003d07_6_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.retro_dial_440000_6_3));
                dialIndex = 6;
                break;
            case 7:
                dialIndex = 7;
                //星空表盘
                colorOneDrawable.setColor(getResources().getColor(R.color.digital_dial_verical_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.digital_dial_verical_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.digital_dial_verical_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.digital_dial_verical_3));
                break;
            case 8:
                dialIndex = 8;
                colorOneDrawable.setColor(getResources().getColor(R.color.digital_dial_horizontal_0));
                colorTwoDrawable.setColor(getResources().getColor(R.color.digital_dial_horizontal_1));
                colorThreeDrawable.setColor(getResources().getColor(R.color.digital_dial_horizontal_2));
                colorFourDrawable.setColor(getResources().getColor(R.color.digital_dial_horizontal_3));
                break;
            default:
                break;
        }
        // Stays -1 only for indices outside 0–8, so the previews change only for a known face.
        if (dialIndex != -1) {
            updatePreviewImages(dialIndex);
        }
    }

    /**
     * Types 1 and 2 get coordinates prepared and are then synced; type 0 is only synced; any other
     * type does nothing.
     */
    private void handleDialClick(WatchFaceData item) {
        switch (item.getType()) {
            case 1:
            case 2:
                pushCustomDial(item);
                // falls through: these types are also synced
            case 0:
                startDialSync(item);
                break;
        }
    }
    /**
     * Takes the text after the last underscore as an integer and compares it with
     * PrefKeys.versionCode; e.g. "abc_5" gives 5. Null or empty input leaves firmwareSupported
     * unchanged.
     */
    private void checkFirmwareVersion(String versionString) {
        if (!HitFitUtils.isNullOrEmpty(versionString)) {
            String[] parts = versionString.split("_");
            // The last part must be numeric, or Integer.valueOf throws NumberFormatException.
            int firmwareVersion = Integer.valueOf(parts[parts.length - 1]);
            if (firmwareVersion >= PrefKeys.versionCode) {
                firmwareSupported = true;
            } else {
                firmwareSupported = false;
            }
        }
    }

    /**
     * Returns the displayDials entry for the centred child and, as a side effect, sets
     * selectedDialIndex to that index. Returns null when no child is centred.
     */
    private WatchFaceData getCenterDial() {
        View centerChildView = recylvDial.getCenterChildView();
        if (centerChildView != null) {
            int centerIndex = ((int) centerChildView.getTag()) % displayDials.size();
            // selectedDialIndex is compared before it is reassigned, so an index left at or beyond
            // the list size returns null even though a child is centred.
            if (displayDials.size() == 0 || selectedDialIndex >= displayDials.size()) {
                return null;
            } else {
                if (selectedDialIndex != centerIndex) {
                    selectedDialIndex = centerIndex;
                }
                return displayDials.get(selectedDialIndex);
            }
        } else {
            return null;
        }
    }


    /**
     * Swaps the centred face's shown entry for variant choiceIndex. Example: face 2, variant 3
     * reads allDials[11]. Needs a centred child, since getCenterChildView is used without a null
     * check.
     */
    private void applyChoice(int choiceIndex) {
        int currentIndex = ((int) recylvDial.getCenterChildView().getTag()) % displayDials.size();
        // onCenter rebuilds displayDials from slotChoices, so the variant set here is replaced by
        // the stored one at the next centring.
        WatchFaceData currentDial = allDials.get(currentIndex * 4 + choiceIndex);
        displayDials.set(currentIndex, currentDial);
        dialAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a loading dialog that cannot be cancelled until onEventMessage reports failure,
     * timeout or finish.
     */
    private void startDialSync(WatchFaceData item) {
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        // delayHandler is created in onCreate; the sync starts 300 ms later on the thread that
        // created it, after the progress text is reset to 0.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.setProgressValue("0");
                loadingDialog.setProgressText(getString(R.string.dial_progressPrepare));
                DialManager.getInstance().startSync(item);
            }
        }, 300L);
    }

    /**
     * Loads the per-face choices from the JSON list in preferences. When nothing is stored, one 0
     * is added per face in displayDials, so refreshDialList must fill displayDials first.
     */
    private void loadSlotChoices() {
        String storedChoices = PreferenceUtils.getString(this, PrefKeys.dialInfo, "");
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // A null result is replaced by an empty list on the next line, so the size check below
        // always has a list to work on.
        slotChoices = gson.fromJson(storedChoices, type);
        if (slotChoices == null) {
            slotChoices = new ArrayList<>();
        }
        if (slotChoices.size() == 0) {
            for (int i = 0; i < displayDials.size(); i++) {
                slotChoices.add(0);
            }
        }
        // If reading the connected device's address throws, the exception is printed and the
        // loaded choices are kept.
        try {
            // a different watch is connected: start over with default choices
            if (!bluetoothDeviceId.equals(WearableManager.getInstance().getRemoteDevice().getAddress())) {
                slotChoices.clear();
                for (int i = 0; i < displayDials.size(); i++) {
                    slotChoices.add(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate with the no-argument constructor, so it uses the main thread's looper.
     */
    Handler delayHandler;
    /**
     * Face 7 shows four fixed background images; all other faces show the coloured oval drawables.
     */
    private void updatePreviewImages(int dialIndex) {
        if (dialIndex == 7) {
            ivColorOne.setImageDrawable(getResources().getDrawable(R.drawable.clock_bg_starry_sky));//星空时钟
            ivColorTwo.setImageDrawable(getResources().getDrawable(R.drawable.clock_bg_meteor));//流星样式
            ivColorThree.setImageDrawable(getResources().getDrawable(R.drawable.clock_bg_rainbow));//彩虹样式
            ivColorFour.setImageDrawable(getResources().getDrawable(R.drawable.clock_bg_star_orbit));//银河系样式
        } else {
            ivColorOne.setImageDrawable(colorOneDrawable);
            ivColorTwo.setImageDrawable(colorTwoDrawable);
            ivColorThree.setImageDrawable(colorThreeDrawable);
            ivColorFour.setImageDrawable(colorFourDrawable);
        }
    }

    /**
     * Checks the type again, so only types 1 and 2 reach prepareCoordinates, even if it is called
     * directly.
     */
    private void pushCustomDial(WatchFaceData item) {
        switch (item.getType()) {
            case 1:
            case 2:
                DialManager.getInstance().prepareCoordinates(item);
                break;
        }
    }


    /**
     * Applies each stored choice to displayDials. Example: a stored 13 for face 2 gives variant 3,
     * so allDials[11] is shown. Faces past the end of slotChoices keep their first variant.
     */
    private void restoreChoices() {
        for (int i = 0; i < slotChoices.size(); i++) {
            int currentChoice = slotChoices.get(i);
            int selectedChoice = currentChoice % 10;
            if (currentChoice != 0) {
                WatchFaceData updatedData = allDials.get(i * 4 + selectedChoice);
                displayDials.set(i, updatedData);
            }
        }
    }

    /**
     * Clears every flag, sets the one for choiceIndex, then shows only that indicator. choiceIndex
     * must be 0–3, or the array access throws.
     */
    private void highlightChoice(int choiceIndex) {
        for (int i = 0; i < choiceSelected.length; i++) {
            if (choiceSelected[i]) {
                choiceSelected[i] = !choiceSelected[i];
            }
        }
        choiceSelected[choiceIndex] = true;
        for (int i = 0; i < choiceSelected.length; i++) {
            if (choiceSelected[i]) {
                choiceIndicators[i].setVisibility(View.VISIBLE);
            } else {
                choiceIndicators[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds the face list from DialManager each time: every fourth entry, starting at 0, is a
     * face's default. Stored choices are then reloaded and applied in that order.
     */
    private void refreshDialList() {
        allDials = DialManager.getInstance().getDials();
        // displayDials is cleared and refilled in place, not reassigned, so the reference handed
        // to DialAdapter in initRecycler stays the same object.
        displayDials.clear();
        for (int i = 0; i < allDials.size(); i++) {
            if (i % 4 == 0) {
                displayDials.add(allDials.get(i));
            }
        }
        loadSlotChoices();
        restoreChoices();
    }

    /**
     * Faces 7 and 8 share one name; any other index leaves the text unchanged.
     */
    private void updateDialName(int currentIndex) {
        switch (currentIndex) {
            case 0:
                tvDialName.setText(getString(R.string.dial_Luminous));
                break;
            case 1:
                tvDialName.setText(getString(R.string.dial_Dragon));
                break;
            case 2:
                tvDialName.setText(getString(R.string.dial_Simple));
                break;
            case 3:
                tvDialName.setText(getString(R.string.dial_Navigator));
                break;
            case 4:
                tvDialName.setText(getString(R.string.dial_Dot));
                break;
            case 5:
                tvDialName.setText(getString(R.string.dial_Racing));
                break;
            case 6:
                tvDialName.setText(getString(R.string.dial_Retro));
                break;
            case 7:
            case 8:
                tvDialName.setText(R.string.dial_sky);
                break;
        }
    }
    private void startBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    //初始化Recycler
    private void initRecycler() {
        // Fills displayDials before the adapter is created. Items are centred on scroll, the list
        // does not loop, and it starts at the first face.
        refreshDialList();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        viewMode = new ScaleViewMode();

        recylvDial.setLayoutManager(layoutManager);
        recylvDial.setViewMode(viewMode);
        recylvDial.setNeedCenterForce(true);
        recylvDial.setNeedLoop(false);
        dialAdapter = new DialAdapter(displayDials);

        recylvDial.setAdapter(dialAdapter);
        dialAdapter.notifyDataSetChanged();
        recylvDial.scrollToItem(0);
    }
    /**
     * Handles the reply to coordinate preparation. The array needs at least five elements, and "1"
     * at index 4 means success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDigitalCoordinate(CoordinateEvent coordinateEvent) {
        String[] result = coordinateEvent.getData();
        if (result != null) {
            // On success the returned dial is not used here; the call only lines selectedDialIndex
            // up with the centred dial.
            if ("1".equals(result[4])) {
                getCenterDial();
            } else {
                Log.d(logTag, "getDigitalCoordinate: 坐标发送失败");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        ButterKnife.bind(this);
        // Built after binding, because before that the four indicator fields are still null.
        choiceIndicators = new ImageView[]{ivColorOneChoice, ivColorTwoChoice, ivColorThreeChoice, ivColorFourChoice};
        context = this;
        setupViews();
        // Created after setupViews, so it is ready before any click can call startDialSync.
        delayHandler = new Handler();
    }


    /**
     * Dismisses a dialog that is still showing and unregisters from EventBus. The activity stays
     * registered from onStart until here, so events also arrive while it is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Failure, timeout and finish all clear selectedDialIndex and make the loading dialog
     * cancelable, so the user can close it once the result is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SyncStatusEvent message) {
        // INITING changes only the text, and SENDING only the percentage; statuses not listed here
        // are ignored.
        switch (message.getStatus()) {
            case INITING:
                loadingDialog.setProgressText(getString(R.string.dial_progressWait));
                break;
            case SENDING:
                // The progress number is turned into text by string concatenation before it is
                // passed to the dialog.
                loadingDialog.setProgressValue(message.getProgress() + "");
                break;
            case FAIL:
                loadingDialog.setProgressText(getString(R.string.dial_syncFail));
                loadingDialog.setCancelable(true);
                selectedDialIndex=-1;
                break;
            case TIMEOUT:
                loadingDialog.setProgressText(getString(R.string.dial_progressTimeout));
                loadingDialog.setCancelable(true);
                selectedDialIndex = -1;
                break;
            case FINISH:
                loadingDialog.setProgressValue("100");
                loadingDialog.setProgressText(getString(R.string.dial_progressComplete));
                loadingDialog.setCancelable(true);
                selectedDialIndex=-1;
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startBackgroundTask();
    }

    /**
     * Registers at most once; the isRegistered check keeps a later onStart from registering the
     * activity again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * -1 means no dial is picked. getCenterDial sets it to the centred face, and sync failure,
     * timeout, finish or a variant click set it back to -1.
     */
    int selectedDialIndex=-1;
    @OnClick({R.id.iv_back, R.id.btn_setup, R.id.rlay_choiceOne, R.id.rlay_choiceTwo, R.id.rlay_choiceThree, R.id.rlay_choiceFour})
    public void onViewClicked(View view) {
        int currentId = view.getId();
        if (currentId == R.id.btn_setup) {
            Log.d("onReceiveRet:", "LoadingDialog Show ");
            // Nothing is sent when no child is centred; in that case getCenterDial returns null.
            WatchFaceData selectedDial = getCenterDial();
            if (selectedDial != null) {
                handleDialClick(selectedDial);
            }
            Log.d("dialdebug1", "onViewClicked: " + selectedDialIndex);
        } else if (currentId == R.id.rlay_choiceOne || currentId == R.id.rlay_choiceTwo
                || currentId == R.id.rlay_choiceThree || currentId == R.id.rlay_choiceFour) {
            // The branch condition allows only the four swatch ids, so the value is always 0–3 by
            // the time highlightChoice and applyChoice use it.
            int clickedIndex = -1;
            if (currentId == R.id.rlay_choiceOne) {
                clickedIndex = 0;
            } else if (currentId == R.id.rlay_choiceTwo) {
                clickedIndex = 1;
            } else if (currentId == R.id.rlay_choiceThree) {
                clickedIndex = 2;
            } else if (currentId == R.id.rlay_choiceFour) {
                clickedIndex = 3;
            }
            highlightChoice(clickedIndex);
            choiceIndex = clickedIndex;
            // The variant is applied only to the displayed list; it is not saved to preferences
            // here.
            applyChoice(choiceIndex);
            selectedDialIndex = -1;
        } else if (currentId == R.id.iv_back) {
            finish();
        }
    }
}
