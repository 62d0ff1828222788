/*
 * Runs tasks on a shared cached pool that makes threads as needed and reuses idle ones.
 */
package cn.com.tx.aus.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil
{
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable)
    {
        POOL.execute(runnable);
    }
}
