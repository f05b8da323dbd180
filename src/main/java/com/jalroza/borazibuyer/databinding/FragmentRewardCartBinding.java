/*
 * Binds the seventeen views of the reward-cart layout to final fields in one pass. The inflate
 * overloads inflate the layout without attaching, add the root to a parent when asked, and
 * delegate to bind. bind can also take a root inflated by other code. Each id is looked up in
 * turn, and the first one not found stops bind with a NullPointerException naming it, so a
 * returned binding has every view present. The binding keeps no other state than these references
 * and the root.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.borazibuyer.R;

/**
 * Views of the reward-cart layout (the reward item, delivery details, points and payment choice),
 * rooted at a LinearLayout. Every field is non-null once bind returns.
 */
public final class FragmentRewardCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRedeemPoint;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View dividerChoosePService;

  /**
   * etDeliveryDuration, etDeliveryFee and etNetAmount are typed as TextView; an EditText under
   * these ids also satisfies the lookup, being a TextView subclass, but is reachable here only as
   * a TextView.
   */
  @NonNull
  public final TextView etDeliveryDuration;

  @NonNull
  public final TextView etDeliveryFee;

  @NonNull
  public final TextView etNetAmount;

  @NonNull
  public final EditText etRemarkSC;

  @NonNull
  public final ImageView icEditAddressSC;

  @NonNull
  public final ImageView icEditDeliveryDate;

  @NonNull
  public final ImageView iconBack;

  /**
   * A CheckBox; a view of another class under rd_cod throws ClassCastException at its assignment
   * in bind.
   */
  @NonNull
  public final CheckBox rdCod;

  /**
   * rvGetRewardItemList and rvPaymentType are two separate RecyclerViews; each needs its own
   * adapter and layout manager from the screen before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvGetRewardItemList;

  @NonNull
  public final RecyclerView rvPaymentType;

  @NonNull
  public final TextView tvChoosePaymentService;

  @NonNull
  public final TextView tvDeliveryAddressSC;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvOrRewcart;

  @NonNull
  public final TextView tvPhoneNumSC;

  /**
   * Private; reached only from bind, once every one of the seventeen views has been found.
   */
  private FragmentRewardCartBinding(@NonNull LinearLayout rootView, @NonNull Button btnRedeemPoint,
      @NonNull View dividerChoosePService, @NonNull TextView etDeliveryDuration,
      @NonNull TextView etDeliveryFee, @NonNull TextView etNetAmount, @NonNull EditText etRemarkSC,
      @NonNull ImageView icEditAddressSC, @NonNull ImageView icEditDeliveryDate,
      @NonNull ImageView iconBack, @NonNull CheckBox rdCod,
      @NonNull RecyclerView rvGetRewardItemList, @NonNull RecyclerView rvPaymentType,
      @NonNull TextView tvChoosePaymentService, @NonNull TextView tvDeliveryAddressSC,
      @NonNull TextView tvDeliveryDate, @NonNull TextView tvOrRewcart,
      @NonNull TextView tvPhoneNumSC) {
    this.rootView = rootView;
    this.btnRedeemPoint = btnRedeemPoint;
    this.dividerChoosePService = dividerChoosePService;
    this.etDeliveryDuration = etDeliveryDuration;
    this.etDeliveryFee = etDeliveryFee;
    this.etNetAmount = etNetAmount;
    this.etRemarkSC = etRemarkSC;
    this.icEditAddressSC = icEditAddressSC;
    this.icEditDeliveryDate = icEditDeliveryDate;
    this.iconBack = iconBack;
    this.rdCod = rdCod;
    this.rvGetRewardItemList = rvGetRewardItemList;
    this.rvPaymentType = rvPaymentType;
    this.tvChoosePaymentService = tvChoosePaymentService;
    this.tvDeliveryAddressSC = tvDeliveryAddressSC;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvOrRewcart = tvOrRewcart;
    this.tvPhoneNumSC = tvPhoneNumSC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the layout root; the parent, if given, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_reward_cart, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardCartBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break carries the failing id out; if
    // rvPaymentType is absent, the eleven lookups before it succeed and id ends as
    // R.id.rvPaymentType.
    missingId: {
      id = R.id.btnRedeemPoint;
      Button btnRedeemPoint = rootView.findViewById(id);
      if (btnRedeemPoint == null) {
        break missingId;
      }

      id = R.id.dividerChoosePService;
      View dividerChoosePService = rootView.findViewById(id);
      if (dividerChoosePService == null) {
        break missingId;
      }

      id = R.id.et_delivery_duration;
      TextView etDeliveryDuration = rootView.findViewById(id);
      if (etDeliveryDuration == null) {
        break missingId;
      }

      id = R.id.et_delivery_fee;
      TextView etDeliveryFee = rootView.findViewById(id);
      if (etDeliveryFee == null) {
        break missingId;
      }

      id = R.id.etNetAmount;
      TextView etNetAmount = rootView.findViewById(id);
      if (etNetAmount == null) {
        break missingId;
      }

      id = R.id.etRemarkSC;
      EditText etRemarkSC = rootView.findViewById(id);
      if (etRemarkSC == null) {
        break missingId;
      }

      id = R.id.icEditAddressSC;
      ImageView icEditAddressSC = rootView.findViewById(id);
      if (icEditAddressSC == null) {
        break missingId;
      }

      id = R.id.icEditDeliveryDate;
      ImageView icEditDeliveryDate = rootView.findViewById(id);
      if (icEditDeliveryDate == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.rd_cod;
      CheckBox rdCod = rootView.findViewById(id);
      if (rdCod == null) {
        break missingId;
      }

      id = R.id.rvGetRewardItemList;
      RecyclerView rvGetRewardItemList = rootView.findViewById(id);
      if (rvGetRewardItemList == null) {
        break missingId;
      }

      id = R.id.rvPaymentType;
      RecyclerView rvPaymentType = rootView.findViewById(id);
      if (rvPaymentType == null) {
        break missingId;
      }

      id = R.id.tvChoosePaymentService;
      TextView tvChoosePaymentService = rootView.findViewById(id);
      if (tvChoosePaymentService == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddressSC;
      TextView tvDeliveryAddressSC = rootView.findViewById(id);
      if (tvDeliveryAddressSC == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date;
      TextView tvDeliveryDate = rootView.findViewById(id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvOrRewcart;
      TextView tvOrRewcart = rootView.findViewById(id);
      if (tvOrRewcart == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumSC;
      TextView tvPhoneNumSC = rootView.findViewById(id);
      if (tvPhoneNumSC == null) {
        break missingId;
      }

      // All seventeen lookups returned views; the root must be a LinearLayout or this cast throws.
      return new FragmentRewardCartBinding((LinearLayout) rootView, btnRedeemPoint,
          dividerChoosePService, etDeliveryDuration, etDeliveryFee, etNetAmount, etRemarkSC,
          icEditAddressSC, icEditDeliveryDate, iconBack, rdCod, rvGetRewardItemList, rvPaymentType,
          tvChoosePaymentService, tvDeliveryAddressSC, tvDeliveryDate, tvOrRewcart, tvPhoneNumSC);
    }
    // Converts the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
