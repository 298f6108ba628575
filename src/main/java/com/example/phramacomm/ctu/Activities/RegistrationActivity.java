/*
 * Registration screen built from a server-provided form held in the static
 * RegistrationManager.registrationForm. onCreate styles the toolbar, copies the "shouldWait"
 * intent flag into shouldWaitForVerification and asks RegistrationManager to load the form using
 * the stored email and verification code. populateForm fills the fixed name, mobile and email
 * fields and adds a view for each form option. It records each such view by option id in one of
 * three maps, chosen by option type. submitAnswers reads those views back into each option's
 * "answers" array in the same shared form object and passes the form to RegistrationManager for
 * submission.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.phramacomm.ctu.Utilities.MyEditView;
import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.dialogs.VerificationDialog;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.RegistrationManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class RegistrationActivity extends AppCompatActivity {
    ProgressBar progressBar;
    Boolean busy = false;
    EditText firstNameField,lastNameField,mobileField,emailField;
    RegistrationActivity activity;
    private Toolbar toolbar;
    /**
     * Maps option id to the MyEditView of a smalltext or largetext option. populateForm fills it
     * and submitAnswers reads it.
     */
    private HashMap textInputs = new HashMap();
    /**
     * Maps option id to the TextView showing the current pick of a dropdown or radiobutton option.
     */
    private HashMap dropdownInputs = new HashMap();
    /**
     * Maps option id to the LinearLayout holding one checkbox option's CheckBoxes, in list order.
     */
    private HashMap checkboxInputs = new HashMap();
    private TextView skipText,registerText,titleText;
    /**
     * Static, so it outlives this instance; each onCreate sets it again from the "shouldWait"
     * extra.
     */
    public static Boolean shouldWaitForVerification;

    private void setupButtons() {
        skipText.setOnClickListener(new RegistrationToLandingClickListener(activity));
        registerText.setOnClickListener(new RegistrationSaveClickListener(activity));
    }

    private void applyToolbarColors() {
        // AppStyle colors must be strings Color.parseColor accepts, because it throws on null or
        // malformed input and this method does not catch it.
        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView textMessage = (TextView)toolbar.findViewById(R.id.toolbar_text);
        textMessage.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));
    }

    /**
     * Writes answers into RegistrationManager.registrationForm in place, then submits it. Option
     * ids are matched against map keys without regard to case. Only the dynamic option views are
     * read here. A JSONException ends the loop at that option.
     */
    final void submitAnswers(){
        try {
            JSONArray options = RegistrationManager.registrationForm.getJSONArray("options");

            for (int i = 0; i < options.length(); i++) {
                JSONObject formOption = options.getJSONObject(i);
                if (formOption.getString("type").equalsIgnoreCase("smalltext")||formOption.getString("type").equalsIgnoreCase("largetext")) {
                    for (Object key:textInputs.keySet()){
                        if (formOption.getString("id").equalsIgnoreCase((String) key)){
                            EditText text = (EditText) textInputs.get(key);
                            JSONArray answers = new JSONArray();
                            // A text answer is a one-element array holding the typed text, for
                            // example ["blue"]; an empty field sends [""].
                            answers.put(text.getText().toString());
                            formOption.put("answers", answers);
                        }
                    }
                }else if (formOption.getString("type").equalsIgnoreCase("dropdown")||formOption.getString("type").equalsIgnoreCase("radiobutton")){

                    for (Object key:dropdownInputs.keySet()){
                        if (formOption.getString("id").equalsIgnoreCase((String) key)){
                            // With no pick and no prefilled answer, the placeholder "Tap to select"
                            // shows, and an empty answer is sent.
                            TextView text = (TextView) dropdownInputs.get(key);
                            String choice = text.getText().toString();
                            JSONArray answers = new JSONArray();
                            answers.put(choice.equals("Tap to select") ? "" : choice);
                            formOption.put("answers", answers);
                        }
                    }

                }else if (formOption.getString("type").equalsIgnoreCase("checkbox")){
                    for (Object key:checkboxInputs.keySet()){
                        if (formOption.getString("id").equalsIgnoreCase((String) key)){
                            LinearLayout checkholder = (LinearLayout) checkboxInputs.get(key);
                            int childCount = checkholder.getChildCount();
                            JSONArray answers = new JSONArray();
                            for (int c = 0; c < childCount; c++) {
                                // Each child is cast to CheckBox, which holds because populateForm
                                // adds only CheckBoxes to this holder.
                                CheckBox checkBox = (CheckBox) checkholder.getChildAt(c);
                                if(checkBox.isChecked()) {
                                    Log.wtf("checkbox: ",checkBox.getText().toString());
                                    // For lists ["A","B","C"] with B and C ticked, answers becomes
                                    // ["B","C"]; with none ticked, it stays [].
                                    answers.put(checkBox.getText().toString());
                                }
                            }
                            formOption.put("answers",answers);
                        }
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Submission runs whether or not the loop above finished, and it receives progressBar.
        new RegistrationManager(activity).submitRegistration(progressBar);
        Log.wtf("RegistrationModel:  ",""+ RegistrationManager.registrationForm);


    }

    private void submitStoredCredentials() {
        SharedPreferences prefs = getSharedPreferences(AppConstants.PREFS_NAME,MODE_PRIVATE);
        // The stored email and verification code each fall back to "na" when absent.
        new RegistrationManager(activity).loadRegistrationForm(prefs.getString(AppConstants.EMAIL_KEY, "na"), prefs.getString(AppConstants.VERCODE_KEY, "na"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy font library can apply its fonts to this
        // activity's views.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Expects registrationForm to hold "title", "options", "firstname", "surname", "mobile" and
     * "email". A missing key jumps to the outer catch, which hides the progress bar and keeps the
     * views added so far. Each call adds views again and overwrites map entries that share an id.
     */
    public void populateForm() {
        try {
            String name = RegistrationManager.registrationForm.getString("title");
            // org.json's getString returns the text "null" for a JSON null value, and that case
            // falls back to the title "Register".
            if (name.equalsIgnoreCase("null")){
                titleText.setText("Register");
            }else {
                titleText.setText(RegistrationManager.registrationForm.getString("title"));
            }
            JSONArray optionsArray = RegistrationManager.registrationForm.getJSONArray("options");
            if (!RegistrationManager.registrationForm.getString("firstname").equalsIgnoreCase("null")) {
                firstNameField.setText(RegistrationManager.registrationForm.getString("firstname"));
            }
            if (!RegistrationManager.registrationForm.getString("surname").equalsIgnoreCase("null")) {
                lastNameField.setText(RegistrationManager.registrationForm.getString("surname"));
            }
            if (!RegistrationManager.registrationForm.getString("mobile").equalsIgnoreCase("null")) {
                mobileField.setText(RegistrationManager.registrationForm.getString("mobile"));
            }
            // For email, the marker of an empty value is "na" rather than "null".
            if (!RegistrationManager.registrationForm.getString("email").equalsIgnoreCase("na")) {
                emailField.setText(RegistrationManager.registrationForm.getString("email"));
            }

            LinearLayout contentHolder = (LinearLayout) findViewById(R.id.content_holder);

            for (int i = 0; i < optionsArray.length(); i++) {
                final JSONObject formOption = optionsArray.getJSONObject(i);
                Log.wtf("OpentionItems: ", "" + formOption);

                if (formOption.getString("type").equalsIgnoreCase("smalltext")) {
                    MyEditView editText = new MyEditView(activity);
                    editText.setHint(formOption.getString("option"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    contentHolder.addView(editText);
                    textInputs.put(formOption.getString("id"), editText);
                    // A missing or empty answers array throws here and is ignored, so the field
                    // stays blank and shows the option text as its hint.
                    try {
                        JSONArray answersArray = formOption.getJSONArray("answers");
                        editText.setText(answersArray.getString(0));
                    }catch(Exception e){

                    }
                } else if (formOption.getString("type").equalsIgnoreCase("largetext")){
                    // largetext is built and stored exactly like smalltext.
                    MyEditView editText = new MyEditView(activity);
                    editText.setHint(formOption.getString("option"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    contentHolder.addView(editText);
                    textInputs.put(formOption.getString("id"), editText);
                    try {
                        JSONArray answersArray = formOption.getJSONArray("answers");
                        editText.setText(answersArray.getString(0));
                    }catch(Exception e){

                    }

                }else if (formOption.getString("type").equalsIgnoreCase("dropdown")||formOption.getString("type").equalsIgnoreCase("radiobutton")){
                    // Dropdown and radiobutton options render the same way, as a tappable label. A
                    // missing "values" or "lists" throws to the outer catch and stops building the
                    // rest of the form.
                    JSONObject valueObject = formOption.getJSONObject("values");
                    JSONArray childrenJSONArray = valueObject.getJSONArray("lists");

                    MyTextview tvPref = new MyTextview(activity);
                    tvPref.setPadding(5,5,0,0);
                    tvPref.setTextSize(17);
                    tvPref.setText(formOption.getString("option"));

                    MyTextview tvContent = new MyTextview(activity);
                    tvContent.setPadding(7,2,0,0);
                    tvContent.setTextColor(getResources().getColor(R.color.positive_button));
                    tvContent.setText("Tap to select");

                    // The listener receives the choices and tvContent, which is the view that
                    // submitAnswers later reads.
                    tvContent.setOnClickListener(new ChildrenPopupClickListener(activity,childrenJSONArray,tvContent));

                    contentHolder.addView(tvPref);
                    contentHolder.addView(tvContent);

                    dropdownInputs.put(formOption.getString("id"), tvContent);
                    // A stored first answer replaces the "Tap to select" placeholder.
                    try {
                        JSONArray answersArray = formOption.getJSONArray("answers");
                        tvContent.setText(answersArray.getString(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (formOption.getString("type").equalsIgnoreCase("checkbox")){
                    JSONObject valueObject = formOption.getJSONObject("values");
                    MyTextview tvPref = new MyTextview(activity);
                    tvPref.setPadding(5,5,0,0);
                    tvPref.setTextSize(17);
                    try {
                        tvPref.setText(formOption.getString("option"));

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // One CheckBox per "lists" entry, in order, checked when a stored answer
                    // names it.
                    JSONArray checkArray = valueObject.getJSONArray("lists");
                    // optJSONArray returns null when "answers" is absent or not an array, and the
                    // null check in the inner loop then leaves every box unchecked.
                    JSONArray storedAnswers = formOption.optJSONArray("answers");

                    LinearLayout checkHolder = new LinearLayout(activity);
                    checkHolder.setOrientation(LinearLayout.VERTICAL);
                    checkHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                    for (int j = 0;j<checkArray.length();j++) {
                        CheckBox checkBox = new CheckBox(activity);
                        checkBox.setText(checkArray.getString(j));
                        for (int a = 0; storedAnswers != null && a < storedAnswers.length(); a++) {
                            if (checkArray.getString(j).equals(storedAnswers.optString(a))) checkBox.setChecked(true);
                        }
                        checkHolder.addView(checkBox);
                    }
                    contentHolder.addView(tvPref);
                    contentHolder.addView(checkHolder);

                    checkboxInputs.put(formOption.getString("id"), checkHolder);

                }
            }

                // The progress bar is hidden on this normal path and also in the catch below.
                progressBar.setVisibility(View.GONE);
            } catch(Exception e){
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);


            }

    }

    public void showVerification(){
        final VerificationDialog verificationDialog = new VerificationDialog(activity);
        verificationDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        activity=this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // SRC_ATOP keeps the arrow's shape but paints it in arrow_color.
        upArrow.setColorFilter(getResources().getColor(R.color.arrow_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new RegistrationFinishClickListener(activity));
        applyToolbarColors();


        skipText = (TextView)findViewById(R.id.skip_text);
        registerText = (TextView)findViewById(R.id.register_text);
        titleText = (TextView)findViewById(R.id.reg_title);
        firstNameField = (EditText)findViewById(R.id.first_name);
        lastNameField = (EditText)findViewById(R.id.last_name);
        mobileField = (EditText)findViewById(R.id.mobile);
        emailField = (EditText)findViewById(R.id.email_et);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        try {
            // getBooleanExtra defaults to false, so a launch without "shouldWait" stores false.
            boolean waitForverification = getIntent().getBooleanExtra("shouldWait",false);
            if (waitForverification){
                Log.wtf("should wait for vercode","");
                shouldWaitForVerification = true;
            }else {
                Log.wtf("in else statement ","");
                shouldWaitForVerification = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        setupButtons();
        // Runs last, after every view is bound and both buttons have listeners.
        submitStoredCredentials();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_registration, menu);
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
