/*
 * Compass widget that rotates a dial image opposite to the displayed heading and shows a direction
 * name plus degrees. setDirection records the target and a per-step increment of (target - shown)
 * / CompassAnimator.STEPS. It submits one CompassAnimator to the shared SDK executor only while
 * the animating flag is false. updateDisplay renders whatever displayDegree currently holds.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.handler.WeakHandler;

/***
 * 电子指南针的自定义视图
 * frameImage 表盘的外框
 * dialImage 表盘
 * degreeText 表盘上用字符串表示的方位
 * direction 目的方向度数
 * displayDegree 当前方向度数
 * animating 标识是否正在动画
 */
public class VCompassView extends LinearLayout {
    /**
     * These fields are package-private, so other classes in this package can read and change them.
     */
    float direction = 0;
    float displayDegree = direction;
    boolean animating = false;
    private Context context;
    private ImageView frameImage;
    private ImageView dialImage;
    private TextView degreeText;
    private String[] directions;
    float animStep;

    public WeakHandler<VCompassView> directionListener = new CompassListener(this, this);

    public VCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        inflate(this.context, R.layout.view_compass, this);
        this.frameImage = ((ImageView)findViewById(R.id.view_compass_frame_img));
        this.dialImage = ((ImageView)findViewById(R.id.view_compass_dial_img));
        this.degreeText = ((TextView)findViewById(R.id.view_compass_text));
        this.directions = this.context.getResources().getStringArray(R.array.directions);
        updateDisplay();
    }

    /***
     * 设置当前方向并且初始化动画参数
     * @param currentDirection
     */
    public void setDirection(float currentDirection) {
        this.direction = currentDirection;
        // Recomputed on every call, even while an animation is already running.
        this.animStep = ((this.direction - this.displayDegree) / CompassAnimator.STEPS);
        startAnimation();
    }

    private void startAnimation() {
        // The flag is set before submitting, so later calls only change the target and step while
        // it stays true.
        if (!this.animating){
            this.animating = true;
            SdkManager.getInstance().executor.submit(new CompassAnimator(this, "view_degress"));
        }
    }

    final void updateDisplay(){
        int index = 0;
        if (this.dialImage != null){
            this.dialImage.setRotation(-this.displayDegree);
            // Java's % keeps the sign, so a reading of -30 stays -30 and takes index 1; 135.4
            // rounds to 135 and takes index 3.
            int degree = Math.round(displayDegree) % 360;
            // Index 0 is used only for exactly 0, even indices for the exact 90, 180 and 270 marks
            // and odd indices for the ranges between, so directions needs at least 8 entries.
            if (degree != 0){
                if (degree < 90) {
                    index = 1;
                }else if (degree == 90) {
                    index = 2;
                }else if (degree < 180){
                    index = 3;
                }else if (degree == 180){
                    index = 4;
                }else if (degree < 270){
                    index = 5;
                }else if (degree == 270){
                    index = 6;
                }else if (degree < 360){
                    index = 7;
                }
            }
            this.degreeText.setText(directions[index] + degree + "\u00b0");
        }
    }
}
