package com.pro.android.dream.smart.messengers.smartad.ad.adloader;

import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.OpTInfoFactory;
import com.pro.android.dream.smart.messengers.smartad.ad.entity.base.AdConfig;

import java.util.ArrayList;

public class AdInfoLoader {

    /**
     * The sources of an ad type in priority order: the stored server records of that position, or
     * the built-in defaults when none are stored.
     */
    public static ArrayList<AdConfig> loadAdUnits(int type) {
        ArrayList<OpTInfo.Builder> infos = OpTInfoManager.getInstance().queryRecords(type);
        if (infos.isEmpty()) {
            infos = OpTInfoFactory.buildOpTInfos(type);
        }
        ArrayList<AdConfig> configs = new ArrayList<>();
        for (OpTInfo.Builder info : infos) {
            // The partner is the network code, the style the placement kind.
            configs.add(new AdConfig(info.label, info.partner, info.style));
        }
        return configs;
    }
}
