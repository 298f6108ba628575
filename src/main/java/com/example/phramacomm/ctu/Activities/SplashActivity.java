package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.phramacomm.ctu.Utilities.PushRegistrar;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.FormManager;

import za.co.eai.smart_online.R;

/**
 * Entry screen. It starts the style and form fetches, makes sure a push registration exists, and
 * after 3 seconds SplashNavigationTask picks the next screen.
 */
public class SplashActivity extends AppCompatActivity {

    Activity activity;
    ImageView splashImage;
    SharedPreferences prefs;
    private final Handler handler = new Handler();

    /**
     * Registers for push when registration_id is missing or empty; an existing id is only logged.
     */
    private void checkRegistrationId(){
        String registrationId = prefs.getString("registration_id", null);

        if (registrationId != null) {
            if (registrationId.isEmpty()) {
                new PushRegistrar(activity).register();

            } else {
                Log.wtf("PNS REGISTRATIONID: ",registrationId);
            }
        } else {
            new PushRegistrar(activity).register();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and fullscreen flags come before setContentView, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        splashImage = (ImageView)this.findViewById(R.id.splash_img);
        // SplashNavigationTask reads vercode from this same prefs object.
        prefs = this.getSharedPreferences(AppConstants.PREFS_NAME,MODE_PRIVATE);

        activity = this;
        AppConstants.currentActivity = activity;

        Animation zoomOut = AnimationUtils.loadAnimation(this,R.anim.zoom_out);
        splashImage.setAnimation(zoomOut);
        splashImage.startAnimation(zoomOut);

        new AppStyle(activity).fetchStyle();
        new FormManager(activity).fetchForms();

        checkRegistrationId();

        // Read the push extras; a missing extras bundle is only logged
        try {
            getIntent().getExtras().getString("pushid", "");
            getIntent().getExtras().getString("push", "");
        }catch (Exception e){e.printStackTrace();}

        // Runs SplashNavigationTask on the main thread after a fixed 3000 ms. That task finishes
        // the splash, so back never returns here. Leaving the splash first cancels it.
        handler.postDelayed(new SplashNavigationTask(this),3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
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
}
