package com.jiujie.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Controller of a title bar. It works on the title layout of a base activity or fragment (the
 * base's own jj_title or the app's custom title layout) and finds its parts by id:
 * jj_title_left (ImageView, back), title_text (TextView), jj_title_right (ImageView) and
 * jj_title_right_text (TextView). Parts a custom layout leaves out are skipped.
 */
public class Title {

    private final Activity activity;
    private final View titleView;
    private final ImageView leftButton;
    private final TextView titleText;
    private final ImageView rightButton;
    private final TextView rightTextButton;

    public Title(Activity activity, View titleView) {
        this.activity = activity;
        this.titleView = titleView;
        leftButton = find(R.id.jj_title_left);
        titleText = find(R.id.title_text);
        rightButton = find(R.id.jj_title_right);
        rightTextButton = find(R.id.jj_title_right_text);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(int id) {
        return titleView == null ? null : (V) titleView.findViewById(id);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleText(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * Shows the left button with the given image; a click finishes the activity.
     */
    public void setLeftButtonBack(int imageRes) {
        if (leftButton == null) return;
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(imageRes);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setRightButtonImage(int imageRes) {
        if (rightButton == null) return;
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(imageRes);
    }

    public void setRightButtonClick(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Shows the right text button with the text; null or empty text hides it.
     */
    public void setRightTextButtonText(String text) {
        if (rightTextButton == null) return;
        if (TextUtils.isEmpty(text)) {
            rightTextButton.setVisibility(View.GONE);
        } else {
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setText(text);
        }
    }

    public void setRightTextButtonClick(View.OnClickListener listener) {
        if (rightTextButton != null) {
            rightTextButton.setOnClickListener(listener);
        }
    }
}
