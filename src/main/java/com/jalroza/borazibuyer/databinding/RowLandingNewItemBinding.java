/*
 * Holds typed references to the views of one row_landing_new_item row, so callers read fields
 * instead of searching the view tree each time. Both inflate paths end in bind, which finds seven
 * child views by id before calling the private constructor. Each instance therefore holds only
 * non-null views, and a layout missing one of the ids fails at bind time rather than later at use.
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

public final class RowLandingNewItemBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so a layout whose top element is another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivNewItem;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvNewItemName;

  @NonNull
  public final TextView tvNewItemPrice;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvPromotePercent;

  private RowLandingNewItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivNewItem, @NonNull ConstraintLayout layoutPrice,
      @NonNull TextView tvNewItemName, @NonNull TextView tvNewItemPrice,
      @NonNull TextView tvOriginalItemPrice, @NonNull TextView tvPromotePercent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivNewItem = ivNewItem;
    this.layoutPrice = layoutPrice;
    this.tvNewItemName = tvNewItemName;
    this.tvNewItemPrice = tvNewItemPrice;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvPromotePercent = tvPromotePercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is left detached, and there is no container from which to build its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching always waits for the next
    // step. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_landing_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingNewItemBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so a break leaves it naming the missing view. Lookups stop at
    // the first miss, so only one absent view is reported.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_new_item;
      ImageView ivNewItem = rootView.findViewById(id);
      if (ivNewItem == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_item_name;
      TextView tvNewItemName = rootView.findViewById(id);
      if (tvNewItemName == null) {
        break missingId;
      }

      id = R.id.tv_new_item_price;
      TextView tvNewItemPrice = rootView.findViewById(id);
      if (tvNewItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_item_price;
      TextView tvOriginalItemPrice = rootView.findViewById(id);
      if (tvOriginalItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_promote_percent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      return new RowLandingNewItemBinding((ConstraintLayout) rootView, cardView, ivNewItem,
          layoutPrice, tvNewItemName, tvNewItemPrice, tvOriginalItemPrice, tvPromotePercent);
    }
    // Example: if iv_new_item is absent, id still holds R.id.iv_new_item and the message ends with
    // a name of the form package:id/iv_new_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
