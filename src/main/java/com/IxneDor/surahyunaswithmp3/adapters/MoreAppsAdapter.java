/*
 * Feeds a list widget with one row per entry in the shared Constants.arr_app_info list. Each row
 * shows the entry's name and image, and a tap sends the user to the app store page for that
 * entry's package. Rows are inflated fresh and their views are reached through Holder, whose
 * fields ButterKnife fills. GoToAppStore is a separate store launch that checks the network first
 * and shows a toast when there is none.
 */
package com.IxneDor.surahyunaswithmp3.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.IxneDor.surahyunaswithmp3.Constants;
import com.IxneDor.surahyunaswithmp3.DeviceUtils;
import com.IxneDor.surahyunaswithmp3.R;

public class MoreAppsAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each instance has its own, from its own context, so no destroyed activity is kept.
	 */
	private LayoutInflater inflater = null;

	public MoreAppsAdapter(Context context) {

		this.context = context;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reads the shared list on every call, so the row count follows whatever the list holds at
		// that moment.
		return Constants.arr_app_info.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		@BindView(R.id.textView1) TextView tv;
		@BindView(R.id.imageView1) ImageView img;

		public Holder(View inf) {
			ButterKnife.bind(this, inf);
		}

	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		View v = inflater.inflate(R.layout.fragment_more_apps_inner, null);
		Holder holder = new Holder(v);

		holder.tv.setText(Constants.arr_app_info.get(index).getAppName());
		holder.img.setImageResource(Constants.arr_app_info.get(index)
				.getAppImage());

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Reads the list at click time with the captured index, so that entry must
				// still exist when the row is tapped.
				DeviceUtils.goToAppStore(Constants.arr_app_info.get(index).getPackageName(), context);
			}
		});

		return v;
	}


	public void GoToAppStore(String appname_package) {

		if (DeviceUtils.isNetworkAvailable(context)) {

			// Tries the store app's market link first; if no activity handles it, the same package
			// is opened as a web page.
			try {
				context.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ appname_package)));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appname_package)));
			}
		} else {
			Toast.makeText(context,
					"Internet not available", Toast.LENGTH_LONG)
					.show();

		}

	}
}
