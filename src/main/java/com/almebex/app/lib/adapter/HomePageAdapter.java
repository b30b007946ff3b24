/*
 * Binds each home element to one row of the item_home_element layout: a heading, a banner shown
 * only for image_with_text_overlay, and a nested RecyclerView of that element's items. The
 * element's name string decides the rest: featured_categories gets a GridCategoryAdapter over its
 * categories, featured_products, testimonials, slideshows and gallery get an ItemAdapter over the
 * matching list, and any other name gets an ItemAdapter over an empty list, leaving only its
 * heading. Item widths come from the screen width in pixels divided by elementsInRow.
 */
package com.almebex.app.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;
import com.almebex.app.lib.app.AppController;
import com.almebex.app.lib.model.HomeElement;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row per home element: its heading, then its items as a grid of elementsInRow columns when
 * the element is vertical, else as a horizontal strip elementsInRow items wide.
 */
public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final ArrayList<HomeElement> homeElementList;

    public HomePageAdapter(Context context, ArrayList<HomeElement> homeElementList) {
        this.mContext = context;
        this.homeElementList = homeElementList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row; all
        // per-element work happens on bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_element, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeElement element = homeElementList.get(position);
        String type = element.getElementName();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080 px screen with elementsInRow 3 gives 360 px per item;
        // elementsInRow 0 throws ArithmeticException.
        int itemWidth = screenWidth / element.getElementsInRow();
        TextView heading = holder.itemView.findViewById(R.id.heading);
        NetworkImageView image = holder.itemView.findViewById(R.id.image);
        RecyclerView items = holder.itemView.findViewById(R.id.items);

        boolean overlay = type.equals("image_with_text_overlay");
        ItemAdapter.show(heading, element.getHeading());
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        heading.setTextColor(overlay ? Color.parseColor(element.getTextColor()) : Color.BLACK);
        image.setVisibility(overlay ? View.VISIBLE : View.GONE);
        if (overlay) {
            // The banner spans the screen: 1080 px wide at imageRatio 2.0 gives a 540 px height.
            image.getLayoutParams().height = (int) (screenWidth / element.getImageRatio());
            image.setImageUrl(element.getImageUrl(), AppController.getInstance().getImageLoader());
            int color = Color.parseColor(element.getOverlayColor());
            // Percent to alpha: overlayOpacity 40 gives 40 * 255 / 100 = 102, replacing the
            // overlay colour's own alpha.
            image.setForeground(new ColorDrawable(Color.argb(element.getOverlayOpacity() * 255 / 100,
                    Color.red(color), Color.green(color), Color.blue(color))));
        }

        List<?> list = type.equals("featured_products") ? element.getProductList()
                : type.equals("testimonials") ? element.getTestimonialList()
                : type.equals("slideshows") || type.equals("gallery") ? element.getSliderList()
                : Collections.emptyList();
        // A new layout manager and adapter on every bind, since a reused row may show an element
        // of another kind.
        items.setLayoutManager(element.isVertical()
                ? new GridLayoutManager(mContext, element.getElementsInRow())
                : new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        items.setAdapter(type.equals("featured_categories")
                ? new GridCategoryAdapter(mContext, element.getCategoryList(), itemWidth, element.getImageStyle())
                : new ItemAdapter(mContext, list, itemWidth, element.getImageRatio(), 0));
    }

    @Override
    public int getItemCount() {
        return homeElementList.size();
    }
}
