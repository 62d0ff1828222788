/*
 * Delivers a recommend result on the looper it was given: a non-null list goes to the tab's
 * viplayout, while a null message object is dropped without any call.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.activity.Tab2SearchActivity;
import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

public class SearchRcHandler extends Handler
{
    private final Tab2SearchActivity activity;

    public SearchRcHandler(Looper looper, Tab2SearchActivity activity, boolean isNext)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg)
    {
        if (msg.obj != null)
        {
            activity.viplayout((List<UserDo>) msg.obj);
        }
    }
}
