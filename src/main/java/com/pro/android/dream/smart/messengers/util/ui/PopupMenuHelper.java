/*
 * Builds and shows a half-screen popup menu over a BaseActivity. Each call to show inflates a
 * fresh layout and attaches entry animations. It wires four item rows that each open a different
 * activity and then dismiss, plus one row that only dismisses. It then creates a new PopupWindow
 * and shows it at the top-left of the parent's window. The static helpers detect a navigation bar
 * from a framework resource, which a system property can override, and read the bar's height.
 */
package com.pro.android.dream.smart.messengers.util.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.facebook.FacebookSdk;
import com.pro.android.dream.smart.messengers.act.ui.BaseActivity;
import com.pro.android.dream.smart.messengers.act.ui.HomeStatisticActivity;
import com.pro.android.dream.smart.messengers.act.ui.QIFreeAppsMenuAct;
import com.pro.android.dream.smart.messengers.act.ui.SettingActivty;
import com.pro.android.dream.smart.messengers.act.ui.SmartUserActivity;
import com.pro.dream.smart.messenger.R;

import java.lang.reflect.Method;

public class PopupMenuHelper {
    /**
     * Replaced on every call to show; the click listeners read this field at click time, so each
     * dismisses whichever window show created last.
     */
    private PopupWindow popupWindow;

    private Animation tipAnimation;
    private LinearLayout addLayout;
    private LinearLayout leftLayout;
    private LinearLayout midLayout;
    private LinearLayout rightLayout;
    private LinearLayout rightmostLayout;

    /**
     * Supplies the inflater context, the window metrics and the starting activity for every menu
     * item.
     */
    BaseActivity activity;

    public PopupMenuHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void show(View parent) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.top_popup_layout, null);

        addLayout = (LinearLayout) popView.findViewById(R.id.bottom_popup_add);
        leftLayout = (LinearLayout) popView.findViewById(R.id.bottom_popup_left_linear);
        midLayout = (LinearLayout) popView.findViewById(R.id.bottom_popup_mid_linear);
        rightLayout = (LinearLayout) popView.findViewById(R.id.bottom_popup_right_linear);
        rightmostLayout = (LinearLayout) popView.findViewById(R.id.bottom_popup_right);

        // One animation resource per menu item, plus a separate tip animation for addLayout; all
        // are attached before the window shows, so they run when the views are first drawn.
        Animation topPopupAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_icon_tran);
        Animation top2PopupAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_icon2_tran);
        Animation top3PopupAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_icon3_tran);
        Animation top4PopupAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_icon4_tran);

        leftLayout.setAnimation(topPopupAnimation);
        // The listener uses popupWindow, which is only assigned further down; a click can only
        // arrive after showAtLocation, by which point the field is set.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeStatisticActivity.startActivityOf(activity, HomeStatisticActivity.class);
                popupWindow.dismiss();
            }
        });
        midLayout.setAnimation(top2PopupAnimation);
        midLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeStatisticActivity.startActivityOf(activity, SmartUserActivity.class);
                popupWindow.dismiss();
            }
        });
        rightLayout.setAnimation(top3PopupAnimation);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeStatisticActivity.startActivityOf(activity, QIFreeAppsMenuAct.class);
                popupWindow.dismiss();
            }
        });
        rightmostLayout.setAnimation(top4PopupAnimation);
        rightmostLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeStatisticActivity.startActivityOf(activity, SettingActivty.class);
                popupWindow.dismiss();
            }
        });

        tipAnimation = AnimationUtils.loadAnimation(activity, R.anim.tip);

        addLayout.setAnimation(tipAnimation);

        Rect rect = new Rect();
        // The top edge of the visible frame gives the status bar height in pixels, which is read
        // into heightStatusBar.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int widthScreen = activity.getWindowManager().getDefaultDisplay().getWidth();
        int heightStatusBar = rect.top;

        // The width is half the display width in pixels, for example 540 on a 1080-wide screen,
        // and the height is full; the final true makes the window focusable.
        popupWindow = new PopupWindow(popView, widthScreen / 2, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch pass through to the popup's own views instead of being
        // consumed here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tipAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        });

        // Uses the Facebook SDK's stored application context rather than the activity.
        if (hasNavigationBar(FacebookSdk.getApplicationContext())) {
            getNavigationBarHeight(FacebookSdk.getApplicationContext());
        }

        // NO_GRAVITY with offsets 0,0 places the window at the top-left of the parent's window.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    private static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; an id of 0 means the resource does not exist,
        // and the height then stays 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;

        if (id > 0 && hasNavigationBar(context)) {
            height = resources.getDimensionPixelSize(id);
        }

        return height;
    }

    private static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;

        Resources rs = context.getResources();
        // The framework bool gives the device default, which is kept when the property lookup
        // below fails.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }

        try {
            // SystemProperties is a hidden platform class, so it is reached through reflection;
            // any failure lands in the empty catch and keeps the resource value.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A value of 1 means hardware keys and so no bar, while 0 forces a bar; any other
            // value leaves the resource result unchanged.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }

        return hasNavigationBar;
    }
}
