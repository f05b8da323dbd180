/*
 * Collects the nine views of the payment layout into final fields after checking that each exists.
 * A screen calls one of the inflate overloads, which inflate the layout without attaching, add it
 * to the parent when attachToParent is true, and delegate to bind. bind may also be used directly
 * on a view inflated by other means. Lookups run in a fixed order, and the first missing id aborts
 * the whole bind with an exception naming it, so a returned binding is always complete.
 */
package com.jalroza.borazibuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Views of the payment layout (a wallet payment: phone, remark and a receipt picture), rooted at a
 * LinearLayout. Every field is non-null once bind returns.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain ImageView; the lookup result is assigned to this type, so a view of another class
   * under btn_back fails with a ClassCastException in bind.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextInputEditText etPaymentPhone;

  /**
   * A plain EditText with no TextInputLayout bound around it, unlike the phone field, which has
   * paymentPhoneTIL.
   */
  @NonNull
  public final EditText etPaymentRemark;

  @NonNull
  public final ImageView ivPaymentBrand;

  @NonNull
  public final ImageView ivPaymentReceipt;

  @NonNull
  public final TextInputLayout paymentPhoneTIL;

  @NonNull
  public final TextView tvPaymentHeader;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private constructor; only bind calls it, after all nine lookups have returned non-null views.
   */
  private FragmentPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnPay, @NonNull TextInputEditText etPaymentPhone,
      @NonNull EditText etPaymentRemark, @NonNull ImageView ivPaymentBrand,
      @NonNull ImageView ivPaymentReceipt, @NonNull TextInputLayout paymentPhoneTIL,
      @NonNull TextView tvPaymentHeader, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.etPaymentPhone = etPaymentPhone;
    this.etPaymentRemark = etPaymentRemark;
    this.ivPaymentBrand = ivPaymentBrand;
    this.ivPaymentReceipt = ivPaymentReceipt;
    this.paymentPhoneTIL = paymentPhoneTIL;
    this.tvPaymentHeader = tvPaymentHeader;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, while the parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; if btn_back and btn_pay are found but et_payment_phone
    // is not, id holds R.id.et_payment_phone when control leaves the block.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.et_payment_phone;
      TextInputEditText etPaymentPhone = rootView.findViewById(id);
      if (etPaymentPhone == null) {
        break missingId;
      }

      id = R.id.et_payment_remark;
      EditText etPaymentRemark = rootView.findViewById(id);
      if (etPaymentRemark == null) {
        break missingId;
      }

      id = R.id.iv_payment_brand;
      ImageView ivPaymentBrand = rootView.findViewById(id);
      if (ivPaymentBrand == null) {
        break missingId;
      }

      id = R.id.iv_payment_receipt;
      ImageView ivPaymentReceipt = rootView.findViewById(id);
      if (ivPaymentReceipt == null) {
        break missingId;
      }

      id = R.id.paymentPhoneTIL;
      TextInputLayout paymentPhoneTIL = rootView.findViewById(id);
      if (paymentPhoneTIL == null) {
        break missingId;
      }

      id = R.id.tv_payment_header;
      TextView tvPaymentHeader = rootView.findViewById(id);
      if (tvPaymentHeader == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Only reached when all nine views were found; a root that is not a LinearLayout fails at
      // this cast.
      return new FragmentPaymentBinding((LinearLayout) rootView, btnBack, btnPay, etPaymentPhone,
          etPaymentRemark, ivPaymentBrand, ivPaymentReceipt, paymentPhoneTIL, tvPaymentHeader,
          tvTotal);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
