/*
 * Builds a title bar in code on a RelativeLayout: a left text view for a back icon or label, a
 * title and subtitle stacked in the middle, a row of action views on the right, and a one-pixel
 * divider along the bottom. Actions come from the Action interface: a non-zero drawable gives an
 * ImageView, otherwise a TextView in the stored action colour. Each action view's click handler
 * calls back into its Action with that view.
 */
package com.yx.guma.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.guma.utils.DensityUtils;

/**
 * 标题栏：左边返回（图标/文字），中间标题（副标题），右边动作按钮，底部分割线
 */
public class TitleBar extends RelativeLayout {

    private TextView mLeftText;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private LinearLayout mRightLayout;
    private View mDividerView;
    /**
     * Applied to text actions created later, and to those already present when setActionTextColor
     * runs.
     */
    private int mActionTextColor = Color.WHITE;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtils.dp2px(context, 12);

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setTextSize(15);
        mLeftText.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Fills the bar's height, so the whole left edge reacts to taps.
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftText, leftParams);

        LinearLayout centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(18);
        mTitleText.setSingleLine();
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        centerLayout.addView(mTitleText);
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(12);
        // Hidden by default, so it takes no space in the centre column.
        mSubTitleText.setVisibility(GONE);
        centerLayout.addView(mSubTitleText);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, whatever the widths of the left and right parts.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerLayout, centerParams);

        mRightLayout = new LinearLayout(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightLayout, rightParams);

        mDividerView = new View(context);
        // One pixel, not one dp, so its thickness does not scale with screen density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        // Has no colour until setDividerColor is called.
        addView(mDividerView, dividerParams);
    }

    /** 高度未写死时（wrap_content）取 48dp */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Any mode other than EXACTLY is replaced, so an AT_MOST height also ends up at 48dp.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(getContext(), 48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLeftImageResource(int resId) {
        // Puts the icon to the left of any left text; passing 0 removes it.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setLeftVisible(boolean visible) {
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        mSubTitleText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Only TextView children are recoloured; image actions are left as they are.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /** 在右边追加一个动作按钮，返回该按钮 */
    public View addAction(final Action action) {
        View view;
        // An Action that reports both a drawable and text becomes an image, and its text is never
        // shown.
        if (action.getDrawable() != 0) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            img.setScaleType(ImageView.ScaleType.CENTER);
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(15);
            text.setTextColor(mActionTextColor);
            view = text;
        }
        int padding = DensityUtils.dp2px(getContext(), 12);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the created view, the same one this method returns.
                action.performAction(v);
            }
        });
        // Appended after existing actions, so actions appear left to right in the order they were
        // added.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** 用这一个动作替换右边所有动作 */
    public View setAction(Action action) {
        // Drops every existing action, including those added through addAction.
        mRightLayout.removeAllViews();
        return addAction(action);
    }

    /**
     * 标题栏上的一个动作
     */
    public interface Action {
        String getText();

        /**
         * 0 means no image and sends addAction down the text path.
         */
        int getDrawable();

        void performAction(View view);
    }

    /**
     * Image form of Action: getText returns null, so a subclass supplies only the drawable and
     * performAction.
     */
    public static abstract class ImageAction implements Action {
        private int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * Text form of Action: getDrawable returns 0, so addAction always builds a TextView for it.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
