/*
 * Wraps one inflated fragment_home view tree in an object whose final fields hold typed references
 * to its views, so callers can reach them without doing their own lookups. Control enters through
 * either inflate overload, which inflates the layout and hands its root to bind. It can also enter
 * through bind directly, for a tree that already exists. bind looks up each view by id in a fixed
 * order and calls the private constructor only once all are found; the first absent view ends the
 * lookup with an exception naming its id. The object holds nothing beyond these references, which
 * are set once and never reassigned.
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

import com.jalroza.borazibuyer.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and typed NestedScrollView because bind casts the root to that class; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout bannerTwoLayout;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final LinearLayout dotsLayoutTwo;

  @NonNull
  public final LinearLayout imageSliderDots;

  @NonNull
  public final LinearLayout imageSliderDotsTwo;

  @NonNull
  public final ImageView ivBorazi;

  @NonNull
  public final ImageView ivCartLanding;

  /**
   * Bound from the id iv_reward, so the field name is a camelCase form of an underscore id, and
   * the two do not match letter for letter.
   */
  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Typed TextView rather than ImageView, because bind assigns the view with this id to a TextView
   * local; only text methods are available on it.
   */
  @NonNull
  public final TextView ivSearchText;

  @NonNull
  public final ImageView ivViewMoreEachCategory;

  @NonNull
  public final ImageView ivViewMoreNew;

  @NonNull
  public final ImageView ivViewMorePopular;

  @NonNull
  public final ImageView ivViewMorePromo;

  @NonNull
  public final ImageView ivViewMoreReward;

  @NonNull
  public final LinearLayout layoutActionBar;

  @NonNull
  public final RelativeLayout layoutCartLanding;

  @NonNull
  public final ConstraintLayout layoutEachCategory;

  @NonNull
  public final ConstraintLayout layoutLanding;

  @NonNull
  public final ConstraintLayout layoutNew;

  @NonNull
  public final ConstraintLayout layoutPopular;

  @NonNull
  public final ConstraintLayout layoutPromotion;

  @NonNull
  public final ConstraintLayout layoutReward;

  @NonNull
  public final LinearLayout layoutRewardTitle;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView rvEachCategory;

  @NonNull
  public final RecyclerView rvImageListOne;

  @NonNull
  public final RecyclerView rvImageListTwo;

  @NonNull
  public final RecyclerView rvMainCategory;

  @NonNull
  public final RecyclerView rvNewBabyItems;

  @NonNull
  public final RecyclerView rvPopularItems;

  @NonNull
  public final RecyclerView rvPromoItems;

  @NonNull
  public final RecyclerView rvRewardItems;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvPopular;

  @NonNull
  public final TextView tvProductCount;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvRewardChange;

  @NonNull
  public final TextView tvViewMoreEachCategory;

  @NonNull
  public final TextView tvViewMoreNew;

  @NonNull
  public final TextView tvViewMorePopular;

  @NonNull
  public final TextView tvViewMorePromo;

  @NonNull
  public final TextView tvViewMoreReward;

  @NonNull
  public final LinearLayout viewMoreEachCategory;

  /**
   * Declared as plain View, so only base View methods such as visibility or click listeners are
   * reachable without a cast.
   */
  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewReward;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewTwo;

  /**
   * Private, so instances come only from bind, which passes arguments already checked non-null.
   * Several parameters share a type, so a swapped argument would still compile. The parameter
   * order, the assignments below and the argument list at the end of bind must therefore change
   * together.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout bannerTwoLayout, @NonNull LinearLayout dotsLayout,
      @NonNull LinearLayout dotsLayoutTwo, @NonNull LinearLayout imageSliderDots,
      @NonNull LinearLayout imageSliderDotsTwo, @NonNull ImageView ivBorazi,
      @NonNull ImageView ivCartLanding, @NonNull ImageView ivReward, @NonNull ImageView ivSearch,
      @NonNull TextView ivSearchText, @NonNull ImageView ivViewMoreEachCategory,
      @NonNull ImageView ivViewMoreNew, @NonNull ImageView ivViewMorePopular,
      @NonNull ImageView ivViewMorePromo, @NonNull ImageView ivViewMoreReward,
      @NonNull LinearLayout layoutActionBar, @NonNull RelativeLayout layoutCartLanding,
      @NonNull ConstraintLayout layoutEachCategory, @NonNull ConstraintLayout layoutLanding,
      @NonNull ConstraintLayout layoutNew, @NonNull ConstraintLayout layoutPopular,
      @NonNull ConstraintLayout layoutPromotion, @NonNull ConstraintLayout layoutReward,
      @NonNull LinearLayout layoutRewardTitle, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView rvEachCategory, @NonNull RecyclerView rvImageListOne,
      @NonNull RecyclerView rvImageListTwo, @NonNull RecyclerView rvMainCategory,
      @NonNull RecyclerView rvNewBabyItems, @NonNull RecyclerView rvPopularItems,
      @NonNull RecyclerView rvPromoItems, @NonNull RecyclerView rvRewardItems,
      @NonNull LinearLayout searchLayout, @NonNull TextView tvNew, @NonNull TextView tvPopular,
      @NonNull TextView tvProductCount, @NonNull TextView tvPromotion,
      @NonNull TextView tvRewardChange, @NonNull TextView tvViewMoreEachCategory,
      @NonNull TextView tvViewMoreNew, @NonNull TextView tvViewMorePopular,
      @NonNull TextView tvViewMorePromo, @NonNull TextView tvViewMoreReward,
      @NonNull LinearLayout viewMoreEachCategory, @NonNull View viewOne, @NonNull View viewReward,
      @NonNull View viewThree, @NonNull View viewTwo) {
    this.rootView = rootView;
    this.bannerTwoLayout = bannerTwoLayout;
    this.dotsLayout = dotsLayout;
    this.dotsLayoutTwo = dotsLayoutTwo;
    this.imageSliderDots = imageSliderDots;
    this.imageSliderDotsTwo = imageSliderDotsTwo;
    this.ivBorazi = ivBorazi;
    this.ivCartLanding = ivCartLanding;
    this.ivReward = ivReward;
    this.ivSearch = ivSearch;
    this.ivSearchText = ivSearchText;
    this.ivViewMoreEachCategory = ivViewMoreEachCategory;
    this.ivViewMoreNew = ivViewMoreNew;
    this.ivViewMorePopular = ivViewMorePopular;
    this.ivViewMorePromo = ivViewMorePromo;
    this.ivViewMoreReward = ivViewMoreReward;
    this.layoutActionBar = layoutActionBar;
    this.layoutCartLanding = layoutCartLanding;
    this.layoutEachCategory = layoutEachCategory;
    this.layoutLanding = layoutLanding;
    this.layoutNew = layoutNew;
    this.layoutPopular = layoutPopular;
    this.layoutPromotion = layoutPromotion;
    this.layoutReward = layoutReward;
    this.layoutRewardTitle = layoutRewardTitle;
    this.parentLayout = parentLayout;
    this.rvEachCategory = rvEachCategory;
    this.rvImageListOne = rvImageListOne;
    this.rvImageListTwo = rvImageListTwo;
    this.rvMainCategory = rvMainCategory;
    this.rvNewBabyItems = rvNewBabyItems;
    this.rvPopularItems = rvPopularItems;
    this.rvPromoItems = rvPromoItems;
    this.rvRewardItems = rvRewardItems;
    this.searchLayout = searchLayout;
    this.tvNew = tvNew;
    this.tvPopular = tvPopular;
    this.tvProductCount = tvProductCount;
    this.tvPromotion = tvPromotion;
    this.tvRewardChange = tvRewardChange;
    this.tvViewMoreEachCategory = tvViewMoreEachCategory;
    this.tvViewMoreNew = tvViewMoreNew;
    this.tvViewMorePopular = tvViewMorePopular;
    this.tvViewMorePromo = tvViewMorePromo;
    this.tvViewMoreReward = tvViewMoreReward;
    this.viewMoreEachCategory = viewMoreEachCategory;
    this.viewOne = viewOne;
    this.viewReward = viewReward;
    this.viewThree = viewThree;
    this.viewTwo = viewTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root view that was handed to bind, which is the outermost view of the
    // layout, as the ViewBinding interface requires.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the XML root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent generate layout params for
    // the root, and the returned view is still the root itself. With true the inflater would
    // return the parent instead, and bind would receive the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true the parent is dereferenced, so the caller must then pass a
    // non-null parent; addView without an index places the root after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether it was attached or not, so both paths get the same lookups
    // and the same failure on a missing id.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one produced by inflate, as long as its root is a
   * NestedScrollView and it holds every id looked up below. It never returns null, because its
   * only other exit throws.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break on the first null lookup leaves this labeled block early. The success path returns
    // from inside the block, so the code after it runs only when a view is missing, with id still
    // holding that view's id.
    missingId: {
      id = R.id.bannerTwoLayout;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // local's type, so a view that has this id but a different class throws ClassCastException
      // here instead of breaking out.
      RelativeLayout bannerTwoLayout = rootView.findViewById(id);
      if (bannerTwoLayout == null) {
        break missingId;
      }

      // Lookups follow the field order, so when several views are absent the message names the
      // earliest one. For example, with both dotsLayout and viewTwo missing, the break happens
      // here and viewTwo is never searched for.
      id = R.id.dotsLayout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.dotsLayoutTwo;
      LinearLayout dotsLayoutTwo = rootView.findViewById(id);
      if (dotsLayoutTwo == null) {
        break missingId;
      }

      id = R.id.imageSliderDots;
      LinearLayout imageSliderDots = rootView.findViewById(id);
      if (imageSliderDots == null) {
        break missingId;
      }

      id = R.id.imageSliderDotsTwo;
      LinearLayout imageSliderDotsTwo = rootView.findViewById(id);
      if (imageSliderDotsTwo == null) {
        break missingId;
      }

      id = R.id.ivBorazi;
      ImageView ivBorazi = rootView.findViewById(id);
      if (ivBorazi == null) {
        break missingId;
      }

      id = R.id.ivCartLanding;
      ImageView ivCartLanding = rootView.findViewById(id);
      if (ivCartLanding == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearchText;
      TextView ivSearchText = rootView.findViewById(id);
      if (ivSearchText == null) {
        break missingId;
      }

      id = R.id.iv_view_more_each_category;
      ImageView ivViewMoreEachCategory = rootView.findViewById(id);
      if (ivViewMoreEachCategory == null) {
        break missingId;
      }

      id = R.id.iv_view_more_new;
      ImageView ivViewMoreNew = rootView.findViewById(id);
      if (ivViewMoreNew == null) {
        break missingId;
      }

      id = R.id.iv_view_more_popular;
      ImageView ivViewMorePopular = rootView.findViewById(id);
      if (ivViewMorePopular == null) {
        break missingId;
      }

      id = R.id.iv_view_more_promo;
      ImageView ivViewMorePromo = rootView.findViewById(id);
      if (ivViewMorePromo == null) {
        break missingId;
      }

      id = R.id.iv_view_more_reward;
      ImageView ivViewMoreReward = rootView.findViewById(id);
      if (ivViewMoreReward == null) {
        break missingId;
      }

      id = R.id.layout_actionBar;
      LinearLayout layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }

      id = R.id.layoutCartLanding;
      RelativeLayout layoutCartLanding = rootView.findViewById(id);
      if (layoutCartLanding == null) {
        break missingId;
      }

      id = R.id.layout_each_category;
      ConstraintLayout layoutEachCategory = rootView.findViewById(id);
      if (layoutEachCategory == null) {
        break missingId;
      }

      id = R.id.layout_landing;
      ConstraintLayout layoutLanding = rootView.findViewById(id);
      if (layoutLanding == null) {
        break missingId;
      }

      id = R.id.layout_new;
      ConstraintLayout layoutNew = rootView.findViewById(id);
      if (layoutNew == null) {
        break missingId;
      }

      id = R.id.layout_popular;
      ConstraintLayout layoutPopular = rootView.findViewById(id);
      if (layoutPopular == null) {
        break missingId;
      }

      id = R.id.layout_promotion;
      ConstraintLayout layoutPromotion = rootView.findViewById(id);
      if (layoutPromotion == null) {
        break missingId;
      }

      id = R.id.layout_reward;
      ConstraintLayout layoutReward = rootView.findViewById(id);
      if (layoutReward == null) {
        break missingId;
      }

      id = R.id.layout_reward_title;
      LinearLayout layoutRewardTitle = rootView.findViewById(id);
      if (layoutRewardTitle == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.rvEachCategory;
      RecyclerView rvEachCategory = rootView.findViewById(id);
      if (rvEachCategory == null) {
        break missingId;
      }

      id = R.id.rvImageListOne;
      RecyclerView rvImageListOne = rootView.findViewById(id);
      if (rvImageListOne == null) {
        break missingId;
      }

      id = R.id.rvImageListTwo;
      RecyclerView rvImageListTwo = rootView.findViewById(id);
      if (rvImageListTwo == null) {
        break missingId;
      }

      // The id constant here is rv_MainCategory while the field and local are rvMainCategory, so
      // searching the layout by field name will not find this view.
      id = R.id.rv_MainCategory;
      RecyclerView rvMainCategory = rootView.findViewById(id);
      if (rvMainCategory == null) {
        break missingId;
      }

      id = R.id.rvNewBabyItems;
      RecyclerView rvNewBabyItems = rootView.findViewById(id);
      if (rvNewBabyItems == null) {
        break missingId;
      }

      id = R.id.rvPopularItems;
      RecyclerView rvPopularItems = rootView.findViewById(id);
      if (rvPopularItems == null) {
        break missingId;
      }

      id = R.id.rvPromoItems;
      RecyclerView rvPromoItems = rootView.findViewById(id);
      if (rvPromoItems == null) {
        break missingId;
      }

      id = R.id.rvRewardItems;
      RecyclerView rvRewardItems = rootView.findViewById(id);
      if (rvRewardItems == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvPopular;
      TextView tvPopular = rootView.findViewById(id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = rootView.findViewById(id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tvPromotion;
      TextView tvPromotion = rootView.findViewById(id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tvRewardChange;
      TextView tvRewardChange = rootView.findViewById(id);
      if (tvRewardChange == null) {
        break missingId;
      }

      id = R.id.tv_view_more_each_category;
      TextView tvViewMoreEachCategory = rootView.findViewById(id);
      if (tvViewMoreEachCategory == null) {
        break missingId;
      }

      id = R.id.tv_view_more_new;
      TextView tvViewMoreNew = rootView.findViewById(id);
      if (tvViewMoreNew == null) {
        break missingId;
      }

      id = R.id.tv_view_more_popular;
      TextView tvViewMorePopular = rootView.findViewById(id);
      if (tvViewMorePopular == null) {
        break missingId;
      }

      id = R.id.tv_view_more_promo;
      TextView tvViewMorePromo = rootView.findViewById(id);
      if (tvViewMorePromo == null) {
        break missingId;
      }

      id = R.id.tv_view_more_reward;
      TextView tvViewMoreReward = rootView.findViewById(id);
      if (tvViewMoreReward == null) {
        break missingId;
      }

      id = R.id.view_more_each_category;
      LinearLayout viewMoreEachCategory = rootView.findViewById(id);
      if (viewMoreEachCategory == null) {
        break missingId;
      }

      id = R.id.viewOne;
      View viewOne = rootView.findViewById(id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.viewReward;
      View viewReward = rootView.findViewById(id);
      if (viewReward == null) {
        break missingId;
      }

      id = R.id.viewThree;
      View viewThree = rootView.findViewById(id);
      if (viewThree == null) {
        break missingId;
      }

      // The last lookup; getting past it means every id above resolved, so the constructor
      // receives only non-null views.
      id = R.id.viewTwo;
      View viewTwo = rootView.findViewById(id);
      if (viewTwo == null) {
        break missingId;
      }

      // The root cast comes after all child lookups, so a root that is not a NestedScrollView
      // fails here with ClassCastException only after every id has been found.
      return new FragmentHomeBinding((NestedScrollView) rootView, bannerTwoLayout, dotsLayout,
          dotsLayoutTwo, imageSliderDots, imageSliderDotsTwo, ivBorazi, ivCartLanding, ivReward,
          ivSearch, ivSearchText, ivViewMoreEachCategory, ivViewMoreNew, ivViewMorePopular,
          ivViewMorePromo, ivViewMoreReward, layoutActionBar, layoutCartLanding, layoutEachCategory,
          layoutLanding, layoutNew, layoutPopular, layoutPromotion, layoutReward, layoutRewardTitle,
          parentLayout, rvEachCategory, rvImageListOne, rvImageListTwo, rvMainCategory,
          rvNewBabyItems, rvPopularItems, rvPromoItems, rvRewardItems, searchLayout, tvNew,
          tvPopular, tvProductCount, tvPromotion, tvRewardChange, tvViewMoreEachCategory,
          tvViewMoreNew, tvViewMorePopular, tvViewMorePromo, tvViewMoreReward, viewMoreEachCategory,
          viewOne, viewReward, viewThree, viewTwo);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // message names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException even though nothing was dereferenced, so a
    // caller that handles a missing view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
