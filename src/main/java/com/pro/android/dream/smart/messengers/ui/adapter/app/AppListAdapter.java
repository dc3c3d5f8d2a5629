/*
 * Backs a list view of apps, with one row per AppInfo showing its icon, name and formatted size,
 * plus an open button. getView recycles rows through a ViewHolder stored as the view tag. Tapping
 * open first asks SmartViewService to show an ad; the app is launched either at once or from the
 * ad's close callback. launchApp starts an activity only after isInstalled confirms the package is
 * present.
 */
package com.pro.android.dream.smart.messengers.ui.adapter.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.android.dream.smart.messengers.mode.bean.ui.AppInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.android.dream.smart.messengers.smartad.ad.receiver.SmartViewService;
import com.pro.android.dream.smart.messengers.util.ui.FormatUtil;
import com.pro.dream.smart.messenger.R;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getItem read it on every call.
     */
    public List<AppInfo> apps;

    LayoutInflater inflater;
    /**
     * Static, so every adapter shares it, and each new adapter replaces it with an empty list.
     */
    public static List<Integer> selected;

    public AppListAdapter(Context context, List<AppInfo> apps) {
        inflater = LayoutInflater.from(context);
        selected = new ArrayList<Integer>();
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null, which getView then skips when filling the
        // row; a negative position still reaches List.get.
        return position >= getCount() ? null : this.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and looks up the four views only for a fresh row; a recycled row reuses
        // the holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.listview_software, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.app_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.app_name);
            holder.size = (TextView) convertView
                    .findViewById(R.id.app_size);
            holder.openButton = (TextView) convertView
                    .findViewById(R.id.riple_uninstall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AppInfo info = (AppInfo) getItem(position);
        if (info != null) {
            holder.icon.setImageDrawable(info.getIcon());
            holder.name.setText(info.getName());

            // The size text comes from FormatUtil.formatSize; for example, 1536 bytes shows as 1.5
            // KB.
            if (info.isInRom()) {
                holder.size.setText(FormatUtil
                        .formatSize(info.getSize()));
            } else {
                holder.size.setText(FormatUtil
                        .formatSize(info.getSize()));
            }

        }

        // A new listener is set on every bind, replacing the one left from the row's previous
        // item, so the captured info matches the current position.
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // If this returns false the app is launched at once. If it returns true, the
                    // launch happens only from the ad's close callback. Exceptions on either path
                    // are reported, never rethrown, so a click cannot crash the list.
                    if (!SmartViewService.showAdWithListener(
                            28, v.getContext(), new AdManager.CloseCallback() {
                                @Override
                                public void onClose() {
                                    try {
                                        launchApp(v.getContext(),info.getPackageName());
                                    } catch (Exception e) {
                                        AdAnalytics.reportError(e);
                                    }
                                }
                            })){
                        launchApp(v.getContext(),info.getPackageName());
                    }
                } catch (Exception e) {
                    AdAnalytics.reportError(e);
                }
            }
        });

        return convertView;
    }

    /**
     * Throws to its caller, which reports the exception. An uninstalled package gets a short toast
     * instead of a launch, and only a started activity is logged as an open event.
     */
    private void launchApp(Context context, String packageName) throws Exception{
        if (isInstalled(context, packageName)) {
            PackageManager packageManager = context.getPackageManager();
            // The package manager returns null here when the package has no launchable activity.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            AdAnalytics.logEvent("click_app_open_count");
        }else{
            Toast.makeText(context,"This app has not been installed！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the package manager for the package with no extra flags; NameNotFoundException means
     * the package is not installed and yields false, while any other exception propagates.
     */
    private boolean isInstalled(Context context, String packageName) throws Exception{
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if(packageInfo ==null){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Cached on each row view through setTag, so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView openButton;
    }
}
