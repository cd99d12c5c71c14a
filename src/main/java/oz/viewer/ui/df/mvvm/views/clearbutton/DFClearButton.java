/*
 * Provides a button whose background image comes from an app asset, an http(s) address or a
 * default DFUtils drawable. It also provides a builder that creates the button with a click
 * listener and with layout params matching the parent's type. The image is loaded once, in the
 * constructor, through updateDrawable. Builder keeps size, gravity and margins as mutable fields,
 * and create reads their current values on each call.
 */
package oz.viewer.ui.df.mvvm.views.clearbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;

import java.net.HttpURLConnection;
import java.net.URL;

import oz.viewer.ui.df.DFUtils;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class DFClearButton extends Button {
    public DFClearButton(Context context, String imageUrl) {
        super(context);
        updateDrawable(context, this, imageUrl);
    }


    void updateDrawable(Context context, DFClearButton clearBtn, String url){
        try {
            Drawable drawable = null;
            if(url.toLowerCase().startsWith("res://")){
                drawable = new BitmapDrawable(null, BitmapFactory.decodeStream(getContext().getAssets().open(url.substring(6))));
            }else if(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")){
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoInput(true);
                connection.connect();
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                drawable = new BitmapDrawable(null, bitmap);
            }else{
                drawable = DFUtils.getImageDrawable(context,23);
            }
            clearBtn.setBackground(drawable);
            clearBtn.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();

            clearBtn.setBackground(DFUtils.getImageDrawable(context,23));
            clearBtn.setGravity(Gravity.CENTER);
        }
    }

    public static class Builder{
        private ViewGroup parent;
        /**
         * Without a setClearURL call the URL matches no prefix, so the default drawable is used.
         */
        private String clearURL = "";
        private View.OnClickListener onClickListener;
        /**
         * x holds the width and y the height; both start as WRAP_CONTENT.
         */
        private Point size;
        private int layoutGravity;
        private Rect layoutMargin;

        public Builder(ViewGroup parent){
            this.parent = parent;
            this.size = new Point(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 equals FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY; gravity is only used for
            // FrameLayout parents.
            this.layoutGravity = -1;

            this.layoutMargin = new Rect();
        }

        /**
         * Each call builds a new button with new params from the builder's current values.
         */
        public DFClearButton create(){
            DFClearButton df = new DFClearButton(parent.getContext(), clearURL);
            df.setOnClickListener(onClickListener);
            df.setLayoutParams(createLayoutParam());

            return df;
        }

        //region 레이아웃 생성
        private ViewGroup.LayoutParams createLayoutParam(){
            ViewGroup.MarginLayoutParams layoutParam;
            // The params class follows the parent's type so the parent accepts it. Gravity applies
            // only under a FrameLayout, while margins apply in every case.
            if(parent instanceof FrameLayout) {
                layoutParam = new FrameLayout.LayoutParams(size.x, size.y, layoutGravity);
            }else if(parent instanceof LinearLayout)
                layoutParam = new LinearLayout.LayoutParams(size.x, size.y);
            else
                layoutParam = new ViewGroup.MarginLayoutParams(size.x, size.y);

            layoutParam.setMargins(layoutMargin.left,layoutMargin.top,layoutMargin.right,layoutMargin.bottom);

            return layoutParam;
        }

        /**
         * Used by the DP setters, which convert before storing; the plain setters store values as
         * given.
         */
        private int toDP(int pixel){
            return DFUtils.toDP(parent.getContext(), pixel);
        }
        //endregion

        //region Builder Setter
        public Builder setClearURL(String clearURL) {
            this.clearURL = clearURL;
            return this;
        }
        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }
        /**
         * Square size: the same value for width and height.
         */
        public Builder setSize(int length) {
            return setSize(length, length);
        }
        public Builder setSizeDP(int length){
            return setSize(toDP(length));
        }
        public Builder setSize(int width, int height) {
            this.size.x = width;
            this.size.y = height;
            return this;
        }
        public Builder setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
            return this;
        }
        public Builder setLayoutMargin(int left, int top, int right, int bottom) {
            this.layoutMargin.set(left,top,right,bottom);
            return this;
        }
        public Builder setLayoutMarginDP(int left, int top, int right, int bottom) {
            return this.setLayoutMargin(toDP(left), toDP(top), toDP(right), toDP(bottom));
        }
        public Builder setLayoutMarginLeft(int left) {
            // Single-side setters leave the other three margins as they were.
            this.layoutMargin.left = left;
            return this;
        }
        public Builder setLayoutMarginLeftDP(int left){
            return this.setLayoutMarginLeft(toDP(left));
        }
        public Builder setLayoutMarginTop(int top) {
            this.layoutMargin.top = top;
            return this;
        }
        public Builder setLayoutMarginTopDP(int top){
            return this.setLayoutMarginTop(toDP(top));
        }
        public Builder setLayoutMarginRight(int right) {
            this.layoutMargin.right = right;
            return this;
        }
        public Builder setLayoutMarginRightDP(int right){
            return this.setLayoutMarginRight(toDP(right));
        }
        public Builder setLayoutMarginBottom(int bottom) {
            this.layoutMargin.bottom = bottom;
            return this;
        }
        public Builder setLayoutMarginBottomDP(int bottom){
            return this.setLayoutMarginBottom(toDP(bottom));
        }
        //endregion
    }
}
