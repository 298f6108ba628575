/*
 * Home screen. onCreate styles the toolbar, starts the category fetch through CategoryManager,
 * registers a connectivity receiver, shows the stored email, schedules a persisted periodic job
 * and logs any push id from the launch intent. loadLanding then builds the tile grid and the
 * drawer from the static CategoryManager.categories, and AppStyle.layoutStyle picks a single
 * column ("A"), per-category swipe rows ("C") or the default grid. Many listeners and helpers
 * receive this activity, and the static instance field exposes it. onResume matches the checkout
 * button to ShopManager.cart, and onDestroy unregisters the receiver registered in onCreate.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.phramacomm.ctu.tiles.DrawerAdapter;
import com.example.phramacomm.ctu.tiles.TileAdapter;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.ArticleManager;
import com.example.phramacomm.ctu.network.ArticleListManager;
import com.example.phramacomm.ctu.network.CategoryManager;
import com.example.phramacomm.ctu.network.FormManager;
import com.example.phramacomm.ctu.network.ShopManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class LandingActivity extends AppCompatActivity {
LandingActivity activity;
    ProgressBar progressBar;
    GridView gridView;
    DrawerLayout drawerLayout;
    ListView drawerList;
    SharedPreferences prefs;
    private ImageView moreImage;
    private TextView profileMail;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Lets loadLanding post the delayed refresh only on its first call for this activity instance.
     */
    private Boolean firstLaunch = true;
    JSONArray menuItems = new JSONArray();
    ImageView checkoutButton;
    private NetworkStateReceiver networkStateReceiver;
    public ImageView warningImage;
    private Toolbar toolbar;
    /**
     * Set in onCreate to the most recently created LandingActivity.
     */
    public static LandingActivity instance;


        /**
         * Only the push id is written, and it goes to the log through Log.wtf.
         */
        private void logPush(String push, String pushid) {
                Log.wtf("Handle push: ", pushid);
        }



    /**
     * A category whose "name" is "Shop" (any case) opens the web viewer at ServerUrls.baseUrl. Any
     * other name passes the whole category object to ArticleListManager. A missing "name" is only
     * logged.
     */
    void showCategoryArticles(JSONObject category) {
        try {
            String name = category.getString("name");
            if (name.equalsIgnoreCase("Shop")){
                Intent intent = new Intent(activity,WebViewerActivity.class);
                intent.putExtra("URL", ServerUrls.baseUrl);
                activity.startActivity(intent);
            }else {
                progressBar.setVisibility(View.VISIBLE);
                ArticleListManager listManager = new ArticleListManager(activity,progressBar,category);
                listManager.loadArticles();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A "Forms" entry is appended to menuItems only when FormManager.forms is non-null and
     * non-empty. Each call appends another entry.
     */
    private void addFormsEntry() {
        JSONObject menuItem_share = new JSONObject();
        try {
            menuItem_share.put("title","Share");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (FormManager.forms != null && FormManager.forms.length()>0){
            JSONObject menuItem = new JSONObject();
            try {
                menuItem.put("title","Forms");
                menuItems.put(menuItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Must run after toolbar is bound and before onResume, which reads checkoutButton. Errors from
     * malformed AppStyle colors are caught here, so the toolbar keeps its layout colors.
     */
    private void setupToolbarButtons(){
        warningImage = (ImageView)toolbar.findViewById(R.id.warning_image);
        warningImage.setOnClickListener(new LandingWarningClickListener(activity));
        checkoutButton = (ImageView)toolbar.findViewById(R.id.checkout_button);
        checkoutButton.setOnClickListener(new LandingCheckoutClickListener(activity));
        try {
            toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
            TextView textMessage = (TextView)toolbar.findViewById(R.id.toolbar_text);
            textMessage.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupProfileAndMore() {
        profileMail.setOnClickListener(new LandingAccountClickListener(activity));
        // This line can only make moreImage visible; without forms, it keeps the visibility set in
        // the layout.
        if (FormManager.forms != null && FormManager.forms.length()>0)moreImage.setVisibility(View.VISIBLE);
        moreImage.setOnClickListener(new LandingMoreClickListener(activity));
    }

    final void loadCategories(){
        CategoryManager categoryManager = new CategoryManager(activity);
        categoryManager.fetchCategories();
    }

    private  void setupGridListener(){
        gridView.setOnItemClickListener(new LandingItemClickListener(activity));
    }

    private void setupDrawer(){
        DrawerAdapter drawerAdapter = new DrawerAdapter(activity);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new LandingDrawerItemClickListener(activity));
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState matches the
        // icon to the drawer's current open or closed state.
        drawerToggle = new LandingDrawerToggle(activity,activity,drawerLayout,toolbar,R.string.openDrawer,R.string.closeDrawer);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * A period of 270000000 ms is 75 hours. setUpdateCurrent(true) replaces an existing "push_job"
     * request instead of adding another, so a call on every onCreate still leaves one job.
     * setPersisted(true) keeps it scheduled across device reboots.
     */
    private void scheduleJob() {
        new com.evernote.android.job.JobRequest.Builder("push_job")
                .setPeriodic(270000000L)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    /**
     * Needs CategoryManager.categories to be filled already, because TileAdapter receives that
     * static array directly.
     */
    public void loadLanding(){
        TileAdapter tileAdapter = new TileAdapter(activity, CategoryManager.categories,progressBar,gridView);
        gridView.setAdapter(tileAdapter);
        progressBar.setVisibility(View.GONE);
        setupGridListener();
        setupDrawer();


        // layoutStyle is matched without regard to case. A null style or any other value falls
        // through to the default grid, which hides scrollView.
        if (AppStyle.layoutStyle!=null&&AppStyle.layoutStyle.equalsIgnoreCase("A")) {
            gridView.setNumColumns(1);
        }else if (AppStyle.layoutStyle!=null&&AppStyle.layoutStyle.equalsIgnoreCase("C")){
            buildCategoryPages();
        }else {
            ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
        }

        if (firstLaunch){
            firstLaunch=false;
            // The Handler is bound to the looper of the calling thread, and LandingRefreshTask
            // runs there 2000 ms later.
            new Handler().postDelayed(new LandingRefreshTask(this), 2000L);
        }

    }

    /**
     * Makes buildCategoryPages a one-shot: any later call returns without adding rows again.
     */
    boolean categoryPagesPending = true;



    public void buildCategoryPages(){
        if (categoryPagesPending) {
            categoryPagesPending = false;
            gridView.setVisibility(View.GONE);
            setupDrawer();
            LinearLayout layout_holder = (LinearLayout) findViewById(R.id.layout_holder);
            layout_holder.setVisibility(View.VISIBLE);

            Point displaySize = AppConstants.getDisplaySize(activity);
            // Each category row is one third of the display height; for example, a 1920 px tall
            // display gives 640 px rows.
            int third = (displaySize.y / 3);

            for (int j = 0; j < CategoryManager.categories.length(); j++) {
                try {
                    // Inflated with no parent, so its layout params are set by hand on the next
                    // lines.
                    View catView = getLayoutInflater().inflate(R.layout.cat_view_pager, null);
                    ViewPager viewPager = (ViewPager) catView.findViewById(R.id.pager);
                    catView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, third));

                    // If a category fails to parse, the catch below skips it and its row is never
                    // added.
                    JSONObject dataobj = CategoryManager.categories.getJSONObject(j);
                    ArticleListManager articleListManager = new ArticleListManager(activity, progressBar, dataobj);
                    articleListManager.loadArticlesForPager(viewPager, j);
                    layout_holder.addView(catView);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        prefs = getSharedPreferences(AppConstants.PREFS_NAME,MODE_PRIVATE);
        activity=this;
        instance=this;
        // Points the shared static AppConstants.currentActivity at this screen.
        AppConstants.currentActivity = activity;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        gridView = (GridView)findViewById(R.id.grid_view);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerList = (ListView)findViewById(R.id.left_drawer);
        profileMail = (TextView)findViewById(R.id.profile_mail);
        moreImage = (ImageView)toolbar.findViewById(R.id.more_image);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupToolbarButtons();
        loadCategories();




        networkStateReceiver = new NetworkStateReceiver(activity);
        // Receives connectivity changes for the life of the activity; the matching
        // unregisterReceiver is in onDestroy.
        registerReceiver(networkStateReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        String email =  prefs.getString("email", "na");
        // The default "na" has no '@', so the label stays unchanged until a real address is
        // stored.
        if (email.contains("@")){
            profileMail.setText(prefs.getString("email", "na"));
        }
        addFormsEntry();
        setupProfileAndMore();
        scheduleJob();



        String pushString = "";
        String pushId = "";
        try{
            // getExtras() returns null when the launching intent carried no extras. The exception
            // is then caught, both values stay empty and no push is logged.
            pushId = getIntent().getExtras().getString("pushid","");
            pushString = getIntent().getExtras().getString("push","");
        }catch (Exception e){
            e.printStackTrace();
        }

        if (!pushId.equalsIgnoreCase("")){
            logPush(pushString,pushId);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_landing, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the static ArticleManager.articleDetails every time this screen comes back to the
        // foreground.
        ArticleManager.articleDetails=null;
        // The checkout button shows only while the cart has items.
        if (ShopManager.cart.length()>0){
            checkoutButton.setVisibility(View.VISIBLE);
        } else {
            checkoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(networkStateReceiver);
    }
}
