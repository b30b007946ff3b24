/*
 * Renders each item of one home row into the item_home layout, picking its texts by the item's
 * runtime class: a Category gives only a title, a Product a title, a price-and-rating line and a
 * label, and anything else is treated as a Masters with title and description. Width and image
 * height are fixed when a holder is created, from this adapter's itemWidth and imageRatio. The
 * static show helper, also used by HomePageAdapter, hides a TextView whose text is null or empty.
 */
package com.almebex.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;
import com.almebex.app.lib.app.AppController;
import com.almebex.app.lib.model.Category;
import com.almebex.app.lib.model.Masters;
import com.almebex.app.lib.model.Product;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * A home row's items, each itemWidth px wide: the image (width / imageRatio high, a circle when
 * imageStyle is 1) above the texts.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    private final Context mContext;
    private final List<?> items;
    private final int itemWidth;
    private final double imageRatio;
    private final int imageStyle;

    ItemAdapter(Context context, List<?> items, int itemWidth, double imageRatio, int imageStyle) {
        this.mContext = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.imageRatio = imageRatio;
        this.imageStyle = imageStyle;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Category) {
            Category category = (Category) item;
            holder.bind(category.getImgUrl(), category.getName(), null, null);
        } else if (item instanceof Product) {
            Product product = (Product) item;
            // A non-empty discountPercent adds a suffix: netprice 800 and percent 20.00 give "800
            // -20.00%"; an empty one leaves just "800".
            String discount = product.getDiscountPercent().isEmpty() ? "" : "  -" + product.getDiscountPercent() + "%";
            holder.bind(product.getImgUrl(), product.getName(), product.getNetprice() + discount
                    + "\n★ " + product.getAvgRating() + " (" + product.getTotalReviews() + ")", product.getLabel());
        } else {
            // Any other class reaches this cast, so an item that is not a Masters throws
            // ClassCastException.
            Masters master = (Masters) item;
            holder.bind(master.getImgUrl(), master.getName(), master.getDescription(), null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final NetworkImageView image;
        final TextView title, text, label;

        ItemHolder(View view) {
            super(view);
            // Set on the inflated view's layout params before the parent lays it out, so every
            // card is itemWidth wide whatever the layout file says.
            view.getLayoutParams().width = itemWidth;
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            text = view.findViewById(R.id.text);
            label = view.findViewById(R.id.label);
            // Height follows the width inside the padding: itemWidth 360, padding 8 a side and
            // imageRatio 1.0 give 344 px.
            image.getLayoutParams().height = (int) ((itemWidth - view.getPaddingLeft() - view.getPaddingRight()) / imageRatio);
            if (imageStyle == 1) {
                // clipped to the outline of its oval background
                image.setBackgroundResource(R.drawable.circle);
                image.setClipToOutline(true);
            }
        }

        void bind(String imgUrl, String title, String text, String label) {
            // Loaded through the app-wide ImageLoader, so a repeated URL can be served from its
            // cache.
            image.setImageUrl(imgUrl, AppController.getInstance().getImageLoader());
            show(this.title, title);
            show(this.text, text);
            show(this.label, label);
        }
    }
}
