/*
 * Finds thirteen required views inside a fragment_category_search tree whose root is a
 * NestedScrollView and keeps them in final fields, so callers reach each view without their own
 * findViewById calls. Both inflate overloads build the tree and pass it to bind, which is the only
 * path to the private constructor. bind checks every lookup before constructing, so a returned
 * binding has no null field. On the first absent view it throws a NullPointerException naming that
 * ID. getRoot returns the same root that bind received.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.jalroza.borazibuyer.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

public final class FragmentCategorySearchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChipGroup chipMainCategory;

  @NonNull
  public final View dividerView;

  /**
   * Typed as a RelativeLayout, not an image view; bind looks it up at R.id.iv_preview with that
   * type.
   */
  @NonNull
  public final RelativeLayout ivPreview;

  /**
   * Bound from R.id.iv_see_more_and_less; the field name carries a View suffix that the ID lacks.
   */
  @NonNull
  public final ImageView ivSeeMoreAndLessView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ConstraintLayout layoutCategorySearch;

  @NonNull
  public final RelativeLayout layoutVideoView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView rvMainCategory;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final TextView subCategoryTitle;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final YouTubePlayerView youtubePlayerPD;

  private FragmentCategorySearchBinding(@NonNull NestedScrollView rootView,
      @NonNull ChipGroup chipMainCategory, @NonNull View dividerView,
      @NonNull RelativeLayout ivPreview, @NonNull ImageView ivSeeMoreAndLessView,
      @NonNull ImageView ivThumbnail, @NonNull ConstraintLayout layoutCategorySearch,
      @NonNull RelativeLayout layoutVideoView, @NonNull LinearLayout loadingLayout,
      @NonNull RecyclerView rvMainCategory, @NonNull RecyclerView rvSubCategory,
      @NonNull TextView subCategoryTitle, @NonNull LinearLayout textLayout,
      @NonNull YouTubePlayerView youtubePlayerPD) {
    this.rootView = rootView;
    this.chipMainCategory = chipMainCategory;
    this.dividerView = dividerView;
    this.ivPreview = ivPreview;
    this.ivSeeMoreAndLessView = ivSeeMoreAndLessView;
    this.ivThumbnail = ivThumbnail;
    this.layoutCategorySearch = layoutCategorySearch;
    this.layoutVideoView = layoutVideoView;
    this.loadingLayout = loadingLayout;
    this.rvMainCategory = rvMainCategory;
    this.rvSubCategory = rvSubCategory;
    this.subCategoryTitle = subCategoryTitle;
    this.textLayout = textLayout;
    this.youtubePlayerPD = youtubePlayerPD;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has nothing to resolve the root's layout_ attributes
   * against and does not apply them.
   */
  @NonNull
  public static FragmentCategorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView would otherwise throw a
   * NullPointerException.
   */
  @NonNull
  public static FragmentCategorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here: with true, LayoutInflater would return the parent rather than the
    // inflated root, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_category_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorySearchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // The first null breaks out of this labeled block, skipping every later lookup and the
    // constructor, so only one missing ID is ever reported. Example: with rvMainCategory and
    // textLayout both absent, id is R.id.rvMainCategory at the break, and textLayout is never
    // checked.
    missingId: {
      id = R.id.chipMainCategory;
      // findViewById matches rootView itself or any descendant; a view of another class at this ID
      // throws ClassCastException on assignment rather than yielding null.
      ChipGroup chipMainCategory = rootView.findViewById(id);
      if (chipMainCategory == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      RelativeLayout ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_see_more_and_less;
      ImageView ivSeeMoreAndLessView = rootView.findViewById(id);
      if (ivSeeMoreAndLessView == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutCategorySearch;
      ConstraintLayout layoutCategorySearch = rootView.findViewById(id);
      if (layoutCategorySearch == null) {
        break missingId;
      }

      id = R.id.layout_video_view;
      RelativeLayout layoutVideoView = rootView.findViewById(id);
      if (layoutVideoView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rvMainCategory;
      RecyclerView rvMainCategory = rootView.findViewById(id);
      if (rvMainCategory == null) {
        break missingId;
      }

      id = R.id.rvSubCategory;
      RecyclerView rvSubCategory = rootView.findViewById(id);
      if (rvSubCategory == null) {
        break missingId;
      }

      id = R.id.subCategoryTitle;
      TextView subCategoryTitle = rootView.findViewById(id);
      if (subCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.youtube_player_PD;
      YouTubePlayerView youtubePlayerPD = rootView.findViewById(id);
      if (youtubePlayerPD == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a NestedScrollView throws
      // ClassCastException only after all thirteen children were found.
      return new FragmentCategorySearchBinding((NestedScrollView) rootView, chipMainCategory,
          dividerView, ivPreview, ivSeeMoreAndLessView, ivThumbnail, layoutCategorySearch,
          layoutVideoView, loadingLayout, rvMainCategory, rvSubCategory, subCategoryTitle,
          textLayout, youtubePlayerPD);
    }
    // getResourceName gives the ID's full resource name, so the message shows the name used in
    // resources rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
