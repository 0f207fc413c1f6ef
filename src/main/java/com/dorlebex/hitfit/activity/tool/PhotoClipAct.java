/*
 * Loads the image at the path passed in the extras or saved state. It rotates the image by the
 * degree read from the file and shows it in a crop view locked to a square, which the user can
 * rotate in 90-degree steps. Confirming shows a progress dialog. After 500 ms a worker thread
 * crops the image, shrinks it to at most 500x500 and posts it to resultHandler on the main thread.
 * The handler saves it as a JPEG in the app cache, sends a type-14 notification with the path,
 * returns the path as the "path" result extra and closes the screen. When the file is missing,
 * noPhoto blocks cropping and rotating.
 */
package com.dorlebex.hitfit.activity.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.ui.CustomProgressDialog;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.controller.util.imp.BitmapUtils;
import org.aiven.framework.controller.util.imp.imageloader.ThumbnailUtils;
import org.aiven.framework.model.controlMode.imp.Notification;

/**
 * 图片裁剪
 */
public class PhotoClipAct extends BaseActivity implements OnClickListener{

	/**
	 * Read under PrefKeys.lookupKey in onCreate and saved again under the same key in
	 * onSaveInstanceState.
	 */
	private String filePath = ""; // 图片路径，需要先进行裁剪的图片
	private Bitmap sourceBitmap; // 需要进行裁剪的图片
	/**
	 * Written from the worker thread and replaced on the main thread by the thumbnail the handler
	 * receives.
	 */
	private Bitmap croppedBitmap; // 裁剪后的图片
	private CustomProgressDialog progressDialog;
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	private ArrayList<Integer> rotationValues = new ArrayList<Integer>();
	private ArrayList<Integer> selectionValues = new ArrayList<Integer>();
	/**
	 * Set by createToBitmap before saving, then sent out in the notification and the result
	 * intent.
	 */
	private String outputPath = ""; // 裁剪后的照片路径
	private String pendingPath = "";

	@BindView(R.id.view)
	View view;
	@BindView(R.id.leftImageView)
	ImageView leftImageView;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.rightImageView)
	ImageView rightImageView;
	@BindView(R.id.cropImageView)
	CropImageView cropImageView;
	@BindView(R.id.roteImageView)
	ImageView roteImageView;


	/**
	 * Set only when the given path names a file that does not exist; it blocks the crop and rotate
	 * buttons.
	 */
	boolean noPhoto =false;
	/** 确定裁剪，获得裁剪后的图片 */
	public void confirmClip() {

		// Refuses to crop when either side is under 44 pixels; for example, a 40x600 image is
		// rejected.
		if (sourceBitmap.getWidth() < 44 || sourceBitmap.getHeight() < 44) {
			Toast.makeText(this,R.string.photo_too_Small , Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (progressDialog == null) {
				progressDialog = new CustomProgressDialog(this);
			}
			progressDialog.setMessage(R.string.photo_clip_cliping);
			if (!isFinishing())
				progressDialog.show();
			// The handler is tied to the main looper, so the delayed block and the start of the
			// worker thread both run on the main thread.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A screen that is closing crops nothing: its bitmaps are recycled at destroy.
					if (isFinishing()) {
						return;
					}
					// Cropping and thumbnailing run off the main thread; the result returns as
					// message 1111 on resultHandler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								croppedBitmap = cropImageView.getCroppedImage();
							} catch (Exception e) {
								e.printStackTrace();
								// A toast needs the main thread's looper.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(PhotoClipAct.this,"Fail", Toast.LENGTH_SHORT).show();
										finish();
									}
								});
							}

							if (croppedBitmap != null && !isFinishing()) {
								// The result is reduced to at most 500x500. If the crop or the
								// thumbnail is null, or the screen is closing, no message is sent.
								Bitmap thumb = ThumbnailUtils.extractThumbnail(null, croppedBitmap, 500, 500, 2);
								if (thumb != null) {
									resultHandler.obtainMessage(1111, thumb).sendToTarget();
								}
							}
						}
					}).start();
				}
			}, 500);
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			// Message 2222 shows the failure toast on the main thread.
			resultHandler.obtainMessage(2222).sendToTarget();
		}
	}

	/**
	 * 将bitmap写入应用缓存目录
	 *
	 * @param bitmap
	 * @return 是否写入成功
	 */
	public boolean createToBitmap(Bitmap bitmap) {
		// The name is a random number from 0 to 999999 plus ".jpg"; for example, 42 gives
		// "42.jpg". It is saved at quality 85.
		String fileName = new Random().nextInt(1000000) + ".jpg";
		outputPath = HitFitApplication.getInstance().getCacheDir().getPath() + File.separator + fileName;
		boolean isSuccess = false;
		try {
			// Returns true only when the save reports success. An exception shows a failure toast
			// and returns false.
			isSuccess = BitmapUtils.saveBitmapToImg(bitmap, outputPath, 85);
			if (isSuccess) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,getString(R.string.photo_clip_clip_failure), Toast.LENGTH_SHORT).show();
		}
		return false;

	}

	public void initCropImageView() {
		// Locks the crop frame to a 1:1 ratio, then loads the image into the view.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(1, 1);// 设置裁剪框宽高比
		cropImageView.setGuidelines(2);

		initDataView(filePath);
	}

	/**
	 * Uses the display's width and height as the size bounds for decoding, then rotates the
	 * decoded image by the file's degree through the matrix. A null or empty path loads nothing.
	 */
	public void initDataView(String imagePath) {

		WindowManager manager = (WindowManager) HitFitApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		int bitmapWidth = manager.getDefaultDisplay().getWidth();
		int bitmapHeight = manager.getDefaultDisplay().getHeight();
		int degree = DensityUtils.readPictureDegree(imagePath);

		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 执行图片的旋转动作
		matrix.postRotate(degree);

		if (!HitFitUtils.isNullOrEmpty(imagePath)) {
			try {
				// A missing file shows a toast and sets noPhoto, and no bitmap is loaded.
				if (!new File(imagePath).exists()) {
					Toast.makeText(this,getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
					noPhoto = true;
					return;
				}
				System.gc();
				Bitmap bitmap = BitmapUtils.readBitmap(imagePath, bitmapWidth, bitmapHeight);
				sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			} catch (OutOfMemoryError e) {
				if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
					sourceBitmap.recycle();
					sourceBitmap = null;
				}
				Bitmap bitmap = BitmapUtils.readBitmap(imagePath, bitmapWidth, bitmapHeight);
				sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			if (sourceBitmap != null) {
				cropImageView.setImageBitmap(sourceBitmap);
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_clip);
		ButterKnife.bind(this);
		// On a fresh start the intent extras take the place of the saved state; both hold the path
		// under the same key.
		if (savedInstanceState == null) {
			savedInstanceState = getIntent().getExtras();
		}
		filePath = savedInstanceState.getString(PrefKeys.lookupKey);
		// On API 19 and above the extra view is shown; below that it is removed from layout.
		if (Build.VERSION.SDK_INT >= 19){
			view.setVisibility(View.VISIBLE);
		}else {
			view.setVisibility(View.GONE);
		}

		initCropImageView();

		leftImageView.setOnClickListener(this);
		rightImageView.setOnClickListener(this);
		roteImageView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Recycles the source, cropped and displayed bitmaps; the isRecycled checks skip any that
		// are already recycled.
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
		if(cropImageView.getImageBitmap() != null && !cropImageView.getImageBitmap().isRecycled()){
			cropImageView.getImageBitmap().recycle();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		textViews.clear();
		rotationValues.clear();
		selectionValues.clear();
		textViews = null;
		rotationValues = null;
		selectionValues = null;

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The left icon closes the screen; the crop and rotate icons only show a toast when
		// noPhoto is set.
		switch (v.getId()) {
		case R.id.leftImageView :
			finish();
			break;
		case R.id.rightImageView:
			if(!noPhoto){
				confirmClip();
			}else {
				Toast.makeText(this,getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.roteImageView:
			if (!noPhoto){
				rotePhoto();
			}else {
				Toast.makeText(this,getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// An empty or null path is not saved.
		if (!HitFitUtils.isNullOrEmpty(filePath)) {
			outState.putString(PrefKeys.lookupKey, filePath);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * A Handler made without a looper binds to the thread that creates the activity, so messages
	 * from the worker thread are handled on the main thread.
	 */
	private Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1111:
					croppedBitmap = (Bitmap) msg.obj;
					// On success the screen sends the notification, returns RESULT_OK with the
					// path and closes. On a failed save it dismisses the dialog, recycles the
					// thumbnail and stays open.
					if (croppedBitmap != null && createToBitmap(croppedBitmap)) {
						progressDialog.dismiss();
						Toast.makeText(PhotoClipAct.this,getString(R.string.photo_clip_clip_success), Toast.LENGTH_SHORT).show();
						Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ",
								14, outputPath));
						Intent intent = new Intent();
						intent.putExtra("path", outputPath);
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						progressDialog.dismiss();
						if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
							croppedBitmap.recycle();
							croppedBitmap = null;
						}
					}
					break;

				case 2222:
					Toast.makeText(PhotoClipAct.this,getString(R.string.photo_clip_clip_failure), Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
			}
		};
	};

	public void rotePhoto(){
		// Shows the pressed icon for 200 ms as feedback, then turns the crop image by 90 degrees
		// on each tap.
		roteImageView.setImageResource(R.drawable.icon_photo_clip_rotation_press);
		new Handler(Looper.myLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				roteImageView.setImageResource(R.drawable.icon_photo_clip_rotation);
			}
		},200);
		cropImageView.rotateImage(90);
	}
}
