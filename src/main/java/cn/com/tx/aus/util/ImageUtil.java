/*
 * Loads images for views from the server on ThreadUtil's pool and posts each one back to its
 * view's thread, scaled to a square of the requested type's size.
 */
package cn.com.tx.aus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.com.tx.aus.F;

import java.io.InputStream;
import java.net.URL;

public class ImageUtil
{
    public enum PhotoType
    {
        SMALL(120);

        /**
         * Side in pixels of the scaled square; SMALL gives 120 by 120, whatever the source's
         * shape.
         */
        final int px;

        PhotoType(int px)
        {
            this.px = px;
        }
    }

    /** Loads F.SERVER + face off the UI thread, unless the view is given another face meanwhile. */
    public static void setImageFast(final String face, final ImageView view, final PhotoType type)
    {
        // The tag marks the face last asked for, so a reused view ignores earlier loads that
        // finish after it.
        view.setTag(face);
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    InputStream in = new URL(F.SERVER + face).openStream();
                    // Any failure, an undecodable stream included, is caught below and leaves the
                    // view's current image.
                    final Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), type.px, type.px, true);
                    in.close();
                    view.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (face.equals(view.getTag()))
                            {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                }
            }
        });
    }
}
