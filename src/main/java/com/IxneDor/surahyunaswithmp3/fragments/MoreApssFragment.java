/*
 * Hosts the More Apps page. It inflates a layout that holds a list, binds that ListView through
 * ButterKnife, and fills it with a MoreAppsAdapter built on the host activity.
 */
package com.IxneDor.surahyunaswithmp3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxneDor.surahyunaswithmp3.R;
import com.IxneDor.surahyunaswithmp3.adapters.MoreAppsAdapter;

public class MoreApssFragment extends Fragment {

    @BindView(R.id.listView)
    ListView lv;

    private Unbinder unbinder;

    public static MoreApssFragment newInstance() {
        return new MoreApssFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more_apps, null);

        // Binding has to happen before lv is used. The returned unbinder is kept so onDestroyView
        // can release the bound references.
        unbinder = ButterKnife.bind(this, v);

        // Lists the promoted apps that MainActivity.MoreApps collected.
        lv.setAdapter(new MoreAppsAdapter(getActivity()));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so lv no longer points into the destroyed view; the next
        // onCreateView binds again.
        unbinder.unbind();
    }
}
