package com.IxneDor.surahyunaswithmp3.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.IxneDor.surahyunaswithmp3.MainActivity;
import com.IxneDor.surahyunaswithmp3.R;

/**
 * The exit dialog: Exit finishes the activity, Stay closes the dialog, and the promoted app's
 * image, when there is one, opens that app's store page.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final int image;
    private final String packageName;

    public CustomDialogClass(Activity activity, int image, String packageName) {
        super(activity);
        this.activity = activity;
        this.image = image;
        this.packageName = packageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);

        ImageView ivPromotedApp = findViewById(R.id.iv_promoted_app);
        ivPromotedApp.setImageResource(image);
        // Image 0: no promoted app is left to show.
        if (image == 0) {
            ivPromotedApp.setVisibility(View.GONE);
        }
        ivPromotedApp.setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_stay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                activity.finish();
                break;
            case R.id.iv_promoted_app:
                ((MainActivity) activity).GoToAppStore(packageName);
                break;
        }
        dismiss();
    }
}
