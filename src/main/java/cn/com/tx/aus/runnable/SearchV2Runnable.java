/*
 * Builds a relative query, fetches it on whatever thread runs it, and ends by posting message 0 to
 * the handler whether the fetch worked or not, so the handler's looper gets one reply per run.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.JsonUtil;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/** Sends the handler the users that F.SERVER + query answers, or null when that fails. */
public class SearchV2Runnable implements Runnable
{
    private final Handler handler;
    private final String query;

    SearchV2Runnable(Handler handler, String query)
    {
        this.handler = handler;
        this.query = query;
    }

    public SearchV2Runnable(Handler handler, SearchDo search, int pg, int size)
    {
        // Null options print as "null"; sex 2, locate 11, city 0, pg 1, size 20 gives
        // search?sex=2&locate=11&city=0&pg=1&size=20.
        this(handler, "search?sex=" + search.getSex() + "&locate=" + search.getLocate() + "&city=" + search.getCity() + "&pg=" + pg + "&size=" + size);
    }

    @Override
    public void run()
    {
        Object users = null;
        try
        {
            Scanner in = new Scanner(new URL(F.SERVER + query).openStream(), "UTF-8");
            // The \\A delimiter makes next return the whole body; an empty body throws, which also
            // leaves users null.
            users = Arrays.asList(JsonUtil.Json2T(in.useDelimiter("\\A").next(), UserDo[].class));
            in.close();
        }
        catch (Exception e)
        {
        }
        handler.obtainMessage(0, users).sendToTarget();
    }
}
