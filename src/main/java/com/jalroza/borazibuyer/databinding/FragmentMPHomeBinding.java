/*
 * Gives typed access to the five views of the member point home layout, found once at bind time.
 * inflate builds the layout detached, adds it to the parent only when asked, then calls bind. bind
 * checks the ids one after another and fails on the first one that is absent. A caller holding an
 * already inflated root can go straight to bind. The object holds no state beyond the final view
 * references taken at construction.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.jalroza.borazibuyer.R;

/**
 * Views of the member point home layout: the back icon, the two tab buttons in their toggle group, and the
 * child navigation host below them. The root is a LinearLayout.
 */
public final class FragmentMPHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackMemberPoint;

  @NonNull
  public final MaterialButton mbMPHistory;

  @NonNull
  public final MaterialButton mbMemberPoints;

  /**
   * Bound from the id nav_host_mp_fragment, whose camel-case form is this field's name.
   */
  @NonNull
  public final FragmentContainerView navHostMpFragment;

  /**
   * Looked up separately from the two buttons, so the group and both buttons must each exist under
   * the root.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButtonMP;

  private FragmentMPHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView
      ivBackMemberPoint, @NonNull MaterialButton mbMPHistory, @NonNull MaterialButton
      mbMemberPoints, @NonNull FragmentContainerView navHostMpFragment, @NonNull
      MaterialButtonToggleGroup toggleButtonMP) {
    this.rootView = rootView;
    this.ivBackMemberPoint = ivBackMemberPoint;
    this.mbMPHistory = mbMPHistory;
    this.mbMemberPoints = mbMemberPoints;
    this.navHostMpFragment = navHostMpFragment;
    this.toggleButtonMP = toggleButtonMP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMPHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMPHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines, so the returned view is this layout's root, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.fragment_m_p_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMPHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.ivBackMemberPoint;
      ImageView ivBackMemberPoint = rootView.findViewById(id);
      if (ivBackMemberPoint == null) {
        break missingId;
      }

      id = R.id.mbMPHistory;
      MaterialButton mbMPHistory = rootView.findViewById(id);
      if (mbMPHistory == null) {
        break missingId;
      }

      id = R.id.mbMemberPoints;
      MaterialButton mbMemberPoints = rootView.findViewById(id);
      if (mbMemberPoints == null) {
        break missingId;
      }

      id = R.id.nav_host_mp_fragment;
      FragmentContainerView navHostMpFragment = rootView.findViewById(id);
      if (navHostMpFragment == null) {
        break missingId;
      }

      id = R.id.toggleButtonMP;
      MaterialButtonToggleGroup toggleButtonMP = rootView.findViewById(id);
      if (toggleButtonMP == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root must be a LinearLayout for the cast to
      // hold.
      return new FragmentMPHomeBinding((LinearLayout) rootView, ivBackMemberPoint, mbMPHistory,
          mbMemberPoints, navHostMpFragment, toggleButtonMP);
    }
    // Builds the message from the id's resource name, so a layout missing toggleButtonMP reports
    // that entry name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
