/*
 * Resolves the card, image, price container and four text views of a row_landing_popular_item row
 * once, and keeps them in public final fields for the callers that fill the row. inflate creates
 * the view tree and delegates to bind. bind searches that tree under its root in a fixed order and
 * throws on the first id it cannot find, so no half-built binding is returned.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

public final class RowLandingPopularItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with the id cardView, which other rows also use; findViewById only searches this
   * row's root and its descendants, so the shared id stays unambiguous.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivPopularItem;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvPopularItemName;

  @NonNull
  public final TextView tvPopularItemPrice;

  @NonNull
  public final TextView tvPromoPopularPercent;

  private RowLandingPopularItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivPopularItem,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvOriginalItemPrice,
      @NonNull TextView tvPopularItemName, @NonNull TextView tvPopularItemPrice,
      @NonNull TextView tvPromoPopularPercent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivPopularItem = ivPopularItem;
    this.layoutPrice = layoutPrice;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvPopularItemName = tvPopularItemName;
    this.tvPopularItemPrice = tvPopularItemPrice;
    this.tvPromoPopularPercent = tvPromoPopularPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingPopularItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingPopularItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the row by hand keeps the inflater's return
    // value as the row root, which is what bind needs. Attaching through the inflater would return
    // the parent instead.
    View root = inflater.inflate(R.layout.row_landing_popular_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingPopularItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a miss breaks out of this block, id names
    // exactly that view.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_popular_item;
      ImageView ivPopularItem = rootView.findViewById(id);
      if (ivPopularItem == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_item_price;
      TextView tvOriginalItemPrice = rootView.findViewById(id);
      if (tvOriginalItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_popular_item_name;
      TextView tvPopularItemName = rootView.findViewById(id);
      if (tvPopularItemName == null) {
        break missingId;
      }

      id = R.id.tv_popular_item_price;
      TextView tvPopularItemPrice = rootView.findViewById(id);
      if (tvPopularItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_promo_popular_percent;
      TextView tvPromoPopularPercent = rootView.findViewById(id);
      if (tvPromoPopularPercent == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout, matching the type of the rootView
      // field.
      return new RowLandingPopularItemBinding((ConstraintLayout) rootView, cardView, ivPopularItem,
          layoutPrice, tvOriginalItemPrice, tvPopularItemName, tvPopularItemPrice,
          tvPromoPopularPercent);
    }
    // Example: a layout lacking tv_promo_popular_percent passes the first six checks, breaks on
    // the seventh, and throws with that id's resource name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
