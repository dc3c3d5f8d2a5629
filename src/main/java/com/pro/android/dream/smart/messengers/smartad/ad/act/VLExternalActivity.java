/*
 * Screen listing watched apps ranked by launch count, each row showing the app's label and icon,
 * its last launch time, its count and its share of the total. loadUsageList reads the watched
 * package set from default preferences, falling back to MyStatisticService.messengerPackages,
 * looks up stored launch data through OpTInfoManager, drops packages that are not installed and
 * sums totalUsage; AppUsageAdapter and AppUsageViewHolder then render each entry against that
 * total. Tapping a row launches the app, records the launch when
 * MyStatisticService.checkUsageStatsOp returns false and closes the screen, and destruction may
 * reopen SplashActivity when AdConfig.shouldOpenSplashOnExit allows.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.act;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.BaseActivity;
import com.pro.android.dream.smart.messengers.act.ui.SplashActivity;
import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.receivers.ui.MyStatisticService;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.appmonitor.AppMonitor;
import com.pro.dream.smart.messenger.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class VLExternalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String LOG_TAG = VLExternalActivity.class.getSimpleName();

    private AppUsageAdapter appLaunchAdapter;

    /**
     * Package-private entry used by the other ad screens' close callbacks; it starts from the
     * application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed.
     */
    static void startFromExternal() {

        Context context = AppManager.getInstance().getContext();
        Intent intent = new Intent(context, VLExternalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
    @Override
    protected int getAdPosition() {
        return 39;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdAnalytics.logEvent("entry_external_activity_count");

        setContentView(R.layout.w_act_external);

        View rootView = findViewById(R.id.root);

        Log.i("TAG", "common_bg");

        // Colours are applied only when the layout has a view with the root id.
        if(rootView != null) {

            this.setStatusBarColor(R.color.common_bg);
            rootView.setBackgroundResource(R.color.common_bg);
        }

        try {
            initAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAd(){


        Log.i("TAG", "KpAppWatcher");

        // The ad container here comes from this app's own layout, not the ads library id used by
        // the other screens.
        adContainer = (ViewGroup) findViewById(R.id.ad_bottom_container);


        try {
            initList();
            AppMonitor appMonitor = AppMonitor.getInstance(this);
            // The usage permission dialog is shown and monitoring started only when
            // AppMonitor.isAnyEnabled returns true; a failure there leaves the already built list
            // in place.
            if(AppMonitor.isAnyEnabled()) {

                appMonitor.showUsagePermissionDialog(this);
                appMonitor.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initList() {

        Log.i("TAG", "appLaunchAdapter");

        try {

            ListView appUsageList = (ListView) findViewById(R.id.app_usage_list);
            appUsageList.setOnItemClickListener(this);
            // Arguments are evaluated left to right, so loadUsageList has refreshed totalUsage
            // before the field is read for the adapter; swapping them would pass the previous
            // total.
            appLaunchAdapter = new AppUsageAdapter(loadUsageList(), totalUsage);
            appUsageList.setAdapter(appLaunchAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        Log.i("TAG", "startActivity");
        // Uses the application context with NEW_TASK because this activity is going away. The
        // extra carries this class's simple name, which the splash counts as an external launch.
        if(AdConfig.shouldOpenSplashOnExit()) {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from_class_name", VLExternalActivity.class.getSimpleName());
            startActivity(intent);
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            // The adapter returns the CacheEntry stored at that position, so the cast holds.
            CacheEntry usage = (CacheEntry) parent.getItemAtPosition(position);
            launchApp(usage.getPackageName());
            // Records the launch here only when checkUsageStatsOp returns false; any exception
            // goes to AdAnalytics.reportError and skips finish.
            if(!MyStatisticService.checkUsageStatsOp(view.getContext())) {

                MyStatisticService.recordAppUsage(view.getContext(), usage);
            }
            finish();
        } catch (Exception e) {
            AdAnalytics.reportError(e);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * "HH" is the 24-hour clock, so 14:05 and 02:05 print apart.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Sum of launch counts over installed watched packages, reset and recomputed on each
     * loadUsageList call; the adapter keeps its own copy taken at construction.
     */
    int totalUsage = 0;
    private ArrayList<CacheEntry> loadUsageList() {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A null default separates an unset preference, which falls back to the messenger package
        // set, from a stored set.
        Set<String> selectedPackages = prefs.getStringSet("watching_package", null);
    Set<String> watchingPackages = selectedPackages != null ? selectedPackages : MyStatisticService.messengerPackages;
        final ArrayList<CacheEntry> usageList = new ArrayList<CacheEntry>();
        totalUsage = 0;
        for(String pkg : watchingPackages) {

            CacheEntry usage = OpTInfoManager.getInstance().queryLaunch(pkg);
        // A package with no stored launch data gets a fresh CacheEntry(pkg, 0L) so it can still be
        // listed.
        if(usage == null) usage = new CacheEntry(pkg, 0L);
            PackageInfo packageInfo = null;
        try {
                packageInfo = getPackageManager().getPackageInfo(pkg, PackageManager.GET_META_DATA);

            } catch (PackageManager.NameNotFoundException e) {
            } finally {
            // The check sits in finally so that an uninstalled package, whose lookup throws
            // NameNotFoundException and leaves packageInfo null, is neither listed nor counted.
            if(packageInfo != null) {
                    usageList.add(usage);
                    totalUsage += usage.getLaunchCount();
                }
            }
        }
        // Sorts by launch count, highest first: counts 3, 7 and 0 become 7, 3, 0; equal counts
        // keep their previous order because Collections.sort is stable.
        Collections.sort(usageList, new Comparator<CacheEntry>() {
            @Override public int compare(CacheEntry lhs, CacheEntry rhs) {
                return compareUsage(lhs, rhs);
            }
            public int compareUsage(CacheEntry lhs, CacheEntry rhs) {
            return rhs.getLaunchCount() - lhs.getLaunchCount();
            }
        });
        return usageList;
    }

    /**
     * Returns quietly when the package is not installed; otherwise queries the package's launcher
     * activities and starts the first one through an explicit component.
     */
    private void launchApp(String packageName) {
        PackageInfo pkg = null;
        try {
            pkg = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pkg == null) {
            return;
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(pkg.packageName);
        List<ResolveInfo> apps=getPackageManager().queryIntentActivities(mainIntent, 0);
        ResolveInfo info = null;

        try {
            // An empty result makes next() throw NoSuchElementException, which the catch below
            // absorbs, so nothing is launched.
            info = apps.iterator().next();
            if (info != null) {
                String className = info.activityInfo.name;
                String targetPackage = info.activityInfo.packageName;
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
              launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setComponent(new ComponentName(targetPackage,className));
                startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches a row's child views so a recycled row is rebound without repeated lookups; totalUsage
     * is fixed per holder from the adapter that created it.
     */
    private class AppUsageViewHolder {
        View rowView;
        ImageView logoView;
        TextView nameView;
        TextView timeView;
        TextView percentView;
        TextView countView;
        final int totalUsage;

        AppUsageViewHolder(View rowView, int totalUsage) {
            this.rowView = rowView;
            logoView = (ImageView) rowView.findViewById(R.id.logo);
            nameView = (TextView) rowView.findViewById(R.id.app_name);
            percentView = (TextView) rowView.findViewById(R.id.launch_percent);
            timeView = (TextView) rowView.findViewById(R.id.launch_time);
            countView = (TextView) rowView.findViewById(R.id.launch_count);
            this.totalUsage = totalUsage;

        }

        void bind(CacheEntry usage) {
            try {
            Log.e(LOG_TAG, "" + usage.getPackageName());
            // If the package lookup fails, the name and logo are left unchanged while the time,
            // share and count below are still set.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(usage.getPackageName(), PackageManager.GET_META_DATA);
                nameView.setText(getPackageManager().getApplicationLabel(appInfo));
                Drawable appIcon = getPackageManager().getApplicationIcon(appInfo);
            logoView.setImageDrawable(appIcon);
            } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            }


            // getLaunchTime() is formatted as epoch milliseconds. A value of 0 shows a blank time.
            if(usage.getLaunchTime() == 0) {
                timeView.setText("");
            } else {
                timeView.setText(DATE_FORMAT.format(new Date(usage.getLaunchTime())));
            }
            // Integer division truncates: counts 1 and 2 out of 3 show 33% and 66%, so shares may
            // sum below 100; a zero total shows 0% instead of dividing by zero.
            if(totalUsage != 0) {
                percentView.setText(usage.getLaunchCount() * 100 / totalUsage + "%");
            } else {
                percentView.setText("0%");
            }
            countView.setText(usage.getLaunchCount()+"");
        }
    }

    private class AppUsageAdapter extends BaseAdapter {

        private final ArrayList<CacheEntry> items;
        private final int totalUsage;

        public AppUsageAdapter(ArrayList<CacheEntry> arrayList, int totalUsage) {
            this.items = arrayList;
            this.totalUsage = totalUsage;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they do not follow an entry when the list order
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            AppUsageViewHolder viewHolder;
            // A new row is inflated only when there is no view to recycle; a recycled row carries
            // its holder in the tag set here.
            if (null == convertView) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                rowView = inflater.inflate(R.layout.de_item_app_usage, parent, false);
                viewHolder = new AppUsageViewHolder(rowView, totalUsage);
                rowView = viewHolder.rowView;
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (AppUsageViewHolder) rowView.getTag();
            }
            viewHolder.bind(items.get(position));
            return rowView;
        }
    }
}
