/*
 * Gives a promotion row from row_landing_promo_item typed handles to its card, image, price
 * container and four text views. Control flows from either inflate overload to bind, which checks
 * cardView, iv_promotion and layout_price, then the four text views, in that order. It builds the
 * instance only when all are present; otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class RowLandingPromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivPromotion;

  /**
   * Typed ConstraintLayout, so the element with id layout_price must be a ConstraintLayout or a
   * subclass; otherwise the assignment from findViewById in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvPromoItemPrice;

  @NonNull
  public final TextView tvPromoName;

  @NonNull
  public final TextView tvPromotePercent;

  private RowLandingPromoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivPromotion,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvOriginalItemPrice,
      @NonNull TextView tvPromoItemPrice, @NonNull TextView tvPromoName,
      @NonNull TextView tvPromotePercent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivPromotion = ivPromotion;
    this.layoutPrice = layoutPrice;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvPromoItemPrice = tvPromoItemPrice;
    this.tvPromoName = tvPromoName;
    this.tvPromotePercent = tvPromotePercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached; the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_landing_promo_item, parent, false);
    // Only this branch dereferences parent, so a null parent is allowed as long as attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingPromoItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the id that
    // failed.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_promotion;
      ImageView ivPromotion = rootView.findViewById(id);
      if (ivPromotion == null) {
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

      id = R.id.tv_promo_item_price;
      TextView tvPromoItemPrice = rootView.findViewById(id);
      if (tvPromoItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_promo_name;
      TextView tvPromoName = rootView.findViewById(id);
      if (tvPromoName == null) {
        break missingId;
      }

      // tv_promote_percent is also looked up by other rows; the search here is confined to this
      // row's root.
      id = R.id.tv_promote_percent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      return new RowLandingPromoItemBinding((ConstraintLayout) rootView, cardView, ivPromotion,
          layoutPrice, tvOriginalItemPrice, tvPromoItemPrice, tvPromoName, tvPromotePercent);
    }
    // The name is resolved through the view's Resources, so the message shows a readable id
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
