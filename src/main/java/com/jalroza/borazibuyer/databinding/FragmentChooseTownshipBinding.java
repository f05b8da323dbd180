/*
 * Binds the views of the fragment_choose_township layout under a LinearLayout root: an EditText,
 * three ImageViews, a RecyclerView and parentLayout, which is the root itself. bind looks the five
 * children up by ID and takes parentLayout from the root without a lookup. It throws a
 * NullPointerException naming the first child that is absent. inflate only builds the tree and
 * delegates to bind.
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

public final class FragmentChooseTownshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTownshipInput;

  @NonNull
  public final ImageView iconBackSearchTownship;

  @NonNull
  public final ImageView iconClearTownship;

  @NonNull
  public final ImageView iconSearchTownship;

  /**
   * Same object as the one getRoot returns; bind casts the root into it instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView rvTownShipListParent;

  private FragmentChooseTownshipBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etTownshipInput, @NonNull ImageView iconBackSearchTownship,
      @NonNull ImageView iconClearTownship, @NonNull ImageView iconSearchTownship,
      @NonNull LinearLayout parentLayout, @NonNull RecyclerView rvTownShipListParent) {
    this.rootView = rootView;
    this.etTownshipInput = etTownshipInput;
    this.iconBackSearchTownship = iconBackSearchTownship;
    this.iconClearTownship = iconClearTownship;
    this.iconSearchTownship = iconSearchTownship;
    this.parentLayout = parentLayout;
    this.rvTownShipListParent = rvTownShipListParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTownshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTownshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns this layout's root, which bind needs;
    // attaching, when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_choose_township, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTownshipBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    missingId: {
      id = R.id.etTownshipInput;
      EditText etTownshipInput = rootView.findViewById(id);
      if (etTownshipInput == null) {
        break missingId;
      }

      id = R.id.iconBackSearchTownship;
      ImageView iconBackSearchTownship = rootView.findViewById(id);
      if (iconBackSearchTownship == null) {
        break missingId;
      }

      id = R.id.iconClearTownship;
      ImageView iconClearTownship = rootView.findViewById(id);
      if (iconClearTownship == null) {
        break missingId;
      }

      id = R.id.iconSearchTownship;
      ImageView iconSearchTownship = rootView.findViewById(id);
      if (iconSearchTownship == null) {
        break missingId;
      }

      // No lookup or null check, because this is the root, which cannot be missing. The cast runs
      // before rvTownShipListParent is looked up, so a root that is not a LinearLayout throws
      // ClassCastException here even if that RecyclerView is also absent.
      LinearLayout parentLayout = (LinearLayout) rootView;

      // id is not changed for parentLayout, so it still held R.id.iconSearchTownship until this
      // line; only lookups that can fail set id.
      id = R.id.rvTownShipListParent;
      RecyclerView rvTownShipListParent = rootView.findViewById(id);
      if (rvTownShipListParent == null) {
        break missingId;
      }

      return new FragmentChooseTownshipBinding((LinearLayout) rootView, etTownshipInput,
          iconBackSearchTownship, iconClearTownship, iconSearchTownship, parentLayout,
          rvTownShipListParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
