/*
 * Builds the JSON body sent when requesting ad configuration, and applies the server's reply to
 * stored settings. buildRequestJson gathers app identity, a device id from DeviceUtils, and
 * counters and the activation time from AdConfig. applyServerConfig checks the reply's status
 * code, decrypts its data field through decrypt, and parses the result. It then writes counter
 * windows, records held by OpTInfoManager, per-position settings and many single flags into
 * AdConfig, and finally passes the same object to PopAdHelper. Both public entry points catch
 * Exception, so a failure part way keeps earlier writes and skips later ones.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.util;

import android.content.Context;

import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.db.OpTInfoManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdConfig;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdLogger;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AppUtils;
import com.pro.android.dream.smart.messengers.smartad.ad.infos.CounterInfos;

import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share nothing here beyond what AdConfig,
 * OpTInfoManager and the preferences store keep.
 */
public class AdConfigManager {

    /**
     * Returns the request as JSON text, with repeInfo copied unchanged under "repe". All the puts
     * sit in one try, so an exception from any getter stops the remaining fields. The partly
     * filled object is still returned.
     */
    public static String buildRequestJson(Context context,String repeInfo) {
        JSONObject jsonObject = new JSONObject();

        try {
            //apn：包名
            jsonObject.put("apn", AppManager.getInstance().getPackageName());
            //avc：版本号
            jsonObject.put("avc", AppUtils.getAppVersionCode());
            //avn：版本名
            jsonObject.put("avn", AppUtils.getAppVersionName());
            //cid: 渠道值
            jsonObject.put("cid", AppUtils.getUmengChannel());
            jsonObject.put("repe",repeInfo);
            //ml:机型
            jsonObject.put("ml", android.os.Build.MODEL);
            //aid：设备id
            String deviceId = DeviceUtils.getDeviceId(context);
            // getDeviceId creates and stores an id on its first call and returns the stored one
            // after that, so requests from one install keep sending the same "aid".
            jsonObject.put("aid", deviceId);
            // country: 国家代码
            String countryCode = DeviceUtils.getCountryCode();
            jsonObject.put("country", countryCode);
            // Two AdConfig counters, read by index 2 and 3, are reported as fcount and acount.
            jsonObject.put("fcount", AdConfig.getCount(2));
            jsonObject.put("acount", AdConfig.getCount(3));
            // refreshActiveTime runs before getActiveTime, so the value read next is taken after
            // the refresh.
            AdConfig.refreshActiveTime();
            // itt ：激活时间（若未激活，itt = 0 ）
            long activeTime = AdConfig.getActiveTime();
            // An activation time of 0 means not yet activated. The branch below uses that same
            // test, so inur is true exactly when itt is 0.
            jsonObject.put("itt", activeTime);
            // inur：是否新用户；若 true 为新用户，false 为老用户
            if (activeTime == 0) {
                jsonObject.put("inur", true);
            } else {
                jsonObject.put("inur", false);
            }

            // lte and dtsk send running totals from AdConfig. Limits under the same names come
            // back in the reply and are stored by applyServerConfig.
            jsonObject.put("lte", AdConfig.getLteTotal());
            jsonObject.put("dtsk", AdConfig.getDtskTotal());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // toString sits outside the try, so the caller always gets well-formed JSON, even after a
        // failure. If the first put throws, the result is "{}".
        return jsonObject.toString();
    }

    /**
     * Applies a server reply. Nothing is written unless serverStr is non-null, contains the text
     * "code", parses as a JSON object whose "code" is 10000, and decrypts to a JSON object. Each
     * setting is written only when its key is present, so keys missing from the reply leave
     * earlier stored values in place.
     */
    public static void applyServerConfig(Context context, String serverStr) {
        try {
            if (serverStr != null) {
                // This substring test runs before any parse, so a reply whose text lacks "code" is
                // dropped without parsing.
                if (serverStr.contains("code")) {
                    JSONObject jsonObject = new JSONObject(serverStr);
                    if (jsonObject != null) {
                        // optInt gives 0 when "code" is missing or not numeric, so such replies
                        // fail the check that follows and change nothing.
                        int code = jsonObject.optInt("code");
                        if (code == 10000) {
                            // getString throws when "data" is absent. The outer catch then
                            // swallows that, and nothing is written.
                            String srcString = jsonObject.getString("data");

                            md5Key("");
                            // decrypt returns null when CipherUtils throws, and the null check
                            // below turns that into a silent no-op.
                            String decrypted = decrypt(srcString, "YOUR_CONFIG_DECRYPTION_KEY");
                            AdLogger.logError("TESTTEST", "dex.." + decrypted);
                            if (decrypted != null) {
                                JSONObject jsonObject2 = new JSONObject(decrypted);
                                if (jsonObject2 != null) {
                                    // One CounterInfos is reused for each triple of count, start
                                    // and end keys. After each group's toConfigString is stored,
                                    // reset runs before the next group fills the same fields.
                                    CounterInfos counterInfos = new CounterInfos();

                                    if (jsonObject2.has("lte")) {
                                        counterInfos.count = jsonObject2.optInt("lte");
                                    }

                                    if (jsonObject2.has("lst")) {
                                        counterInfos.start = jsonObject2.optInt("lst");
                                    }

                                    if(jsonObject2.has("let")){
                                        counterInfos.end = jsonObject2.optInt("let");
                                    }
                                    // The config string is stored even when none of lte, lst or
                                    // let is present. In that case it holds whatever the fields
                                    // held before this group.
                                    AdConfig.setLteConfig(counterInfos.toConfigString());
                                    counterInfos.reset();

                                    if (jsonObject2.has("rte")) {
                                        counterInfos.count = jsonObject2.optInt("rte");
                                    }

                                    if (jsonObject2.has("rst")) {
                                        counterInfos.start = jsonObject2.optInt("rst");
                                    }

                                    if (jsonObject2.has("ret")) {
                                        counterInfos.end = jsonObject2.optInt("ret");
                                    }

                                    AdConfig.setRteConfig(counterInfos.toConfigString());
                                    counterInfos.reset();

                                    if (jsonObject2.has("inba")) {
                                        counterInfos.count = jsonObject2.optInt("inba");
                                    }

                                    if (jsonObject2.has("nbas")) {
                                        counterInfos.start = jsonObject2.optInt("nbas");
                                    }

                                    if (jsonObject2.has("nbae")) {
                                        counterInfos.end = jsonObject2.optInt("nbae");
                                    }
                                    AdConfig.setInbaConfig(counterInfos.toConfigString());
                                    counterInfos.reset();

                                    if (jsonObject2.has("dtsk")) {
                                        counterInfos.count = jsonObject2.optInt("dtsk");
                                    }

                                    if (jsonObject2.has("dtkst")) {
                                        counterInfos.start = jsonObject2.optInt("dtkst");
                                    }

                                    if (jsonObject2.has("dtket")) {
                                        counterInfos.end = jsonObject2.optInt("dtket");
                                    }
                                    AdConfig.setDtskConfig(counterInfos.toConfigString());
                                    counterInfos.reset();

                                    if (jsonObject2.has("ulk")) {
                                        counterInfos.count = jsonObject2.optInt("ulk");
                                    }

                                    if (jsonObject2.has("ulks")) {
                                        counterInfos.start = jsonObject2.optInt("ulks");
                                    }

                                    if (jsonObject2.has("ulke")) {
                                        counterInfos.end = jsonObject2.optInt("ulke");
                                    }
                                    AdConfig.setUlkConfig(counterInfos.toConfigString());
                                    counterInfos.reset();

                                    if (jsonObject2.has("inuna")) {
                                        counterInfos.count = jsonObject2.optInt("inuna");
                                    }

                                    if (jsonObject2.has("inunas")) {
                                        counterInfos.start = jsonObject2.optInt("inunas");
                                    }

                                    if (jsonObject2.has("inunae")) {
                                        counterInfos.end = jsonObject2.optInt("inunae");
                                    }
                                    AdConfig.setInunaConfig(counterInfos.toConfigString());
                                    counterInfos.reset();

                                    if (jsonObject2.has("intesc")) {
                                        counterInfos.count = jsonObject2.optInt("intesc");
                                    }

                                    if (jsonObject2.has("intescs")) {
                                        counterInfos.start = jsonObject2.optInt("intescs");
                                    }

                                    if (jsonObject2.has("intesce")) {
                                        counterInfos.end = jsonObject2.optInt("intesce");
                                    }
                                    // No reset follows this last group, and counterInfos is not
                                    // read again after it.
                                    AdConfig.setIntescConfig(counterInfos.toConfigString());

                                    if (jsonObject2.has("cl")) {
                                        // getJSONArray throws when "cl" is not an array. That ends
                                        // the whole method, and every setting below is skipped.
                                        JSONArray adList = jsonObject2.getJSONArray("cl");
                                        // Stored records are cleared only when the new list has
                                        // entries. An empty "cl" array leaves the old records in
                                        // place.
                                        if (adList != null && adList.length() > 0) {
                                            //清除之前数据
                                            OpTInfoManager.getInstance().clearRecords();
                                        }
                                        for (int i = 0; i < adList.length(); i++) {
                                            // Each element is read as a string and parsed again.
                                            // An element that is itself an object is turned into
                                            // its JSON text by getString first, so both forms are
                                            // accepted.
                                            JSONObject entry = new JSONObject(adList.getString(i));
                                            // Fields whose keys the entry lacks keep the Builder's
                                            // defaults when the key is built and the record is
                                            // inserted.
                                            OpTInfo.Builder adInfo = new OpTInfo.Builder();
                                            if (entry.has("ai")) {
                                                adInfo.label = entry.optString("ai");
                                            }

                                            if (entry.has("po")) {
                                                adInfo.position = entry.optInt("po");
                                            }

                                            if (entry.has("ty")) {
                                                adInfo.style = entry.optInt("ty");
                                            }

                                            if (entry.has("pa")) {
                                                adInfo.partner = entry.optInt("pa");
                                            }

                                            if (entry.has("pr")) {
                                                adInfo.priority = entry.optInt("pr");
                                            }

                                            if (entry.has("cc")) {
                                                adInfo.count = entry.optInt("cc");
                                            }

                                            // The value joins the three numbers as decimal text
                                            // without separators. For example, position 3,
                                            // partner 1 and style 2 give "312".
                                            adInfo.key = "" + adInfo.position + adInfo.partner + adInfo.style;
                                            // Each list entry is inserted as soon as it is built.
                                            // An exception on a later entry leaves the earlier
                                            // ones stored and the rest of the list missing.
                                            OpTInfoManager.getInstance().insertRecord(adInfo);
                                        }
                                    }

                                    if (jsonObject2.has("it")) {
                                        // Each entry needs "po" together with one of the value
                                        // keys. The interval uses optInt, while the switch and
                                        // "cacti" use getInt and getLong, which throw on
                                        // non-numeric values and stop all processing after that
                                        // point.
                                        JSONArray configList = jsonObject2.getJSONArray("it");
                                        for (int i = 0; i < configList.length(); i++) {
                                            JSONObject entry = new JSONObject(configList.getString(i));
                                            if (entry.has("ti") && entry.has("po")) {
                                                AdConfig.setPositionInterval(entry.optInt("po"),
                                                        entry.optInt("ti"));
                                            }

                                            if (entry.has("cz") && entry.has("po")) {
                                                AdConfig.setPositionSwitch(entry.getInt("po"), entry.getInt("cz"));
                                            }
                                            if(entry.has("cacti") && entry.has("po")){
                                                AdConfig.setPositionCacti(entry.getInt("po"),entry.getLong("cacti"));
                                            }

                                        }
                                    }

                                    //防止覆盖
                                    if (AdConfig.getActiveTime() == 0 && jsonObject2.has("itt")) {
                                        // The server's itt is taken only while the local
                                        // activation time is still 0, so an activation time
                                        // already recorded is never replaced.
                                        AdConfig.setActiveTime(jsonObject2.optLong("itt"));
                                    }

                                    if (jsonObject2.has("cac")) {
                                        AdConfig.setCac(jsonObject2.optInt("cac"));
                                    }
                                    if (jsonObject2.has("lgot")) {
                                        // getLong throws on a non-numeric lgot, unlike the optInt
                                        // calls around it, and that stops the remaining settings.
                                        AdConfig.setLgot(jsonObject2.getLong("lgot"));
                                    }
                                    if (jsonObject2.has("snm")) {
                                        AdConfig.setSnm(jsonObject2.optInt("snm"));
                                    }
                                    if (jsonObject2.has("isout")) {
                                        // getInt throws on a non-numeric isout, which ends
                                        // processing here, like lgot above.
                                        AdConfig.setIsOut(jsonObject2.getInt("isout"));
                                    }
                                    if (jsonObject2.has("apno")) {
                                        // optString gives an empty string for a JSON null value,
                                        // so a present but null key stores "" rather than clearing
                                        // the setting.
                                        AdConfig.setApno(jsonObject2.optString("apno"));
                                    }

                                    if(jsonObject2.has("aogn")){
                                        AdConfig.setAogn(jsonObject2.optString("aogn"));
                                    }

                                    if(jsonObject2.has("apvn")){
                                        AdConfig.setApvn(jsonObject2.optString("apvn"));
                                    }

                                    if(jsonObject2.has("apvc")){
                                        AdConfig.setApvc(jsonObject2.optInt("apvc"));
                                    }

                                    if(jsonObject2.has("apal")){
                                        AdConfig.setApal(jsonObject2.optString("apal"));
                                    }

                                    if(jsonObject2.has("apid")){
                                        AdConfig.setApid(jsonObject2.optString("apid"));
                                    }

                                    if(jsonObject2.has("isobf")){
                                        AdConfig.setIsObf(jsonObject2.optInt("isobf"));
                                    }

                                    if(jsonObject2.has("ulktime")){
                                        AdConfig.setUlkTime(jsonObject2.optInt("ulktime"));
                                    }

                                    if(jsonObject2.has("ulkshowtime")){
                                        AdConfig.setUlkShowTime(jsonObject2.optInt("ulkshowtime"));
                                    }

                                    if(jsonObject2.has("lkhc")){
                                        AdConfig.setLkhc(jsonObject2.optInt("lkhc"));
                                    }

                                    //fbadcachetime
                                    if(jsonObject2.has("fbadcachetime")){
                                        // This block and the ones that follow copy one optional
                                        // key each into AdConfig; optInt turns a value that is not
                                        // numeric into 0.
                                        AdConfig.setFbAdCacheTime(jsonObject2.optInt("fbadcachetime"));
                                    }

                                    //isshowlocknews
                                    if(jsonObject2.has("isshowlocknews")){
                                        AdConfig.setIsShowLockNews(jsonObject2.optInt("isshowlocknews"));
                                    }

                                    //locknewstime
                                    if(jsonObject2.has("locknewstime")){
                                        AdConfig.setLockNewsTime(jsonObject2.optInt("locknewstime"));
                                    }

                                    //iscomeshowad
                                    if(jsonObject2.has("iscomeshowad")){
                                        AdConfig.setIsComeShowAd(jsonObject2.optInt("iscomeshowad"));
                                    }

                                    //comeshowadtime
                                    if(jsonObject2.has("comeshowadtime")){
                                        AdConfig.setComeShowAdTime(jsonObject2.optInt("comeshowadtime"));
                                    }

                                    //isquitshowad
                                    if(jsonObject2.has("isquitshowad")){
                                        AdConfig.setIsQuitShowAd(jsonObject2.optInt("isquitshowad"));
                                    }

                                    //quitshowadtime
                                    if(jsonObject2.has("quitshowadtime")){
                                        AdConfig.setQuitShowAdTime(jsonObject2.optInt("quitshowadtime"));
                                    }

                                    //isnotificationad
                                    if(jsonObject2.has("isnotificationad")){
                                        AdConfig.setIsNotificationAd(jsonObject2.optInt("isnotificationad"));
                                    }

                                    //notificationadtime
                                    if(jsonObject2.has("notificationadtime")){
                                        AdConfig.setNotificationAdTime(jsonObject2.optInt("notificationadtime"));
                                    }

                                    if(jsonObject2.has("screenpkg")){
                                        AdConfig.setScreenPkg(jsonObject2.optString("screenpkg"));
                                    }

                                    // The op and time pairs below are stored as separate keys, so
                                    // the reply can change an on/off value without touching its
                                    // time, or the other way round.
                                    if(jsonObject2.has("isopsms")){
                                        AdConfig.setIsOpSms(jsonObject2.optInt("isopsms"));
                                    }
                                    if(jsonObject2.has("opstime")){
                                        AdConfig.setOpsTime(jsonObject2.optInt("opstime"));
                                    }
                                    if(jsonObject2.has("isopcall")){
                                        AdConfig.setIsOpCall(jsonObject2.optInt("isopcall"));
                                    }
                                    if(jsonObject2.has("opctime")){
                                        AdConfig.setOpcTime(jsonObject2.optInt("opctime"));
                                    }
                                    if(jsonObject2.has("isopss")){
                                        AdConfig.setIsOpss(jsonObject2.optInt("isopss"));
                                    }

                                    if(jsonObject2.has("isopcs")){
                                        AdConfig.setIsOpcs(jsonObject2.optInt("isopcs"));
                                    }

                                    if(jsonObject2.has("isopwifi")){
                                        AdConfig.setIsOpWifi(jsonObject2.optInt("isopwifi"));
                                    }

                                    if(jsonObject2.has("opwtime")){
                                        AdConfig.setOpwTime(jsonObject2.optInt("opwtime"));
                                    }

                                    if(jsonObject2.has("isopwfs")){
                                        AdConfig.setIsOpwfs(jsonObject2.optInt("isopwfs"));
                                    }

                                    if(jsonObject2.has("isopwh")){
                                        AdConfig.setIsOpwh(jsonObject2.optInt("isopwh"));
                                    }

                                    if(jsonObject2.has("opwhtime")){
                                        AdConfig.setOpwhTime(jsonObject2.optInt("opwhtime"));
                                    }

                                    if(jsonObject2.has("isopwhs")){
                                        AdConfig.setIsOpwhs(jsonObject2.optInt("isopwhs"));
                                    }

                                    if(jsonObject2.has("isopcg")){
                                        AdConfig.setIsOpcg(jsonObject2.optInt("isopcg"));
                                    }

                                    if(jsonObject2.has("opcgtime")){
                                        AdConfig.setOpcgTime(jsonObject2.optInt("opcgtime"));
                                    }

                                    if(jsonObject2.has("isopcgs")){
                                        AdConfig.setIsOpcgs(jsonObject2.optInt("isopcgs"));
                                    }

                                    if(jsonObject2.has("isinstart")){
                                        AdConfig.setIsInStart(jsonObject2.optInt("isinstart"));
                                    }

                                    if(jsonObject2.has("nsrate")){
                                        AdConfig.setNsRate(jsonObject2.optInt("nsrate"));
                                    }

                                    if(jsonObject2.has("qjfbtime")){
                                        AdConfig.setQjfbTime(jsonObject2.optInt("qjfbtime"));
                                    }

                                    if(jsonObject2.has("adcsum")){
                                        AdConfig.setAdcSum(jsonObject2.optInt("adcsum"));
                                    }

                                    // Runs last, so it sees the reply only when every earlier step
                                    // succeeded. It gets the whole decrypted object, not just the
                                    // keys read above.
                                    PopAdHelper.applyConfig(jsonObject2,context);
                                }
                            }

                        }
                    }
                }

            }
        } catch (Exception ex) {
            // Any failure is printed and swallowed, so callers cannot tell a rejected reply from
            // an applied one.
            ex.printStackTrace();
        }
    }

    /**
     * Calls CipherUtils.decrypt with the key first and the content second. Returns null instead of
     * throwing when that call fails.
     */
    public static String decrypt(String content, String key) {
        String plainText = null;
        try {

            //解密获取content
            plainText = CipherUtils.decrypt(key, content);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return plainText;
    }

    /**
     * Returns the bytes from AppUtils.buildHexKey as a String. A null str makes getBytes throw,
     * and the empty catch then yields null.
     */
    public static String md5Key(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // the digest result is not used; the key comes from AppUtils
            md5.update(str.getBytes());
            byte[] b = AppUtils.buildHexKey();
            // new String decodes the bytes with the platform default charset.
            return new String(b);
        } catch (Exception e) {
        }
        return null;

    }
}
