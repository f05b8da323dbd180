/*
 * Gives typed access to the views of the fragment_intro_search layout, whose root is a
 * NestedScrollView. Either inflate overload inflates the layout and passes its root to bind, and
 * bind can also be called directly on an existing tree. bind resolves each id in field order and
 * builds the binding through the private constructor only if all ids are found. Otherwise it
 * throws, naming the first id that was absent.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

public final class FragmentIntroSearchBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ConstraintLayout layoutIntroSearch;

  @NonNull
  public final ConstraintLayout layoutIntroSearchResult;

  @NonNull
  public final ConstraintLayout layoutSearchBox;

  @NonNull
  public final ConstraintLayout layoutTitleRecent;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView rvIntroSearchList;

  @NonNull
  public final RecyclerView rvProductsCategory;

  @NonNull
  public final RecyclerView rvRecentSearch;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvRecentSearch;

  @NonNull
  public final TextView tvRemoveSearch;

  /**
   * An AutoCompleteTextView, so its suggestion and adapter methods are available here, unlike on
   * the plain TextView fields.
   */
  @NonNull
  public final AutoCompleteTextView tvSearchProducts;

  @NonNull
  public final TextView tvSearchResult;

  /**
   * A plain View bound from the id named view; only base View methods apply to it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Parameter order must match both the field assignments and the argument list in bind, since
   * several parameters share a type and a swap would still compile.
   */
  private FragmentIntroSearchBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivBackArrow, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull ConstraintLayout layoutIntroSearch, @NonNull ConstraintLayout layoutIntroSearchResult,
      @NonNull ConstraintLayout layoutSearchBox, @NonNull ConstraintLayout layoutTitleRecent,
      @NonNull LinearLayout loadingLayout, @NonNull RecyclerView rvIntroSearchList,
      @NonNull RecyclerView rvProductsCategory, @NonNull RecyclerView rvRecentSearch,
      @NonNull RecyclerView rvTagList, @NonNull TextView tvCategory,
      @NonNull TextView tvRecentSearch, @NonNull TextView tvRemoveSearch,
      @NonNull AutoCompleteTextView tvSearchProducts, @NonNull TextView tvSearchResult,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.layoutIntroSearch = layoutIntroSearch;
    this.layoutIntroSearchResult = layoutIntroSearchResult;
    this.layoutSearchBox = layoutSearchBox;
    this.layoutTitleRecent = layoutTitleRecent;
    this.loadingLayout = loadingLayout;
    this.rvIntroSearchList = rvIntroSearchList;
    this.rvProductsCategory = rvProductsCategory;
    this.rvRecentSearch = rvRecentSearch;
    this.rvTagList = rvTagList;
    this.tvCategory = tvCategory;
    this.tvRecentSearch = tvRecentSearch;
    this.tvRemoveSearch = tvRemoveSearch;
    this.tvSearchProducts = tvSearchProducts;
    this.tvSearchResult = tvSearchResult;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes go unused until the root is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind later casts;
    // the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_intro_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since the root is added to it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block. The success path returns from inside it, so the
    // lines after the block run only on failure, with id set to the missing view's id.
    missingId: {
      id = R.id.ivBackArrow;
      ImageView ivBackArrow = rootView.findViewById(id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutIntroSearch;
      ConstraintLayout layoutIntroSearch = rootView.findViewById(id);
      if (layoutIntroSearch == null) {
        break missingId;
      }

      id = R.id.layoutIntroSearchResult;
      ConstraintLayout layoutIntroSearchResult = rootView.findViewById(id);
      if (layoutIntroSearchResult == null) {
        break missingId;
      }

      id = R.id.layout_search_box;
      ConstraintLayout layoutSearchBox = rootView.findViewById(id);
      if (layoutSearchBox == null) {
        break missingId;
      }

      id = R.id.layout_title_recent;
      ConstraintLayout layoutTitleRecent = rootView.findViewById(id);
      if (layoutTitleRecent == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rvIntroSearchList;
      RecyclerView rvIntroSearchList = rootView.findViewById(id);
      if (rvIntroSearchList == null) {
        break missingId;
      }

      id = R.id.rvProductsCategory;
      RecyclerView rvProductsCategory = rootView.findViewById(id);
      if (rvProductsCategory == null) {
        break missingId;
      }

      id = R.id.rvRecentSearch;
      RecyclerView rvRecentSearch = rootView.findViewById(id);
      if (rvRecentSearch == null) {
        break missingId;
      }

      id = R.id.rvTagList;
      RecyclerView rvTagList = rootView.findViewById(id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvRecentSearch;
      TextView tvRecentSearch = rootView.findViewById(id);
      if (tvRecentSearch == null) {
        break missingId;
      }

      id = R.id.tvRemoveSearch;
      TextView tvRemoveSearch = rootView.findViewById(id);
      if (tvRemoveSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchProducts;
      // The assignment casts to AutoCompleteTextView, so a view with this id but of another class
      // throws ClassCastException instead of breaking out.
      AutoCompleteTextView tvSearchProducts = rootView.findViewById(id);
      if (tvSearchProducts == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // The final lookup; getting past it means every id in this tree resolved.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a NestedScrollView fails only after every
      // child lookup has succeeded.
      return new FragmentIntroSearchBinding((NestedScrollView) rootView, ivBackArrow, ivClear,
          ivSearch, layoutIntroSearch, layoutIntroSearchResult, layoutSearchBox, layoutTitleRecent,
          loadingLayout, rvIntroSearchList, rvProductsCategory, rvRecentSearch, rvTagList,
          tvCategory, tvRecentSearch, tvRemoveSearch, tvSearchProducts, tvSearchResult, view);
    }
    // Converts the recorded id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller handling a missing view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
