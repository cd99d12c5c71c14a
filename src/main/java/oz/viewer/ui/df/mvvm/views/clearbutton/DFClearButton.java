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
                // The download runs synchronously on the calling thread, inside the constructor.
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
}
