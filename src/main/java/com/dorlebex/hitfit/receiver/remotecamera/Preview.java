/*
 * Shows the camera preview inside this view group and, while the service flag allows it, streams
 * throttled 240x240 JPEG frames of the preview to the sync controller. A remote capture runs
 * through takePicture, then AutoFocusListener, then PictureSaver: autofocus, capture, send a
 * 240x240 copy to RemoteCameraController, save a full-size rotated JPEG in the app cache, then
 * restart the preview. Sizes are chosen in onMeasure and applied in surfaceChanged, so setCamera
 * must come first for any sizes to exist. The orientation field is shared by the preview callback
 * and PictureSaver, and surfaceDestroyed releases the camera this view was given.
 */
package com.dorlebex.hitfit.receiver.remotecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.camera.service.RemoteCameraController;
import com.mediatek.ctrl.sync.DataSyncController;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

class Preview extends ViewGroup implements SurfaceHolder.Callback {

	private final String tag = "AppManager/Camera/Preivew";
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera.Size pictureSize;
	private Camera.Size previewSize;
	private List<Camera.Size> pictureSizes;
	private List<Camera.Size> previewSizes;
	private Camera camera;
	private int orientation;
	private RemoteCameraController controller = RemoteCameraController
			.getInstance();
	/**
	 * Built once in the constructor and reused for every capture, so takePicture never allocates
	 * callbacks.
	 */
	private final PictureSaver pictureCallback;
	private final AutoFocusListener autoFocusCallback;
	private final Context context;
	/**
	 * Both the streamed frames and the sent photo are cropped to this square, so each pipeline
	 * divides the shorter image side by it.
	 */
	private final int targetWidth = 240;
	private final int targetHeight = 240;
	/**
	 * Zero means no frame has been seen yet; the preview callback uses it to send at most one
	 * frame per throttle window.
	 */
	private long lastSendTime;

	Preview(Context context) {
		super(context);

		this.context = context;
		this.surfaceView = new SurfaceView(context);
		this.addView(this.surfaceView);
		pictureCallback = new PictureSaver();
		autoFocusCallback = new AutoFocusListener();
		lastSendTime = 0;

		this.surfaceHolder = this.surfaceView.getHolder();
		// Registering here makes the surface lifecycle drive the camera: attach on create,
		// configure and start on change, release on destroy.
		this.surfaceHolder.addCallback(this);
	}

	/**
	 * Prefers sizes whose width/height ratio is within 0.1 of the view's ratio, then the one whose
	 * height is closest to the view height. Example: view 1280x720 (ratio 1.78) with sizes
	 * 1920x1080, 1280x720 and 640x480: 640x480 (1.33) is rejected, 1920x1080 differs by 360,
	 * 1280x720 by 0, so 1280x720 wins. Returns null only for a null list.
	 */
	private Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) width / height;
		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = height;

		// find a size match aspect ratio and size
		for (int i = sizes.size() - 1; i >= 0; i--) {
			Camera.Size size = sizes.get(i);
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// cannot find the one match the aspect ratio, ignore the
		// requirement
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	private void notifyControllerStopped() {
		controller.sendOnStart(false);
	}

	/**
	 * The angle is stored before focusing because PictureSaver reads it later, once the picture
	 * arrives. If autoFocus throws, the controller is told the camera stopped and no picture is
	 * taken.
	 */
	public void takePicture(int direction) {
		if (camera != null) {
			// take a picture after autofocus
			this.orientation = direction;
			try {
				this.camera.autoFocus(this.autoFocusCallback);
			} catch (Exception ex) {
				Log.i("AppManager/Camera", "Autofocus faill");
				this.notifyControllerStopped();
			}
		}
	}

	/**
	 * Size lists are read from the new camera and a layout is requested, so onMeasure runs again
	 * and picks sizes from them; passing null keeps the old lists.
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
		if (this.camera != null) {
			this.previewSizes = this.camera.getParameters()
					.getSupportedPreviewSizes();
			this.pictureSizes = this.camera.getParameters()
					.getSupportedPictureSizes();
			requestLayout();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// intercept the touch event
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed && getChildCount() > 0) {
			final View child = getChildAt(0);

			final int width = r - l;
			final int height = b - t;

			int previewWidth = width;
			int previewHeight = height;
			if (this.previewSize != null) {
				previewWidth = previewSize.width;
				previewHeight = this.previewSize.height;
			}

			// calculate the correct width and height
			if (width * previewHeight > height * previewWidth) {
				final int scaledChildWidth = previewWidth * height
						/ previewHeight;
				child.layout((width - scaledChildWidth) / 2, 0,
						(width + scaledChildWidth) / 2, height);
			} else {
				final int scaledChildHeight = previewHeight * width
						/ previewWidth;
				child.layout(0, (height - scaledChildHeight) / 2, width,
						(height + scaledChildHeight) / 2);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// get the max size from given size
		final int width = resolveSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		final int height = resolveSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);

		setMeasuredDimension(width, height);

		if (previewSizes != null) {
			this.previewSize = getOptimalSize(this.previewSizes, width, height);
		}
		if (pictureSizes != null) {
			this.pictureSize = getOptimalSize(this.pictureSizes, width, height);
		}
	}

	/**
	 * Applies the sizes chosen in onMeasure, installs the frame-streaming callback and starts the
	 * preview.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (camera == null)
			return;

		Log.i("AppManager/Camera", "surfaceChanged");
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(previewSize.width, previewSize.height);
		parameters.setPictureSize(pictureSize.width, pictureSize.height);
		requestLayout();
		camera.setParameters(parameters);
		camera.setPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public synchronized void onPreviewFrame(byte[] data, Camera camera) {
				// The first frame only stamps the time, so frames go out after more than 333 ms
				// have passed and then at most once per 333 ms.
				if (RemoteCameraService.sendPreview) {
					if (lastSendTime == 0) {
						lastSendTime = System.currentTimeMillis();
					}
					if ((System.currentTimeMillis() - lastSendTime) > 333) {
						Log.i("CameraPreview", "video data come ...");
						lastSendTime = System.currentTimeMillis();
						Camera.Parameters parameters = camera.getParameters();
						int previewFormat = parameters.getPreviewFormat();
						int imageWidth = parameters.getPreviewSize().width;
						int imageHeight = parameters.getPreviewSize().height;

						Rect rect = new Rect(0, 0, imageWidth, imageHeight);
						// Each frame is turned into a full-size JPEG at quality 70 and decoded
						// back to a Bitmap so it can be scaled and rotated.
						YuvImage yuvImage = new YuvImage(data, previewFormat,
								imageWidth, imageHeight, null);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						yuvImage.compressToJpeg(rect, 70, stream);
						byte[] jpegData = stream.toByteArray();
						Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData,
								0, stream.size());
						// Integer divisor taken from the shorter side. Example: 1280x720 gives
						// 720/240 = 3, scaling to 426x240.
						double sampleSize = 1;
						int target = 0;
						if (imageWidth < imageHeight) {
							target = imageWidth / targetWidth;
						} else {
							target = imageHeight / targetHeight;
						}
						sampleSize = target;
						Matrix matrix = new Matrix();
						// Reads the latest sensor angle from the activity: 0 turns by 90, 180 by
						// 270, 90 by 0 and 270 by 180.
						orientation = RemoteCamera.orientation;
						if ((orientation == 0) || (orientation == 180)) {
							matrix.postRotate(90 + orientation);
						}
						if ((orientation == 90) || (orientation == 270)) {
							matrix.postRotate(-90 + orientation);
						}
						Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
								(int) (imageWidth / sampleSize),
								(int) (imageHeight / sampleSize), false);
						// Takes the centred 240x240 square (x offset (426-240)/2 = 93 in the
						// 1280x720 example) and applies the rotation in the same step.
						Bitmap cropped = Bitmap.createBitmap(
								scaled,
								(int) ((scaled.getWidth() - targetWidth) / 2d),
								(int) ((scaled.getHeight() - targetHeight) / 2d),
								targetWidth, targetHeight, matrix, true);
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						// A low JPEG quality of 15 keeps each streamed frame small.
						cropped.compress(Bitmap.CompressFormat.JPEG, 15, out);
						byte[] bytes = out.toByteArray();
						DataSyncController.getInstance(context).sendPreviewData(bytes);
						Log.i("CameraPreview", "vedio data has sent ...");
					} else {
						Log.i("CameraPreview",
								"vedio data did not need to send ...");
					}
				}
			}
		});
		this.camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("AppManager/Camera", "surfaceCreated");
		try {
			if (this.camera != null) {
				this.camera.setPreviewDisplay(holder);
			}
		} catch (IOException exception) {
			Log.e("AppManager/Camera",
					"IOException caused by setPreviewDisplay()", exception);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("AppManager/Camera", "surfaceDestroyed");
		// Clearing the preview callback before stopping and releasing keeps further frames away
		// from the sending code; the field is nulled so the other methods skip the camera.
		if (this.camera != null) {
			this.camera.setPreviewCallback(null);
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
	}

	private final class AutoFocusListener implements
			Camera.AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			Log.i("AppManager/Camera", "onAutoFocus Callback");
			// take picture
			camera.cancelAutoFocus();
			camera.takePicture(null, null, pictureCallback);
		}
	}

	private final class PictureSaver implements
			Camera.PictureCallback {

		/**
		 * Same scale, centre-crop and rotate steps as the streamed frames, but from the captured
		 * JPEG at quality 30, sent through RemoteCameraController.sendPicture.
		 */
		private Bitmap compressAndSend(byte[] data) {
			double sampleSize = 1;
			int imageWidth;
			int imageHeight;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
			int target = 0;
			if (imageWidth < imageHeight) {
				target = imageWidth / targetWidth;
			} else {
				target = imageHeight / targetHeight;
			}
			sampleSize = target;

			Matrix matrix = new Matrix();

			if ((orientation == 0) || (orientation == 180)) {
				matrix.postRotate(90 + orientation);
			}
			if ((orientation == 90) || (orientation == 270)) {
				matrix.postRotate(-90 + orientation);
			}
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
					(int) (imageWidth / sampleSize),
					(int) (imageHeight / sampleSize), false);
			Bitmap cropped = Bitmap.createBitmap(scaled,
					(int) ((scaled.getWidth() - targetWidth) / 2d),
					(int) ((scaled.getHeight() - targetHeight) / 2d), targetWidth,
					targetHeight, matrix, true);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			cropped.compress(Bitmap.CompressFormat.JPEG, 30, out);
			byte[] bytes = out.toByteArray();
			controller.sendPicture(bytes);
			return cropped;
		}

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Log.i("AppManager/Camera", "onPictureTaken");

			// The small copy is sent before the slower full-size save starts.
			compressAndSend(data);
			Bitmap bitmap = BitmapFactory
					.decodeByteArray(data, 0, data.length);
			Matrix matrix = new Matrix();
			if ((orientation == 0) || (orientation == 180)) {
				matrix.postRotate(90 + orientation);
			}
			if ((orientation == 90) || (orientation == 270)) {
				matrix.postRotate(-90 + orientation);
			}
			File tempFile = null;
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			String path = "";
			Time t = new Time();
			t.setToNow();
			DecimalFormat df = new DecimalFormat("00");
			// Builds a name of the form IMG_ then year, two-digit month and day, an underscore,
			// then hour and two-digit minute and second.
			String date = String.valueOf(t.year) + df.format(t.month)
					+ df.format(t.monthDay);
			String time = String.valueOf(t.hour) + df.format(t.minute)
					+ df.format(t.second);
			String name = "IMG_" + date + "_" + time + ".jpg";
			HitFitApplication app = HitFitApplication.getInstance();
			File photoDir = app.getCacheDir();
			Bitmap rotatedBm = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// Photos go into a Photo folder in the app cache; mkdirs makes it if it is missing.
			photoDir = new File(photoDir.getAbsolutePath() + "/Photo");
			photoDir.mkdirs();
			tempFile = new File(photoDir, name);
			path = tempFile.getAbsolutePath();
			try {
				fos = new FileOutputStream(tempFile);
				bos = new BufferedOutputStream(fos);
				rotatedBm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				rotatedBm.recycle();
				// Asks the media scanner to index the new file, using the activity's static
				// context.
				MediaScannerConnection.scanFile(RemoteCamera.sContext, new String[] { path },
						null, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				String msgTxt = "";
				msgTxt = e.toString();
				if (null == msgTxt) {
					msgTxt = "capture error";
				}
				Log.w("AppManager/Camera", msgTxt);
			}
			Log.i("Remote Capture", "Capture success");
			// restart the preview
			try {
				camera.setDisplayOrientation(0);
				camera.startPreview();
			} catch (Exception e) {
				String msgTxt = "";
				msgTxt = e.toString();
				if (null == msgTxt) {
					msgTxt = "capture error";
				}
				Log.w("AppManager/Camera", msgTxt);
			}
		}
	}
}
