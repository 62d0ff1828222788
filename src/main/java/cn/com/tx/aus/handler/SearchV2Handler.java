/*
 * Delivers a search result on the given looper, to nextPage when isNext is set and to refresh
 * otherwise.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.activity.Tab2SearchActivity;
import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

public class SearchV2Handler extends Handler
{
    private final Tab2SearchActivity activity;
    private final boolean isNext;

    public SearchV2Handler(Looper looper, Tab2SearchActivity activity, boolean isNext)
    {
        super(looper);
        this.activity = activity;
        this.isNext = isNext;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg)
    {
        List<UserDo> users = (List<UserDo>) msg.obj;
        // A null list means the fetch failed: the tab resets its list with 2 for a next page or 1
        // for a refresh and closes the loading dialog, then still receives the null below.
        if (users == null)
        {
            activity.resetList(isNext ? 2 : 1);
            activity.dismissLoadingDialog();
        }
        if (isNext)
        {
            activity.nextPage(users);
        }
        else
        {
            activity.refresh(users);
        }
    }
}
