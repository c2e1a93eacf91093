/*
 * Application object that sets up process-wide services once and owns the shared AppSession and
 * push client. onCreate runs in a fixed order: storage and config, then the image loader, then the
 * username cache and session. The push client starts last because it needs the session's
 * ANDROID_ID. restartPush and stopPush let other code replace or end the single push client.
 */
package com.cybelor.repairhelpertechnician;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.baidu.mobstat.e;
import com.cybelor.repairhelpertechnician.androidpn.client.PushClient;
import com.cybelor.repairhelpertechnician.api.ApiUrls;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class TechnicianApplication extends Application {

    private AppSession appSession;

    private PushClient pushClient;
    
    private boolean debugMode = false;

    @Override
    @TargetApi(9)
    public void onCreate() {
        Log.i("TechnicianApplication", "++ onCreate");
        
        // Strict checks run only when debugMode is true and on API 9 or later, which is why
        // onCreate carries @TargetApi(9). Thread violations show a dialog, and VM violations kill
        // the process.
        if (debugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // debug
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder().detectAll().penaltyDialog().build());
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy.Builder().detectAll().penaltyDeath().build());
        }

        super.onCreate();

        // 蒲公英
        com.c.c.a_2.a(this, "YOUR_PGYER_APP_ID");
        
        // init storage
        AppStorage.initDirectories();

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // init app session
        UsernameCache.init(this);
        appSession = new AppSession(this);
        //统计设置
        e.a(this, "RepairHelperTechnician", true);
        
        // run push client
        restartPush();
    }

    @Override
    public void onTerminate() {
        // stop push client
        stopPush();

        super.onTerminate();
    }

    public AppSession getAppSession() {
        return appSession;
    }

    public void restartPush() {
        if (pushClient != null) {
            // Stopping the old client first leaves only one PushClient active after a restart.
            pushClient.stop();
        }

        // startup push client
        pushClient = new PushClient(this, ApiUrls.pushHost, ApiUrls.pushPort,
                getAppSession().getAndroidId());
        pushClient.setNotificationIcon(R.drawable.ic_launcher);
        pushClient.start();
    }

    public void stopPush() {
        if (pushClient != null) {
            pushClient.stop();
            // Clearing the field makes a second stopPush do nothing and lets restartPush build a
            // fresh client.
            pushClient = null;
        }
    }
}
