/*
 * Shows the Read page with two buttons, one per language. Each button starts BookRead1 and passes
 * the matching PDF asset name from Constants in the "fileName" extra.
 */
package com.IxneDor.surahyunaswithmp3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.IxneDor.surahyunaswithmp3.Constants;
import com.IxneDor.surahyunaswithmp3.R;
import com.IxneDor.surahyunaswithmp3.activities.BookRead1;

public class ReadFragment extends Fragment {

    public static ReadFragment newInstance() {
        return new ReadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_read, null);

        v.findViewById(R.id.btn_read_arabic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBook(Constants.ARABIC_PDF);
            }
        });
        v.findViewById(R.id.btn_read_urdu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBook(Constants.URDU_PDF);
            }
        });

        return v;
    }

    /**
     * Both buttons go through here. The "fileName" key must match the key BookRead1 reads: when
     * the extra is absent, ReadTest shows BookRead1 opening the Arabic PDF instead.
     */
    private void openBook(String fileName) {
        Intent intent = new Intent(getActivity(), BookRead1.class);
        intent.putExtra("fileName", fileName);
        startActivity(intent);
    }
}
