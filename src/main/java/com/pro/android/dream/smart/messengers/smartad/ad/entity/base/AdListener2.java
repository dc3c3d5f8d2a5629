package com.pro.android.dream.smart.messengers.smartad.ad.entity.base;

/**
 * Outcome of one request: content delivered, nothing delivered (skipped or cooling down), or a
 * failure with its reason.
 */
public interface AdListener2 {
    void onLoaded(AdBase adBase, AdContent adContent);

    void onSkipped(AdBase adBase);

    void onFailed(AdBase adBase, AdContent adContent, String str);
}
