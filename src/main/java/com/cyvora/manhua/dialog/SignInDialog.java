/*
 * Shows a seven-day sign-in calendar in a dialog built with the custom dialog style. Once the
 * dialog is shown, setUpView fills it from a sign-in response. The message becomes the title, and
 * the reward tip depends on the sign count. Each day label and each connector line between days is
 * styled as signed, missed or not yet reached.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvora.manhua.R;
import com.cyvora.manhua.model.bean.SignInResponse;

public class SignInDialog extends Dialog {

    /**
     * One label per day, where index 0 is day 1.
     */
    TextView[] textViews = new TextView[7];
    /**
     * Six connectors: imageViews[i - 1] is the line leading into day i, so day 1 has none.
     */
    ImageView[] imageViews = new ImageView[6];

    public SignInDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_dialog);
    }

    /**
     * Looks its views up in the inflated layout, so it must run after onCreate has set the content
     * view, which happens when the dialog is first shown.
     */
    public void setUpView(SignInResponse signInResponse) {
        textViews[0] = findViewById(R.id.day_1);
        textViews[1] = findViewById(R.id.day_2);
        textViews[2] = findViewById(R.id.day_3);
        textViews[3] = findViewById(R.id.day_4);
        textViews[4] = findViewById(R.id.day_5);
        textViews[5] = findViewById(R.id.day_6);
        textViews[6] = findViewById(R.id.day_7);
        imageViews[0] = findViewById(R.id.line_1);
        imageViews[1] = findViewById(R.id.line_2);
        imageViews[2] = findViewById(R.id.line_3);
        imageViews[3] = findViewById(R.id.line_4);
        imageViews[4] = findViewById(R.id.line_5);
        imageViews[5] = findViewById(R.id.line_6);
        ImageButton imageButton = findViewById(R.id.dialog_close);
        TextView title = findViewById(R.id.name);
        TextView tips = findViewById(R.id.tips);
        title.setText(signInResponse.getMsg());
        // Exactly seven sign-ins shows the larger reward tip; any other count shows the smaller
        // one.
        if (signInResponse.getSing_count() == 7) {
            tips.setText("金豆+60");
        } else {
            tips.setText("金豆+10");
        }

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // sign_weeks is a comma-separated list of 1-based days, and each becomes a 0-based index.
        // A value outside 1 to 7, or a non-number such as an empty string, makes this method
        // throw.
        String[] strSignIn = signInResponse.getSign_weeks().split(",");
        int[] signIn = new int[strSignIn.length];
        int[] week = new int[7];
        for (int i = 0; i < strSignIn.length; i++) {
            signIn[i] = Integer.parseInt(strSignIn[i]) - 1;
        }
        // week holds 1 for a signed day, 0 for a gap before the last listed day and -1 for days
        // after it. For "1,2,4" the result is [1,1,0,1,-1,-1,-1].
        int lastSign = 0;
        for (int i = 0; i < signIn.length; i++) {
            week[signIn[i]] = 1;
            lastSign = signIn[i];
        }
        // The cut-off is the last listed day, not the largest value in the list.
        for (int i = lastSign + 1; i < week.length; i++) {
            week[i] = -1;
        }
        for (int i = 0; i < week.length; i++) {
            if (week[i] == 1) {
                textViews[i].setTextColor(Color.parseColor("#ff7214"));
                textViews[i].setBackgroundResource(R.mipmap.sign_date);
                if (i > 0) {
                    imageViews[i - 1].setBackgroundResource(R.mipmap.sign_bg);
                }
            } else if (week[i] == -1) {
                textViews[i].setTextColor(Color.parseColor("#999999"));
                // 需要灰色背景
                textViews[i].setBackgroundResource(R.mipmap.sign_date_gray);
                if (i > 0) {
                    imageViews[i - 1].setBackgroundColor(Color.parseColor("#e5e5e5"));
                }
            } else {
                // A missed day loses its text and shows the missed-day image, while its connector
                // keeps the same image as a signed day.
                textViews[i].setText("");
                textViews[i].setBackgroundResource(R.mipmap.sign_lose);
                if (i > 0) {
                    imageViews[i - 1].setBackgroundResource(R.mipmap.sign_bg);
                }
            }
        }

    }

}
