/*
 * Lists installed packages under two tabs, user apps and system apps. onStart calls startLoading,
 * which selects the user tab, shows a spinner that cannot be cancelled and runs loadInstalledApps
 * on a new thread, with the activity itself as the Runnable. That thread sorts packages into
 * userApps and systemApps and asks for each size through a reflected getPackageSizeInfo, which
 * fills the sizes in later. It then sends message 1, and the main-thread handler chains messages
 * 1, 2 and 3. Tab clicks copy one source list into shownApps, which is the list the adapter shows.
 */
package com.pro.android.dream.smart.messengers.act.ui;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.mode.bean.ui.AppInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.ui.adapter.app.AppListAdapter;
import com.pro.dream.smart.messenger.R;
import com.umeng.commonsdk.statistics.common.MLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SmartUserActivity extends BaseActivity implements View.OnClickListener, Runnable {

    /**
     * Filled by the loader thread; tab clicks and message 1 copy from here into shownApps.
     */
    private List<AppInfo> userApps;
    private List<AppInfo> systemApps;
    /**
     * The list the adapter was given; it is only cleared and refilled, never reassigned, so the
     * adapter always sees the current contents.
     */
    private List<AppInfo> shownApps;
    /**
     * Looked up on each load; if the lookup fails it stays null, and each invoke then throws
     * inside the per-package catch.
     */
    private Method packageSizeMethod;

    private TextView userAppTab, systemAppTab;
    private ProgressDialog loadingDialog;
    /**
     * Set while a load runs, until its message 1 arrives; a restart meanwhile starts none.
     */
    private boolean loading;
    ImageView addButton;

    private ListView listView;

    private AppListAdapter adapter;
    /**
     * Created with no Looper while the activity is built on the main thread, so every message is
     * handled there.
     */
    private Handler handler = new Handler(new MessageCallback());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Call Statist
        AdAnalytics.logEvent("entry_user_activity_count");//进入－用户界面统计量
        AdAnalytics.logEvent("entry_appmanager_activity_count");//进入－应用管理界面统计量
        Log.i("TAG","onCreate");
        setContentView(R.layout.act_user);
        try{
            shownApps = new ArrayList<>();
            userApps = new ArrayList<>();
            systemApps = new ArrayList<>();

            listView = (ListView) findViewById(R.id.user_listview);

            userAppTab = (TextView) findViewById(R.id.user_app);
            systemAppTab = (TextView) findViewById(R.id.system_app);
            userAppTab.setOnClickListener(this);
            systemAppTab.setOnClickListener(this);
            // The adapter holds shownApps; later changes reach the screen through
            // notifyDataSetChanged.
            adapter = new AppListAdapter(this, shownApps);
            listView.setAdapter(adapter);
            MLog.i("TAG","onCreate");

//        标题栏
            TextView textView=(TextView)findViewById(R.id.tv_center_smart);
            textView.setText("Smart Messenger");

            addButton = (ImageView)findViewById(R.id.lv_add);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityHelper.show(view);
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }

        Log.i("TAG","initView");

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("TAG"," @Override");
        // Runs on every start, so coming back to the screen reloads the list; the loading flag
        // stops a second thread while one is still running.
        startLoading();
    }

    private void startLoading() {
        if (loading) {
            return;
        }
        loading = true;
        // Selects the user tab before loading ends; on a reload, userApps still holds the previous
        // run's results at this point.
        onClick(userAppTab);
        showLoadingDialog();
        Log.i("TAG","start");
        // The activity is the Runnable, so run executes loadInstalledApps off the main thread.
        new Thread(this).start();

    }

    @Override
    public void run() {

        // Message 1 is sent when loading ends, with or without an exception.
        try {
            this.loadInstalledApps();
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            handler.sendEmptyMessage(1);
        }
    }

    private void showLoadingDialog() {
        Log.i("TAG","onCreate");
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getResources().getString(R.string.progress_loading));
        // Since it cannot be cancelled, the dialog closes only through message 1 or onDestroy.
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(false);
        loadingDialog.show();
    }


    private void loadInstalledApps() {
        PackageManager pm = getPackageManager();
        // Flags 0 returns basic package info without extra detail such as activities or
        // permissions.
        List<PackageInfo> infos = pm.getInstalledPackages(0);

        try {
            packageSizeMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Cleared so a reload does not add every package a second time.
        userApps.clear();
        systemApps.clear();

        for (PackageInfo info : infos) {
            String installedPackageName = info.packageName;
            // Skips a package when its name appears anywhere in this comma-joined text; this is a
            // substring test, so for example the name com.google.android is skipped too, as part
            // of the second entry.
            if (!"com.pro.android.dream.smart.messenger,com.google.android.instantapps.supervisor,".contains(installedPackageName)) {
                final AppInfo appInfo = new AppInfo();
                Drawable appIcon = info.applicationInfo.loadIcon(pm);
                appInfo.setIcon(appIcon);

                // flags is read once and used for the system, storage and list checks below.
                int flag = info.applicationInfo.flags;

                appInfo.setUid(info.applicationInfo.uid);

                // 判断是否为系统程序
                if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    appInfo.setUserApp(false);
                } else {
                    appInfo.setUserApp(true);
                }

                // 判断是否能安装到sd卡
                if ((flag & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                    // FLAG_EXTERNAL_STORAGE set means the app is installed on external storage, so
                    // inRom is false.
                    appInfo.setInRom(false);
                } else {
                    appInfo.setInRom(true);
                }

                String appName = info.applicationInfo.loadLabel(pm).toString();
                appInfo.setName(appName);

                final String packageName = info.packageName;
                appInfo.setPackageName(packageName);

                appInfo.setVersionName(info.versionName);

                try {
                    // The observer is called back later, off this loop, so a size can arrive after
                    // message 1; for example, cache 2 + code 10 + data 5 gives a size of 17 in
                    // PackageStats units (bytes).
                    packageSizeMethod.invoke(getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                            synchronized (appInfo) {
                                appInfo.setSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
                            }
                        }
                    });
                } catch (Exception ignore) {
                }

                // Repeats the system check, sets the same userApp value again and chooses the list
                // the entry joins.
                if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    appInfo.setUserApp(false);
                    systemApps.add(appInfo);
                } else {
                    appInfo.setUserApp(true);
                    userApps.add(appInfo);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()) {
                case R.id.user_app : {
                    // view1 is shown for the user tab and view2 for the system tab, so exactly one
                    // of them is visible.
                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    findViewById(R.id.view2).setVisibility(View.INVISIBLE);

                    // Copies into shownApps in place rather than swapping lists, so the adapter
                    // keeps pointing at the same list.
                    shownApps.clear();
                    shownApps.addAll(userApps);
                    adapter.notifyDataSetChanged();
                    break;
                }
                case R.id.system_app : {
                    findViewById(R.id.view1).setVisibility(View.INVISIBLE);
                    findViewById(R.id.view2).setVisibility(View.VISIBLE);

                    shownApps.clear();
                    shownApps.addAll(systemApps);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        Log.i("TAG","setAllowContentAccess");
        try {
            // Dismissed before super.onDestroy so the dialog's window does not outlive the
            // activity.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (handler != null) {
                // Drops queued messages, such as a pending 3, so they do not run after destroy.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
        Log.i("TAG","setAllowContentAccess");
    }


    /**
     * Runs in order: 1 fills the list and dismisses the dialog, 2 shows ad slot 16, then 3
     * refreshes the list 200 ms later and clears the queue.
     */
    private class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1 : {
                    // Clearing the flag here lets the next onStart begin a new load.
                    loading = false;
                    // The loaded list starts on the user tab, matching startLoading. It is filled
                    // here on the UI thread, where the adapter reads it.
                    shownApps.clear();
                    shownApps.addAll(userApps);
                    adapter.notifyDataSetChanged();

                    // Dismisses only if the activity is still alive and the dialog is still up;
                    // onDestroy may already have dismissed it and set it to null.
                    if(!isFinishing() && listView!=null && loadingDialog!=null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    // Queues message 2 behind this one instead of showing the ad inside the same
                    // message.
                    handler.sendEmptyMessage(2);

                    break;
                }
                case 2 : {


                    // Ad slot 16 is requested once per completed load; closing it does nothing
                    // further.
                    showAdWithListener(16, new AdManager.CloseCallback() {
                        @Override
                        public void onClose() {

                        }
                    });

                    // The 200 ms delay gives size callbacks that arrive after loading a chance to
                    // show in the refresh done by message 3.
                    handler.sendEmptyMessageDelayed(3, 200);
                    break;
                }

                case 3 : {
                    adapter.notifyDataSetChanged();
                    // Ends the chain by dropping anything still queued on this handler.
                    handler.removeCallbacksAndMessages(null);
                    break;
                }
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    }
}
