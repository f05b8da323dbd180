/*
 * Binds a row_match_product_item_view row: a card, a product image and four text views under a
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and passes the
 * root to bind. bind finds the six views by id in a fixed order and then either builds the
 * instance through the private constructor or throws a NullPointerException with the name of the
 * first missing id.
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

public final class RowMatchProductItemViewBinding implements ViewBinding {
  /**
   * Set only by the constructor, which bind calls with its argument cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgProductByTag;

  @NonNull
  public final TextView tvProductCostbyTag;

  @NonNull
  public final TextView tvProductNamebyTag;

  @NonNull
  public final TextView tvPromotePercent;

  @NonNull
  public final TextView tvPromotionPriceByTag;

  private RowMatchProductItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imgProductByTag,
      @NonNull TextView tvProductCostbyTag, @NonNull TextView tvProductNamebyTag,
      @NonNull TextView tvPromotePercent, @NonNull TextView tvPromotionPriceByTag) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgProductByTag = imgProductByTag;
    this.tvProductCostbyTag = tvProductCostbyTag;
    this.tvProductNamebyTag = tvProductNamebyTag;
    this.tvPromotePercent = tvPromotePercent;
    this.tvPromotionPriceByTag = tvPromotionPriceByTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMatchProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMatchProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached by the inflater, so the value
    // passed to bind is the row root itself rather than the parent.
    View root = inflater.inflate(R.layout.row_match_product_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMatchProductItemViewBinding bind(@NonNull View rootView) {
    int id;
    // A miss at any step jumps to the code after the block; id always holds the id of the lookup
    // that failed.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_product_by_tag;
      ImageView imgProductByTag = rootView.findViewById(id);
      if (imgProductByTag == null) {
        break missingId;
      }

      id = R.id.tv_product_costby_tag;
      TextView tvProductCostbyTag = rootView.findViewById(id);
      if (tvProductCostbyTag == null) {
        break missingId;
      }

      id = R.id.tv_product_nameby_tag;
      TextView tvProductNamebyTag = rootView.findViewById(id);
      if (tvProductNamebyTag == null) {
        break missingId;
      }

      id = R.id.tv_promote_percent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      id = R.id.tv_promotion_price_by_tag;
      TextView tvPromotionPriceByTag = rootView.findViewById(id);
      if (tvPromotionPriceByTag == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new RowMatchProductItemViewBinding((ConstraintLayout) rootView, cardView,
          imgProductByTag, tvProductCostbyTag, tvProductNamebyTag, tvPromotePercent,
          tvPromotionPriceByTag);
    }
    // Example: a layout without tv_promotion_price_by_tag passes five checks and throws with that
    // id's resource name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
