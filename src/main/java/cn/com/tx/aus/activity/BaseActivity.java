/*
 * Base for every screen: it binds PropertiesUtil as each screen is created, so stored options can
 * be read once super.onCreate has run, and it keeps at most one progress dialog open at a time.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import cn.com.tx.aus.util.PropertiesUtil;

public class BaseActivity extends Activity
{
    protected Context mBaseContext = this;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PropertiesUtil.init(this);
    }

    /** Nothing in this code pushes any. */
    public void receiveMessage(Object msg)
    {
    }

    public void showClipLoadingDialog(String text)
    {
        // Closes any dialog still open first, so the field never loses track of one left on
        // screen.
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(this, null, text);
    }

    public void dismissLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A null okText or cancelText falls back to a default label; cancel only closes the dialog,
     * and onOk is called with a null view.
     */
    public void showConfirmDialog(String title, String message, String okText, String cancelText, final View.OnClickListener onOk)
    {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(okText == null ? "确定" : okText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        onOk.onClick(null);
                    }
                }).setNegativeButton(cancelText == null ? "取消" : cancelText, null).show();
    }
}
