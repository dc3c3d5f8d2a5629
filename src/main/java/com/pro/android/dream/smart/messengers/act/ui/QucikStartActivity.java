/*
 * Runs the SplashActivity flow with isQuickLaunch returning true.
 */
package com.pro.android.dream.smart.messengers.act.ui;

/**
 * 用来快捷打开应用的
 */
public class QucikStartActivity extends SplashActivity {

    @Override
    protected boolean isQuickLaunch() {
        return true;
    }
}
