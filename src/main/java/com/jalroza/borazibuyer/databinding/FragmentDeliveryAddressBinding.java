/*
 * Binds the views of the fragment_delivery_address layout under a LinearLayout root: a TextView, a
 * LinearLayout, two EditTexts, three more TextViews and parentLayout, which is the root itself.
 * bind finds the seven children by ID and builds the binding through the private constructor. If a
 * child is missing, it throws a NullPointerException naming the first one. Both inflate overloads
 * end in bind.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

public final class FragmentDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView despite the btn prefix; bind looks it up at R.id.btn_ok as a TextView.
   */
  @NonNull
  public final TextView btnOk;

  /**
   * A LinearLayout, not a spinner; bound from R.id.container_spinner.
   */
  @NonNull
  public final LinearLayout containerSpinner;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etNote;

  /**
   * The root itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView tvChooseCity;

  @NonNull
  public final TextView tvChooseTownship;

  @NonNull
  public final TextView tvDeliveryCode;

  private FragmentDeliveryAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull LinearLayout containerSpinner, @NonNull EditText etAddress, @NonNull EditText etNote,
      @NonNull LinearLayout parentLayout, @NonNull TextView tvChooseCity,
      @NonNull TextView tvChooseTownship, @NonNull TextView tvDeliveryCode) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.containerSpinner = containerSpinner;
    this.etAddress = etAddress;
    this.etNote = etNote;
    this.parentLayout = parentLayout;
    this.tvChooseCity = tvChooseCity;
    this.tvChooseTownship = tvChooseTownship;
    this.tvDeliveryCode = tvDeliveryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, parent.addView throws a NullPointerException
   * before bind runs.
   */
  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.container_spinner;
      LinearLayout containerSpinner = rootView.findViewById(id);
      if (containerSpinner == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      // Taken from the root with no lookup. This cast sits between the etNote and tvChooseCity
      // checks, so a root that is not a LinearLayout throws ClassCastException here before the
      // last three TextViews are looked up. Example: a root of the wrong type with tvDeliveryCode
      // absent gives ClassCastException, not the missing-view error.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.tvChooseCity;
      TextView tvChooseCity = rootView.findViewById(id);
      if (tvChooseCity == null) {
        break missingId;
      }

      id = R.id.tvChooseTownship;
      TextView tvChooseTownship = rootView.findViewById(id);
      if (tvChooseTownship == null) {
        break missingId;
      }

      id = R.id.tvDeliveryCode;
      TextView tvDeliveryCode = rootView.findViewById(id);
      if (tvDeliveryCode == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root field; it is the same object as
      // parentLayout.
      return new FragmentDeliveryAddressBinding((LinearLayout) rootView, btnOk, containerSpinner,
          etAddress, etNote, parentLayout, tvChooseCity, tvChooseTownship, tvDeliveryCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
