/*
 * Screen where the user types a soid value. onCreate inflates activity_soid, looks up the input,
 * enter button and progress bar, and then wires the button to SoidSubmitClickListener. That
 * listener reads the package-private soInput, progressBar and activity fields set here.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import za.co.eai.smart_online.R;

public class SOIDActivity extends AppCompatActivity {

    /**
     * Holds this instance so the listener can pass it as the Context for registration.
     */
    Activity activity;
    private Button enterButton;
    EditText soInput;
    /**
     * Shown by SoidSubmitClickListener while registration runs; passed on to CompanyRegistration.
     */
    ProgressBar progressBar;

    private void setupListeners(){
        enterButton.setOnClickListener(new SoidSubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soid);
        activity = this;
        soInput = (EditText)this.findViewById(R.id.soInput);
        enterButton = (Button)this.findViewById(R.id.enterButton);
        progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);

        // Must run after the lookups above, because setupListeners uses enterButton.
        setupListeners();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_soid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and does nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
