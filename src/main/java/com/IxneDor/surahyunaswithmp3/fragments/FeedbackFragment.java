/*
 * Shows a feedback screen. It inflates its layout, binds the text view through ButterKnife, starts
 * an ad load, and fills the text with the contents of a raw resource read line by line. A tap on
 * the privacy policy view opens a link taken from string resources. The bindings are cleared when
 * the view is destroyed.
 */
package com.IxneDor.surahyunaswithmp3.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.IxneDor.surahyunaswithmp3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FeedbackFragment extends Fragment {

    @BindView(R.id.tv_feedback)
    TextView helpText;

    private Unbinder unbinder;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_feedback, null);

        // Binding must come before the read below, because helpText is only set once bind runs.
        unbinder = ButterKnife.bind(this, v);

        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        InputStream assetsText = getResources().openRawResource(R.raw.feedback);

        String result;
        try {
            result = inputStreamToString(assetsText);
            helpText.setText(result);
        } catch (Exception e) {
            Log.e("Jeeto", "InputStreamToString failure", e);
        }


        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String inputStreamToString(InputStream is) throws IOException {

        // Each line is appended with a newline after it, so lines Hi and Bye come back as Hi,
        // newline, Bye, newline, whichever line ending the source used.
        StringBuffer sbResponse = new StringBuffer();
        String line;

        DataInputStream dis = new DataInputStream(is);
        while ((line = dis.readLine()) != null) {
            sbResponse.append(line + "\n");
        }
        dis.close();
        is.close();

        return sbResponse.toString();


    }

    @OnClick(R.id.tv_my_privacy_policy)
    public void privacyPolicy(View v)
    {
        String url = getResources().getString(R.string.privacy_policy_link);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears helpText and the click listener; calling unbind a second time throws.
        unbinder.unbind();
    }
}
