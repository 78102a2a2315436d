/*
 * Shows a rating prompt as an AlertDialog with a custom layout of three buttons, and every button
 * closes both the dialog and the activity hosting it. onCreateDialog builds the dialog and wires
 * the buttons; onCreateView, which the fragment runs after the dialog exists, clears the window
 * background. The rate and not-good buttons both set the rated flag in SharedPrefUtils, only rate
 * opens the store listing, and not-now changes no stored state.
 */
package com.example.tuanpc.pro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.tuanpc.pro.SharedPrefUtils;
import com.ringtone2017.pro.R;

public class RateDialogFragment extends DialogFragment {
    private Button rateButton;
    private Button notNowButton;
    private Button notGoodButton;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireDialog works here because DialogFragment creates the dialog before onCreateView;
        // the transparent window background leaves only the layout's own background visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rate_lottie, null);

        notNowButton = view.findViewById(R.id.btnNotNow);
        rateButton = view.findViewById(R.id.btnRate);
        notGoodButton = view.findViewById(R.id.btnNotGood);

        // Click handlers
        rateButton.setOnClickListener(v -> onRateClicked(v));
        notNowButton.setOnClickListener(v -> onNotNowClicked(v));
        notGoodButton.setOnClickListener(v -> onNotGoodClicked(v));

        builder.setView(view);

        return builder.create();
    }

    private void onRateClicked(View view) {
        SharedPrefUtils.getInstance().setRatedNew(true);

        final String appPackageName = requireContext().getPackageName();
        // The market: URI opens the store app; if no activity handles it, the same listing opens
        // as a web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        // Dismissing and then finishing the activity both need the fragment still attached, since
        // getActivity() is not checked for null.
        dismiss();
        getActivity().finish();
    }

    private void onNotNowClicked(View view) {
        dismiss();
        getActivity().finish();
    }

    private void onNotGoodClicked(View view) {
        SharedPrefUtils.getInstance().setRatedNew(true);
        dismiss();
        getActivity().finish();
    }
}
