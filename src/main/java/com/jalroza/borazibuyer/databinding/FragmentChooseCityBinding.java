/*
 * Binds five required views of the fragment_choose_city layout under a LinearLayout root: an
 * EditText, three ImageViews and a RecyclerView. inflate creates the tree and hands it to bind.
 * bind looks up all five views, stops at the first missing one with a NullPointerException naming
 * it, and otherwise builds the binding through the private constructor.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

/**
 * References point into one inflated tree; calling inflate again makes a separate tree and a
 * separate binding, and earlier references stay on the old views.
 */
public final class FragmentChooseCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCityInput;

  @NonNull
  public final ImageView iconBackSearchCity;

  @NonNull
  public final ImageView iconClearCity;

  @NonNull
  public final ImageView iconSearchCity;

  @NonNull
  public final RecyclerView rvCityListParent;

  /**
   * Arguments arrive already null-checked by bind, the constructor's only caller.
   */
  private FragmentChooseCityBinding(@NonNull LinearLayout rootView, @NonNull EditText etCityInput,
      @NonNull ImageView iconBackSearchCity, @NonNull ImageView iconClearCity,
      @NonNull ImageView iconSearchCity, @NonNull RecyclerView rvCityListParent) {
    this.rootView = rootView;
    this.etCityInput = etCityInput;
    this.iconBackSearchCity = iconBackSearchCity;
    this.iconClearCity = iconClearCity;
    this.iconSearchCity = iconSearchCity;
    this.rvCityListParent = rvCityListParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // Example: if etCityInput is absent, the block breaks at its first check with id at
    // R.id.etCityInput, and none of the other four views is looked up.
    missingId: {
      id = R.id.etCityInput;
      EditText etCityInput = rootView.findViewById(id);
      if (etCityInput == null) {
        break missingId;
      }

      id = R.id.iconBackSearchCity;
      ImageView iconBackSearchCity = rootView.findViewById(id);
      if (iconBackSearchCity == null) {
        break missingId;
      }

      id = R.id.iconClearCity;
      ImageView iconClearCity = rootView.findViewById(id);
      if (iconClearCity == null) {
        break missingId;
      }

      id = R.id.iconSearchCity;
      ImageView iconSearchCity = rootView.findViewById(id);
      if (iconSearchCity == null) {
        break missingId;
      }

      id = R.id.rvCityListParent;
      RecyclerView rvCityListParent = rootView.findViewById(id);
      if (rvCityListParent == null) {
        break missingId;
      }

      // The root is cast only after the five children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentChooseCityBinding((LinearLayout) rootView, etCityInput, iconBackSearchCity,
          iconClearCity, iconSearchCity, rvCityListParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
