/*
 * Switches the app between online and offline on connectivity broadcasts. When a network is live,
 * it sets AppConstants.enabled, reloads the landing categories and hides the warning icon. When a
 * broadcast is flagged as having no connectivity, it clears the flag and shows a NetworkDialog.
 * The online branch updates the LandingActivity passed to the constructor, while the offline
 * branch only uses the static LandingActivity.instance.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.example.phramacomm.ctu.dialogs.NetworkDialog;
import com.example.phramacomm.ctu.constants.AppConstants;

/**
 * Reacts to connectivity changes for the LandingActivity passed to the constructor.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
       public NetworkStateReceiver(){

       }

       private LandingActivity landingActivity;

       public NetworkStateReceiver(LandingActivity landingActivity){
           this.landingActivity = landingActivity;
       }

       @Override
       public void onReceive(Context context, Intent intent) {
        Log.wtf("NetworkStateReceiver", "Network connectivity change");
        // Broadcasts without extras are ignored.
        if(intent.getExtras()!=null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If there is no active network but the broadcast does not set EXTRA_NO_CONNECTIVITY,
            // neither branch runs and AppConstants.enabled keeps its last value.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Connected or connecting counts as online: the app is re-enabled, categories are
            // fetched again, and the warning icon is hidden.
            if(activeNetwork!=null && activeNetwork.isConnectedOrConnecting()) {
                Log.wtf("NetworkStateReceiver", "Network " + activeNetwork.getTypeName() + " connected");
                AppConstants.enabled = true;
                // Connectivity is back, so categories are fetched again; CategoryListErrorListener
                // only toasts failures while enabled is true, which is why the flag is set first.
                landingActivity.loadCategories();
                landingActivity.warningImage.setVisibility(View.GONE);
            } else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                Log.wtf("NetworkStateReceiver", "There's no network connectivity");
                // With enabled false, a category fetch that fails from now on is not also reported
                // by a toast.
                AppConstants.enabled = false;
                new NetworkDialog(LandingActivity.instance).show();
            }
        }
    }
}
