/*
 * Hosts one legacy android.hardware.Camera on this SurfaceView's surface and lets callers focus,
 * capture, switch and release it. Surface callbacks drive the lifecycle: surfaceCreated records
 * the back-facing camera id and opens a camera, surfaceChanged and startCamera bind the holder and
 * start the preview, and surfaceDestroyed releases it. mCamera and mPreviewRunning are shared
 * state, and opening, starting, focusing, capturing and releasing hold mLock while they touch
 * them.
 */
package com.dorlebex.hitfit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class PreviewView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String LOGTAG = "Camera_Preview";
	private Object mLock = new Object();

	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	private boolean mPreviewRunning;
	private int numberOfCameras;
	private int defaultCameraId;
	private int bestHeight;
	private int[] mSupportHeight;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> mSupportSize = new HashMap<Integer, Integer>();
	private int cameraState = 0;

	/**
	 * True while defaultCameraId still equals the back-facing id recorded in surfaceCreated (both
	 * start at 0); a successful switchCamera advances defaultCameraId and makes this false.
	 */
	public boolean getCameraState() {
		if (defaultCameraId == cameraState) {
			return true;
		}
		return false;
	}

	/**
	 * Camera.getNumberOfCameras exists only from API level 9, so older platforms report a single
	 * camera.
	 */
	public int getNumberOfCameras() {
		if (getSDKVersionNumber() > 8) {
			return Camera.getNumberOfCameras();
		} else
			return 1;
	}

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

		@Override
		public void onShutter() {

		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

		}
	};

	public PreviewView(Context context) {
		super(context);
		init();
	}

	public PreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Picks the preview size whose height/width ratio is closest to the display's width/height.
	 * For a 1080x1920 display the target is 0.5625, and a 1920x1080 preview size gives 1080/1920 =
	 * 0.5625, a difference of 0. The starting mindiff of 100 is beaten by any real size.
	 */
	private Point getBestCameraResolution(Parameters parameters) {
		float ratioDiff = 0f;
		float mindiff = 100f;
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		float displayRatio = (float) windowManager.getDefaultDisplay().getWidth()
				/ windowManager.getDefaultDisplay().getHeight();
		Size best = null;
		List<Size> supportedPreviewSizes = parameters
				.getSupportedPreviewSizes();
		for (Size s : supportedPreviewSizes) {
			ratioDiff = Math.abs(((float) s.height / (float) s.width) - displayRatio);
			if (ratioDiff < mindiff) {
				mindiff = ratioDiff;
				best = s;
			}
		}
		return new Point(best.width, best.height);
	}

	/**
	 * Tries an exact match first, then the nearest aspect ratio. In portrait, a 1080x1920 display
	 * gives reqWidth 1080 and reqHeight 1920, so a 1920x1080 picture size matches exactly.
	 * Otherwise curRatio is 1920/1080 ≈ 1.78, and 4000x2250 (1.78) beats 4000x3000 (1.33).
	 */
	private Size getCloselyPreSize(boolean isPortrait, Parameters mParameters) {
		List<Size> pictureSizes = mParameters.getSupportedPictureSizes();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int reqTmpWidth = 0;
		int reqTmpHeight = 0;
		reqTmpWidth = windowManager.getDefaultDisplay().getWidth();
		reqTmpHeight = windowManager.getDefaultDisplay().getHeight();

		int reqWidth = 0;
		int reqHeight = 0;
		reqWidth = reqTmpHeight;
		reqHeight = reqTmpWidth;
		if(isPortrait)
		{
			reqWidth = reqTmpWidth;
			reqHeight = reqTmpHeight;
		}
		// Camera picture sizes are landscape, so width and height are compared crosswise
		for (Size size : pictureSizes) {
			if ((size.width == reqHeight) && (size.height == reqWidth)) {
				return size;
			}
		}

		float curRatio = ((float) reqHeight) / reqWidth;
		float tmpRatio = 0;
		float mRatioDif = 100f;
		float minRatioDif = Float.MAX_VALUE;
		Size retSize = null;
		for (Size size : pictureSizes) {
			tmpRatio = (float) size.width / size.height;
			mRatioDif = Math.abs(curRatio - tmpRatio);
			if (mRatioDif < minRatioDif) {
				minRatioDif = mRatioDif;
				retSize = size;
			}
		}
		return retSize;
	}

	/**
	 * Runs once, because mSupportHeight stays non-null afterwards. Sizes that share a height keep
	 * the last width in the map.
	 */
	private void getSupportPictureSize(Parameters p) {
		if (mSupportHeight != null) {
			return;
		}
		Camera.Parameters parms = p;
		List<Camera.Size> sizes = parms.getSupportedPictureSizes();
		if (sizes != null && sizes.size() > 0) {
			mSupportHeight = new int[sizes.size()];
			mSupportSize = new HashMap<Integer, Integer>();
			for (int i = 0; i < sizes.size(); i++) {
				Camera.Size s = sizes.get(i);
				int h = s.height;
				int w = s.width;
				mSupportHeight[i] = h;
				mSupportSize.put(h, w);
			}
			// bestHeight starts at the smallest height and moves up while it is under 600 and the
			// candidate is under 800. For heights 480, 720 and 1080 it becomes 720, then stops
			// because 720 is not under 600.
			Arrays.sort(mSupportHeight);
			bestHeight = mSupportHeight[0];
			for (int i = 1; i < mSupportHeight.length; i++) {
				int h = mSupportHeight[i];
				if (bestHeight < 600 && h < 800)
					bestHeight = h;
			}
		}
	}

	/**
	 * Registers this view so the surface lifecycle drives the camera; older platforms need the
	 * push-buffers type for a camera preview.
	 */
	private void init() {
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * The no-argument Camera.open opens the first back-facing camera. The preview is rotated 90
	 * degrees for portrait. On failure mCamera stays null, so later calls skip their camera work.
	 */
	private void openCamera() {
		Log.i(LOGTAG, "openCamera()...");
		synchronized (mLock) {
			try {

				mCamera = Camera.open();
                mCamera.setDisplayOrientation(90);

			} catch (Exception e) {
				e.printStackTrace();

				mCamera = null;
			}
		}
	}

	private void openCameraAnother() {
		Log.i(LOGTAG, "openCamera()...");
		synchronized (mLock) {
			try {

				// Opens id 0 when getCameraState is true, otherwise id 1.
				mCamera = getCameraState() ? Camera.open(0) : Camera.open(1);
				mCamera.setDisplayOrientation(90);

			} catch (Exception e) {
				e.printStackTrace();

				mCamera = null;
			}
		}
	}

	/**
	 * Each step has its own try, so a failed setPreviewDisplay still installs the error callback.
	 * A failure in getParameters or setParameters skips both steps.
	 */
	private void setCamera(Camera pCamera) {
		mCamera = pCamera;
		if (mCamera != null) {
			try {

				Camera.Parameters parameters = mCamera.getParameters();

				parameters.setPictureFormat(ImageFormat.JPEG);
				mCamera.setParameters(parameters);

				try {
					mCamera.setPreviewDisplay(mSurfaceHolder);
				} catch (Exception ex) {
					Log.e(LOGTAG, "startCamera()...setPreviewDisplay...", ex);
				}

				try {
					mCamera.setErrorCallback(new Camera.ErrorCallback() {
						public void onError(int error, Camera pCamera) {
							Log.e(LOGTAG, "onError()..." + error);
							// Any camera error releases the camera, leaving mCamera null.
							releaseCamera();
						}
					});
				} catch (Exception ex) {
					Log.e(LOGTAG, "startCamera()...setErrorCallback...", ex);
				}
			} catch (Exception e) {
				Log.e(LOGTAG, "startCamera()...setPictureFormat...", e);
			}
		}
	}

	public void autoFocus(AutoFocusCallback pAutoFocusCallback) {
		Log.i(LOGTAG, "autoFocus()...");

		synchronized (mLock) {
			try {
				if (mCamera != null) {
					mCamera.autoFocus(pAutoFocusCallback);
				}
			} catch (Exception e) {
				Log.e(LOGTAG, "autoFocus()...", e);
			}
		}
	}

	public int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// A non-numeric SDK string yields 0, which makes every "> 8" check false.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	/**
	 * Stops the preview only when it is flagged as running, then releases and clears mCamera, so a
	 * second call finds null and does nothing.
	 */
	public void releaseCamera() {
		Log.i(LOGTAG, "releaseCamera()...");

		synchronized (mLock) {
			try {
				if (mCamera != null) {
					if (mPreviewRunning) {
						mCamera.stopPreview();
						mPreviewRunning = false;
					}

					mCamera.release();
					mCamera = null;
				}
			} catch (Exception e) {
				Log.e(LOGTAG, "releaseCamera()...", e);
			}
		}
	}

	/**
	 * Acts only when a camera is open. It releases it, reopens by getCameraState through
	 * openCameraAnother, and then startCamera rebinds the surface and starts the preview.
	 */
	public void resetCamera() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
			openCameraAnother();
			startCamera();
		}
	}

	public void startCamera() {
		Log.i(LOGTAG, "startCamera()...");

		synchronized (mLock) {
			try {

				if (mCamera != null) {
					// setCamera reapplies JPEG format, the surface and the error callback on every
					// start. Any failure here releases the camera.
					setCamera(mCamera);

					mCamera.startPreview();
					mPreviewRunning = true;
				}
			} catch (Exception e) {
				Log.e(LOGTAG, "startCamera()...", e);

				releaseCamera();
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(LOGTAG, "surfaceChanged()...");
		// Restarts the preview with unchanged parameters. startCamera then binds the holder, which
		// surfaceCreated's openCamera left unbound.
		if (mCamera != null) {
			Camera.Parameters p = mCamera.getParameters();
			requestLayout();
			mCamera.setParameters(p);
			mCamera.startPreview();
		}
		startCamera();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (getSDKVersionNumber() > 8) {
			numberOfCameras = getNumberOfCameras();
			CameraInfo cameraInfo = new CameraInfo();
			// Keeps the last back-facing index; for cameras [back, front] both fields become 0.
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					defaultCameraId = i;
					cameraState = defaultCameraId;
				}
			}
		}
		openCamera();

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(LOGTAG, "surfaceDestroyed()...");

		releaseCamera();
	}

	/**
	 * Moves to the next id modulo numberOfCameras: with two cameras, 0 goes to 1 and 1 goes to 0.
	 * numberOfCameras is set only in surfaceCreated on API levels above 8.
	 */
	public void switchCamera() {
		Log.e("switchCamera=", "in switch: " + Thread.currentThread().getId());
		if (mCamera != null) {

			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		try {
			mCamera = Camera
					.open((defaultCameraId + 1) % numberOfCameras);
		} catch (RuntimeException e) {
			Log.e(LOGTAG, "switchCamera()...", e);
			try {
				// If the next camera fails to open, the current id is reopened and defaultCameraId
				// is left unchanged.
				mCamera = Camera.open(defaultCameraId);
				mCamera.setDisplayOrientation(90);
				startCamera();
			} catch (RuntimeException ex) {
				Log.e(LOGTAG, "switchCamera()...", ex);
				mCamera = null;
			}
			return;
		}
        mCamera.setDisplayOrientation(90);
		// The id advances only after the new camera has opened.
		defaultCameraId = (defaultCameraId + 1) % numberOfCameras;

		setCamera(mCamera);
		requestLayout();
		mPreviewRunning = true;

		mCamera.startPreview();

	}

	public void takePicture(PictureCallback pPictureCallback) {
		Log.i(LOGTAG, "takePicture()...");

		synchronized (mLock) {
			try {
				// The shutter and raw callbacks do nothing, so the JPEG produced by the format set
				// in setCamera reaches only the caller's callback.
				mCamera.takePicture(shutterCallback, rawCallback,
						pPictureCallback);
			} catch (Exception e) {
				Log.e(LOGTAG, "takePicture()...", e);
			}
		}
	}
}
