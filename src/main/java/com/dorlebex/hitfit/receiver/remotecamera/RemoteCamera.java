/*
 * Runs the full-screen remote camera: opens the device camera, hands it to a Preview and answers
 * RemoteCameraService callbacks to take pictures or close. An accelerometer listener turns tilt
 * into an angle, and the handler rounds it to 0, 90, 180 or 270 in the static orientation that
 * Preview reads. State is shared with the service through its static flags startRequested,
 * cameraOpened and exitRequested, and each path that leaves the activity goes through finish,
 * which releases the camera and unregisters the sensor.
 */
package com.dorlebex.hitfit.receiver.remotecamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.camera.service.RemoteCameraController;

public class RemoteCamera extends Activity implements RemoteCameraService.RemoteCameraCallback {
	private final String tag = "AppManager/Camera";
	private int cameraCount;
	private Camera camera;
	private Preview preview;
	/**
	 * Set in onCreate and used by Preview for the media scan after saving a photo.
	 */
	public static Context sContext;
	private final OrientationSensorListener sensorListener;
	private RemoteCameraController controller = RemoteCameraController
			.getInstance();
	/**
	 * True when the service asked for the exit, so onPause skips sending the destroy notice.
	 */
	private boolean closedByDialer = false;
	/**
	 * Guards against closing twice: onPause calls finish only if finish has not run yet.
	 */
	private boolean finishing = false;
	/**
	 * Written by the handler and read by Preview for every frame and passed to each capture; it
	 * holds its last value while the tilt is ambiguous.
	 */
	static int orientation;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 123 is the message code that OrientationSensorListener sends; other messages are
			// ignored.
			if (msg.what != 123) { // Sensor event changed
				return;
			}
			int thisOrientation = msg.arg1;
			Log.i(tag, "Sensor Change orientation:" + String.valueOf(thisOrientation));
			// Rounds the sensor angle to a quarter turn, for example 60 becomes 270 and 300
			// becomes 90. The exact boundaries 45, 135, 225, 315 and 0, and the -1 used for a flat
			// device, return without changing orientation.
			if (thisOrientation > 45 && thisOrientation < 135)
				thisOrientation = 270;
			else if (thisOrientation > 135 && thisOrientation < 225)
				thisOrientation = 180;
			else if (thisOrientation > 225 && thisOrientation < 315)
				thisOrientation = 90;
			else if ((thisOrientation > 315 && thisOrientation < 360)
					|| (thisOrientation > 0 && thisOrientation < 45))
				thisOrientation = 0;
			else
				return;
			
			orientation = thisOrientation;
		}

	};
	class OrientationSensorListener
	implements SensorEventListener {
		private final Handler handler;
		public OrientationSensorListener(final Handler handler) {
			this.handler = handler;
		}
		public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
		}

		public void onSensorChanged(final SensorEvent event) {
			Log.i(tag,"Sensor Change event:");
			final float[] values = event.values;
			int orientation = -1;
			final float X = -values[0];
			final float Y = -values[1];
			final float Z = -values[2];
			final float magnitude = X * X + Y * Y;
			// An angle is computed only when X*X+Y*Y is at least a quarter of Z*Z; a device lying
			// nearly flat sends -1.
			if ((magnitude * 4) >= Z * Z) {
				final float OneEightyOverPi = 57.29577957855f;
				final float heading = OneEightyOverPi * (float) Math.atan2(-Y, X);
				// Converts the heading to degrees from 90, then wraps it into 0..359; for example
				// a heading of 180 gives -90, which becomes 270.
				orientation = 90 - (int) Math.round(heading);
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
			}
			if (handler != null) {
				final Message message = handler.obtainMessage(123, orientation,
						0);
				message.sendToTarget();
			}
		}
	}

	public RemoteCamera() {
		this.sensorListener = new OrientationSensorListener(handler);
	}

	@Override
	public void finish() {
		Log.i("AppManager/Camera", "finish");
		this.finishing = true;
		if (this.camera != null) {
			this.camera.setPreviewCallback(null);
			this.preview.setCamera(null);
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
		Context context = HitFitApplication.getInstance()
				.getApplicationContext();
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		sensorManager.unregisterListener(sensorListener);
		RemoteCameraService.exitRequested = false;
		super.finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.i("AppManager/Camera", "onCreate");
		super.onCreate(savedInstanceState); // 将保存的数据传入父类

		// Without a start request from the service, the activity closes at once.
		if (!RemoteCameraService.startRequested && !this.finishing) {
			this.finish();
			return;
		}

		this.finishing = false;
		sContext = this;
		RemoteCameraService.setCallback(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Context context = HitFitApplication.getInstance()
				.getApplicationContext();
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		// Passing the handler delivers sensor events through it, so the listener's messages go
		// back to that same handler.
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI, handler);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.preview = new Preview(this);
		setContentView(this.preview);

		this.cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < this.cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			int facing = cameraInfo.facing;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(this.tag,
				"onDestroy: isNotifiedToCloseByBTDialer is:"
						+ this.closedByDialer);
	}

	@Override
	public void onExitCamera() {
		this.closedByDialer = true;
		RemoteCameraService.exitRequested = true;
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(this.tag,
				"onPause: isNotifiedToCloseByBTDialer is:"
						+ this.closedByDialer);
		// Leaving the foreground always ends the activity, and the service flags are reset so a
		// new start request opens it again.
		if (!this.finishing) {
			this.finish();
		}
		if (this.closedByDialer) {
			this.closedByDialer = false;
		} else {
			// Tells the controller the camera closed unless the service itself asked for the exit.
			controller.sendOnDestory();
		}
		RemoteCameraService.setCallback(null);
		RemoteCameraService.cameraOpened = false;
		RemoteCameraService.exitRequested = false;
	}

	@Override
	protected void onResume() {
		Log.i("AppManager/Camera", "onResume");
		super.onResume();

		// try to open the camera twice, waiting a second after the first failure
		for (int i = 0; i < 2; ++i) {
			try {
				this.camera = Camera.open();
				// A null camera is handled like a second failure: report the start as failed,
				// clear the request and close.
				if (this.camera == null) {
					Log.i("AppManager/Camera", "Can't open the camera");
					closedByDialer = false;
					controller.sendOnStart(false);
					RemoteCameraService.startRequested = false;
					this.finish();
					return;
				}
				break;
			} catch (Exception e) {
				Log.i("AppManager/Camera", "onResume, i = " + i + ", e = "
						+ e);
				if (i == 0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else {
					closedByDialer = false;
					controller.sendOnStart(false);
					RemoteCameraService.startRequested = false;
					this.finish();
					return;
				}
			}
		}

		// On success the controller is told the camera started, and the service flags show it as
		// open with no request pending.
		if (this.preview != null) {
			this.preview.setCamera(this.camera);
			controller.sendOnStart(true);
			RemoteCameraService.cameraOpened = true;
			RemoteCameraService.exitRequested = false;
			RemoteCameraService.startRequested = false;
		}
	}

	@Override
	public void onTakePicture() {
		if (this.preview != null) {
			this.preview.takePicture(orientation);
		}
	}
}
