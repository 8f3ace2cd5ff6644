/*
 * Runs a one-minute touch-screen test that asks the user to touch every square on screen. Once the
 * window first gains focus, onWindowFocusChanged collects the layout's TextViews, stores each test
 * square's on-screen rectangle in arrayMap and starts the countdown. Each touch that reaches the
 * activity is matched against those rectangles on a worker thread, and mHandler then removes the
 * matched square and recolours it on the main thread. The timer, the quit view and the back key
 * all end the test the same way: "1" is stored under touchQuality when arrayMap is empty and "-1"
 * otherwise, and then the activity finishes with RESULT_OK.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.global.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于屏幕触控检测
 */
public class TouchCheckActivity extends BaseV4FragmentActivity {

    /**
     * Squares not yet touched, each mapped to its screen rectangle. It is emptied by mHandler and
     * read from worker threads, and an empty map means the test passed.
     */
    private ConcurrentHashMap<TextView,RectF> arrayMap;
    private CountDownTimer countDownTimer;
    /**
     * Set once the timer sees that all squares are done, so that later touches no longer start
     * matching threads.
     */
    private boolean hasChecked=false;

    /**
     * Keeps the view scan and timer start in onWindowFocusChanged to the first focus gain, so
     * refocusing after a dialog does not rebuild the map or start another timer.
     */
    private boolean hasInitTextView=false;
    private TextView txtCountDownTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_check);
        ButterKnife.bind(this);
        arrayMap = new ConcurrentHashMap<>();
        hasChecked=false;
    }

    @Override
    public void showCommonMsgDialog(String msg) {
        // Shows a message dialog that cannot be dismissed by touching outside it; its OK button
        // starts a fresh 60-second countdown.
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .create();
        dlg.setCanceledOnTouchOutside(false);
        if (!TouchCheckActivity.this.isFinishing()) {
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_msg_dialog);

            TextView content = (TextView) window.findViewById(R.id.tv_content);
            content.setText(msg);

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            //确定按钮
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timerNext();
                    dlg.dismiss();
                }
            });
        }
    }

    public void timerNext()
    {
        // Counts down 60 seconds, ticking every 1000 ms. Each tick posts the remaining whole
        // seconds to the countdown label, for example 59500 ms / 1000 = 59.
        countDownTimer=new CountDownTimer(60*1000, 1000) {//创建CountDownTimer对象

            /**
             * 每秒刷新倒计时，所有方块都已点过时结束检测
             * @param millisUntilFinished 剩余毫秒数
             */
            @Override
            public void onTick(long millisUntilFinished) {
                long count=millisUntilFinished/1000;
                Message msg = new Message();
                msg.what = 0;
                msg.obj = String.valueOf(count);
                mCountDownTimerHandler.sendMessage(msg);
                // Polling once per tick means the test can end up to about a second after the last
                // square is touched.
                if(arrayMap.size()==0)
                {
                    hasChecked=true;
                    disposeCheckResult("1");
                    checkEnd();
                }
            }
            /**
             * 当时间用完时才会执行
             */
            @Override
            public void onFinish() {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "0";
                mCountDownTimerHandler.sendMessage(msg);
                // When time runs out, any square still in the map fails the test with "-1".
                if(arrayMap.size()>0){
                    disposeCheckResult("-1");
                    checkEnd();
                }else{
                    disposeCheckResult("1");
                    checkEnd();
                }
            }
        }.start();            //启动
    }
    private void initData() {

    }

    /**
     * Applies countdown text on the main thread, because the value is posted to it as a String in
     * msg.obj.
     */
    private Handler mCountDownTimerHandler =new Handler()
    {
        public void handleMessage(Message msg) {
            String downTimerNum = (String)msg.obj;
            switch (msg.what) {
                case 0:{
                    // txtCountDownTimer is assigned in onWindowFocusChanged before timerNext first
                    // runs.
                    txtCountDownTimer.setText(downTimerNum);
                }break;
                default:
                    break;
            }
        };
    };

    /**
     * Marks a square as touched on the main thread. The containsKey check lets repeat hits on the
     * same square, which come from separate threads, count only once.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                {
                    final TextView mTextView = (TextView) msg.obj;
                        if(arrayMap.containsKey(mTextView)){
                            arrayMap.remove(mTextView);
                            mTextView.setBackgroundResource(R.drawable.shape_touch_checked);
                        }

                }
                break;
                default:
                    break;
            }
        };
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used so they match the screen-space rectangles from
        // calcViewScreenLocation. Activity.onTouchEvent only receives touches that no view
        // consumed.
        final float x = event.getRawX();
        final float y = event.getRawY();
        handleTouchXy(x,y);
        return super.onTouchEvent(event);
    }

    private void handleTouchXy(final float x, final float y){
        if(!hasChecked)
        new Thread(){
            public void run() {
                // Stops at the first rectangle that contains the point, so overlapping squares
                // would get only one hit per touch.
                for (final Map.Entry<TextView, RectF> entry : arrayMap.entrySet()) {
                    RectF rectF=entry.getValue();
                    if(!rectF.contains(x,y)){
                        continue;
                    }
                    final TextView textView=entry.getKey();
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = textView;
                        mHandler.sendMessage(msg);
                        break;
                }

            };
        }.start();

    }

    public List<View> getAllChildViews() {
        View view = this.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Depth-first walk that adds each child and then that child's descendants. A non-ViewGroup
     * gives an empty list.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                //再次 调用本身（递归）
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for window focus because views have their final size and screen position by then.
        if(!hasInitTextView&&hasFocus)
        {
            List<View> allchildren = getAllChildViews();
            for (View view:allchildren) {
                if(view instanceof TextView)
                {
                    TextView textView=(TextView)view;
                    // Sorts the TextViews into the countdown label, the quit button, two excluded
                    // views and, for every other TextView, a test square.
                    if(textView.getId()==R.id.txtCountDownTimer)
                    {
                        txtCountDownTimer=textView;
                    }
                    else if(textView.getId()==R.id.txtQuit){
                        textView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Quitting with squares left records a failure first and asks for
                                // confirmation; the confirm button in showCheckDialog then
                                // finishes the activity.
                                if(arrayMap.size()>0) {
                                    disposeCheckResult("-1");
                                    showCheckDialog();
                                }else{
                                    disposeCheckResult("1");
                                    checkEnd();
                                }
                            }
                        });
                    }
                    else if(textView.getId()==R.id.txtExclude1||textView.getId()==R.id.txtExclude2)
                    {}
                    else{
                        arrayMap.put(textView,calcViewScreenLocation(textView));
                    }
                }
            }
            hasInitTextView=true;
            timerNext();
        }
    }

    public static RectF  calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        // Turns the view's top-left screen corner plus its width and height into a rectangle, for
        // example (100,200) with a size of 50×50 gives (100,200,150,250).
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back uses the same outcome rules as the quit view.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            if(arrayMap.size()>0) {
                disposeCheckResult("-1");
                showCheckDialog();
            }else{
                disposeCheckResult("1");
                checkEnd();
            }

    }
    return false;
    }

    private void showCheckDialog()
    {
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .create();
        // Skips showing when the activity is finishing, since a dialog cannot be shown on a
        // finishing window. Cancel only closes the dialog and leaves the already stored result as
        // it is.
        if (!TouchCheckActivity.this.isFinishing()) {
            dlg.show();
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);

            TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
            tv_set.setText("您确定检测完成并返回吗？");

            LinearLayout llCancel= (LinearLayout) window.findViewById(R.id.llCancel);
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            //取消按钮
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            //确定按钮
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkEnd();
                    dlg.dismiss();
                }
            });
        }
    }

    private void disposeCheckResult(String touchQuality)
    {
        // Saves the outcome on the application object under the touchQuality key, where it
        // outlives this activity.
        AppContext appContext=(AppContext) globalContext;
        appContext.setPhoneCheckResult("touchQuality",touchQuality);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            default:
                break;
        }
    }
    private void checkEnd()
    {
        // Returns an empty extras bundle, so the caller only gets RESULT_OK; the outcome itself is
        // stored in AppContext.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a timer that is still counting, so no onTick or onFinish calls checkEnd after the
        // activity is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
