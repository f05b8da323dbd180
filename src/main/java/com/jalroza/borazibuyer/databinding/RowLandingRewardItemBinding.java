/*
 * Binds the row_landing_reward_item layout, whose ConstraintLayout root holds an image inside a
 * RelativeLayout, a price container and four text views. The inflate methods only create the view
 * tree. bind locates each view by id and stops with a NullPointerException at the first one that
 * is absent. The private constructor then stores the results, so every public field is set once
 * and is never null.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

public final class RowLandingRewardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRewardItem;

  /**
   * Must be a RelativeLayout in the layout file, because the typed local in bind casts whatever
   * view carries the id layout_image.
   */
  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvRewardItemName;

  @NonNull
  public final TextView tvRewardItemPrice;

  private RowLandingRewardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRewardItem, @NonNull RelativeLayout layoutImage,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvDate,
      @NonNull TextView tvOriginalItemPrice, @NonNull TextView tvRewardItemName,
      @NonNull TextView tvRewardItemPrice) {
    this.rootView = rootView;
    this.ivRewardItem = ivRewardItem;
    this.layoutImage = layoutImage;
    this.layoutPrice = layoutPrice;
    this.tvDate = tvDate;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvRewardItemName = tvRewardItemName;
    this.tvRewardItemPrice = tvRewardItemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that passes a null parent and attachToParent false to the full overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the row itself; asking the inflater to attach
    // would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.row_landing_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingRewardItemBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order; the first null jumps past the return below with id
    // still set to the id that failed.
    missingId: {
      id = R.id.iv_reward_item;
      ImageView ivRewardItem = rootView.findViewById(id);
      if (ivRewardItem == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_original_item_price;
      TextView tvOriginalItemPrice = rootView.findViewById(id);
      if (tvOriginalItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_reward_item_name;
      TextView tvRewardItemName = rootView.findViewById(id);
      if (tvRewardItemName == null) {
        break missingId;
      }

      id = R.id.tv_reward_item_price;
      TextView tvRewardItemPrice = rootView.findViewById(id);
      if (tvRewardItemPrice == null) {
        break missingId;
      }

      // All seven views were found, so the constructor receives only non-null references, as its
      // annotations require.
      return new RowLandingRewardItemBinding((ConstraintLayout) rootView, ivRewardItem, layoutImage,
          layoutPrice, tvDate, tvOriginalItemPrice, tvRewardItemName, tvRewardItemPrice);
    }
    // Example: if tv_date is missing, the first three lookups succeed, the fourth breaks out, and
    // the exception message ends with the resource name for tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
