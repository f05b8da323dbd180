/*
 * Gives typed access to the views of one inflated layout, so callers read fields instead of
 * looking views up by id. Either inflate overload inflates the layout, adds it to a parent when
 * asked, and hands the root to bind. bind can also be called alone on a view inflated elsewhere.
 * It looks up the five ids in a fixed order and builds the object only when every one is found, so
 * no field is ever left null.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroza.borazibuyer.R;

/**
 * Views of the phone number layout: the title, the phone or e-mail field with its TextInputLayout, and the
 * button. The root is a LinearLayout.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText emailOrPhoneNoEditText;

  @NonNull
  public final TextInputLayout emailOrPhoneNoTIL;

  @NonNull
  public final Button forgetPasswordButton;

  @NonNull
  public final ImageView imgArrowBack;

  /**
   * Required like the other views: a layout without this id makes bind throw.
   */
  @NonNull
  public final TextView tvPhoneCode;

  /**
   * Private, so bind is the only way in, and it passes only views it has already checked for null.
   */
  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText
      emailOrPhoneNoEditText, @NonNull TextInputLayout emailOrPhoneNoTIL, @NonNull Button
      forgetPasswordButton, @NonNull ImageView imgArrowBack, @NonNull TextView tvPhoneCode) {
    this.rootView = rootView;
    this.emailOrPhoneNoEditText = emailOrPhoneNoEditText;
    this.emailOrPhoneNoTIL = emailOrPhoneNoTIL;
    this.forgetPasswordButton = forgetPasswordButton;
    this.imgArrowBack = imgArrowBack;
    this.tvPhoneCode = tvPhoneCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root comes back standalone and the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the missing
    // view; a layout lacking emailOrPhoneNoTIL ends with id equal to R.id.emailOrPhoneNoTIL.
    missingId: {
      id = R.id.emailOrPhoneNoEditText;
      TextInputEditText emailOrPhoneNoEditText = rootView.findViewById(id);
      if (emailOrPhoneNoEditText == null) {
        break missingId;
      }

      id = R.id.emailOrPhoneNoTIL;
      TextInputLayout emailOrPhoneNoTIL = rootView.findViewById(id);
      if (emailOrPhoneNoTIL == null) {
        break missingId;
      }

      id = R.id.forgetPasswordButton;
      Button forgetPasswordButton = rootView.findViewById(id);
      if (forgetPasswordButton == null) {
        break missingId;
      }

      id = R.id.imgArrowBack;
      ImageView imgArrowBack = rootView.findViewById(id);
      if (imgArrowBack == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      TextView tvPhoneCode = rootView.findViewById(id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, emailOrPhoneNoEditText,
          emailOrPhoneNoTIL, forgetPasswordButton, imgArrowBack, tvPhoneCode);
    }
    // Reached only through a break; getResourceName turns the int id into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
