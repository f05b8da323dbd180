/*
 * Binds fifteen required views of the fragment_change_password layout under a RelativeLayout root:
 * three TextInputEditText fields each with a TextInputLayout, a CheckBox, a Button, two
 * LinearLayouts and five TextViews. bind looks them up in the order listed, which follows their
 * IDs alphabetically. That order decides which ID the NullPointerException names when several
 * views are absent. inflate only creates the tree and delegates to bind, and the private
 * constructor stores each checked reference in a final field.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroza.borazibuyer.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  /**
   * Typed as Button; a layout with another widget class at this ID makes bind throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final LinearLayout changePasswordLayout;

  /**
   * Paired with confirmPasswordTIL; the edit text and its layout are separate fields, each with
   * its own lookup and null check.
   */
  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordTIL;

  @NonNull
  public final LinearLayout layoutTermPrivacy;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordTIL;

  @NonNull
  public final TextInputEditText oldPasswordEditText;

  @NonNull
  public final TextInputLayout oldPasswordTIL;

  /**
   * One of three numbered TextViews with separate IDs; each is checked on its own, so a missing
   * passwordConstrain2TextView is reported even when the other two exist.
   */
  @NonNull
  public final TextView passwordConstrain1TextView;

  @NonNull
  public final TextView passwordConstrain2TextView;

  @NonNull
  public final TextView passwordConstrain3TextView;

  @NonNull
  public final TextView tvAccept;

  /**
   * Looked up last, so its absence is reported only when every other view is present.
   */
  @NonNull
  public final TextView tvTermPrivacy;

  /**
   * Parameters follow the field order, and bind passes arguments in that same order; values of the
   * same type, such as the three TextInputEditText ones, would swap silently if reordered, since
   * the compiler cannot tell them apart.
   */
  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull Button changePasswordButton,
      @NonNull LinearLayout changePasswordLayout,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordTIL, @NonNull LinearLayout layoutTermPrivacy,
      @NonNull TextInputEditText newPasswordEditText, @NonNull TextInputLayout newPasswordTIL,
      @NonNull TextInputEditText oldPasswordEditText, @NonNull TextInputLayout oldPasswordTIL,
      @NonNull TextView passwordConstrain1TextView, @NonNull TextView passwordConstrain2TextView,
      @NonNull TextView passwordConstrain3TextView, @NonNull TextView tvAccept,
      @NonNull TextView tvTermPrivacy) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordLayout = changePasswordLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTIL = confirmPasswordTIL;
    this.layoutTermPrivacy = layoutTermPrivacy;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordTIL = newPasswordTIL;
    this.oldPasswordEditText = oldPasswordEditText;
    this.oldPasswordTIL = oldPasswordTIL;
    this.passwordConstrain1TextView = passwordConstrain1TextView;
    this.passwordConstrain2TextView = passwordConstrain2TextView;
    this.passwordConstrain3TextView = passwordConstrain3TextView;
    this.tvAccept = tvAccept;
    this.tvTermPrivacy = tvTermPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only for layout params during inflation; it is not modified unless
   * attachToParent is true.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // Example: if oldPasswordTIL and tvAccept are both absent, the first nine lookups succeed, the
    // tenth breaks with id at R.id.oldPasswordTIL, and tvAccept is never looked up.
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.changePasswordButton;
      Button changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      LinearLayout changePasswordLayout = rootView.findViewById(id);
      if (changePasswordLayout == null) {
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

      id = R.id.layoutTermPrivacy;
      LinearLayout layoutTermPrivacy = rootView.findViewById(id);
      if (layoutTermPrivacy == null) {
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

      id = R.id.oldPasswordEditText;
      TextInputEditText oldPasswordEditText = rootView.findViewById(id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordTIL;
      TextInputLayout oldPasswordTIL = rootView.findViewById(id);
      if (oldPasswordTIL == null) {
        break missingId;
      }

      // The three numbered lookups run in order 1, 2, 3, so the lowest-numbered missing one is the
      // one reported.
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

      id = R.id.tvAccept;
      TextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvTermPrivacy;
      TextView tvTermPrivacy = rootView.findViewById(id);
      if (tvTermPrivacy == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here only after all fifteen
      // children were found.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, agreeCheckBox,
          changePasswordButton, changePasswordLayout, confirmPasswordEditText, confirmPasswordTIL,
          layoutTermPrivacy, newPasswordEditText, newPasswordTIL, oldPasswordEditText,
          oldPasswordTIL, passwordConstrain1TextView, passwordConstrain2TextView,
          passwordConstrain3TextView, tvAccept, tvTermPrivacy);
    }
    // The message carries the resource name, not the numeric ID, so it can be matched against the
    // layout directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
