/*
 * Shows a four-column grid of web sites taken from the SocialSites singleton and opens the tapped
 * site in SmartFreeAppActivity. onCreate logs an entry event, binds the bottom ad container, the
 * grid and the title bar, and onResume asks for an ad each time the screen comes back. A tap on a
 * grid cell first tries to show ad slot 8. If showAdWithListener returns true, the launch waits
 * for the ad's close callback; otherwise it happens at once.
 */
package com.pro.android.dream.smart.messengers.act.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.mode.bean.ui.SocialSites;
import com.pro.android.dream.smart.messengers.smartad.ad.analytics.AdAnalytics;
import com.pro.android.dream.smart.messengers.smartad.ad.core.pool.AdManager;
import com.pro.dream.smart.messenger.R;

import java.util.List;

public class QIFreeAppsMenuAct extends BaseActivity {


    @Override
    protected int getAdPosition() {
        // Ad position key this screen reports to BaseActivity.
        return 36;
    }

    ImageView addButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TAG","savedInstanceState");
        AdAnalytics.logEvent("entry_free_apps_menu_activity_count");//入口－免费栏目界面统计量
        setContentView(R.layout.layout_act_free_app);
        Log.i("TAG","savedInstanceState");
        // adContainer is inherited from BaseActivity; it can only be found after setContentView,
        // because findViewById returns null before the layout is inflated.
        adContainer = (ViewGroup) findViewById(R.id.ad_bottom_container);

        GridView gridView = (GridView) findViewById(R.id.web_app_grid);
        gridView.setNumColumns(4);
        // The adapter reads this list on every getCount and getView call, so a null list would
        // throw as soon as the grid lays out.
        gridView.setAdapter(new SiteAdapter(SocialSites.getInstance().getSites()));

        addButton = (ImageView)findViewById(R.id.lv_add);
        TextView textView=(TextView)findViewById(R.id.tv_center_smart);
        textView.setText("Free App");

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // activityHelper is inherited and is not assigned in this class.
                activityHelper.show(view);
            }
        });
        Log.i("TAG","savedInstanceState");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG","FREE_APP_MENU_INT");
        // Requests ad slot 14 every time the screen resumes. The close callback has no action.
        showAdWithListener(14, new AdManager.CloseCallback() {
            @Override
            public void onClose() {

            }
        });


    }

    final class SiteAdapter extends BaseAdapter  {

        List<SocialSites.SocialSite>items=null;

        public SiteAdapter(List<SocialSites.SocialSite>items){
            this.items=items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View contentView=view;
            if(contentView==null){
                // A new row is inflated only when no recycled view is passed in; attachToRoot is
                // false because the GridView adds the returned view itself.
                contentView=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_item_add_watched_app,viewGroup,false);
            }
            final SocialSites.SocialSite site=items.get(i);
            ImageView logoView=(ImageView)contentView.findViewById(R.id.logo);
            TextView tv=(TextView)contentView.findViewById(R.id.app_name);
            logoView.setImageResource(site.iconRes);
            tv.setText(site.name);
            // The listener is replaced on every bind, so a recycled cell always opens the site for
            // its current position, not the one it first showed.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A true result means the launch is left to onClose, which first hides slot 8
                    // and records the view; a false result leads to the direct launch below.
                    boolean covered=showAdWithListener(8, new AdManager.CloseCallback() {
                        @Override
                        public void onClose() {
                            hideAd(8);
                            recordAdView(8);
                            SmartFreeAppActivity.launch(v.getContext(),site.url,site.name,site.iconRes);
                        }
                    });
                    if(!covered){
                        SmartFreeAppActivity.launch(v.getContext(),site.url,site.name,site.iconRes);
                    }
                }
            });
            return contentView;
        }
    }
}
