/*
 * Base activity for screens that join a notification framework as a mediator and that track page
 * visits. onCreate sets the status bar and gives the activity a unique mediatorName. It then
 * applies the title, full-screen and keep-screen-on choices of the hooks, registers the activity
 * with ApplicationControler and calls registNotifications. onDestroy removes the notifications and
 * then the mediator. mState follows the lifecycle, and PageBrowseTracker opens the page on each
 * resume and closes it on each pause. Subclasses override the empty hooks to register commands,
 * receive notifications and handle exceptions.
 */
package com.dorlebex.hitfit.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorlebex.hitfit.utils.PageBrowseTracker;
import com.dorlebex.juowatch.R;

import org.aiven.framework.controller.control.imp.ApplicationControler;
import org.aiven.framework.controller.control.imp.EXCEPTION_TYPE;
import org.aiven.framework.controller.util.imp.log.Logs;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.ICommand;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.aiven.framework.model.viewMode.imp.ActState;
import org.aiven.framework.model.viewMode.interf.IMediator;

public abstract class BaseActivity extends FragmentActivity implements IMediator {

	/**
	 * Color resource painted on the status bar on Lollipop and later.
	 */
	private int statusBarColor = R.color.color_home_sport;
	public String mediatorName;
	/**
	 * Stays false until the first onResume after onCreate, so onResume can tell the first showing
	 * from a return to the screen.
	 */
	private boolean firstResume;
	public ActState mState;

	/**
	 * Sets or clears only the translucent-status bit in the window flags and leaves all other
	 * flags as they are.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatusBar(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public void changeView(Class<? extends Activity> cls) {
		changeView(cls, null);
	}

	/**
	 * Starts cls from this activity. Extras are copied into the intent only when bundle is
	 * non-null.
	 */
	public void changeView(Class<? extends Activity> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * Joins the class's simple name, the current time in milliseconds and a random number from 0
	 * to 999 as text. The result keys this activity's registration and its commands in
	 * ApplicationControler, so it must be set before any register or send call.
	 */
	@Override
	public final synchronized void createMediatorName() {
		this.mediatorName = this.getClass().getSimpleName()
				+ String.valueOf(System.currentTimeMillis())
				+ (int) (Math.random() * 1000);
	}

	@Override
	public void doWithAction(int[] location, Object event) {

	}

	@Override
	public String getMediatorName() {
		return mediatorName;
	}

	@Override
	public void handNotification(INotification notification) {

	}

	@Override
	public void handleException(SoftException e) {

	}

	public boolean hasTitle() {
		return true;
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {

	}

	public boolean isFullScreen() {
		return false;
	}

	public boolean keepScreenLight() {
		return false;
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[0];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("yhtab01", "活动开始\t" +this.getClass().getSimpleName() );
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatusBar(true);
		}

		// On Lollipop and later this overrides the KitKat step: the translucent flag is cleared
		// and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that setStatusBarColor can paint the
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(statusBarColor));
		}

		firstResume = false;
		// 界面状态为创建
		mState = ActState.CREATE;

		// 0.创建一个唯一名字的标记
		createMediatorName();
		// requestWindowFeature must run before any content view is set, so subclasses set their
		// layout after super.onCreate.
		if (!hasTitle()) {
			// 去掉界面标题
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (isFullScreen()) {
			// 设置全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		if (keepScreenLight()) {
			// 保持屏幕常亮
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		}
		// Registration uses mediatorName, so it has to come after createMediatorName. On any
		// exception, handleException receives a SoftException and registration is tried once more
		// outside the try, so a second failure leaves onCreate.
		try{
			// 2.1.注册Mediator
			ApplicationControler.getInstance().registMediator(this);
			// 2.2.注册通知监听器
			registNotifications();
		} catch (Exception e) {
			handleException(new SoftException(EXCEPTION_TYPE.XML_FILE_NOT_FOUND,"XML layout file Not found or error",new Notification("",
					null, null)));
			Logs.logE(e);
			// 2.1.注册Mediator
			ApplicationControler.getInstance().registMediator(this);
			// 2.2.注册通知监听器
			registNotifications();

		}
	}

	/**
	 * Commands are removed while mediatorName still names the registered mediator, and only then
	 * is the mediator itself removed.
	 */
	@Override
	protected void onDestroy() {
		// 1.移除通知监听器
		removeNotifications();
		// 2.移除视图Mediator
		ApplicationControler.getInstance().removeMediator(this.mediatorName);
		// 界面状态为销毁
		this.mState = ActState.DESTORY;
		super.onDestroy();
		Log.d("yhtab02", "活动结束\t" +this.getClass().getSimpleName() );
	}

	@Override
	protected void onPause() {
		// The end time is set before endPage, closing the page that onResume opened with
		// startPage.
		mState = ActState.STOP;
		super.onPause();
		long endTime = System.currentTimeMillis();
		PageBrowseTracker.setEndTime(endTime,this);
		PageBrowseTracker.endPage(this);//关页;当设备为锁屏或程序切入后台，同样触发关页
	}

	@Override
	protected void onResume() {
		super.onResume();
		long startTime = System.currentTimeMillis();
		PageBrowseTracker.startPage(getClass().getName(),this);
		PageBrowseTracker.setStartTime(startTime,this);

		// The first resume after creation only sets the flag. Each later resume sets mState back
		// to CREATE and calls showNotify, so a subclass can refresh when the user returns.
		if(!firstResume) {
			firstResume = true;
		} else {
			mState = ActState.CREATE;
			showNotify();
		}
	}

	@Override
	protected void onStop() {
		mState = ActState.STOP;
		super.onStop();

	}

	@Override
	public final void quitFullScreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Registers command under notificationName for this mediator. mediatorName is already set at
	 * this point, because onCreate creates it before calling registNotifications.
	 */
	@Override
	public void registNotification(String notificationName, ICommand command) {
		ApplicationControler.getInstance().registCommand(notificationName,
				mediatorName, command);
	}

	@Override
	public void registNotifications() {

	}

	@Override
	public void removeNotification(String notificationName) {
		ApplicationControler.getInstance().removeCommand(notificationName,
				mediatorName);
	}

	@Override
	public void removeNotifications() {

	}

	/**
	 * Sends through ApplicationControler with this activity's mediatorName as the sender.
	 */
	@Override
	public void sendNotification(INotification notification) {
		ApplicationControler.getInstance().sendNotification(mediatorName,
				notification);
	}

	@Override
	public final void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void showNotify() {

	}

	public void showToast(int content) {
		String data = getString(content);
		if (data != null) {
			Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * duration is passed straight through as the Toast duration.
	 */
	public void showToast(int res, int duration) {
		String data = getString(res);
		if (data != null) {
			Toast.makeText(this, data, duration).show();
		}
	}

	/**
	 * Null or blank text shows nothing; for example, "  " trims to length 0 and is skipped.
	 */
	public void showToast(String content) {
		if (content != null && content.trim().length() >= 1) {
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		}
	}

}
