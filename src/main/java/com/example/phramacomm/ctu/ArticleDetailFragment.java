/*
 * Shows one article held in the shared ArticleManager.articleDetails JSON. onCreate starts an
 * ArticleManager load for the id in ArticleListManager.selectedArticle, and the public
 * populateArticle reads the shared details into the title, category, price, icon image, banner
 * pager and HTML body. When the body text is empty, openPrimaryContent hands off instead to the
 * first available Issuu link, video, document, image gallery or form, and finishes the host
 * activity. setupActionButtons shows one icon per kind of content and fills static holders
 * (FormList, AssessmentManager, JsonHolder) that the screens it opens read. onCreateView must have
 * bound the views before populateArticle runs.
 */
package com.example.phramacomm.ctu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.Activities.GalleryActivity;
import com.example.phramacomm.ctu.Activities.VideoPlayerActivity;
import com.example.phramacomm.ctu.Utilities.FileDownloadTask;
import com.example.phramacomm.ctu.Utilities.ImageLoader;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.ArticleListManager;
import com.example.phramacomm.ctu.network.ArticleManager;
import com.example.phramacomm.ctu.network.AssessmentManager;
import com.example.phramacomm.ctu.network.FormList;
import com.example.phramacomm.ctu.network.FormLoader;
import com.example.phramacomm.ctu.network.JsonHolder;
import com.example.phramacomm.ctu.tiles.BannerPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

/**
 * A fragment representing a single Article detail screen.
 * This fragment is either contained in a {@link ItemListActivity}
 * in two-pane mode (on tablets) or a {@link ItemDetailActivity}
 * on handsets.
 */
public class ArticleDetailFragment extends android.support.v4.app.Fragment {

    ImageLoader helper;
    private ImageView articleImage;
    private ImageView videoImage;
    private ImageView attachmentsImage;
    private ImageView assessmentImage;
    private ImageView interactImage;
    private ImageView galleryImage;
    private ImageView shareImage;
    private ImageView cartImage;
    TextView articleTitle;
    private TextView articleCategory;
    private TextView priceText;
    private WebView articleContent;
    private JSONArray imagesArray;
    /**
     * Set to this in onCreate and used as the Glide request owner and resource source in
     * populateArticle.
     */
    ArticleDetailFragment fragment;
    /**
     * Full-size address of the icon image, made by removing "thumb" from the image location.
     */
    String imageUrl = "";
    /**
     * Starts empty and is replaced by documentList in setupActionButtons, which may also append an
     * Issuu entry; the document click listeners read it when clicked, so they see the final list.
     */
    JSONArray documents = new JSONArray();
    JSONArray assessmentForms = new JSONArray();
    Boolean loadedFlag = false;
    Boolean shownFlag = false;
    Boolean readyFlag = false;
    Boolean pendingFlag = false;
    /**
     * Page index handed to scheduleBannerSlide when the banner pager is first built.
     */
    int currentPage = 0;
    /**
     * Alternates between 0 and 1 so populateArticle fills the screen on one call and skips the
     * next.
     */
    int loadToggle = 0;
    /**
     * Inflated layout kept so the helper methods can look up the pager and action icons after
     * onCreateView.
     */
    private View rootView;

    private void loadBanners(){
        try {
            // getJSONArray throws when "banners" is missing or not an array, so that case lands in
            // the catch and the pager stays hidden.
            JSONArray bannerList = ArticleManager.articleDetails.getJSONArray("banners");
            if(bannerList != null && bannerList.length() > 0){
                BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
                ViewPager mPager = (ViewPager) rootView.findViewById(R.id.view_pager);
                mPager.setVisibility(View.VISIBLE);
                // Keeps up to five pages on each side of the current one alive, so sliding between
                // banners does not rebuild them.
                mPager.setOffscreenPageLimit(5);
                mPager.setAdapter(pagerAdapter);
                mPager.setOnPageChangeListener(new BannerPageChangeListener(this, mPager, bannerList));
                // Starts the delayed auto-slide chain from the current page.
                scheduleBannerSlide(currentPage, mPager, bannerList.length());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadArticleContent(){
        String content;
        try {
            content = ArticleManager.articleDetails.getString("detailArticle");
            // An empty body means the article is only a wrapper around other content, so that
            // content is opened directly.
            if(content.length() == 0){
                openPrimaryContent();
            }else{
                    articleContent.getSettings().setJavaScriptEnabled(true);
                articleContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                articleContent.getSettings().setStandardFontFamily("Arial");
                articleContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // Side margins keep the text off the WebView edges; wrapHtml then adds the page
                // skeleton.
                String htmlContent = "<div align=left style=\"margin-left:3px;margin-right:3px;\">" + content + "</div></div><br/>";

                // The asset base URL lets relative paths in the article HTML resolve to files
                // bundled in the app's assets.
                articleContent.loadDataWithBaseURL("file:///android_asset/",wrapHtml(htmlContent),"text/html", "utf-8",null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every path, including after openPrimaryContent and after a failure while loading
        // the body.
        setupActionButtons();
    }

    /**
     * Tries each kind of content in fixed priority (Issuu link, video, first document, gallery of
     * two or more images, first form) and opens the first one found. Every branch that opens
     * something finishes the host activity, so Back skips the empty article.
     */
    private void openPrimaryContent(){
        try{
            // A missing issuuUrl key throws to the outer catch, so none of the later content kinds
            // are tried.
            String url = ArticleManager.articleDetails.getString("issuuUrl");
            if(!url.isEmpty()){
                Intent mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(mainIntent);
                getActivity().finish();
            }else{
                url = ArticleManager.articleDetails.getString("youtubeUrl");
                // Rejects an empty value and the literal text null as well as a Java null.
                if(url != null && !url.isEmpty() && !url.equalsIgnoreCase("null")){
                    Intent videoIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                    videoIntent.putExtra(AppConstants.VIDEO_URL_KEY, url);
                    startActivity(videoIntent);
                    getActivity().finish();
                }else{
                    try{
                        // A missing documentList throws, is caught below, and control falls
                        // through to the image check.
                        JSONArray documents = ArticleManager.articleDetails.getJSONArray("documentList");
                        if(documents != null){
                            // Only the first document is opened; it is also stored in
                            // JsonHolder.cachedDetails for the download task.
                            JsonHolder.cachedDetails = documents.getJSONObject(0);
                            String docUrl = JsonHolder.cachedDetails.getString("url");
                            // Any address containing ".pdf" is downloaded in the background rather
                            // than handed to another app.
                            if(docUrl.contains(".pdf")){
                                FileDownloadTask inBackground = new FileDownloadTask();
                                inBackground.execute(docUrl, getActivity());
                            }else{
                                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                String mimeType = myMime.getMimeTypeFromExtension(getFileExtension(docUrl));
                                newIntent.setDataAndType(Uri.parse(docUrl),mimeType);
                                // Allows starting the viewer from the activity context as a
                                // separate task.
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    getActivity().startActivity(newIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getActivity(), "No handler for this type of file.", Toast.LENGTH_LONG).show();
                                }
                            }
                            // Finishes even when no app could open the file, after the toast has
                            // been shown.
                            getActivity().finish();
                            return;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    JSONArray images = ArticleManager.articleDetails.getJSONArray("images");
                    // A single image is not enough for a gallery, so that case falls through to
                    // forms.
                    if(images != null && images.length() > 1){
                        // GalleryActivity reads its images from this static holder.
                        FormList.formList = images;
                        Intent imagesIntent = new Intent(getActivity(), GalleryActivity.class);
                        startActivity(imagesIntent);
                        getActivity().finish();
                    }else{
                        try{
                            JSONArray forms = ArticleManager.articleDetails.getJSONArray("forms");
                            if(forms != null){
                                try{
                                    // FormsActivity reads the first form from this static holder;
                                    // if that entry is not an object the method returns without
                                    // opening anything.
                                    FormLoader.formList = forms.getJSONObject(0);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    return;
                                }
                                Intent formsIntent = new Intent(getActivity(), FormsActivity.class);
                                startActivity(formsIntent);
                                getActivity().finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Each block has its own try so that a missing key only hides its own icon. Click listeners
     * are created with the fragment so they can read its current fields when clicked.
     */
    private void setupActionButtons(){
        String url;
        try {
            url = ArticleManager.articleDetails.getString("youtubeUrl");
            if(url != null && !url.isEmpty() && !url.equalsIgnoreCase("null")){
                videoImage = (ImageView) rootView.findViewById(R.id.video_img);
                videoImage.setVisibility(View.VISIBLE);
                videoImage.setOnClickListener(new VideoClickListener(this, url));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try{
            JSONArray images = ArticleManager.articleDetails.getJSONArray("images");
            if(images != null && images.length() > 1){
                // Stored here too so the gallery listener finds the images when the icon is
                // tapped.
                FormList.formList = images;
                galleryImage = (ImageView) rootView.findViewById(R.id.gallery_img);
                galleryImage.setVisibility(View.VISIBLE);
                galleryImage.setOnClickListener(new GalleryClickListener(this));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            JSONArray forms = ArticleManager.articleDetails.getJSONArray("forms");
            if(forms != null){
                // Several forms open a chooser; exactly one form opens directly.
                if(forms.length() > 1){
                    interactImage  = (ImageView) rootView.findViewById(R.id.interact_img);
                    interactImage.setVisibility(View.VISIBLE);
                    interactImage.setOnClickListener(new ShowOptionsClickListener(this, forms));
                }else if(forms.length() == 1){
                    interactImage  = (ImageView) rootView.findViewById(R.id.interact_img);
                    interactImage.setVisibility(View.VISIBLE);
                    interactImage.setOnClickListener(new FormsClickListener(this, forms));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The share icon is always wired up, and its visibility is left as the layout sets it.
        shareImage = (ImageView) rootView.findViewById(R.id.share_img);
        shareImage.setOnClickListener(new ShareClickListener(this));
            try{
                // If the key is missing, documents keeps its earlier value, which starts as an
                // empty array.
                documents = ArticleManager.articleDetails.getJSONArray("documentList");
                if(documents != null){
                   if(documents.length() > 1){
                        attachmentsImage = (ImageView) rootView.findViewById(R.id.attachments_img);
                        attachmentsImage.setVisibility(View.VISIBLE);
                        attachmentsImage.setOnClickListener(new ShowDocumentsClickListener(this));
                    }else if(documents.length() == 1){
                       attachmentsImage = (ImageView) rootView.findViewById(R.id.attachments_img);
                       attachmentsImage.setVisibility(View.VISIBLE);
                       attachmentsImage.setOnClickListener(new FirstDocumentClickListener(this));
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            try{
                // The Issuu link becomes one more entry in documents, so the count check below
                // runs again and its listener replaces the one set above. For example, one
                // document plus an Issuu link gives two entries and the list dialog.
                url = ArticleManager.articleDetails.getString("issuuUrl");
                if(!url.isEmpty()){
                    JSONObject temp = new JSONObject();
                    temp.put("url",url);
                    temp.put("fileName","Issuu link");
                    documents.put(temp);
                }
                if(documents.length() > 1){
                    attachmentsImage = (ImageView) rootView.findViewById(R.id.attachments_img);
                    attachmentsImage.setVisibility(View.VISIBLE);
                    attachmentsImage.setOnClickListener(new DocumentListClickListener(this));
                }else if(documents.length() == 1){
                    attachmentsImage = (ImageView) rootView.findViewById(R.id.attachments_img);
                    attachmentsImage.setVisibility(View.VISIBLE);
                    attachmentsImage.setOnClickListener(new FirstDocumentViewListener(this));
                }
                try{
                    // This block sits inside the Issuu try, so a missing issuuUrl key also skips
                    // the assessment icon.
                    assessmentForms = ArticleManager.articleDetails.getJSONArray("assessmentForms");
                    if(assessmentForms.length() > 0){
                        // The assessment screens read the forms from this static holder.
                        AssessmentManager.formList = assessmentForms;
                        assessmentImage = (ImageView) rootView.findViewById(R.id.assessment_img);
                        assessmentImage.setVisibility(View.VISIBLE);
                        assessmentImage.setOnClickListener(new OpenAssessmentClickListener(this));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }catch(Exception e){
                e.printStackTrace();
        }
        // The cart listener is always attached, but populateArticle shows the icon only for
        // PRODUCT articles.
        cartImage.setOnClickListener(new AddToCartClickListener(this));
    }

    void scheduleBannerSlide(final int current, final ViewPager pager, final int size){

        // The Handler posts to the calling thread's looper and AutoScrollTask runs after
        // SHORT_TIMEOUT_MS.
        new Handler().postDelayed(new AutoScrollTask(this, current, size, pager), AppConstants.SHORT_TIMEOUT_MS);

    }

    private String getFileExtension(String url) {
        if(url.indexOf("?")>-1) {
            url = url.substring(0,url.indexOf("?"));
        }
        if(url.lastIndexOf(".") == -1) {
            return null;
        } else {
            // MimeTypeMap expects the extension without the leading dot
            String ext = url.substring(url.lastIndexOf(".") + 1);
            // Cuts encoded tails, so "doc%20x" becomes "doc".
            if(ext.indexOf("%")>-1) {
                ext = ext.substring(0,ext.indexOf("%"));
            }
            if(ext.indexOf("/")>-1) {
                ext = ext.substring(0,ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

    private String wrapHtml(String content) {
        // The style scales images down to the WebView width while keeping their aspect ratio.
        return "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>"
                + content + "</body></html>";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_item_detail, container, false);
        articleImage = (ImageView) rootView.findViewById(R.id.article_image);
        articleTitle = (TextView) rootView.findViewById(R.id.article_title);
        articleCategory = (TextView) rootView.findViewById(R.id.article_category);
        articleContent = (WebView) rootView.findViewById(R.id.article_content);
        priceText = (TextView) rootView.findViewById(R.id.price_text);
        // Bound here because setupActionButtons attaches the cart listener without looking the
        // view up again.
        cartImage = (ImageView) rootView.findViewById(R.id.cart_img);

        helper = new ImageLoader(getActivity());
        return rootView;
    }

    public void populateArticle(){

        // Only every other call fills in the article.
        if(loadToggle == 0){
            try {
                // Logs the whole details object at the wtf level before the screen is filled.
                Log.wtf("Article Detail: ", "" + ArticleManager.articleDetails);

                try{
                    // Kept in its own try so a missing price or content type does not stop the
                    // title and body from loading.
                    String contentType = ArticleManager.articleDetails.getString("contentType");
                    if(contentType.equalsIgnoreCase("PRODUCT")){
                        priceText.setVisibility(View.VISIBLE);
                        double price = ArticleManager.articleDetails.getDouble("price");
                        // For example a price of 12.5 shows as "R 12.5".
                        priceText.setText("R " + price);
                        cartImage.setVisibility(View.VISIBLE);
                    }
                }catch(Exception e){ e.printStackTrace();}

                // A missing title or category throws to the outer catch, which skips images,
                // banners and body, but the toggle is still advanced.
                articleTitle.setText(ArticleManager.articleDetails.getString("title"));
                articleCategory.setText(ArticleManager.articleDetails.getString("categoryName"));

                if(ArticleManager.articleDetails.getJSONArray("images") != null &&
                    ArticleManager.articleDetails.getJSONArray("images").length() > 0){
                    imagesArray = ArticleManager.articleDetails.getJSONArray("images");
                    for(int i = 0; i < imagesArray.length(); i++){
                        JSONObject imgDetails = imagesArray.getJSONObject(i);
                        // Every image flagged as icon is loaded into the same view, so when
                        // several are flagged the last request wins.
                        if(imgDetails.getBoolean("isIcon")){
                            articleImage.setVisibility(View.VISIBLE);
                            // Removes every occurrence of "thumb" to reach the full-size image.
                            imageUrl = imgDetails.getString("imageLocation").replace("thumb","");
                            ProductImageListener imageListener = new ProductImageListener(this);
                            // Uses the fragment field, which onCreate sets before any load starts.
                            // The ALL strategy caches both the source and the resized image on
                            // disk.
                            Glide.with(fragment).load(imageUrl).listener(imageListener)
                                    .crossFade().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .placeholder(fragment.getResources().getDrawable(R.drawable.logo))
                                    .into(articleImage);
                        }
                    }
                }

                loadBanners();

                loadArticleContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadToggle++;
        }else{
            loadToggle = 0;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before ArticleManager is built, since the manager receives this reference and
        // populateArticle passes it to Glide.
        fragment = this;
        try {
            // The id comes from the shared list selection, which ItemListFragment sets before its
            // callback fires, not from the fragment arguments; a missing selection is caught and
            // no load starts.
            String articleId = ArticleListManager.selectedArticle.getString("id");
            new ArticleManager(fragment, articleId).loadArticle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
