/*
 * Holds typed references to the nine views of the reset-password layout, so a screen never calls
 * findViewById itself. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and pass the root to bind. bind may also be called on its own for a view inflated
 * elsewhere. It walks the ids in a fixed order and keeps the current id in one variable. The first
 * id that is not found ends the walk with a NullPointerException that names it; when all are
 * found, bind builds the binding through the private constructor.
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
 * Views of the reset-password layout: the new password and its confirmation, each with its TextInputLayout,
 * the three rule text views and the button. The root is a LinearLayout.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked first in bind, so a layout lacking it reports this id even when other views are
   * missing too.
   */
  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordTIL;

  /**
   * Same id name as in the forgot-password binding; findViewById searches only under this root, so
   * the two layouts do not interfere.
   */
  @NonNull
  public final ImageView imgArrowBack;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordTIL;

  /**
   * The three constraint text views are three separate required ids; leaving any one out of the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView passwordConstrain1TextView;

  @NonNull
  public final TextView passwordConstrain2TextView;

  @NonNull
  public final TextView passwordConstrain3TextView;

  /**
   * Only bind reaches this constructor, and it passes views already checked for null.
   */
  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button
      changePasswordButton, @NonNull TextInputEditText confirmPasswordEditText, @NonNull
      TextInputLayout confirmPasswordTIL, @NonNull ImageView imgArrowBack, @NonNull
      TextInputEditText newPasswordEditText, @NonNull TextInputLayout newPasswordTIL, @NonNull
      TextView passwordConstrain1TextView, @NonNull TextView passwordConstrain2TextView, @NonNull
      TextView passwordConstrain3TextView) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTIL = confirmPasswordTIL;
    this.imgArrowBack = imgArrowBack;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordTIL = newPasswordTIL;
    this.passwordConstrain1TextView = passwordConstrain1TextView;
    this.passwordConstrain2TextView = passwordConstrain2TextView;
    this.passwordConstrain3TextView = passwordConstrain3TextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and attachment happens below through addView, so root stays this
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding its resource id; if only
    // newPasswordTIL is absent, the five lookups before it succeed and id ends as
    // R.id.newPasswordTIL.
    missingId: {
      id = R.id.changePasswordButton;
      Button changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTIL;
      TextInputLayout confirmPasswordTIL = rootView.findViewById(id);
      if (confirmPasswordTIL == null) {
        break missingId;
      }

      id = R.id.imgArrowBack;
      ImageView imgArrowBack = rootView.findViewById(id);
      if (imgArrowBack == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = rootView.findViewById(id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTIL;
      TextInputLayout newPasswordTIL = rootView.findViewById(id);
      if (newPasswordTIL == null) {
        break missingId;
      }

      id = R.id.passwordConstrain1TextView;
      TextView passwordConstrain1TextView = rootView.findViewById(id);
      if (passwordConstrain1TextView == null) {
        break missingId;
      }

      id = R.id.passwordConstrain2TextView;
      TextView passwordConstrain2TextView = rootView.findViewById(id);
      if (passwordConstrain2TextView == null) {
        break missingId;
      }

      id = R.id.passwordConstrain3TextView;
      TextView passwordConstrain3TextView = rootView.findViewById(id);
      if (passwordConstrain3TextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type raises a
      // ClassCastException.
      return new FragmentResetPasswordBinding((LinearLayout) rootView, changePasswordButton,
          confirmPasswordEditText, confirmPasswordTIL, imgArrowBack, newPasswordEditText,
          newPasswordTIL, passwordConstrain1TextView, passwordConstrain2TextView,
          passwordConstrain3TextView);
    }
    // getResourceName resolves the id to its full name, so the error shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
