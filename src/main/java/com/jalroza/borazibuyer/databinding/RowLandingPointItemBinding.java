/*
 * Binds the row_landing_point_item layout, in which one image and six text views sit under a
 * ConstraintLayout root and are kept as final fields. Callers get an instance from inflate, which
 * builds the row and passes it to bind, or they call bind directly on a view they already have.
 * bind checks each id before the private constructor runs, so a partly matching layout never
 * yields an instance.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

public final class RowLandingPointItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete ConstraintLayout type; the cast in bind is what
   * fixes that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPointItem;

  @NonNull
  public final TextView tvEqualityPoints;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvPromoteRewardAmount;

  @NonNull
  public final TextView tvRewardItemName;

  @NonNull
  public final TextView tvRewardPercent;

  @NonNull
  public final TextView tvRewardValidateDate;

  private RowLandingPointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPointItem, @NonNull TextView tvEqualityPoints,
      @NonNull TextView tvProductPrice, @NonNull TextView tvPromoteRewardAmount,
      @NonNull TextView tvRewardItemName, @NonNull TextView tvRewardPercent,
      @NonNull TextView tvRewardValidateDate) {
    this.rootView = rootView;
    this.ivPointItem = ivPointItem;
    this.tvEqualityPoints = tvEqualityPoints;
    this.tvProductPrice = tvProductPrice;
    this.tvPromoteRewardAmount = tvPromoteRewardAmount;
    this.tvRewardItemName = tvRewardItemName;
    this.tvRewardPercent = tvRewardPercent;
    this.tvRewardValidateDate = tvRewardValidateDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflater call and carried out by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_landing_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingPointItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the id that was not found.
    missingId: {
      id = R.id.iv_point_item;
      ImageView ivPointItem = rootView.findViewById(id);
      if (ivPointItem == null) {
        break missingId;
      }

      id = R.id.tv_equality_points;
      TextView tvEqualityPoints = rootView.findViewById(id);
      if (tvEqualityPoints == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_promote_reward_amount;
      TextView tvPromoteRewardAmount = rootView.findViewById(id);
      if (tvPromoteRewardAmount == null) {
        break missingId;
      }

      id = R.id.tv_reward_item_name;
      TextView tvRewardItemName = rootView.findViewById(id);
      if (tvRewardItemName == null) {
        break missingId;
      }

      id = R.id.tv_reward_percent;
      TextView tvRewardPercent = rootView.findViewById(id);
      if (tvRewardPercent == null) {
        break missingId;
      }

      // Last check: reaching the return below means all seven lookups found a view.
      id = R.id.tv_reward_validate_date;
      TextView tvRewardValidateDate = rootView.findViewById(id);
      if (tvRewardValidateDate == null) {
        break missingId;
      }

      return new RowLandingPointItemBinding((ConstraintLayout) rootView, ivPointItem,
          tvEqualityPoints, tvProductPrice, tvPromoteRewardAmount, tvRewardItemName,
          tvRewardPercent, tvRewardValidateDate);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception names
    // the view. For example, a missing tv_reward_percent makes the message end in
    // id/tv_reward_percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
