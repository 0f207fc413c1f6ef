/*
 * Runs a GPS sport session screen: a countdown view, a sport-data panel and a Google map, swapped
 * by circular reveals. Commands go out as CMD_PROJECT_PUBLIC notifications: start with the sport
 * type, recording on or off, and end with startTime and a save flag. Replies arrive in
 * handNotification as RES_PROJECT_PUBLIC. They carry the track list (the newest segment is
 * redrawn), a location (the camera and marker move) or a map of sport figures (the panels and GPS
 * icon update). A saving stop snapshots the map, writes a square JPEG, then ends and finishes,
 * with a four-second fallback timer.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.model.TbV3GpsModel;
import com.dorlebex.hitfit.ui.ButtonSelectView;
import com.dorlebex.hitfit.ui.GpsDialog;
import com.dorlebex.hitfit.ui.StartLayout;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.hitfit.utils.coord.CoordTransform;
import com.dorlebex.hitfit.utils.coord.CoordinatePair;
import com.dorlebex.juowatch.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.aiven.framework.controller.util.imp.FrameworkApplication;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * 地图界面
 *
 */
public class ShowGPSAct extends BaseActivity implements View.OnClickListener, ButtonSelectView.onSelectListener, StartLayout.EndListener {


  private static final LatLng defaultLatLng = new LatLng(22.558984, 113.958379);
  @BindView(R.id.GPS_value)
  ImageView GPSValue;
  @BindView(R.id.btn_maps)
  ImageView btnMaps;
  @BindView(R.id.button_select)
  ButtonSelectView buttonSelect;
  @BindView(R.id.gps)
  TextView gps;
  @BindView(R.id.iv_maps_gps)
  ImageView ivMapsGps;
  @BindView(R.id.iv_maps_location)
  ImageView ivMapsLocation;
  @BindView(R.id.ll_distance)
  LinearLayout llDistance;
  @BindView(R.id.maps_distance)
  TextView mapsDistance;
  @BindView(R.id.maps_speed)
  TextView mapsSpeed;
  @BindView(R.id.maps_time)
  TextView mapsTime;
  @BindView(R.id.sport_cal)
  TextView sportCal;
  @BindView(R.id.sport_data_gps)
  LinearLayout sportDataGps;
  @BindView(R.id.sport_distance)
  TextView sportDistance;
  @BindView(R.id.sport_layout)
  RelativeLayout sportLayout;
  @BindView(R.id.sport_maps)
  LinearLayout sportMaps;
  @BindView(R.id.sport_maps_gps)
  RelativeLayout sportMapsGPS;
  @BindView(R.id.sport_maps_title)
  RelativeLayout sportMapsTitle;
  @BindView(R.id.sport_speed)
  TextView sportSpeed;
  @BindView(R.id.sport_time)
  TextView sportTime;
  @BindView(R.id.sport_title)
  TextView sportTitle;
  @BindView(R.id.start_layout)
  RelativeLayout startLayout;
  @BindView(R.id.start_view)
  StartLayout startView;


  private SupportMapFragment mapFragment;
  /**
   * Set in onMapReady; showPosition and drawTrack return early while it is still null.
   */
  private GoogleMap map;
  private Context context = this;
  /**
   * When true, the next showPosition zooms to 16 instead of keeping the current zoom. The save
   * path sets it again before framing the last point.
   */
  boolean firstFix = true;
  /**
   * Created on the main thread during field setup. A -1 message sent from the snapshot worker
   * thread therefore still runs finish() on the main thread.
   */
  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if(msg.what == -1) {
        finish();
      }
    }
  };
  /**
   * Last GPS strength level drawn. It starts at 0 to match the img_gps00 icons set in initView, so
   * the icons change only when the level differs.
   */
  int gpsLevel = 0;
  /**
   * Chooses which reveal the btn_maps toggle runs next: true runs revealMapLayout and false runs
   * revealSportLayout.
   */
  boolean mapMode = true;
  /**
   * Stamped in OnEnd. It names the snapshot file and travels in the end notification.
   */
  private long startTime;
  /**
   * Together with totalTime, this holds the latest positive value from updateSportData.
   * showStopDialog compares them with 0.1 and 60 to decide whether saving is offered.
   */
  double totalDistance;

  int screenWidth, screenHeight;

  /**
   * Set by every end notification. It is volatile because the snapshot worker thread reads it to
   * skip saving once the fallback timer has already ended the session.
   */
  volatile boolean saved;
  int totalTime;

  /**
   * Each track notification replaces this list as a whole instead of appending to it. drawTrack
   * and centerOnTrack read only this list.
   */
  List<TbV3GpsModel> trackPoints;
  /**
   * The single position marker; showPosition removes the old one before adding the next.
   */
  Marker marker;
  boolean gpsPaused;
  private int sportType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sport_show_gps);
    // Binding must come before initView, which uses the bound views.
    ButterKnife.bind(this);
    initView();
  }

  public void initView() {
    if ("com.dorlebex.juowatch".contains("vendorpurple")) {
      startView.setBackgroundColor(getResources().getColor(R.color.sw2plus_bg_color_purple));
      sportMapsTitle.setBackgroundColor(getResources().getColor(R.color.sw2plus_bg_color_purple));
    } else if ("com.dorlebex.juowatch".contains("vendorwhite")) {
      startView.setBackgroundColor(getResources().getColor(R.color.white));
      sportMapsTitle.setBackgroundColor(getResources().getColor(R.color.white));
    }
    // Starts the countdown view and registers this activity as its EndListener, so OnEnd follows
    // once it finishes.
    startView.setVisibility(View.VISIBLE);
    startView.start();
    startView.setEndListener(this);
    setupMap();
    btnMaps.setOnClickListener(this);
    ivMapsLocation.setOnClickListener(this);
    trackPoints = new ArrayList<>();
    buttonSelect.setListener(this);
    // Picks the title from the sportId extra: 0 is cycling, 2 is walk, and anything else,
    // including the default 1, is run.
    sportType = getIntent().getIntExtra("sportId", 1);
    GPSValue.setImageResource(R.drawable.img_gps00);
    ivMapsGps.setImageResource(R.drawable.img_gps00);
    if (sportType == 0) {
      sportTitle.setText(getString(R.string.Cycling));
    } else if (sportType == 2) {
      sportTitle.setText(getString(R.string.walk));
    } else {
      sportTitle.setText(getString(R.string.Run));
    }
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The screen size is kept for cropping the map snapshot in takeSnapshot.
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
  }


  private void setupMap() {
    // The map is loaded only once. The fragment delivers it asynchronously, and if fine location
    // is not granted, a request with code 1001 is made.
    if (map == null) {
      mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
      mapFragment.getMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
          map = googleMap;
          map.setMyLocationEnabled(true);

          if (ContextCompat.checkSelfPermission(ShowGPSAct.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
            ActivityCompat.requestPermissions(ShowGPSAct.this, permissions, 1001);
          }
          map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
            }
          });
        }
      });
    }
  }

  /**
   * 转换成 LatLng
   */
  private LatLng modelToLatLng(TbV3GpsModel trackPoint) {
    // Track points hold their coordinates as text, so a non-numeric value makes parseDouble throw
    // NumberFormatException. The pair then passes through CoordTransform before it is drawn.
    CoordTransform coordTransform = new CoordTransform(Double.parseDouble(trackPoint.getLatitude()), Double.parseDouble(trackPoint.getLongitude()));
    CoordinatePair coordinatePair = coordTransform.convert();
    LatLng latLng = new LatLng(coordinatePair.getLatitude(), coordinatePair.getLongitude());
    return latLng;
  }

  /**
   * Maps a status count to a strength level. Below 7 gives 0; otherwise the level is (Status - 7)
   * / 3 + 1 with integer division. So 7 to 9 give 1, 10 to 12 give 2, and 13 gives 3; any level
   * above 2 shows img_gps03.
   */
  private void updateGpsLevel(int Status) {
    int level = 0;
    if (Status >= 7) {
      level = (Status - 7) / 3 + 1;
    }
    if (gpsLevel != level) {
      gpsLevel = level;
      int gpsImgId = R.drawable.img_gps00;
      switch (level) {
        case 0:
          gpsImgId = R.drawable.img_gps00;
          break;
        case 1:
          gpsImgId = R.drawable.img_gps01;
          break;
        case 2:
          gpsImgId = R.drawable.img_gps02;
          break;
        default:
          gpsImgId = R.drawable.img_gps03;
          break;
      }
      GPSValue.setImageResource(gpsImgId);
      ivMapsGps.setImageResource(gpsImgId);
    }
  }

  private void moveToLocation(Location location) {
    LatLng pointerLoc;
    // Uses the same CoordTransform conversion as the track points, so the marker and the track
    // lines share one coordinate frame.
    pointerLoc = locationToLatLng(location);
    showPosition(pointerLoc);
  }

  private void showPosition(LatLng loc) {
    if (map == null) {
      return;
    }
    if (marker != null) {
      marker.remove();
    }
    // Keeps the user's current zoom except on the first fix, which snaps to 16. The camera is
    // moved at once and then animated to the same update before a fresh marker is added.
    float zoomLevel = map.getCameraPosition().zoom;
    if (firstFix) {
      firstFix = false;
      zoomLevel = 16;
    }
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(loc, zoomLevel);
    map.moveCamera(cameraUpdate);
    map.animateCamera(cameraUpdate);

    MarkerOptions options = new MarkerOptions();
    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_icon_purple);
    options.icon(bitmapDescriptor);
    options.title("GCJ Pointer");
    options.position(loc);
    marker = map.addMarker(options);
  }


  private void updateSportData(INotification notification) {
    // Five entries are read, and each must be present with the boxed type its cast expects; a
    // missing key unboxes null and throws. Time, calories and distance overwrite the display only
    // when positive, so a zero keeps the last value shown. Pace and the GPS icon update on every
    // call.
    Map<String, Object> params = (Map<String, Object>) notification.getObj();
    if (params == null || params.size() == 0) {
      return;
    }
    int time = (int) params.get("TIME");
    double calorie = (double) params.get("CALORIE");
    double distance = (double) params.get(PrefKeys.distance);
    double avgPace = (double) params.get("PACE");
    int status = (int) params.get("Status");
    if (time > 0) {
      sportTime.setText(formatTime(time));
      mapsTime.setText(formatTime(time));
      totalTime = time;
    }
    if (calorie > 0)
      sportCal.setText("" + (int) calorie);
    if (distance > 0) {
      sportDistance.setText("" + HitFitUtils.roundDoubleOr(distance, 2, 0));
      mapsDistance.setText("" + HitFitUtils.roundDoubleOr(distance, 2, 0));
      totalDistance = distance;
    }
    sportSpeed.setText("" + DateUtils.formatMinutesSeconds(HitFitUtils.roundDoubleOr(avgPace, 2, 0) * 60));
    mapsSpeed.setText("" + DateUtils.formatMinutesSeconds(HitFitUtils.roundDoubleOr(avgPace, 2, 0) * 60));
    updateGpsLevel(status);
  }

  private void setTranslucentStatusBar(boolean save) {
    // The saved flag is set whatever the save argument is, so onDestroy does not send a second,
    // unsaved end afterwards. The end notification, type 1048654, goes straight through Facede
    // with startTime and the flag.
    saved = true;
    Map<String, Object> params = new HashMap<>();
    params.put("startTime", startTime);
    params.put("isSave", save);
    Notification notification = new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1048654, params);
    Facede.getInstance().sendNotification(notification);
  }

  /**
   * 转换成 LatLng
   */
  private LatLng locationToLatLng(Location location) {
    CoordTransform coordTransform = new CoordTransform(location.getLatitude(), location.getLongitude());
    CoordinatePair coordinatePair = coordTransform.convert();
    LatLng latLng = new LatLng(coordinatePair.getLatitude(), coordinatePair.getLongitude());
    return latLng;
  }


  private String formatTime(int second) {
    // Splits seconds into zero-padded hours, minutes and seconds: 3725 gives 1 h, 2 min and 5 s,
    // shown as 01:02:05. Hours are not wrapped, so 100 hours or more print three digits.
    int sec = second % 60;
    int min = (second / 60) % 60;
    int hour = second / 3600;
    return new StringBuilder()
    .append(hour > 9 ? "" : "0").append(hour).append(":")
    .append(min > 9 ? "" : "0").append(min).append(":")
    .append(sec > 9 ? "" : "0").append(sec).toString();
  }

  private void revealSportLayout() {
    // The circle grows from a point inset 1.5 times map_offset from the bottom-right corner. Its
    // final radius is the screen diagonal, so it covers the whole view from that centre; 1080 by
    // 1920 gives about 2203.
    int alpha = (int) (getResources().getDimensionPixelSize(R.dimen.map_offset) * 1.5f);
    int cx = getWindow().getWindowManager().getDefaultDisplay().getWidth() - alpha;
    int cy = getWindow().getWindowManager().getDefaultDisplay().getHeight() - alpha;
    int w = getWindow().getWindowManager().getDefaultDisplay().getWidth();
    int h = getWindow().getWindowManager().getDefaultDisplay().getHeight();
    float r = (float) Math.sqrt(w * w + h * h);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Animator anim = ViewAnimationUtils.createCircularReveal(
              sportMapsGPS,
              cx, cy, 0, r);
      anim.setDuration(600);
      anim.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          sportMapsGPS.setVisibility(View.VISIBLE);
          sportLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // sportLayout stays visible under the growing circle and is hidden only once the map
          // panel fully covers it. Before Lollipop the same end state is set without animation.
          sportLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      anim.start();
    } else {
      sportMapsGPS.setVisibility(View.VISIBLE);
      sportLayout.setVisibility(View.GONE);
    }
  }


  /**
   * Mirrors revealSportLayout: the circle shrinks from the diagonal to 0 while both layouts are
   * visible. At the end sportMapsGPS is gone and sportLayout stays.
   */
  private void revealMapLayout() {
    int w = getWindow().getWindowManager().getDefaultDisplay().getWidth();
    int h = getWindow().getWindowManager().getDefaultDisplay().getHeight();
    float r = (float) Math.sqrt(w * w + h * h);
    int alpha = (int) (getResources().getDimensionPixelSize(R.dimen.map_offset) * 1.5f);
    int cx = getWindow().getWindowManager().getDefaultDisplay().getWidth() - alpha;
    int cy = getWindow().getWindowManager().getDefaultDisplay().getHeight() - alpha;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Animator anim = ViewAnimationUtils.createCircularReveal(
              sportMapsGPS,
              cx, cy, r, 0);
      anim.setDuration(600);
      anim.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          sportMapsGPS.setVisibility(View.VISIBLE);
          sportLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          sportMapsGPS.setVisibility(View.GONE);
          sportLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      anim.start();
    } else {
      sportMapsGPS.setVisibility(View.GONE);
      sportLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 画线
   */
  private void drawTrack() {
    if (map == null) {
      return;
    }
    // Draws only the newest segment: through the last three points when there are more than two,
    // otherwise the last two. Fewer than two points draw nothing. Each call adds a separate
    // polyline, so the route builds up call by call.
    List<LatLng> points = new ArrayList<>();
    if (trackPoints.size() > 2) {
      points.add(modelToLatLng(trackPoints.get(trackPoints.size() - 1)));
      points.add(modelToLatLng(trackPoints.get(trackPoints.size() - 2)));
      points.add(modelToLatLng(trackPoints.get(trackPoints.size() - 3)));
    } else if (trackPoints.size() > 1) {
      points.add(modelToLatLng(trackPoints.get(trackPoints.size() - 1)));
      points.add(modelToLatLng(trackPoints.get(trackPoints.size() - 2)));
    } else {
      return;
    }
    // The colour depends only on the newest two points: red when both have state true, blue
    // otherwise.
    if (trackPoints.get(trackPoints.size() - 1).isState() && trackPoints.get(trackPoints.size() - 2).isState()) {
      map.addPolyline(new PolylineOptions().addAll(points).color(getResources().getColor(R.color.red)).width(8.0F));
    } else {
      map.addPolyline(new PolylineOptions().addAll(points).color(getResources().getColor(R.color.color_gps_blue)).width(8.0F));
    }
  }

  /**
   * Recording on and off share notification type 1048652 and are told apart by its boolean
   * payload.
   */
  private void enableRecording() {
    sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1048652, true));
  }

  private void disableRecording() {
    sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1048652, false));
  }

  private void requestStop() {
    showStopDialog();
  }

  /**
   * Reused across stops; showStopDialog resets its texts and both listeners on every call.
   */
  GpsDialog dialog;

  /**
   * 停止弹框
   */
  private void showStopDialog() {
    if (dialog == null) {
      dialog = new GpsDialog(this);
    }
    // Saving is offered only when more than 60 seconds and more than 0.1 distance have been
    // recorded. In that case OK saves and No resumes. Otherwise the roles swap: the No button ends
    // without saving and OK resumes.
    if (totalTime > 60 && totalDistance > 0.1) {
      dialog.setDialog_title_tail("" + getString(R.string.save_date_tip));
      dialog.setOKText(getString(R.string.ok));
      dialog.setNOText(getString(R.string.continue_sport));
      dialog.setOkClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          // Resetting firstFix makes showPosition zoom to 16 on the last track point, so the
          // snapshot frames the route's end at a fixed scale.
          firstFix = true;
          showPosition(modelToLatLng(trackPoints.get(trackPoints.size() - 1)));
          takeSnapshot();
          UserActivityReporter iAndroidInterface = new UserActivityReporter();
          iAndroidInterface.recordActivity(context, iAndroidInterface.actId9);
        }
      });

      dialog.setNoClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
    } else {
      dialog.setDialog_title_tail("" + getString(R.string.stop_date_tip));
      dialog.setNOText(getString(R.string.no_save));
      dialog.setOKText(getString(R.string.continue_sport));
      dialog.setNoClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          // Sends the end notification with isSave false before the screen closes.
          setTranslucentStatusBar(false);
          finish();
        }
      });

      dialog.setOkClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
    }
    // The dialog is not shown once the activity is already finishing.
    if (!isFinishing())
      dialog.show();
  }

  /**
   * 覆盖 返回
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back never leaves the screen. It switches to the sport panel and pauses, and returning true
    // consumes the key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      pauseSport();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   *  暂停运动
   */
  private void pauseSport() {
    // Panels switch only while mapMode is true, so repeated presses do not replay the reveal.
    if (mapMode) {
      revealMapLayout();
      mapMode = false;
    }
    buttonSelect.setViewPause();
  }

  /**
   * 地图截图
   */
  private void takeSnapshot() {
    // The snapshot and the fallback race each other. The callback crops the image on a worker
    // thread, cancels the fallback and writes the file unless saved is already set. If the
    // fallback fires first, it ends the session with isSave true and no image.
    map.snapshot(new GoogleMap.SnapshotReadyCallback() {
      @Override
      public void onSnapshotReady(final Bitmap snapshot) {
        new Thread(new Runnable() {
          @Override
          public void run() {
            // Crops a centred square of screen width; on a 1080 by 1920 screen this is rows 420 to
            // 1499.
            Bitmap bitmap = Bitmap.createBitmap(snapshot, 0, (screenHeight - screenWidth) / 2, screenWidth, screenWidth);
            if (finishRunnable != null)
              handler.removeCallbacks(finishRunnable);
            if (saved)
              return;
            saveBitmapFile(bitmap);
          }
        }).start();
      }
    });
    // getFinishRunnable returns the same instance each time, which is what lets removeCallbacks on
    // the worker thread cancel this post.
    handler.postDelayed(getFinishRunnable(), 4000L);
  }

  Runnable finishRunnable;

  private Runnable getFinishRunnable() {
    if(finishRunnable == null) {
      finishRunnable = new Runnable() {
        @Override
        public void run() {
          setTranslucentStatusBar(true);
          handler.sendEmptyMessage(-1);
        }
      };
    }
    return finishRunnable;
  }

  public void saveBitmapFile(Bitmap bitmap) {
    if (bitmap != null) {
      // The JPEG, at quality 80, is written to startTime.jpg in the gps disk-cache folder, which
      // is created if needed. Write errors are only logged.
      File file = new File(BitmapUtils.getDiskCacheDir(FrameworkApplication.getFrameworkInstance(), "gps").getAbsolutePath());
      if (!file.exists()) {
        file.mkdirs();
      }
      File myCaptureFile = new File(file, startTime + ".jpg");
      BufferedOutputStream bos = null;
      try {
        bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (bos != null) {
          try {
            bos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Whether or not a file was written, the end notification goes out with isSave true and the
    // handler is asked to finish.
    setTranslucentStatusBar(true);
    handler.sendEmptyMessage(-1);
  }


  /**
   * 地图居中显示
   */
  private void centerOnTrack() {
    LatLng centerloc = null;
    // With more than four points the middle one is used, so 9 points give index 4. With one to
    // four points the first is used, and an empty list leaves the camera as it is.
    if (trackPoints.size() > 4) {
      centerloc = new LatLng(modelToLatLng(trackPoints.get(trackPoints.size() / 2)).latitude, modelToLatLng(trackPoints.get(trackPoints.size() / 2)).longitude);
    } else if (trackPoints.size() > 0) {
      centerloc = new LatLng(modelToLatLng(trackPoints.get(0)).latitude, modelToLatLng(trackPoints.get(0)).longitude);
    }
    if (centerloc != null) {
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(centerloc, 16);
      map.moveCamera(cameraUpdate);
      map.animateCamera(cameraUpdate);
    }
  }

  /**
   * Each btn_maps press runs the reveal matching the current mapMode and then flips the flag.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_maps:
        if (mapMode) {
          revealMapLayout();
        } else {
          revealSportLayout();
        }
        mapMode = !mapMode;
        break;
      case R.id.iv_maps_location:
        centerOnTrack();
        break;
    }
  }

  /**
   * -1 asks to stop through the dialog, 0 turns recording on and 1 turns it off; other values are
   * ignored.
   */
  @Override
  public void onSelect(int selection) {
    switch (selection) {
      case -1:
        requestStop();
        break;
      case 0:
        enableRecording();
        break;
      case 1:
        disableRecording();
        break;
    }
  }

  /**
   * Sends the start notification, type 1048653, with the sport type and stamps startTime. A stop
   * before this leaves startTime at 0.
   */
  @Override
  public void OnEnd() {
    sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1048653, sportType));
    startTime = System.currentTimeMillis();
  }


  @Override
  public String[] listNotificationInterests() {
    return new String[]{"RES_PROJECT_PUBLIC"};
  }


  @Override
  public void handNotification(INotification notification) {
    if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
      // 1048649 replaces the track list and redraws when it holds at least two points. 1048650
      // moves the marker to a location, and 1048651 updates the sport figures. Other types are
      // ignored.
      switch (notification.getType()) {
        case 1048649:
          trackPoints = (List<TbV3GpsModel>) notification.getObj();
          if (trackPoints != null && trackPoints.size() > 1) {
            TbV3GpsModel model = trackPoints.get(trackPoints.size() - 1);
            onGPSUpdate(model);
          }
          break;
        case 1048650:
          Location location = (Location) notification.getObj();
          if (location != null) {
            moveToLocation(location);
          }
          break;
        case 1048651:
          updateSportData(notification);
          break;
      }
    }
  }

  public void onGPSUpdate(TbV3GpsModel trackPoint) {
    // drawTrack works from trackPoints as a whole; nothing is drawn while gpsPaused is set.
    if (gpsPaused) {
      return;
    }
    drawTrack();
  }

  @Override
  protected void onDestroy() {
    // If no end notification has gone out, one is sent with isSave false. An open dialog is
    // dismissed so it does not outlive the activity.
    if (!saved) {
      setTranslucentStatusBar(false);
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    super.onDestroy();
  }
}
