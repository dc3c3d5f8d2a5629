package com.pro.android.dream.smart.messengers.act.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.receivers.ui.MyStatisticService;
import com.pro.android.dream.smart.messengers.smartad.ad.act.SmartExitActivity;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.appmonitor.AppMonitor;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.permission.PermissionHelper;
import com.pro.dream.smart.messenger.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Lists the watched messenger packages with launch count, last launch time and share of all
 * launches, busiest first.
 */
public class HomeStatisticActivity extends BaseActivity {

    private ArrayList<CacheEntry> watchedApps = new ArrayList<>();
    private UsageAdapter usageAdapter;

    private boolean showInterstitial;
    private static final String TAG = HomeStatisticActivity.class.getSimpleName();

    /**
     * The positive button wipes stored entries and the saved watch list, so reloadUsage falls back
     * to MyStatisticService.messengerPackages.
     */
    private final DialogInterface.OnClickListener resetDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    OpTInfoManager.getInstance().resetLaunchTable();
                    PreferenceManager.getDefaultSharedPreferences(HomeStatisticActivity.this)
                            .edit().remove("watching_package").apply();
                    reloadUsage();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
            dialog.dismiss();
        }
    };

    @Override
    protected int getAdPosition() {
        return 35;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdAnalytics.logEvent("entry_statistic_activity_count");
        startServiceOfClass(MyStatisticService.class);
        setContentView(R.layout.act_main);

        // Reads the extra from the launching intent as well, so showInterstitial is set before the
        // first onResume.
        onNewIntent(getIntent());

        Log.i("TAG", getClass().getSimpleName());
        adContainer = (ViewGroup) findViewById(R.id.ad_bottom_container);
        initListView();

        PermissionHelper.showPermissionDialog(this);

        AppMonitor appMonitor = AppMonitor.getInstance(this);
        // The usage permission dialog and monitor start only when some monitor is enabled.
        if (AppMonitor.isAnyEnabled()) {
            appMonitor.showUsagePermissionDialog(this);
            appMonitor.start();
        }
        Log.i("TAG", getClass().getSimpleName());
    }

    /**
     * Uses notification id 1002, which cancelNotification also uses. Only a missing resource is
     * caught here; any other exception reaches the caller.
     */
    public static void showNotification(Context context) {
        try {
            Log.d("TAG", context.getClass().getSimpleName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setOngoing(true);
            builder.setWhen(0);
            builder.setContentTitle(context.getString(R.string.notifi_start_messenger_title));
            builder.setContentText(context.getString(R.string.notifi_start_messenger_content));
            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.putExtra("from_class_name", "notification_bar");
            // The ongoing notification stays, so its content intent opens the app on every tap.
            builder.setContentIntent(PendingIntent.getActivity(context,
                    1003, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());

            builder.setSmallIcon(R.mipmap.ic_launcher);

            Notification notification = builder.build();

            notification.flags = Notification.FLAG_ONGOING_EVENT;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(1002, notification);
        } catch (Resources.NotFoundException e) {
            AdAnalytics.reportError(e);
        }
        Log.i("TAG", "showNotification");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent leaves showInterstitial unchanged, while a missing extra sets it to false.
        if (intent != null)
            showInterstitial = intent.getBooleanExtra("statistic_act_is_show_int", false);
        Log.i("TAG", "showNotification");
    }

    @Override
    public void onBackPressed() {
        // The exit screen decides: onActivityResult performs the real back action only on
        // RESULT_OK for request 4097.
        SmartExitActivity.launch(this, 4097);
    }

    public static void cancelNotification(Context context) {
        Log.d("TAG", context.getClass().getSimpleName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1002);
    }

    /**
     * A single SimpleDateFormat instance, which is not thread-safe. It is used only from row
     * binding.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.app_usage_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // Launch the app after the ad, or right away when no ad is shown.
                if (!showAdWithListener(8, new AdManager.CloseCallback() {
                    @Override
                    public void onClose() {
                        try {
                            CacheEntry entry = (CacheEntry) parent.getItemAtPosition(position);
                            launchApp(entry.getPackageName());
                            // Usage is recorded here only when checkUsageStatsOp returns false.
                            if (!MyStatisticService.checkUsageStatsOp(view.getContext())) {
                                MyStatisticService.recordAppUsage(view.getContext(), entry);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The ad slot is closed and reloaded even if the launch throws.
                            HomeStatisticActivity.this.hideAd(8);
                            HomeStatisticActivity.this.recordAdView(8);
                        }
                    }
                })) {
                    // No ad was shown: launch right away, without the close and reload step.
                    try {
                        CacheEntry entry = (CacheEntry) parent.getItemAtPosition(position);
                        launchApp(entry.getPackageName());
                        if (!MyStatisticService.checkUsageStatsOp(view.getContext())) {
                            MyStatisticService.recordAppUsage(view.getContext(), entry);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                new AlertDialog.Builder(HomeStatisticActivity.this)
                        .setMessage("Reset the statistics?")
                        .setPositiveButton(android.R.string.ok, resetDialogListener)
                        .setNegativeButton(android.R.string.cancel, resetDialogListener)
                        .show();
                return true;
            }
        });
        usageAdapter = new UsageAdapter();
        listView.setAdapter(usageAdapter);
        Log.i("TAG", "showNotification");

        ImageView lvAdd = (ImageView) findViewById(R.id.lv_add);

        TextView tvTitle = (TextView) findViewById(R.id.tv_center_smart);
        tvTitle.setText("Statistical");

        lvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityHelper.show(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only by the ad callback. Until that runs, every resume tries to show
        // slot 22 again.
        if (showInterstitial) {
            showAdWithListener(22, new AdManager.CloseCallback() {
                @Override
                public void onClose() {
                    showInterstitial = false;
                }
            });
        }
        // Reloads on every resume, so counts recorded while the activity was away are shown.
        reloadUsage();
    }

    /**
     * Does nothing when the target is the current activity's class. The extra is what onNewIntent
     * reads to set showInterstitial.
     */
    public static void startActivityOf(BaseActivity context, Class clazz) {
        if (!clazz.equals(context.getClass())) {
            Intent intent = new Intent(context, clazz);
            intent.putExtra("statistic_act_is_show_int", true);
            context.startActivity(intent);
            // Every target except SettingActivty opens with a fade.
            if (!SettingActivty.class.equals(clazz))
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void reloadUsage() {
        Set<String> watchingPackage = PreferenceManager.getDefaultSharedPreferences(this).getStringSet("watching_package", null);
        // null means no list was saved or it was cleared, so the default messenger set is used.
        if (watchingPackage == null)
            watchingPackage = MyStatisticService.messengerPackages;

        // A new list replaces the old one; the adapter reads the field, so it sees the new list.
        watchedApps = new ArrayList<>();
        totalUsage = 0;
        for (String pkg : watchingPackage) {
            CacheEntry entry = OpTInfoManager.getInstance().queryLaunch(pkg);
            // A package with no stored entry shows as zero launches.
            if (entry == null)
                entry = new CacheEntry(pkg, 0L);

            try {
                // Packages that are not installed are left out of both the list and totalUsage.
                if (getPackageManager().getPackageInfo(pkg, PackageManager.GET_META_DATA) != null)
                    watchedApps.add(entry);
                else
                    continue;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }


            // The sum of getLaunchCount() over listed rows, used as the percentage base in bind.
            totalUsage += entry.getLaunchCount();
        }

        Collections.sort(watchedApps, new Comparator<CacheEntry>() {
            @Override
            public int compare(CacheEntry o1, CacheEntry o2) {
                return compareEntries(o1, o2);
            }

            public int compareEntries(CacheEntry e1, CacheEntry e2) {
                // Sorts descending by getLaunchCount(), so the busiest app comes first.
                return e2.getLaunchCount() - e1.getLaunchCount();
            }
        });

        usageAdapter.notifyDataSetChanged();
    }

    private class UsageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return watchedApps.size();
        }

        @Override
        public Object getItem(int i) {
            return watchedApps.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AppUsageHolder holder;
            // Reuses recycled rows, keeping their view holder in the view tag.
            if (view == null) {
                holder = new AppUsageHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.de_item_app_usage, viewGroup, false));
                view = holder.view;

                view.setTag(holder);
            } else {
                holder = (AppUsageHolder) view.getTag();
            }

            holder.bind(watchedApps.get(i));

            return view;
        }
    }

    private int totalUsage;

    private class AppUsageHolder {
        ImageView logoView;
        TextView nameView;
        TextView percentView;
        TextView timeView;
        TextView countView;
        View view;

        AppUsageHolder(View v) {
            this.view = v;
            this.logoView = (ImageView) v.findViewById(R.id.logo);
            this.nameView = (TextView) v.findViewById(R.id.app_name);
            this.percentView = (TextView) v.findViewById(R.id.launch_percent);
            this.timeView = (TextView) v.findViewById(R.id.launch_time);
            this.countView = (TextView) v.findViewById(R.id.launch_count);
        }

        void bind(CacheEntry entry) {
            try {
                Log.e(TAG, entry.getPackageName() + "");
                // If the package cannot be found, the name and icon keep whatever the reused row
                // last showed.
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(entry.getPackageName(), PackageManager.GET_META_DATA);

                nameView.setText(getPackageManager().getApplicationLabel(appInfo));
                Drawable appIcon = getPackageManager().getApplicationIcon(appInfo);
                logoView.setImageDrawable(appIcon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A value of 0 shows a blank time; any other value is formatted as epoch milliseconds.
            if (entry.getLaunchTime() == 0) {
                timeView.setText("");
            } else {
                timeView.setText(dateFormat.format(new Date(entry.getLaunchTime())));
            }

            if (totalUsage != 0) {
                // Integer math: counts 3 and 1 give 75% and 25%, but 1 of 3 gives 33%, so rows
                // need not sum to 100.
                percentView.setText(100 * entry.getLaunchCount() / totalUsage + "%");
            } else {
                percentView.setText("0%");
            }



            countView.setText(entry.getLaunchCount() + "");
        }
    }

    /**
     * Starts the first launcher activity of the package. A missing package, or one with no
     * launcher activity, leads to no launch; the exception is only printed.
     */
    private void launchApp(String targetPackage) {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pi.packageName);

            List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
            try {
                ResolveInfo ri = apps.iterator().next();
                if (ri != null) {
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;

                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(packageName, className);
                    intent2.setComponent(cn);
                    startActivity(intent2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back is finished only when the exit screen returns OK. Every result is still passed on
        // to PermissionHelper.
        if ((requestCode == 4097) && resultCode == Activity.RESULT_OK) {
            super.onBackPressed();
        }

        PermissionHelper.onActivityResult(requestCode,resultCode,data,this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
