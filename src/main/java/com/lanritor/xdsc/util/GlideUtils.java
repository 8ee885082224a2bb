/*
 * Loads images from a URL into an ImageView with Glide, always using the application instance
 * rather than an Activity. loadImage shows the image as it is. The other two methods decode it as
 * a bitmap, center-crop it and wrap it in a RoundedBitmapDrawable, either circular or with a given
 * corner radius. Only the circular variant shows an avatar placeholder while loading.
 */
package com.lanritor.xdsc.util;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.MyApplication;

/**
 * 封装了Glide加载图片的工具类
 */
public class GlideUtils {
    /**
     * 加载普通的图片
     */
    public static void loadImage(ImageView imageView, String url) {
        // Because the request is tied to the application, it does not follow any Activity's
        // lifecycle. It is not paused or cancelled when the screen that started it stops.
        Glide.with(MyApplication.getInstance())
                .load(url)
                .into(imageView);
    }

    /**
     * 加载头像，裁剪为圆形
     */
    public static void loadCircleImage(final ImageView imageView, String url) {
        // asBitmap is required so that setResource receives a Bitmap that
        // RoundedBitmapDrawableFactory can wrap.
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .load(url)
                .centerCrop()
                .placeholder(MyApplication.getInstance().getResources().getDrawable(R.mipmap.touxiang))
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circleDrawable =
                                RoundedBitmapDrawableFactory.create(MyApplication.getInstance().getResources(), resource);
                        circleDrawable.setCircular(true);
                        imageView.setImageDrawable(circleDrawable);
                    }
                });
    }

    /**
     * 加载圆角矩形
     * @param radius 圆角半径
     */
    public static void loadRoundedImage(final ImageView imageView, final int radius, String url) {
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .load(url)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(MyApplication.getInstance().getResources(), resource);
                        // The radius is applied in pixels, so 8 gives 8 px corners whatever the
                        // screen density.
                        roundedDrawable.setCornerRadius(radius);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }
}
