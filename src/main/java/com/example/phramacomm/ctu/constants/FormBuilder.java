/*
 * Turns a JSON array of field descriptions into Android input views and later copies the user's
 * input back into the shared form JSON. buildFields walks the array once, picks views by each
 * field's "type", appends them to the given layout and registers the input view in a per-kind map
 * keyed by the field's "id". collectAnswers walks FormLoader.formData's "fields", finds each
 * field's view by id and replaces its "answers". Attached files add a server round trip through
 * FormUploadRequest and UploadResponseListener before verification; without files collectAnswers
 * starts verification itself. buildFields must run first, or the maps are empty and no answers
 * change.
 */
package com.example.phramacomm.ctu.constants;

import android.animation.LayoutTransition;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.Utilities.MyEditView;
import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.network.ArticleManager;
import com.example.phramacomm.ctu.network.FormLoader;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class FormBuilder {
    /**
     * Field descriptions that buildFields renders; an entry without a "type" string is skipped.
     */
    JSONArray fields;
    /**
     * Field id to MyEditView for every typed-text kind, currency included; collectAnswers casts
     * each value to EditText and reads its text.
     */
    private HashMap textInputs;
    /**
     * Field id to the tappable text view of a dropdown or radiobutton field; that view's text is
     * the chosen option.
     */
    private HashMap dropdownViews;
    /**
     * Field id to the date view; its text is the answer, or a placeholder starting with "Tap" when
     * nothing was picked.
     */
    private HashMap dateViews;
    private HashMap timeViews;
    /**
     * Field id to the text view of a "communicate" field, which shows an email alias rather than
     * an address.
     */
    private HashMap emailViews;
    private HashMap currencyViews;
    /**
     * Field id to the vertical LinearLayout that holds that field's CheckBoxes.
     */
    private HashMap checkboxGroups;
    /**
     * Field id to the container handed to AddAttachmentClickListener; collectAnswers uses only the
     * keys, to recognise attachment fields, and takes the files from FilePicker.attachedFiles.
     */
    private HashMap attachmentContainers;
    private  int counter;
    /**
     * Package-private so the click and upload listeners can reach the activity for dialogs, toasts
     * and resources.
     */
    FormsActivity activity;
    /**
     * Only stores the arguments and creates empty maps; no views exist until buildFields runs.
     */
    public FormBuilder(FormsActivity activity, JSONArray fields){
        counter = 1;
        textInputs = new HashMap();
        dropdownViews = new HashMap();
        dateViews = new HashMap();
        timeViews = new HashMap();
        currencyViews = new HashMap();
        emailViews = new HashMap();
        checkboxGroups = new HashMap();
        attachmentContainers = new HashMap();

        this.activity = activity;
        this.fields = fields;
    }
    /**
     * Appends views for each field to main_layout in array order. A JSONException, such as a
     * missing "type", "id" or "values", skips the rest of that field after a stack trace, leaving
     * any views it already added in the layout. Types not listed here add nothing. Calling it
     * twice adds a second set of views and overwrites the map entries with the new views.
     */
    public void buildFields(final LinearLayout main_layout, ProgressBar lb_loading){
        for(int i=0;i<fields.length();i++) {
            JSONObject field = null;
            try {
                field = fields.getJSONObject(i);

                // Each branch calls getString("type") again; matching ignores case, so "SmallText"
                // takes this branch too.
                if(field.getString("type").equalsIgnoreCase("smalltext")){
                    MyEditView editText = new MyEditView(activity);
                    // Typed-text kinds show "text" as the hint instead of a separate label, so the
                    // prompt disappears once text is entered.
                    editText.setHint(field.getString("text"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    main_layout.addView(editText);
                    textInputs.put(field.getString("id"), editText);
                    // A prefilled value comes from the first entry of "answers"; a missing or
                    // empty array is silently ignored and the box stays empty.
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        editText.setText(answers.getString(0));
                    }catch (Exception e){}
                }else if(field.getString("type").equalsIgnoreCase("email")){
                    MyEditView editText = new MyEditView(activity);
                    editText.setHint(field.getString("text"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    // Asks for an email keyboard; the text is not checked for address format here
                    // or in collectAnswers.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    main_layout.addView(editText);
                    textInputs.put(field.getString("id"), editText);
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        editText.setText(answers.getString(0));
                    }catch (Exception e){}
                }else if(field.getString("type").equalsIgnoreCase("telephone")){
                    MyEditView editText = new MyEditView(activity);
                    editText.setHint(field.getString("text"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    // Requests a phone keypad; collectAnswers sends the text unchanged.
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    main_layout.addView(editText);
                    textInputs.put(field.getString("id"), editText);
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        editText.setText(answers.getString(0));
                    }catch (Exception e){}
                }else if(field.getString("type").equalsIgnoreCase("largetext")){
                    // Same view and settings as smalltext; no multi-line input type is requested.
                    MyEditView editText = new MyEditView(activity);
                    editText.setHint(field.getString("text"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    main_layout.addView(editText);
                    textInputs.put(field.getString("id"), editText);
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        editText.setText(answers.getString(0));
                    }catch (Exception e){}
                }else if(field.getString("type").equalsIgnoreCase("number")){
                    MyEditView editText = new MyEditView(activity);
                    editText.setHint(field.getString("text"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    // Plain number class with no decimal or signed flag, unlike the currency
                    // field's decimal flag.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    main_layout.addView(editText);
                    textInputs.put(field.getString("id"), editText);
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        editText.setText(answers.getString(0));
                    }catch (Exception e){}
                }else if(field.getString("type").equalsIgnoreCase("dropdown") || field.getString("type").equalsIgnoreCase("radiobutton")){
                    // Dropdown and radiobutton share one presentation, a label plus a tappable
                    // text that opens the option list; a missing "values" or "values.lists" throws
                    // here, skipping the field before any view is added.
                    JSONObject values = field.getJSONObject("values");

                    final JSONArray lists = values.getJSONArray("lists");
                    MyTextview fieldLabel = new MyTextview(activity);
                    fieldLabel.setPadding(5, 5, 0, 0);
                    fieldLabel.setTextSize(17);
                    // A missing "text" only logs a stack trace and leaves the label blank instead
                    // of skipping the field.
                    try{
                        fieldLabel.setText(field.getString("text"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // This view carries the answer; it starts at the placeholder and the dialog is
                    // given this same view.
                    final MyTextview textView = new MyTextview(activity);
                    textView.setPadding(7, 2, 0, 0);
                    textView.setTextColor(activity.getResources().getColor(R.color.positive_button));
                    // collectAnswers sends an empty answer while this placeholder is shown.
                    textView.setText("Tap to select");
                    textView.setOnClickListener(new DropdownClickListener(FormBuilder.this, lists, textView));
                    main_layout.addView(fieldLabel);
                    main_layout.addView(textView);
                    // Registered so collectAnswers can read this view's text by the field's id.
                    dropdownViews.put(field.getString("id"), textView);
                    // A stored first answer replaces the placeholder; without "answers" the
                    // placeholder stays and a stack trace is logged.
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        textView.setText(answers.getString(0));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else if(field.getString("type").equalsIgnoreCase("date")){
                    // Date fields read no stored "answers", so they always start at the
                    // placeholder.
                    MyTextview fieldLabel = new MyTextview(activity);
                    fieldLabel.setPadding(5, 5, 0, 0);
                    fieldLabel.setTextSize(17);
                    try{
                        fieldLabel.setText(field.getString("text"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    final MyTextview textView = new MyTextview(activity);
                    textView.setPadding(7, 2, 0, 0);
                    textView.setTextColor(activity.getResources().getColor(R.color.positive_button));
                    // collectAnswers treats any text beginning with "Tap" as unset, so this
                    // placeholder must keep that prefix.
                    textView.setText("Tap to select date");
                    textView.setOnClickListener(new DateClickListener(FormBuilder.this, textView));
                    main_layout.addView(fieldLabel);
                    main_layout.addView(textView);
                    dateViews.put(field.getString("id"), textView);
                }else if(field.getString("type").equalsIgnoreCase("time")){
                    MyTextview fieldLabel = new MyTextview(activity);
                    fieldLabel.setPadding(5, 5, 0, 0);
                    fieldLabel.setTextSize(17);
                    try{
                        fieldLabel.setText(field.getString("text"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    final MyTextview textView = new MyTextview(activity);
                    textView.setPadding(7, 2, 0, 0);
                    textView.setTextColor(activity.getResources().getColor(R.color.positive_button));
                    // Same "Tap" prefix rule as the date placeholder.
                    textView.setText("Tap to select time");
                    textView.setOnClickListener(new TimeClickListener(FormBuilder.this, textView));
                    main_layout.addView(fieldLabel);
                    main_layout.addView(textView);
                    timeViews.put(field.getString("id"), textView);

                }else if(field.getString("type").equalsIgnoreCase("communicate")){
                    // A missing "values" or "values.emails" throws here, skipping the field before
                    // any view is added.
                    JSONObject values = field.getJSONObject("values");
                    final JSONArray emails = values.getJSONArray("emails");
                    MyTextview fieldLabel = new MyTextview(activity);
                    fieldLabel.setPadding(5, 5, 0, 0);
                    fieldLabel.setTextSize(17);
                    try{
                        fieldLabel.setText(field.getString("text"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    final MyTextview textView = new MyTextview(activity);
                    textView.setPadding(7, 2, 0, 0);
                    textView.setTextColor(activity.getResources().getColor(R.color.positive_button));
                    textView.setText("Tap to select");
                    textView.setOnClickListener(new EmailClickListener(FormBuilder.this, emails, textView));
                    main_layout.addView(fieldLabel);
                    main_layout.addView(textView);
                    emailViews.put(field.getString("id"), textView);
                    // As with dropdowns, the first stored answer, if any, replaces the placeholder
                    // text.
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        textView.setText(answers.getString(0));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(field.getString("type").equalsIgnoreCase("checkbox")){
                    JSONObject values = field.getJSONObject("values");

                    MyTextview fieldLabel = new MyTextview(activity);
                    fieldLabel.setPadding(5, 5, 0, 0);
                    fieldLabel.setTextSize(17);
                    try{
                        fieldLabel.setText(field.getString("text"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // A missing "values.lists" throws here, after the label is built but before
                    // either view is added.
                    final JSONArray lists = values.getJSONArray("lists");

                    LinearLayout ll_checkbboxes = new LinearLayout(activity);
                    ll_checkbboxes.setOrientation(LinearLayout.VERTICAL);
                    ll_checkbboxes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                    // One CheckBox per entry in "values.lists". collectAnswers casts every child
                    // of this container to CheckBox, so only CheckBoxes may be added to it. Boxes
                    // that "answers" names are pre-checked.
                    JSONArray storedAnswers = field.optJSONArray("answers");
                    for(int k =0; k<lists.length();k++){
                        CheckBox checkBox = new CheckBox(activity);
                        checkBox.setText(lists.getString(k));
                        // Stored answers match a box only by exact, case-sensitive text: with
                        // lists ["Red","Blue"] and answers ["blue"], neither box is checked; a
                        // missing "answers" leaves every box unchecked.
                        for (int a = 0; storedAnswers != null && a < storedAnswers.length(); a++) {
                            if (lists.getString(k).equals(storedAnswers.optString(a))) checkBox.setChecked(true);
                        }
                        ll_checkbboxes.addView(checkBox);
                    }
                    main_layout.addView(fieldLabel);
                    main_layout.addView(ll_checkbboxes);
                    // The container, not the boxes, is registered; collectAnswers reads the
                    // checked state from its children.
                    checkboxGroups.put(field.getString("id"), ll_checkbboxes);

                }else if(field.getString("type").equalsIgnoreCase("currency")){
                    // getJSONObject throws without "values", and getString below without
                    // "values.currency", skipping the field before any view is added.
                    JSONObject values = field.getJSONObject("values");

                    MyEditView editText = new MyEditView(activity);
                    // The hint joins text and currency code, e.g. "Price" and "EUR" give "Price:
                    // EUR".
                    editText.setHint(field.getString("text")+": "+values.getString("currency"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
                    // setRawInputType only changes the requested content type, without the key
                    // listener that setInputType would also install, so the keyboard is asked for
                    // a decimal number.
                    editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    main_layout.addView(editText);
                    // Registering in textInputs is what lets collectAnswers read the amount like
                    // any typed-text field.
                    textInputs.put(field.getString("id"), editText);
                    try{
                        JSONArray answers = field.getJSONArray("answers");
                        editText.setText(answers.getString(0));
                    }catch (Exception e){}
                    currencyViews.put(field.getString("id"), editText);

                }else if(field.getString("type").equalsIgnoreCase("attachment")){
                    MyTextview fieldLabel = new MyTextview(activity);
                    fieldLabel.setPadding(5, 5, 0, 0);
                    fieldLabel.setTextSize(17);
                    try{
                        fieldLabel.setText(field.getString("text"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Container handed to the upload link's listener; the LayoutTransition
                    // animates its children as they are added or removed.
                    final LinearLayout ll_attachedFiles = new LinearLayout(activity);
                    ll_attachedFiles.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ll_attachedFiles.setOrientation(LinearLayout.VERTICAL);
                    ll_attachedFiles.setLayoutTransition(new LayoutTransition());


                    final MyTextview textView = new MyTextview(activity);
                    textView.setPadding(7, 2, 0, 0);
                    textView.setTextColor(activity.getResources().getColor(R.color.positive_button));
                    textView.setText("Upload file");
                    textView.setOnClickListener(new AddAttachmentClickListener(FormBuilder.this, ll_attachedFiles));
                    main_layout.addView(fieldLabel);
                    main_layout.addView(textView);
                    main_layout.addView(ll_attachedFiles);
                    // Only this entry's key is used later, to recognise attachment fields in
                    // collectAnswers.
                    attachmentContainers.put(field.getString("id"), ll_attachedFiles);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs inside the loop, once per field, so the spinner is hidden as soon as the first
            // field is processed; with an empty array it is never hidden.
            lb_loading.setVisibility(View.GONE);
        }


    }
    /**
     * Writes the current view values into the "answers" of each field in FormLoader.formData,
     * changing that shared JSON in place; fields without a registered view keep their old answers.
     * A JSONException, such as a field missing "type" or "id", stops the walk and skips
     * verification. Verification starts at the end only when no files are attached; otherwise
     * UploadResponseListener starts it after the server reply.
     */
    public void collectAnswers(final ProgressBar lb_loading, FormLoader fl){
        try {
            // Reads FormLoader.formData rather than this.fields, so answers land only where ids in
            // the two arrays match.
            JSONArray fields = FormLoader.formData.getJSONArray("fields");
            for (int i=0; i< fields.length(); i++){
                JSONObject field = fields.getJSONObject(i);
                // Currency is listed with the typed-text kinds because its view sits in
                // textInputs.
                if(field.getString("type").equalsIgnoreCase("smalltext") || field.getString("type").equalsIgnoreCase("email") ||
                        field.getString("type").equalsIgnoreCase("telephone") || field.getString("type").equalsIgnoreCase("largetext") ||
                        field.getString("type").equalsIgnoreCase("number") || field.getString("type").equalsIgnoreCase("currency") )
                {
                    // Linear scan of the map keys with a case-insensitive id comparison, so "Name"
                    // matches "name"; each match replaces "answers" with a one-element array of
                    // the current text, which may be empty.
                    Iterator textViewsIterator = textInputs.keySet().iterator();
                    while(textViewsIterator.hasNext()) {
                        String mapKey = (String) textViewsIterator.next();
                        if(field.getString("id").equalsIgnoreCase(mapKey)) {
                            EditText editText = (EditText) textInputs.get(mapKey);
                            JSONArray answersArray = new JSONArray();
                            answersArray.put(editText.getText().toString());
                            field.put("answers", answersArray);
                        }
                    }

                }else if(field.getString("type").equalsIgnoreCase("dropdown") || field.getString("type").equalsIgnoreCase("radiobutton")){
                    Iterator dropdownViewsIterator = dropdownViews.keySet().iterator();
                    while(dropdownViewsIterator.hasNext()) {
                        String mapKey = (String) dropdownViewsIterator.next();
                        if(field.getString("id").equalsIgnoreCase(mapKey)) {
                            TextView textView = (TextView) dropdownViews.get(mapKey);
                            String choice = textView.getText().toString();
                            JSONArray answersArray = new JSONArray();
                            // Only the exact placeholder is blanked; a picked option or stored
                            // answer is sent as is, always as a one-element array.
                            answersArray.put(choice.equals("Tap to select") ? "" : choice);
                            field.put("answers", answersArray);

                        }
                    }
                }else if(field.getString("type").equalsIgnoreCase("date")){
                    Iterator dateViewsIterator = dateViews.keySet().iterator();
                    while(dateViewsIterator.hasNext()) {
                        String mapKey = (String) dateViewsIterator.next();
                        if(field.getString("id").equalsIgnoreCase(mapKey)) {
                            TextView textView = (TextView) dateViews.get(mapKey);
                            String rawdate = textView.getText().toString();
                            // Any text starting with "Tap" counts as unset and becomes an empty
                            // answer.
                            if (rawdate.startsWith("Tap")){
                                rawdate = "";
                            }
                            // Every slash becomes a dash, so text of the form d/m/y is sent as
                            // d-m-y.
                            rawdate = rawdate.replace("/", "-");
                            JSONArray answersArray = new JSONArray();
                            answersArray.put(rawdate);
                            field.put("answers", answersArray);
                            Log.wtf("Date: ", textView.getText().toString());

                        }
                    }
                }else if(field.getString("type").equalsIgnoreCase("time")){
                    Iterator timeViewsIterator = timeViews.keySet().iterator();
                    while(timeViewsIterator.hasNext()) {
                        String mapKey = (String) timeViewsIterator.next();
                        if(field.getString("id").equalsIgnoreCase(mapKey)) {
                            TextView textView = (TextView) timeViews.get(mapKey);
                            String rawDate = textView.getText().toString();
                            if (rawDate.startsWith("Tap")){
                                rawDate = "";
                            }
                            // Seconds are appended, e.g. "14:30" is sent as "14:30:00".
                            rawDate = rawDate+":00";
                            JSONArray answersArray = new JSONArray();
                            answersArray.put(rawDate);
                            field.put("answers", answersArray);
                            Log.wtf("Date: ", textView.getText().toString());
                            Log.wtf("Time: ", textView.getText().toString());
                        }
                    }
                }else if(field.getString("type").equalsIgnoreCase("communicate")){
                    Iterator dropdownViewsIterator = emailViews.keySet().iterator();
                    while(dropdownViewsIterator.hasNext()) {
                        String mapKey = (String) dropdownViewsIterator.next();
                        if(field.getString("id").equalsIgnoreCase(mapKey)) {
                            TextView textView = (TextView) emailViews.get(mapKey);
                            // The label holds an alias; the answer array gets the "emailAddress"
                            // of every entry whose "emailAlias" equals it ignoring case, so zero,
                            // one or several addresses may be sent, and an unset field matches
                            // only entries with an empty alias.
                            String emailAlias = textView.getText().toString();
                            if(emailAlias.startsWith("Tap")){
                                emailAlias = "";
                            }
                            JSONObject values = field.getJSONObject("values");
                            JSONArray emails = values.getJSONArray("emails");
                            JSONArray answersArray = new JSONArray();
                            for(int k=0; k<emails.length(); k++){
                                JSONObject item = emails.getJSONObject(k);
                                if(emailAlias.equalsIgnoreCase(item.getString("emailAlias"))){
                                    answersArray.put(item.getString("emailAddress"));
                                }
                            }
                            field.put("answers", answersArray);
                        }
                    }
                }else if(field.getString("type").equalsIgnoreCase("checkbox")){
                    Iterator checkboxViewsIterator = checkboxGroups.keySet().iterator();
                    while(checkboxViewsIterator.hasNext()) {
                        String mapKey = (String) checkboxViewsIterator.next();
                        if(field.getString("id").equalsIgnoreCase(mapKey)) {
                            LinearLayout container = (LinearLayout) checkboxGroups.get(mapKey);
                            int count = container.getChildCount();
                            JSONArray answers = new JSONArray();
                            // Answers follow the boxes' order, which is the order of
                            // "values.lists"; with nothing checked an empty array replaces the old
                            // answers.
                            for(int i2=0; i2< count; i2++){
                                CheckBox checkBox = (CheckBox) container.getChildAt(i2);
                                if(checkBox.isChecked()){
                                    Log.wtf("checkbox: ", checkBox.getText().toString());
                                    answers.put(checkBox.getText().toString());
                                }
                            }
                            field.put("answers", answers);
                        }
                    }
                }else if(field.getString("type").equalsIgnoreCase("attachment")){
                    Iterator containersIterator = attachmentContainers.keySet().iterator();
                    while(containersIterator.hasNext()) {
                        String mapKey = (String) containersIterator.next();
                        if(field.getString("id").equalsIgnoreCase(mapKey)) {
                            Log.wtf("Attachements map","" + attachmentContainers);
                            // Files come from the shared FilePicker.attachedFiles, keyed by name,
                            // not from this field's container. With none attached no request is
                            // sent, the field keeps its old answers and verification starts below;
                            // with files, verification starts only from UploadResponseListener
                            // after the reply.
                            if(FilePicker.attachedFiles.size() > 0){
                                // Starts empty; UploadResponseListener fills it from the server
                                // reply and stores it as this field's answers.
                                final JSONArray names_uuid = new JSONArray();

                                final JSONArray fileNames_array = new JSONArray();
                                // The request body lists every name in FilePicker.attachedFiles,
                                // e.g. ["a.pdf","b.png"].
                                Iterator fileNamesIterator = FilePicker.attachedFiles.keySet().iterator();
                                while (fileNamesIterator.hasNext()){
                                    String fileName = (String) fileNamesIterator.next();
                                    fileNames_array.put(fileName);
                                    Log.wtf("File: ", fileName + FilePicker.attachedFiles.get(fileName));
                                }
                                // Built as address + ":" + port + services path +
                                // ServerUrls.generateFileNamePath(); only the ":" is inserted, so
                                // each resource must carry its own slashes.
                                String fileName_url =
                                        activity.getResources().getString(R.string.server_address)+ ":"+activity.getResources().getString(R.string.server_port)+
                                                activity.getResources().getString(R.string.so_services)+ ServerUrls.generateFileNamePath();

                                // POSTs the file name array; success goes to
                                // UploadResponseListener, which writes this field's answers and
                                // starts verification, while failure goes to UploadErrorListener,
                                // which shows a toast and never verifies.
                                FormUploadRequest uuids_request = new FormUploadRequest(fileName_url, new UploadResponseListener(FormBuilder.this, names_uuid, field, fl, lb_loading), new UploadErrorListener(FormBuilder.this), fileNames_array);


                                // Volley sends the request asynchronously, so the loop and this
                                // method finish before any reply; a new queue is created for each
                                // request.
                                com.android.volley.toolbox.Volley.newRequestQueue(activity).add(uuids_request);

                            }
                        }
                    }
                }
            }



            /* Verify submission now if there are no attached files to wait for. */
            if(FilePicker.attachedFiles.size() == 0) {
                // Uses the article "id" with true when ArticleManager.articleDetails has one; any
                // exception there, including a null articleDetails, falls back to formList's
                // "formId" with false, and if that is also missing the outer catch logs it and
                // nothing is verified.
                try {
                    JSONObject articleDetails = ArticleManager.articleDetails;
                    fl.verifyUser(lb_loading, articleDetails.getString("id"), true);
                } catch (Exception e){
                    e.printStackTrace();
                    fl.verifyUser(lb_loading, FormLoader.formList.getString("formId"), false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
