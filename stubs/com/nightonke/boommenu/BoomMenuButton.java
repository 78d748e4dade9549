/*
 * Stand-in for the pop-out menu library's button (com.nightonke.boommenu.BoomMenuButton), which no
 * registry serves. Written from the project's calls: a round "+" button holding the buttons added
 * with addBuilder(); a tap shows them in a column (a dialog), and tapping one closes the menu and
 * calls its OnBMClickListener with the button's index (its position among the added builders).
 * The project's only menu has four entries, so the piece layout is HAM_4.
 */
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.HamButton;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends TextView {

    private final List<HamButton.Builder> builders = new ArrayList<>();
    private final PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.HAM_4;
    private Dialog menu;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("+");
        }
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    /** Adds one button; its index is the number of buttons added before it. */
    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    /** Shows the added buttons. */
    private void boom() {
        if (builders.isEmpty() || (menu != null && menu.isShowing())) {
            return;
        }
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        final Dialog dialog = new Dialog(context);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final HamButton.Builder builder = builders.get(i);
            TextView button = new TextView(context);
            button.setText(builder.normalText);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(0xFF346AF6);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, pad / 2, pad, pad / 2);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onBoomButtonClick(index);
                    }
                }
            });
            column.addView(button, lp);
        }
        dialog.setContentView(column);
        menu = dialog;
        dialog.show();
    }
}
