/*
 * Shows one dynamic form inside a toolbar screen. onCreate wires the close and submit listeners,
 * then asks a FormLoader to load the form whose id sits in the static FormLoader.formList.
 * loadForm later reads the static FormLoader.formData, puts its title in the header and hands its
 * "fields" array to a FormBuilder together with contentHolder and the progress bar. The loader,
 * the builder and both click listeners all receive this activity instance.
 */
package com.example.phramacomm.ctu.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.phramacomm.ctu.constants.FormBuilder;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.FormLoader;

import org.json.JSONArray;
import org.json.JSONException;

import za.co.eai.smart_online.R;

public class FormsActivity extends AppCompatActivity {
    ProgressBar progressBar;
    LinearLayout contentHolder;
    FormBuilder formRenderer;
    TextView formNameText,submitButton;
    FormLoader formLoader;
    FormsActivity activity;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forms);
        activity =this;
        formLoader = new FormLoader(activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        formNameText = (TextView)findViewById(R.id.form_name);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FormsCloseClickListener(activity));
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        contentHolder = (LinearLayout)findViewById(R.id.content_holder);
        submitButton = (TextView)findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new FormsSubmitClickListener(activity));
        try {
            // FormLoader.formList must already hold a "formId" key; if it is missing, the
            // JSONException is printed and no load is started.
            formLoader.loadForm(FormLoader.formList.getString("formId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        applyToolbarColors();

    }

    private void applyToolbarColors() {
        // AppStyle colors must be strings Color.parseColor accepts, such as "#RRGGBB", because
        // parseColor throws on null or malformed input and this method does not catch it.
        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView textMessage = (TextView)toolbar.findViewById(R.id.toolbar_text);
        textMessage.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));
    }

    /**
     * Needs FormLoader.formData to hold a "title" string and a "fields" array; if either is
     * missing, the exception is printed and no fields are built. Each call creates a new
     * FormBuilder and passes it contentHolder.
     */
    public void loadForm(){
        try {
            JSONArray fieldsArray = FormLoader.formData.getJSONArray("fields");
            formNameText.setText(FormLoader.formData.getString("title"));

            formRenderer = new FormBuilder(activity,fieldsArray);
            formRenderer.buildFields(contentHolder,progressBar);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forms, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
