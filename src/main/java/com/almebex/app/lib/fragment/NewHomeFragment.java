/*
 * Shows a home screen built from one server response: a sideways strip of category shortcuts
 * inside an app bar, and a vertical list of mixed content sections below it. onCreate sets up the
 * session, database, dialog and toast helpers, and onCreateView wires both RecyclerViews and the
 * tap handling for the strip. On every onResume the fragment works out the customer id and calls
 * getHomePageData. That method posts a JSON body built from session values through Volley. Its
 * listener clears and refills the two shared lists, builds one HomeElement per section, refreshes
 * the adapters, and shows or hides the app bar.
 */
package com.almebex.app.lib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.almebex.app.lib.R;
import com.almebex.app.lib.adapter.GridCategoryAdapter;
import com.almebex.app.lib.adapter.HomePageAdapter;
import com.almebex.app.lib.app.AppConfig;
import com.almebex.app.lib.app.AppController;
import com.almebex.app.lib.helper.GridSpacingItemDecoration;
import com.almebex.app.lib.helper.ProgressDialog;
import com.almebex.app.lib.helper.RecyclerTouchListener;
import com.almebex.app.lib.helper.SQLiteHandler;
import com.almebex.app.lib.helper.SessionManager;
import com.almebex.app.lib.helper.ToastManager;
import com.almebex.app.lib.model.Category;
import com.almebex.app.lib.model.HomeElement;
import com.almebex.app.lib.model.Masters;
import com.almebex.app.lib.model.Product;
import com.almebex.app.lib.model.Variant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between the view setup in onCreateView and the response listener,
 * which runs later when the request completes.
 */
public class NewHomeFragment extends Fragment {

    // Log tag
    private static final String TAG = NewHomeFragment.class.getSimpleName();

    /**
     * Set from getActivity() in onCreate. The response listener and the tap listener cast it to
     * Activity to read window metrics and set transitions, so it must be an Activity.
     */
    public Context mContext;

    // Session Manager Class
    private SessionManager session;

    // SQLite database handler
    private SQLiteHandler db;

    // Progress dialog
    private ProgressDialog pDialog;

    /**
     * Shows the warning toast when the home response cannot be parsed.
     */
    private ToastManager toastManager;

    /**
     * This same instance is handed to HomePageAdapter in onCreateView. The response listener
     * clears and refills it in place before calling notifyDataSetChanged.
     */
    private ArrayList<HomeElement> homeElementList = new ArrayList<>();
    /**
     * Backs the top strip. The tap listener indexes it by adapter position, so its order must
     * match what GridCategoryAdapter shows.
     */
    private ArrayList<Category> topNavigationList = new ArrayList<>();

    private RecyclerView parentRecyclerView;

    private RecyclerView topNavigationRecyclerView;

    /**
     * Sent as customer_id in the request body. onResume resets it each time, to the stored id when
     * logged in and to "0" otherwise.
     */
    private String customerId = "0";

    private HomePageAdapter homePageAdapter;

    private AppBarLayout mainAppBarLayout;

    /**
     * Number of strip items per screen width, used as a divisor when sizing items. It stays 1
     * until a response carries top navigation config.
     */
    private int topElementsInRow = 1;

    /**
     * Passed to GridCategoryAdapter. It comes from the image_style of the first top navigation
     * entry and defaults to 0.
     */
    private int imageStyle = 0;

    public NewHomeFragment() {
    // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        pDialog = new ProgressDialog(mContext);
        toastManager = new ToastManager(mContext);

        // session manager
        session = new SessionManager(mContext, SessionManager.getSessionName());

        // SQLite database handler
        db = new SQLiteHandler(mContext, SessionManager.getDatabaseName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);

        mainAppBarLayout = view.findViewById(R.id.mainAppBarLayout);

        topNavigationRecyclerView = view.findViewById(R.id.navigation_recycler_view);
        // Horizontal orientation makes the shortcuts scroll sideways inside the app bar.
        topNavigationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        topNavigationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        topNavigationRecyclerView.setNestedScrollingEnabled(true);

        parentRecyclerView = view.findViewById(R.id.parent_recycler_view);

        homePageAdapter = new HomePageAdapter(mContext, homeElementList);

        // The list grows whenever sections are added, so fixed size is turned off.
        parentRecyclerView.setHasFixedSize(false);
        parentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Gives a single column 8 dp of spacing, converted by dpToPx; for example, that is 16 px
        // on a screen with density 2.0.
        parentRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(8), false));
        parentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached while the list is still empty. Content appears only after the
        // first response calls notifyDataSetChanged.
        parentRecyclerView.setAdapter(homePageAdapter);

        // Taps are caught by a touch listener on the RecyclerView rather than by adapter
        // callbacks. The reported position is used as an index into topNavigationList.
        topNavigationRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(mContext, topNavigationRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The product list screen is looked up by a name built from the runtime package
                // name, so that class must exist under ".activity.ProductListActivity" in the host
                // app's package.
                String className = mContext.getPackageName() + ".activity.ProductListActivity";
                try {
                    Class<?> activityClass = Class.forName(className);
                    Intent intent = new Intent(mContext, activityClass);
                    // Category id and name are passed as string extras under the keys catId and
                    // catName.
                    intent.putExtra("catId", topNavigationList.get(position).getId());
                    intent.putExtra("catName", topNavigationList.get(position).getName());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (ClassNotFoundException e) {
                    // If the class cannot be found, only the stack trace is printed and no screen
                    // opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // customerId is "0" unless the session is logged in.
        if (session.isLoggedIn() ) {
            HashMap<String, String> user = db.getUserDetails();
            customerId = user.get("customerId");
        } else {
            customerId = "0";
        }

        // Runs on every resume, so coming back to the screen fetches the content again and picks
        // up login changes before the body is built.
        getHomePageData();
    }

    /**
     * Queues one POST to the home endpoint and returns right away. All results are handled by the
     * listeners below.
     */
    private void getHomePageData() {
        StringRequest homeRequest = new StringRequest(Request.Method.POST,
                SessionManager.getWebUrl() + AppConfig.HOME_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Both lists are emptied before parsing, so a repeated load replaces content
                // instead of appending to it. If parsing fails midway, the lists keep only what
                // was added before the exception.
                homeElementList.clear();
                topNavigationList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject responseObject = jsonObject.getJSONObject("response");

                    // When success is false nothing is parsed: both lists stay empty, the app bar
                    // is hidden, and the section list is refreshed empty.
                    boolean status = responseObject.getBoolean("success");
                    if (status) {

                        JSONObject dataObject = responseObject.getJSONObject("data");

                        JSONArray topNavigationData = dataObject.getJSONArray("top_navigations");

                        // Only the first top_navigations entry is used. Its item_config also sets
                        // the row count and image style for the strip.
                        if (topNavigationData.length() > 0) {
                            JSONObject catObject = topNavigationData.getJSONObject(0);

                            JSONObject configuration = catObject.getJSONObject("item_config");

                            topElementsInRow = configuration.getInt("elements_in_row");
                            imageStyle = configuration.getInt("image_style");

                            JSONArray itemsData = catObject.getJSONArray("items");

                            for (int j = 0; j < itemsData.length(); j++) {
                                JSONObject prodObj = itemsData.getJSONObject(j);

                                Category category = new Category();
                                category.setName(prodObj.getString("category_name"));
                                category.setId(prodObj.getString("category_id"));
                                // The strip uses the menu image path, while featured categories
                                // further down use thumb_image_path.
                                category.setImgUrl(prodObj.getString("mobile_menu_image_path"));
                                topNavigationList.add(category);
                            }
                        }

                        JSONArray homeElementData = dataObject.getJSONArray("home_elements");

                        // Each entry becomes one HomeElement, kept in server order. A file_name
                        // the switch does not match is still added, carrying only the common
                        // config fields.
                        for (int i = 0; i < homeElementData.length(); i++) {

                            JSONObject homeElementObject = homeElementData.getJSONObject(i);
                            HomeElement homeElement = new HomeElement();

                            homeElement.setElementName(homeElementObject.getString("file_name"));
                            JSONObject configuration = homeElementObject.getJSONObject("item_config");

                            // image_ratio is read as a string and then parsed; for example, "1.5"
                            // becomes 1.5.
                            homeElement.setImageRatio(Double.parseDouble(configuration.getString("image_ratio")));
                            homeElement.setHeading(configuration.getString("heading_text"));
                            homeElement.setElementsInRow(configuration.getInt("elements_in_row"));
                            // A section is vertical only when style_type is exactly "grid_rows".
                            // Any other value marks it as horizontal.
                            homeElement.setVertical(configuration.getString("style_type").equals("grid_rows"));

                            JSONArray items = homeElementObject.getJSONArray("items");

                            // The file_name value decides which list or extra fields this section
                            // fills.
                            switch (homeElement.getElementName()) {
                                case "slideshows":
                                    ArrayList<Masters> sliderList = new ArrayList<>();

                                    for (int j = 0; j < items.length(); j++) {
                                        JSONObject prodObj = items.getJSONObject(j);
                                        Masters slide = new Masters();

                                        slide.setType(prodObj.getString("video_type"));
                                        slide.setImgUrl(prodObj.getString("medium_image_url"));
                                        slide.setVideoCode(prodObj.getString("video_code"));

                                        sliderList.add(slide);
                                    }

                                    homeElement.setSliderList(sliderList);

                                    break;

                                case "featured_categories":

                                    // Featured categories are the only section that stores its own
                                    // image style.
                                    homeElement.setImageStyle(configuration.getInt("image_style"));

                                    ArrayList<Category> categoryList = new ArrayList<>();

                                    for (int j = 0; j < items.length(); j++) {
                                        JSONObject prodObj = items.getJSONObject(j);

                                        Category category = new Category();
                                        category.setName(prodObj.getString("category_name"));
                                        category.setId(prodObj.getString("category_id"));
                                        category.setImgUrl(prodObj.getString("thumb_image_path"));

                                        categoryList.add(category);
                                    }

                                    homeElement.setCategoryList(categoryList);

                                    break;

                                case "image_with_text_overlay":

                                    homeElement.setOverlayColor(configuration.getString("overlay_color"));
                                    homeElement.setTextColor(configuration.getString("text_color"));
                                    homeElement.setOverlayOpacity(configuration.getInt("overlay_opacity"));

                                    // Only the first item is read, and its title replaces the
                                    // heading_text set above. An empty items array throws
                                    // JSONException, which ends parsing through the catch below.
                                    JSONObject prodObj = items.getJSONObject(0);

                                    homeElement.setHeading(prodObj.getString("title"));
                                    homeElement.setImageUrl(prodObj.getString("big_image_url"));

                                    break;

                                case "gallery":

                                    ArrayList<Masters> galleryList = new ArrayList<>();

                                    for (int j = 0; j < items.length(); j++) {
                                        // Reuses the prodObj declared in the previous case, which
                                        // works because all switch cases share one scope.
                                        prodObj = items.getJSONObject(j);
                                        Masters image = new Masters();

                                        image.setImgUrl(prodObj.getString("medium_image_url"));

                                        galleryList.add(image);
                                    }

                                    // Gallery images go into the same slider list field as
                                    // slideshows, with only the image URL set.
                                    homeElement.setSliderList(galleryList);

                                    break;

                                case "testimonials":

                                    ArrayList<Masters> testimonialList = new ArrayList<>();

                                    for (int j = 0; j < items.length(); j++) {
                                        prodObj = items.getJSONObject(j);
                                        Masters testimonial = new Masters();

                                        testimonial.setName(prodObj.getString("customer_name"));
                                        testimonial.setDescription(prodObj.getString("comments"));
                                        testimonial.setImgUrl(prodObj.getString("thumb_image_url"));

                                        testimonialList.add(testimonial);
                                    }

                                    // Each testimonial stores the customer name, comment text and
                                    // thumbnail URL.
                                    homeElement.setTestimonialList(testimonialList);
                                    break;

                                case "featured_products":

                                    ArrayList<Product> productList = new ArrayList<>();

                                    for (int j = 0; j < items.length(); j++) {
                                        prodObj = items.getJSONObject(j);

                                        Product product = new Product();

                                        product.setId(prodObj.getString("id"));
                                        product.setName(prodObj.getString("product_name"));
                                        product.setImgUrl(prodObj.getString("medium_image_url"));
                                        product.setPrice(prodObj.getString("product_price"));
                                        // A missing or null total_reviews or average_rating
                                        // becomes "0", where getString would throw on a missing
                                        // key.
                                        product.setTotalReviews(prodObj.has("total_reviews") ? (prodObj.isNull("total_reviews") ? "0" : prodObj.getString("total_reviews")) : "0");
                                        product.setAvgRating(prodObj.has("average_rating") ? (prodObj.isNull("average_rating") ? "0" : prodObj.getString("average_rating")) : "0");
                                        product.setDiscount(prodObj.getString("discount_price"));
                                        product.setVariantInfo(prodObj.getString("variant_count_text"));

                                        // The percentage is discount_price × 100 / product_price,
                                        // formatted to two decimals in the device locale. For
                                        // example, 30 and 120 give "25.00", or "25,00" in locales
                                        // that use a comma.
                                        if (prodObj.getDouble("discount_price") > 0) {
                                            double discPrice = (prodObj.getDouble("discount_price") * 100);
                                            double discPercent = discPrice / prodObj.getDouble("product_price");

                                            product.setDiscountPercent(String.format(Locale.getDefault(), "%.2f", discPercent));
                                        } else {
                                            product.setDiscountPercent("");
                                        }

                                        product.setNetprice(prodObj.getString("net_price"));

                                        // The label starts empty, and each later check overwrites
                                        // the one before it. Precedence is therefore the custom
                                        // tag, then New, then Popular, then Sold Out.
                                        product.setLabel("");

                                        // Adding label text
                                        if (prodObj.getString("is_out_of_stock").equals("1")) {
                                            product.setLabel("Sold Out");
                                        }

                                        if (prodObj.getString("is_popular").equals("1")) {
                                            product.setLabel("Popular");
                                        }

                                        if (prodObj.getString("is_new").equals("1")) {
                                            product.setLabel("New");
                                        }

                                        if (prodObj.getString("is_custom_field_enabled").equals("1")) {
                                            product.setLabel(prodObj.getString("custom_tag"));
                                        }

                                        product.setVariantId(prodObj.getString("product_varient_id"));

                                        // org.json's getBoolean accepts a JSON boolean or the
                                        // strings "true" and "false". Anything else throws
                                        // JSONException.
                                        product.setGiftCard(prodObj.getBoolean("is_gift_card"));

                                        ArrayList<Variant> variantList = new ArrayList<>();

                                        // Get all variants list
                                        JSONArray optionValueJsonArray = prodObj.getJSONArray("option_value");
                                        // Each option value becomes one Variant, in the order the
                                        // server sends them.
                                        for (int k = 0; k < optionValueJsonArray.length(); k++) {
                                            JSONObject jsonValue = optionValueJsonArray.getJSONObject(k);
                                            Variant variant = new Variant();

                                            variant.setId(jsonValue.getString("id"));
                                            variant.setName(jsonValue.getString("name"));
                                            variant.setPrice(jsonValue.getString("product_price"));
                                            variant.setDiscount(jsonValue.getString("discount_price"));

                                            // This uses integer arithmetic: a discount of 25 on a
                                            // price of 200 gives 2500 / 200 = 12, dropping any
                                            // fraction. Unlike the product-level figure, the
                                            // result has no decimals.
                                            if (jsonValue.getInt("discount_price") > 0) {
                                                int discPrice = (jsonValue.getInt("discount_price") * 100);
                                                int discPercent = discPrice / jsonValue.getInt("product_price");

                                                variant.setDiscountPercent(String.valueOf(discPercent));
                                            } else {
                                                variant.setDiscountPercent("");
                                            }

                                            variant.setNetprice(jsonValue.getString("net_price"));
                                            variant.setMain(jsonValue.getString("show_as_main").equals("1"));

                                            // If several variants are flagged as main, the name of
                                            // the last one is the one kept.
                                            if (variant.isMain()) {
                                                product.setSelectedVariantValue(jsonValue.getString("name"));
                                            }

                                            variantList.add(variant);
                                        }

                                        // option_name labels the variant choice shown with the
                                        // product's variant list.
                                        product.setVariantName(prodObj.getString("option_name"));
                                        product.setVariantList(variantList);

                                        productList.add(product);
                                    }

                                    homeElement.setProductList(productList);
                                    break;
                            }

                            homeElementList.add(homeElement);
                        }
                    }

                    // The strip is shown only when at least one entry was parsed. A new
                    // GridCategoryAdapter is built on each load with the current row count and
                    // image style.
                    if (topNavigationList.size() > 0) {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        // Item width is the screen width divided by items per row, minus 8 px. For
                        // example, 1080 / 4 − 8 = 262.
                        int itemWidth = (displaymetrics.widthPixels / topElementsInRow) - 8;

                        GridCategoryAdapter specialCatAdapter = new GridCategoryAdapter(mContext, topNavigationList, itemWidth, imageStyle);
                        topNavigationRecyclerView.setAdapter(specialCatAdapter);
                        mainAppBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        mainAppBarLayout.setVisibility(View.GONE);
                    }

                    // The section adapter is refreshed after the whole list is rebuilt, so it sees
                    // all elements at once.
                    homePageAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Malformed JSON or a missing required key lands here. A warning toast is
                    // shown and both adapters are refreshed, so the views match the partly filled
                    // lists.
                    e.printStackTrace();
                    toastManager.showWarningMessage("Json error: " + e.getMessage());
                    homePageAdapter.notifyDataSetChanged();
                    // The strip adapter exists only if an earlier load succeeded, hence the null
                    // check.
                    if (topNavigationRecyclerView.getAdapter() != null) {
                        topNavigationRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Instructions Error: " + error.getMessage());

                NetworkResponse response = error.networkResponse;
                // Server error bodies are decoded with the charset from the response headers,
                // falling back to utf-8, and are only logged. Other errors, including network
                // errors, leave the screen as it was.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.d(TAG, "onErrorResponse: " + res);
                    } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
                        e1.printStackTrace();
                    }
                } else if (error instanceof NetworkError) {
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The Bearer token is read from SessionManager each time headers are requested.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                headers.put("Accept-Charset", "utf-8");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject requestBody = new JSONObject();
                try {
                    requestBody.put("session_id", session.getCartSessionId());
                    requestBody.put("customer_id", customerId);
                    requestBody.put("store_address_id", session.getAddressID());
                    requestBody.put("currency_id", session.getCurrencyId());
                    requestBody.put("order_id", session.getCartOrderId());
                    requestBody.put("language_id", session.getLanguageId());
                    // These six flags ask for each section type, matching the six names the
                    // response switch parses.
                    requestBody.put("slideshows", true);
                    requestBody.put("featured_categories", true);
                    requestBody.put("image_with_text_overlay", true);
                    requestBody.put("gallery", true);
                    requestBody.put("featured_products", true);
                    requestBody.put("testimonials", true);

                    String bodyStr = requestBody.toString();
                    Log.d(TAG, bodyStr);
                    return bodyStr.getBytes("utf-8");
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If building the body fails, null is returned instead of bytes.
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        homeRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy set above allows 30 s per attempt with one retry. Caching is off, so every
        // resume fetches fresh data.
        homeRequest.setShouldCache(false);
        // Queued through the shared AppController under the tag "req_login".
        AppController.getInstance().addToRequestQueue(homeRequest, "req_login");
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Needs mContext, so it can only be called after onCreate.
        Resources r = mContext.getResources();
        // applyDimension multiplies dp by the display density, and rounding gives whole pixels.
        // For example, 8 dp at density 2.75 is 22 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
