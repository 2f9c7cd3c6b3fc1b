/*
 * Dialog that shows a QR code image generated from the logged-in user's ID.
 */
package com.xd.telemedicine.doctor.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.util.AppTools;

public class QRCodeDialog extends DialogFragment {
    private ImageView qrcodeImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the dialog's own layout, which must contain the qrcode_image view looked up
        // later.
        return inflater.inflate(R.layout.qrcode_dialog_layout, container);
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup happens here rather than in onCreateView because getView() returns the
        // inflated view only after onCreateView has returned.
        qrcodeImage = (ImageView) getView().findViewById(R.id.qrcode_image);
        // Assumes a user is logged in: the ID passed to AppTools.crateQR comes straight from
        // AppConfig.getLoginUser().
        qrcodeImage.setImageBitmap(AppTools.crateQR(AppConfig.getLoginUser().getID(),true));
    }
}
