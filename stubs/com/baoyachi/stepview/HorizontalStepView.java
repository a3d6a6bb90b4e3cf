/*
 * Stand-in for the StepView library's HorizontalStepView (com.baoyachi.stepview), which no
 * registry serves: a row of steps spread evenly across the view's width, each drawn as an icon
 * (the complete icon for a completed step, the attention icon for the current one, the default
 * icon otherwise) with its label centred below, and a line between neighbours in the completed
 * colour up to the last step reached and in the uncompleted colour after it. Labels of completed
 * and current steps use the completed text colour, the others the uncompleted one.
 */
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends View {

    private static final int ICON_DP = 20;
    private static final int LINE_DP = 2;
    private static final int GAP_DP = 6;

    private final List<StepBean> steps = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.WHITE;
    private int unCompletedTextColor = Color.LTGRAY;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        linePaint.setStrokeWidth(dp(LINE_DP));
    }

    /** Label size in sp. */
    public HorizontalStepView setTextSize(int textSize) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> stepBeans) {
        steps.clear();
        if (stepBeans != null) {
            steps.addAll(stepBeans);
        }
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int wanted = getPaddingTop() + (int) Math.ceil(dp(ICON_DP) + dp(GAP_DP)
                + metrics.descent - metrics.ascent) + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float icon = dp(ICON_DP);
        float centerY = getPaddingTop() + icon / 2f;

        int lastReached = -1;
        for (int i = 0; i < count; i++) {
            if (steps.get(i).getState() != StepBean.STEP_UNDO) {
                lastReached = i;
            }
        }
        for (int i = 0; i < count - 1; i++) {
            float startX = left + slot * i + slot / 2f + icon / 2f;
            float endX = left + slot * (i + 1) + slot / 2f - icon / 2f;
            linePaint.setColor(i + 1 <= lastReached ? completedLineColor : unCompletedLineColor);
            canvas.drawLine(startX, centerY, endX, centerY, linePaint);
        }
        float textY = getPaddingTop() + icon + dp(GAP_DP) - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            StepBean step = steps.get(i);
            float centerX = left + slot * i + slot / 2f;
            Drawable drawable;
            if (step.getState() == StepBean.STEP_COMPLETED) {
                drawable = completeIcon;
            } else if (step.getState() == StepBean.STEP_CURRENT) {
                drawable = attentionIcon;
            } else {
                drawable = defaultIcon;
            }
            if (drawable != null) {
                drawable.setBounds((int) (centerX - icon / 2f), (int) (centerY - icon / 2f),
                        (int) (centerX + icon / 2f), (int) (centerY + icon / 2f));
                drawable.draw(canvas);
            }
            textPaint.setColor(step.getState() == StepBean.STEP_UNDO
                    ? unCompletedTextColor : completedTextColor);
            if (step.getName() != null) {
                canvas.drawText(step.getName(), centerX, textY, textPaint);
            }
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
