/*
 * Fetches recommendations for page pg: pg 2 requests recommend?pg=2 from F.SERVER.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

public class RecommendV2Runnable extends SearchV2Runnable
{
    public RecommendV2Runnable(Handler handler, int pg)
    {
        super(handler, "recommend?pg=" + pg);
    }
}
