/*
 * Full-width dialog anchored to the bottom of the screen. It offers to finish the host activity or
 * to dismiss, above an auto-scrolling carousel of ads. When the activity is created, it first
 * fills the carousel from the JSON cached after the last response, then posts a request. A
 * successful reply replaces the cache, refills the pager, hides the placeholder image and starts a
 * Timer. Every 3 seconds the Timer sends a message to a Handler, which moves the pager on.
 * onDestroyView cancels the timer and clears any queued message.
 */
package com.ellano.wallpaper.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.viewpagerindicator.IconPageIndicator;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.base.MyACache;
import com.ellano.wallpaper.base.MyApplication;
import com.ellano.wallpaper.element.ElementResolver;
import com.ellano.wallpaper.element.WallpaperInfo;
import com.ellano.wallpaper.http.ParameterBuilder;
import com.ellano.wallpaper.view.viewpager.ShowHeaderImageViewpager;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExitAdDialog extends DialogFragment {
    private TextView backdialog_back;
    private TextView backdialog_cancel;
    private ShowHeaderImageViewpager viewpager;
    private IconPageIndicator backmIndicator;

    private ImageView backdialog_imageview;


    /**
     * Takes no arguments, so the fragment needs nothing restored beyond its views.
     */
    public static ExitAdDialog newInstance() {
        ExitAdDialog fragment = new ExitAdDialog();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Requires findview to have run first. The back view finishes the whole host activity, while
     * the cancel view only closes this dialog.
     */
    private void bindView() {
        backdialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
        backdialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Returns true for every key, so any key that reaches this view while it has focus is
        // consumed, but only BACK dismisses.
        backdialog_cancel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.back_dialog, container, false);
        findview(view);
        return view;
    }

    /**
     * Runs from onCreateView, which comes before onActivityCreated, where these fields are first
     * used.
     */
    private void findview(View view) {
        backdialog_back = (TextView) view.findViewById(R.id.backdialog_back);
        backdialog_cancel = (TextView) view.findViewById(R.id.backdialog_cancel);
        viewpager = (ShowHeaderImageViewpager) view.findViewById(R.id.backdialog_Viewpager);
        backmIndicator = (IconPageIndicator) view.findViewById(R.id.backdialog_circlePageIndicator);
        backdialog_imageview = (ImageView) view.findViewById(R.id.backdialog_imageview);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Takes the width of the default display; for example, on a 1080-pixel-wide screen the
        // dialog window becomes 1080 pixels wide.
        DisplayMetrics dm = new DisplayMetrics();
        // 取得屏幕尺寸
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 窗口宽度铺满屏幕，高度不变
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // 设置窗口位置
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

    }

    /**
     * Cache key under which the raw JSON of the last successful exit_ad response is stored.
     */
    private static final String JSONACACHE_KEY_EXITAD = "JSONACACHE_KEY_EXITAD";
    private MyACache mJsonAcache;

    /**
     * The order matters. init must come before any setElement call. bindView needs the views found
     * in onCreateView. putJsonAcache assigns mJsonAcache, which the network callback later writes
     * to, and shows cached ads while the request is in flight.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewpager.init(getChildFragmentManager(),true);
        bindView();
        putJsonAcache();
        getExitAdData();
    }

    /**
     * Reads the cached response and fills the pager from its admodel array. Any parse failure,
     * including a missing admodel key, is caught and ignored, leaving the pager as it was. This
     * path neither hides the placeholder nor starts the timer.
     */
    private void putJsonAcache() {
        mJsonAcache = MyApplication.getInstance().getJsonAcache();
        String asString = mJsonAcache.getAsString(JSONACACHE_KEY_EXITAD);
        if (asString != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();

            try {
                JsonObject result = gson.fromJson(asString, JsonObject.class);
                JsonArray jsonArray = result.get("admodel").getAsJsonArray();
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<WallpaperInfo> wallpaperInfoListFromJsonArray = ElementResolver
                            .getWallpaperInfoListFromJsonArray(jsonArray);
                    viewpager.setElement(wallpaperInfoListFromJsonArray);
                    // Keeps as many off-screen pages as there are ads; with 4 ads the limit is 4,
                    // so every page stays created.
                    viewpager.setOffscreenPageLimit(wallpaperInfoListFromJsonArray.size());
                    backmIndicator.setViewPager(viewpager);
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Posts a single a=exit_ad parameter, built by ParameterBuilder, and handles the reply on
     * Ion's callback.
     */
    private void getExitAdData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("a", "exit_ad");
        Ion.with(getActivity()).load("http://api.wallpaper.example/index.php?").setBodyParameters(ParameterBuilder.buildParameter(map)).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (e == null) {
                    // The whole reply is cached before status is checked, so a status other than 1
                    // also replaces the cached copy.
                    mJsonAcache.put(JSONACACHE_KEY_EXITAD, result.toString());
                    int status = result.get("status").getAsInt();
                    if (status == 1) {
                        JsonArray jsonArray = result.get("admodel").getAsJsonArray();
                        List<WallpaperInfo> wallpaperInfoListFromJsonArray = ElementResolver
                                .getWallpaperInfoListFromJsonArray(jsonArray);
                        viewpager.setElement(wallpaperInfoListFromJsonArray);
                        viewpager.setOffscreenPageLimit(wallpaperInfoListFromJsonArray.size());
                        backmIndicator.setViewPager(viewpager);
                        backdialog_imageview.setVisibility(View.GONE);
                        // The null check allows only one timer per view lifetime, even if this
                        // callback runs again.
                        if(mTimerTask==null)
                        {
                            mTimerTask = new MyTimerTask();
                            mTimer = new Timer();
                            // The first tick comes after 3000 ms and then every 3000 ms after
                            // that, on the Timer's own background thread.
                            mTimer.schedule(mTimerTask, 3000, 3000);
                        }
                    }
                } else {
                    // On a request error, the placeholder shows only if the cache also gave no
                    // items.
                    if (viewpager.getElement().size() == 0) {
                        backdialog_imageview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Runs on the Timer thread, so it only sends message 0; the pager itself is changed in the
     * Handler.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * fragment. Each message advances one page with animation, or wraps to page 0 without
     * animation at the end. For example, with 3 ads and current page 2, 2 < 2 is false, so it
     * jumps to page 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewpager.getCurrentItem() < viewpager.getElement().size() - 1) {
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            } else {
                viewpager.setCurrentItem(0, false);
            }
        }
    };
    MyTimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Cancels the timer and nulls the task so a recreated view starts a fresh timer. Removing
     * message 0 stops an already queued tick from moving the pager after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimerTask = null;
        handler.removeMessages(0);
    }

    /**
     * Builds the dialog with the backDialog style; setCancelable(true) lets the back key and
     * outside touches cancel it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.backDialog);
        setCancelable(true);
        return dialog;

    }
}
