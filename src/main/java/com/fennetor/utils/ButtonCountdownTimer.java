/*
 * A CountDownTimer that, once started, disables the given TextView and shows the whole seconds
 * left on each tick, then re-enables it with retry text at the end.
 */
package com.fennetor.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The button shows the seconds left and is disabled until the end.
 */
public class ButtonCountdownTimer extends CountDownTimer {
	private final TextView button;

	public ButtonCountdownTimer(TextView button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division floors, so 59 999 ms left shows 59s.
		button.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
