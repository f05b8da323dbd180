/*
 * Holds the five required views of the fragment_change_address layout, rooted at a RelativeLayout:
 * a TextInputEditText with its TextInputLayout, a Button and two AppCompatSpinners. inflate builds
 * the tree and hands it to bind. bind looks the views up in field order and builds the binding
 * only if none is null; otherwise it throws with the missing ID's resource name.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroza.borazibuyer.R;

/**
 * Adding a view here takes a new field, a constructor parameter and a checked lookup in bind; a
 * final field the constructor leaves unassigned fails to compile.
 */
public final class FragmentChangeAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText addressEditText;

  @NonNull
  public final TextInputLayout addressTIL;

  @NonNull
  public final Button changeAddressButton;

  @NonNull
  public final AppCompatSpinner citySpinner;

  @NonNull
  public final AppCompatSpinner townSpinner;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private FragmentChangeAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText addressEditText, @NonNull TextInputLayout addressTIL,
      @NonNull Button changeAddressButton, @NonNull AppCompatSpinner citySpinner,
      @NonNull AppCompatSpinner townSpinner) {
    this.rootView = rootView;
    this.addressEditText = addressEditText;
    this.addressTIL = addressTIL;
    this.changeAddressButton = changeAddressButton;
    this.citySpinner = citySpinner;
    this.townSpinner = townSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeAddressBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // Example: with only townSpinner absent, the first four lookups succeed, id ends at
    // R.id.townSpinner, and the exception names that entry.
    missingId: {
      id = R.id.addressEditText;
      TextInputEditText addressEditText = rootView.findViewById(id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.addressTIL;
      TextInputLayout addressTIL = rootView.findViewById(id);
      if (addressTIL == null) {
        break missingId;
      }

      id = R.id.changeAddressButton;
      Button changeAddressButton = rootView.findViewById(id);
      if (changeAddressButton == null) {
        break missingId;
      }

      id = R.id.citySpinner;
      AppCompatSpinner citySpinner = rootView.findViewById(id);
      if (citySpinner == null) {
        break missingId;
      }

      id = R.id.townSpinner;
      AppCompatSpinner townSpinner = rootView.findViewById(id);
      if (townSpinner == null) {
        break missingId;
      }

      // Casting after the lookups means a root that is not a RelativeLayout passes every child
      // check and then throws ClassCastException here.
      return new FragmentChangeAddressBinding((RelativeLayout) rootView, addressEditText,
          addressTIL, changeAddressButton, citySpinner, townSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
