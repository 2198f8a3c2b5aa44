/*
 * Forwards process-level events to the ZhijianZzSDK singleton: base-context attach, create,
 * configuration change, memory trimming, low memory and termination. Each override runs the
 * framework's own handler first and then passes the same arguments to the SDK.
 */
package com.calnemex.rh.zhijian;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zhijian.zhijian.sdk.ZhijianZzSDK;

@SuppressLint("NewApi")
public class TestApplication extends Application {

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ZhijianZzSDK.getInstance().onAppTrimMemory(level);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ZhijianZzSDK.getInstance().onAppLowMemory();
	}

	@Override
	public void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so this is the earliest point at which the SDK
		// receives the application and its base context.
		super.attachBaseContext(base);
		/* 给Application application 回调生命周期 */
		ZhijianZzSDK.getInstance().onApplicationAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		ZhijianZzSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ZhijianZzSDK.getInstance().onApplicationCreate(this);
	}

	@Override
	public void onTerminate() {
		// The platform calls onTerminate only on emulated processes, so on real devices the SDK
		// never gets this call.
		super.onTerminate();
		ZhijianZzSDK.getInstance().onAppTerminate();
	}

}
