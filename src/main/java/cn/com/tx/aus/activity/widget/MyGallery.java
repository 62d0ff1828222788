/*
 * A plain Gallery, with only the two-argument constructor that layout inflation calls.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class MyGallery extends Gallery
{
    public MyGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
