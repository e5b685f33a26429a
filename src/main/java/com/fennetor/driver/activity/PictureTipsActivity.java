/*
 * Shows a sample photo chosen by the intent's "img_type_code", one image for each value from 1 to
 * 11, with 1 as the default. Tapping the surrounding layout closes the screen without setting a
 * result, so the caller gets the platform default RESULT_CANCELED. Tapping the confirm button sets
 * result code 200 before finishing, so a caller must test for 200, not RESULT_OK.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennetor.driver.R;

public class PictureTipsActivity extends Activity implements View.OnClickListener {

    private RelativeLayout tipsLayout;
    private ImageView tipsImage;
    private Button confirmButton;
    /**
     * Replaced in showTips by the intent extra before it is used.
     */
    private int imgType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_tips);

        bindViews();
        showTips();
        setClickListeners();
    }

    private void bindViews() {
        tipsLayout = (RelativeLayout) findViewById(R.id.rlay_tips);
        tipsImage = (ImageView) findViewById(R.id.iv_tips);
        confirmButton = (Button) findViewById(R.id.btn_yes);
    }

    private void showTips() {
        Intent intent = getIntent();
        // A missing extra gives 1. A value outside 1 to 11 matches no case and leaves whatever
        // image the layout sets.
        imgType = intent.getIntExtra("img_type_code", 1);
        switch(imgType){
            case 1: tipsImage.setImageResource(R.mipmap.model_face_people);
                break;
            case 2: tipsImage.setImageResource(R.mipmap.model_back_people);
                break;
            case 3: tipsImage.setImageResource(R.mipmap.model_hand_people);
                break;
            case 4: tipsImage.setImageResource(R.mipmap.model_face_jiashi);
                break;
            case 5: tipsImage.setImageResource(R.mipmap.model_details_congye);
                break;
            case 6: tipsImage.setImageResource(R.mipmap.model_face_car);
                break;
            case 7: tipsImage.setImageResource(R.mipmap.model_back_car);
                break;
            case 8: tipsImage.setImageResource(R.mipmap.model_side_car);
                break;
            case 9: tipsImage.setImageResource(R.mipmap.model_face_xingshi);
                break;
            case 10: tipsImage.setImageResource(R.mipmap.model_back_xingshi);
                break;
            case 11: tipsImage.setImageResource(R.mipmap.model_yunshu);
                break;
        }
    }

    private void setClickListeners() {
        tipsLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rlay_tips:
                finish();
                break;
            case R.id.btn_yes:
                // 200 is a custom code, so the caller must compare with 200, not with RESULT_OK.
                setResult(200);
                finish();
                break;
        }
    }
}
