package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.JsonUtil;

import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Scanner;

/** Asks the server F.SERVER + query and sends the handler the users that it answers, or null when that fails. */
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
        // The query is read now: the screen changes its options while the request runs.
        this(handler, "search?sex=" + search.getSex() + "&locate=" + search.getLocate() + "&city=" + search.getCity() + "&pg=" + pg + "&size=" + size);
    }

    @Override
    public void run()
    {
        Object users = null;
        try
        {
            URLConnection conn = new URL(F.SERVER + query).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8");
            users = Arrays.asList(JsonUtil.Json2T(in.useDelimiter("\\A").next(), UserDo[].class));
            in.close();
        }
        catch (Exception e)
        {
            // users stays null.
        }
        handler.obtainMessage(0, users).sendToTarget();
    }
}
