/*
 * Holds one shared, ordered list of sites, each pairing a mipmap icon resource with a start URL
 * and a display name. The single instance is built eagerly during class initialisation, and its
 * private constructor fills the list with 48 fixed entries in a set order. Callers reach it
 * through getInstance and then read getSites. The list is a plain ArrayList handed out directly,
 * so any change one caller makes is seen by every other caller, and nothing here synchronises
 * access.
 */
package com.pro.android.dream.smart.messengers.mode.bean.ui;

import com.pro.dream.smart.messenger.R;

import java.util.ArrayList;
import java.util.List;

public final class SocialSites {

    /**
     * The field initialiser runs before the constructor body, so the list already exists when the
     * add calls in the constructor run.
     */
    private List<SocialSite> sites = new ArrayList<>();

    /**
     * Returns the live list, not a copy; its order is the order of the add calls in the
     * constructor.
     */
    public List<SocialSite> getSites() {
        return sites;
    }

    /**
     * Created when the class initialises, which the JVM does once under its own lock, so
     * getInstance needs no null check or locking of its own.
     */
    private static final SocialSites instance = new SocialSites();

    public static SocialSites getInstance() {
        return instance;
    }

    /**
     * Static nested type, so entries need no outer instance; its fields are public and mutable, so
     * any holder of the list can change an entry in place.
     */
    public static class SocialSite {
        public int iconRes;
        public String url, name;

        /**
         * Stores the three values exactly as given; nothing checks that iconRes is a valid
         * resource id, or that the URL or name is non-null.
         */
        public SocialSite(int iconRes, String url, String name) {
            this.iconRes = iconRes;
            this.url = url;
            this.name = name;
        }
    }

    /**
     * Private, so the static instance is the only one; each add appends, so an entry's index in
     * getSites equals its place in this sequence.
     */
    private SocialSites() {
        // Index 0 of the list; entries mix https and plain http URLs, and each URL is stored
        // exactly as written.
        sites.add(new SocialSite(R.mipmap.fp_facebook, "https://www.facebook.com/", "Facebook"));
        sites.add(new SocialSite(R.mipmap.fp_twitter, "https://twitter.com/login", "Twitter"));
        sites.add(new SocialSite(R.mipmap.fp_instagram, "https://www.instagram.com/?hl=en", "Instagram"));
        sites.add(new SocialSite(R.mipmap.fp_snapchat, "https://accounts.snapchat.com/accounts/login", "Snapchat"));
        sites.add(new SocialSite(R.mipmap.fp_dailymotion, "http://www.dailymotion.com", "Dailymotion"));
        sites.add(new SocialSite(R.mipmap.fp_vk, "https://vk.com/", "VK"));
        sites.add(new SocialSite(R.mipmap.fp_pinterest, "https://in.pinterest.com/", "Pinterest"));
        sites.add(new SocialSite(R.mipmap.fp_outlook, "https://outlook.live.com/owa/", "Outlook"));
        sites.add(new SocialSite(R.mipmap.fp_google_mail, "https://mail.google.com/mail/u/0/", "Gmail"));
        sites.add(new SocialSite(R.mipmap.fp_quora, "https://www.quora.com/", "Quora"));
        sites.add(new SocialSite(R.mipmap.fp_yahoo, "https://messenger.yahoo.com/", "Yahoo Messenger"));
        sites.add(new SocialSite(R.mipmap.fp_aol, "http://www.aol.in/", "Aol"));
        sites.add(new SocialSite(R.mipmap.fp_yandex, "https://mail.yandex.com/", "Yandex mail"));
        sites.add(new SocialSite(R.mipmap.fp_aaeaaq, "https://mail.ru/", "Mail.ru"));
        sites.add(new SocialSite(R.mipmap.fp_pof, "http://www.pof.com/", "Plenty of fish"));
        sites.add(new SocialSite(R.mipmap.fp_buzzfeed, "https://www.buzzfeed.com/?country=in", "Buzzfeed"));
        sites.add(new SocialSite(R.mipmap.fp_weheartit, "http://weheartit.com/", "Weheartit"));
        sites.add(new SocialSite(R.mipmap.ab_fp_yelp, "https://www.yelp.com/sf", "Yelp"));
        sites.add(new SocialSite(R.mipmap.fp_sound_cloud, "https://soundcloud.com/", "Soundcloud"));
        sites.add(new SocialSite(R.mipmap.fp_fandango, "http://www.fandango.com/", "Fandango"));
        sites.add(new SocialSite(R.mipmap.fp_cyworld, "http://www.cyworld.com/cymain/?f=cymain", "Cyworld"));
        sites.add(new SocialSite(R.mipmap.fp_digg, "http://digg.com/", "Digg"));
        sites.add(new SocialSite(R.mipmap.fp_classmates_media, "http://www.classmates.com/", "Classmates"));
        sites.add(new SocialSite(R.mipmap.fp_136e5a, "https://www.matchandtalk.com/en/", "Matchandtalk"));
        sites.add(new SocialSite(R.mipmap.fp_oyybaf, "https://www.meetme.com/", "Meetme"));
        sites.add(new SocialSite(R.mipmap.fp_lastfm, "https://www.last.fm/", "Last.fm"));
        sites.add(new SocialSite(R.mipmap.fp_pyybafil, "https://www.twoo.com/", "Twoo"));
        sites.add(new SocialSite(R.mipmap.fp_boxlogo, "https://www.box.com/home", "Box"));
        sites.add(new SocialSite(R.mipmap.fp_q4ybaf, "https://ok.ru/", "Ok"));
        sites.add(new SocialSite(R.mipmap.fp_33890, "http://www2.wayn.com/", "Wayn"));
        sites.add(new SocialSite(R.mipmap.fp_slack, "https://slack.com/", "Slack"));
        sites.add(new SocialSite(R.mipmap.fp_netflix, "https://www.netflix.com/in/", "Netflix"));
        sites.add(new SocialSite(R.mipmap.fp_medium, "https://medium.com/", "Medium"));
        sites.add(new SocialSite(R.mipmap.fp_meetup, "https://www.meetup.com/", "Meetup"));
        sites.add(new SocialSite(R.mipmap.fp_vine, "https://vine.co/", "Vine"));
        sites.add(new SocialSite(R.mipmap.fp_badoo, "https://badoo.com/", "Badoo"));
        sites.add(new SocialSite(R.mipmap.fp_flickr, "https://www.flickr.com/", "Flickr"));
        sites.add(new SocialSite(R.mipmap.az_fp_9gag, "http://9gag.com/", "9gag"));
        sites.add(new SocialSite(R.mipmap.fp_google_plus, "https://plus.google.com/", "Google+"));
        sites.add(new SocialSite(R.mipmap.aa_fp_zoosk, "https://www.zoosk.com/", "Zoosk"));
        sites.add(new SocialSite(R.mipmap.fp_vimeo, "https://vimeo.com/", "Vimeo"));
        sites.add(new SocialSite(R.mipmap.fp_linkedin, "https://in.linkedin.com/", "Linkedin"));
        sites.add(new SocialSite(R.mipmap.fp_flipboard, "https://flipboard.com/", "Flipboard"));
        sites.add(new SocialSite(R.mipmap.fp_topface, "https://topface.com/", "Topface"));
        sites.add(new SocialSite(R.mipmap.fp_myspace, "https://myspace.com/signin", "My space"));
        sites.add(new SocialSite(R.mipmap.fp_mocospace, "http://www.mocospace.com/", "Mocospace"));
        sites.add(new SocialSite(R.mipmap.fp_tumblr, "https://www.tumblr.com/", "Tumblr"));
        // Index 47, the final entry; nothing checks for duplicate names, URLs or icons across the
        // entries.
        sites.add(new SocialSite(R.mipmap.fp_reddit, "https://www.reddit.com/", "Reddit"));
    }
}
