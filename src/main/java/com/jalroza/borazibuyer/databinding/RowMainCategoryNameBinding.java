/*
 * Holds the two child views of a row_main_category_name row under a LinearLayout root. bind
 * resolves them once after either inflate overload builds the tree. A missing id stops bind with a
 * NullPointerException naming that id.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

public final class RowMainCategoryNameBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's root element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any element that carries iv_main_category_selected is accepted;
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View ivMainCategorySelected;

  @NonNull
  public final TextView tvMainCategoryName;

  private RowMainCategoryNameBinding(@NonNull LinearLayout rootView,
      @NonNull View ivMainCategorySelected, @NonNull TextView tvMainCategoryName) {
    this.rootView = rootView;
    this.ivMainCategorySelected = ivMainCategorySelected;
    this.tvMainCategoryName = tvMainCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMainCategoryNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMainCategoryNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_main_category_name, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMainCategoryNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so this is the id reported when both views are missing.
      id = R.id.iv_main_category_selected;
      View ivMainCategorySelected = rootView.findViewById(id);
      if (ivMainCategorySelected == null) {
        break missingId;
      }

      id = R.id.tv_main_category_name;
      TextView tvMainCategoryName = rootView.findViewById(id);
      if (tvMainCategoryName == null) {
        break missingId;
      }

      return new RowMainCategoryNameBinding((LinearLayout) rootView, ivMainCategorySelected,
          tvMainCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
