/*
 * Settings screen with a fixed version label, feedback and privacy rows, a notification switch and
 * an action-bar share item. The switch state lives in default SharedPreferences under
 * "key_notification_type"; each change is saved and then either shows or cancels the notification
 * through HomeStatisticActivity. The privacy row opens the policy URI from AppUtils, and the
 * feedback row opens an email chooser. onResume asks for ad slot 13 every time the screen comes
 * back.
 */
package com.pro.android.dream.smart.messengers.act.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.util.ui.PopupMenuHelper;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.dream.smart.messenger.R;
import com.umeng.commonsdk.statistics.common.MLog;

/**
 * 设置界面
 */
public class SettingActivty extends com.pro.android.dream.smart.messengers.act.ui.BaseActivity  implements View.OnClickListener  {
    @Override
    protected int getAdPosition() {
        // Ad position key this screen reports to BaseActivity.
        return 38;
    }
    private ImageView addButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.i("TAG","onCreate");
        setContentView(R.layout.p_act_info);
        // Must follow setContentView, or findViewById returns null.
        adContainer = (ViewGroup) findViewById(R.id.ad_bottom_container);
//      Call Statist
        AdAnalytics.logEvent("entry_settings_activity_count");//设置界面统计量
        initViews();
        Log.i("TAG","onCreate");

    }

    static {
        Log.d("Static","Static");
    }
    private void initViews() {
        // The three steps share one try, so an exception in an earlier step skips the later ones;
        // the error is reported and the title bar setup below still runs.
        try {
            showVersionName();
            bindClickListeners();
            setupNotificationSwitch();

        } catch (Exception e) {
            AdAnalytics.reportError(e);
        }finally {
            for(int i=10;i>0;i--){
                Log.d(getClass().getSimpleName(),String.valueOf(0-i));
            }
        }
        MLog.i("TAG","onCreate");


//        标题栏
        activityHelper=new PopupMenuHelper(this);
        // activityHelper is assigned just above, before the add button's listener can use it.
        addButton = (ImageView)findViewById(R.id.lv_add);

        TextView textView=(TextView)findViewById(R.id.tv_center);
        textView.setText("Settings");

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.i("TAG","onCreate");
                activityHelper.show(view);
            }
        });
        MLog.i("TAG","onCreate");

        return;
    }

    /**
     * Puts the share action in the action bar; onOptionsItemSelected handles it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

//    标题栏
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    Log.d("TAG",getClass().getSimpleName());
    // Handles the share item and the hipermission library's id named home; either case then also
    // reaches the check below.
    switch (item.getItemId()) {
        case R.id.share :
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.action_share_text));
            startActivity(Intent.createChooser(intent,
                    getResources().getString(R.string.action_share)));
            break;
        case me.weyye.hipermission.R.id.home :
            finish();
            break;
    }

    ActionBar support=getSupportActionBar();
    // The up arrow is handled only when the DISPLAY_HOME_AS_UP option is on.
    if(item.getItemId()==android.R.id.home && support!=null && (support.getDisplayOptions()&ActionBar.DISPLAY_HOME_AS_UP) !=0){
        finish();

        // finish has already been requested; the method returns whatever onSupportNavigateUp
        // returns, and every other item goes to the superclass.
        return onSupportNavigateUp();
    }else{
        return super.onOptionsItemSelected(item);
    }


}


    private void bindClickListeners() {
        Log.d("TAG",getClass().getSimpleName());
        // Both rows route to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_privacy).setOnClickListener(this);

    }

    private void showVersionName() {

        TextView tvVersion = (TextView) findViewById(R.id.tv_version_name);
        // The version text is a fixed literal and is not read from the package info.
        tvVersion.setText("1.0.1");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG","onCreate");
        // Asks for ad slot 13 on every resume; closing the ad does nothing further.
        showAdWithListener(13, new AdManager.CloseCallback() {
            @Override
            public void onClose() {

            }
        });


    }

    private void setupNotificationSwitch() {
        for(int i=10;i>0;i--){
            Log.d(getClass().getSimpleName(),String.valueOf(0-i));
        }
        Switch aSwitch = (Switch) findViewById(R.id.notification_switch);

        // A missing key reads as true, so the switch starts checked until the user first changes
        // it.
        boolean showNotification = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_notification_type", true);
        // The state is set before the listener is attached, so restoring the stored value neither
        // writes it back nor touches the notification.
        aSwitch.setChecked(showNotification);

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // apply saves the new value in the background; the notification is shown or
                // cancelled right after, without waiting for the write.
                PreferenceManager.getDefaultSharedPreferences(compoundButton.getContext()).edit().putBoolean("key_notification_type", isChecked).apply();

                if (isChecked) {

                    HomeStatisticActivity.showNotification(compoundButton.getContext());

                } else {

                    HomeStatisticActivity.cancelNotification(compoundButton.getContext());
                }
            }
        });

        for(int i=10;i>0;i--){
            Log.d(getClass().getSimpleName(),String.valueOf(0-i));
        }
        Log.d("Static","Static");
    }




    @Override
    public void onClick(View v) {
        Log.d("TAG",getClass().getSimpleName());
        switch (v.getId()) {

            case R.id.rl_privacy : {
                try {
//                    隐私协议
                    Intent intent = new Intent(Intent.ACTION_VIEW, AppUtils.getPolicyUri(this));
                    // startActivity throws when no app can handle the URI; the catch keeps the
                    // screen open in that case.
                    startActivity(intent);
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.rl_feedback : {
                Intent data = new Intent(Intent.ACTION_SEND);
                data.putExtra(Intent.EXTRA_EMAIL, "support@mail.example");
                data.putExtra(Intent.EXTRA_SUBJECT, "");
                data.putExtra(Intent.EXTRA_CC, new String[]{"support@mail.example"});
                // This replaces the single String put under EXTRA_EMAIL above, because the later
                // putExtra for the same key wins.
                data.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
//              邮件内容
                data.putExtra(Intent.EXTRA_TEXT, "");
                // The message/rfc822 type makes the chooser offer apps that handle email.
                data.setType("message/rfc822");
                startActivity(Intent.createChooser(data, getString(R.string.chose_the_software_to_send_email)));
            }
            break;
        }

    }
}
