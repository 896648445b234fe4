/*
 * Shows a QR code for sharing one home. It reads the home id from the intent and checks it against
 * the SDK cache, then fetches a share string from the SDK and renders it as a bitmap into the
 * image view. A Timer fetches it again every ten minutes, and onDestroy cancels that timer.
 * Event-bus messages recheck that the home is still cached and close the screen if it is gone.
 * Because the timer runs on its own thread, the result is pushed to the UI thread before it
 * touches the view.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.zxing.utils.CodeUtils;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeQRCodeActivity extends BaseActionActivity {
	ImageView mItemQrcode;
	private HomeModel curHomeModel;
	/**
	 * Home id from the "homeId" extra; 0 means no id was passed.
	 */
	private int hid;
	private Timer timer;
	private TimerTask timerTask;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_home_qrcode);
		ButterKnife.bind(this);
		setTitleBar(getString(R.string.x0166));
		initBlackStatusBar();
		registerEventBus();
		// This only schedules the later refreshes, and the first one fires ten minutes from now;
		// the immediate fetch happens in initVariables through getData.
		startRefreshQRCodePeriod();

	}

	@Override
	protected void initVariables() {
		hid = getIntent().getIntExtra("homeId", 0);
		curHomeModel = SYSdk.getCacheInstance().getHomeForId(hid);
		// Either case closes the screen without a fetch: a missing extra (id 0) or an id the cache
		// doesn't know.
		if (hid == 0 || curHomeModel == null) {
			finish();
		} else {
			getData();
		}

	}

	@Override
	protected void initListener() {
	}


	/**
	 * Asks the SDK for the share string of hid. An empty or null result leaves whatever image is
	 * already shown. It is called from initVariables and from the timer's thread.
	 */
	private void getData() {
		SYSdk.getHomeInstance().getHomeShareQRCode(hid, new ResultCallBack<String>() {
			@Override
			public void onSuccess(final String qrcode) {
				if (TextUtils.isEmpty(qrcode)) {
					return;
				}
				// getData can be started from the Timer's background thread, so the bitmap is set
				// through runOnUiThread.
				HomeQRCodeActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The side length is 190 dp converted to pixels for the screen, e.g. 570
						// px on a 3x density display.
						mItemQrcode.setImageBitmap(CodeUtils.createQRCode(qrcode, ScreenUtils.dp2px(HomeQRCodeActivity.this, 190)));
					}
				});
			}

			@Override
			public void onError(String code, String error) {
				AppHelper.processNetworkError(code, error);
			}
		});
	}

	/**
	 * Any previous timer is cancelled first, so repeated calls never leave two schedules running.
	 */
	private void startRefreshQRCodePeriod() {
		cancelTimer();
		//  10分钟
		long delay = 10 * 60* 1000;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				getData();
			}
		};
		// The first run comes after 600000 ms (10 min), then one run every 600000 ms.
		timer.schedule(timerTask, delay,delay);
	}

	/**
	 * Cancels and nulls both the timer and its task, so calling this again, or when nothing was
	 * started, does nothing.
	 */
	private void cancelTimer() {
		if (null != timer){
			timer.cancel();
			timer = null;
		}
		if (null != timerTask){
			timerTask.cancel();
			timerTask = null;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMsgObject event) {
		switch (event.what) {
			// All four codes recheck that the home is still in the cache and close the screen if
			// it is not.
			case 10002:
			case 10006:
			case 22225:
			case 22226:
				HomeModel home = SYSdk.getCacheInstance().getHomeForId(hid);
				if (null == home) {
					finish();
					return;
				}
				// Only code 10006 also reloads the home and fetches the QR code again, through
				// initVariables.
				if (event.what == 10006) {
					initVariables();
					initListener();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the refresh, so the timer thread does not go on calling getData after the screen
		// is destroyed.
		cancelTimer();
	}

}
