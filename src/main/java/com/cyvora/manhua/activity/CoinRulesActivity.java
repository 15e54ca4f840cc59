/*
 * Shows the coin rules page: the activity_coin_rules layout under a title bar with the
 * R.string.rule_coin text and a back button.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityCoinRulesBinding;

public class CoinRulesActivity extends BaseActivity {
  private ActivityCoinRulesBinding binding;

  public static void start(Context context) {
    Intent i = new Intent(context, CoinRulesActivity.class);
    context.startActivity(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void setView() {
    binding = DataBindingUtil.setContentView(activity, R.layout.activity_coin_rules);
    binding.actionbar.actionbarTitle.setText(activity.getText(R.string.rule_coin));
    // The back button calls onBackPressed, the same path as the system back key.
    binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CoinRulesActivity.this.onBackPressed();
      }
    });
  }

  @Override public void onError(String s) {

  }
}
