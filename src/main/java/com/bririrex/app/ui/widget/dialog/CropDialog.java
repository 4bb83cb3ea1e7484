/*
 * Shows a confirmation built from a clip's camera name, start time and length. On OK it stores on
 * the device whether to ask again, then calls the confirm listener; Cancel only closes it.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.crop.model.CropInfo;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.utils.TimeFormatUtil;

import java.text.MessageFormat;

/**
 * Asks before a clip is cut: the camera, the span and its length. "Do not ask again" turns the
 * dialog off for the device.
 */
public class CropDialog extends Dialog implements View.OnClickListener {

    private final CameraDevice device;
    private final CheckBox neverAsk;
    private View.OnClickListener confirmListener;

    public CropDialog(Context context, CropInfo info, CameraDevice device) {
        super(context);
        this.device = device;
        setContentView(R.layout.dialog_crop);
        // The message that follows fills its placeholders in order: device name, the start time
        // multiplied by 1000 and formatted, and endTime minus startTime.
        setTitle(R.string.crop_dialog_title);
        ((TextView) findViewById(R.id.crop_dialog_text)).setText(MessageFormat.format(
                context.getString(R.string.crop_dialog_msg), device.name,
                TimeFormatUtil.formatDateTime(info.startTime * 1000, true), info.endTime - info.startTime));
        neverAsk = (CheckBox) findViewById(R.id.crop_dialog_never);
        findViewById(android.R.id.button1).setOnClickListener(this);
        findViewById(android.R.id.button2).setOnClickListener(this);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first on either button; only OK writes the choice and calls the
        // listener, so Cancel leaves cropDialogEnabled as it was.
        dismiss();
        if (v.getId() == android.R.id.button1) {
            // A checked box stores false, so the device asks no more.
            device.cropDialogEnabled = !neverAsk.isChecked();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    }
}
