/*
 * Shows a message with a single default-labelled button that only closes the dialog.
 */
package cn.com.tx.aus.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil
{
    public static void newAlertDialog(Context context, String message)
    {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
