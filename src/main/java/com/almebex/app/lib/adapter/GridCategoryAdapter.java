/*
 * Category lists as an ItemAdapter whose image ratio is fixed at 1, so each category image is
 * square.
 */
package com.almebex.app.lib.adapter;

import android.content.Context;

import com.almebex.app.lib.model.Category;

import java.util.ArrayList;

public class GridCategoryAdapter extends ItemAdapter {

    public GridCategoryAdapter(Context context, ArrayList<Category> categoryList, int itemWidth, int imageStyle) {
        super(context, categoryList, itemWidth, 1, imageStyle);
    }
}
