package com.cybelor.repairhelpertechnician.androidpn.client;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is to initialize the notification service connection.
 * 
 */
public class NotificationService extends Service {

	static final String TAG = LogTagUtil.getTag(NotificationService.class);

	private ConnectionManager connectionManager;

	private TelephonyManager telephonyManager;

	private SharedPreferences sharedPreferences;
	private String deviceId;
	private BroadcastReceiver notificationReceiver = new NotificationReceiver();

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	private PhoneStateListener phoneStateListener = new PhoneStateHandler(this);

	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();

	private TaskExecutor taskExecutor = new TaskExecutor(this, this);

	private ReconnectScheduler reconnectScheduler = new ReconnectScheduler(this,
			this);

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate()...");

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		sharedPreferences = getSharedPreferences("client_preferences", MODE_PRIVATE);

		deviceId = telephonyManager.getDeviceId();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("DEVICE_ID", deviceId);
		editor.commit();

		// 无有效设备号时使用模拟器设备号
		if (deviceId == null || deviceId.trim().length() == 0
				|| deviceId.matches("0+")) {
			if (sharedPreferences.contains("EMULATOR_DEVICE_ID")) {
				deviceId = sharedPreferences.getString("EMULATOR_DEVICE_ID", "");
			} else {
				deviceId = (new StringBuilder("EMU")).append(
						(new Random(System.currentTimeMillis())).nextLong())
						.toString();
				editor.putString("EMULATOR_DEVICE_ID", deviceId);
				editor.commit();
			}
		}

		Log.d(TAG, "deviceId=" + deviceId);

		connectionManager = new ConnectionManager(this);

		// Initial task, put in queue
		taskExecutor.execute(new ServiceInitTask(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand()...");
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	// This is the old onStart method that will be called on the pre-2.0
	// platform.
	@Override
	public void onStart(Intent intent, int startId) {
		Log.d(TAG, "onStart()...");
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()...");
		stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind()...");
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d(TAG, "onRebind()...");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d(TAG, "onUnbind()...");
		return true;
	}

	/**
	 * 获取intent
	 */
	public static Intent getServiceIntent() {
		return new Intent(
				"com.cybelor.repairhelpertechnician.NotificationService");
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	/**
	 * 获取task执行器
	 */
	public TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}

	public ReconnectScheduler getReconnectScheduler() {
		return reconnectScheduler;
	}

	/**
	 * 获取连接器
	 */
	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

	/**
	 * Connects to the notification server.
	 */
	public void connect() {
		Log.d(TAG, "connect()...");
		taskExecutor.execute(new ConnectTask(this));
	}

	/**
	 * Disconnects from the notification server.
	 */
	public void disconnect() {
		Log.d(TAG, "disconnect()...");
		taskExecutor.execute(new DisconnectTask(this));
	}

	/**
	 * Registers notification receiver.
	 */
	private void registerNotificationReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cybelor.repairhelpertechnician.SHOW_NOTIFICATION");
		intentFilter.addAction("com.cybelor.repairhelpertechnician.NOTIFICATION_CLICKED");
		intentFilter.addAction("com.cybelor.repairhelpertechnician.NOTIFICATION_CLEARED");
		registerReceiver(notificationReceiver, intentFilter,
				"com.cybelor.repairhelpertechnician.permission.SHOW_NOTIFICATION", null);
	}

	/**
	 * Unregisters notification receiver.
	 */
	private void unregisterNotificationReceiver() {
		unregisterReceiver(notificationReceiver);
	}

	/**
	 * Register the ConnectivityReceiver.
	 */
	private void registerConnectivityReceiver() {
		Log.d(TAG, "registerConnectivityReceiver()...");

		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
	}

	/**
	 * Unregister the ConnectivityReceiver.
	 */
	private void unregisterConnectivityReceiver() {
		Log.d(TAG, "unregisterConnectivityReceiver()...");
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(connectivityReceiver);
	}

	/**
	 * Starts the service.
	 */
	final void start() {
		Log.d(TAG, "start()...");

		registerNotificationReceiver();

		registerConnectivityReceiver();


		connectionManager.start();
	}

	/**
	 * Stops the service.
	 */
	private void stop() {
		Log.d(TAG, "stop()...");

		unregisterNotificationReceiver();
		unregisterConnectivityReceiver();

		connectionManager.stop();

		executorService.shutdown();

	}

}
