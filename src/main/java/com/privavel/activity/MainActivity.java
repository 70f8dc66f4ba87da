package com.privavel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.privavel.bean.ComplaintRetInfoEvent;
import com.privavel.view.popupwindow.ComplaintPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: shows the complaint popup for the item in its Intent, and each submit's result
 * as a toast. Extras: title, pathPos and programId; a VOD item has season, episode and episodeTag
 * too.
 */
public class MainActivity extends Activity {
    private ComplaintPopupWindow mPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        int programId = intent.getIntExtra("programId", 0);
        mPopup = new ComplaintPopupWindow(this);
        if (intent.hasExtra("season")) {
            mPopup.initVodData(title, intent.getIntExtra("season", 0), intent.getIntExtra("episode", 0),
                    intent.getStringExtra("episodeTag"), programId);
        } else {
            mPopup.initLiveData(title, intent.getIntExtra("pathPos", 0), programId);
        }

        // The popup needs the window's token, which the decor view has once it is attached.
        final View decor = getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                mPopup.showAtLocation(decor, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPopup.dismiss();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplaintRetInfoEvent(ComplaintRetInfoEvent event) {
        Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
    }
}
