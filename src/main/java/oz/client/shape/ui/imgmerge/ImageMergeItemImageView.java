/*
 * An ImageView that shows one merge slot: a placeholder add-image icon, or the bitmap of an
 * ImageMergeItemBitmap drawn with that item's stored rotation and scale type. Rotation and aspect
 * state live in the item, so while no item is held the setters do nothing and the getters report 0
 * degrees and FIT_CENTER. A small untitled dialog offers camera capture or gallery pick. Each
 * choice closes the dialog and starts an activity for result through the hosting Activity, with
 * request code 13204 or 13205; this view does not read the result. updateWithItem stores the item
 * and mirrors it into the view tag, which onDraw and the slot click handlers inspect.
 */
package oz.client.shape.ui.imgmerge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import oz.resource.OZAndroidResource;
import oz.util.android.FileProviderSupport;
import oz.viewer.ui.df.DFUtils;

public class ImageMergeItemImageView extends ImageView
{
    /**
     * Source of the bitmap, degree and aspect style; null until updateWithItem receives a valid
     * item.
     */
    private ImageMergeItemBitmap mItem = null;
    private Dialog mDialog;
    /**
     * When true, onDraw draws nothing unless the tag is a valid item, which hides the placeholder
     * icon.
     */
    private boolean mIgnoreDefaultBitmapDraw = false;

    public ImageMergeItemImageView(Context context)
    {
        super(context);

        setDefaultImage();
        setSelected(false);
        initDialog();
    }

    /**
     * Creates an empty file in the app-specific pictures directory and passes its Uri as
     * EXTRA_OUTPUT, so the camera writes the full image there. If the file cannot be created, only
     * an error is logged.
     */
    final void imageCapture()
    {
        File tmpFile = null;
        File path = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // null when external storage is unavailable: no capture is started then
        if(path == null)
            return;
        if(!path.exists())
        {
            path.mkdirs();
        }

        // A fixed name, so each capture replaces the previous temporary file.
        tmpFile = new File(path, "OZ_TMP_IMAGE");

        if(tmpFile.exists())
        {
            tmpFile.delete();
        }

        try
        {
            tmpFile.createNewFile();
            tmpFile.deleteOnExit();
        }
        catch(IOException e1)
        {
            e1.printStackTrace();
            tmpFile = null;
        }

        if(tmpFile != null)
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri photoUri = null;
            try
            {
                // From Android Q a FileProvider content Uri is built; earlier versions use a plain
                // file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    photoUri = FileProviderSupport.getUriForFileSimpleFile(getContext(), tmpFile);
                }
                else
                {
                    photoUri = Uri.fromFile(tmpFile);
                }
            }
            catch (Exception e)
            {
                Log.e("OZViewer", "Not exists FileProvider or filePaths.xml");
                e.printStackTrace();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app write to a content Uri it does not own.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ((Activity) getContext()).startActivityForResult(intent, 13204);
        }
        else
        {
            Log.e("OZViewer", "invalid path");
        }
    }

    /**
     * Reuses an existing Dialog but rebuilds its content: two centered 20sp text rows, each 130x60
     * dp, stacked vertically.
     */
    private void initDialog()
    {
        if (mDialog == null)
        {
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        LinearLayout linLayout = new LinearLayout(getContext());
        linLayout.setOrientation(LinearLayout.VERTICAL);

        TextView camera = new TextView(getContext());
        camera.setText(OZAndroidResource.getResource("camera.shutter"));
        camera.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        camera.setGravity(Gravity.CENTER);
        camera.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissSelectDialog();
                imageCapture();
            }
        });

        TextView gallery = new TextView(getContext());
        gallery.setText(OZAndroidResource.getResource("camera.gallery"));
        gallery.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        gallery.setGravity(Gravity.CENTER);
        gallery.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissSelectDialog();
                showGallery();
            }
        });

        int itemWidth = DFUtils.toDP(getContext(), 130f);
        int itemHeight = DFUtils.toDP(getContext(), 60f);

        linLayout.addView(camera, new LinearLayout.LayoutParams(itemWidth, itemHeight));
        linLayout.addView(gallery, new LinearLayout.LayoutParams(itemWidth, itemHeight));
        mDialog.setContentView(linLayout);
    }

    private boolean isItemValid()
    {
        return this.mItem != null;
    }

    /**
     * Steps the stored degree by 90 and keeps it within one turn using Java's remainder, which
     * keeps the dividend's sign. For example, 270 clockwise gives 360 % 360 = 0, and 0
     * counter-clockwise gives -90, which postRotate treats as the same angle as 270.
     */
    private void rotateImage(boolean clockWise)
    {
        if (isItemValid() && this.mItem.isValid())
        {
            int val = getDegree();
            if (clockWise)
            {
                val += 90;
            }
            else
            {
                val -= 90;
            }
            val %= 360;
            setDegree(val);

            setRotate(getDegree());
        }
    }

    /**
     * Always rotates the item's own bitmap into a new filtered bitmap, so successive rotations do
     * not compound.
     */
    private void setRotate(int degree)
    {
        if (isItemValid() && this.mItem.isValid())
        {
            Matrix matrix = new Matrix();

            matrix.postRotate(degree);
            final Bitmap bm = this.mItem.getBitmap();
            Bitmap rotate = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            this.setImageBitmap(rotate);
        }
    }

    /**
     * Without an item the store is a no-op and getAspectStyle returns FIT_CENTER, so the view gets
     * FIT_CENTER rather than CENTER_CROP.
     */
    public void aspectFill()
    {
        setAspectStyle(ScaleType.CENTER_CROP);
        this.setScaleType(getAspectStyle());
    }

    public void aspectFit()
    {
        setAspectStyle(ScaleType.FIT_CENTER);
        this.setScaleType(getAspectStyle());
    }

    public void clearBitmap()
    {
        setDefaultImage();
    }

    public void dismissSelectDialog()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
    }

    public ScaleType getAspectStyle()
    {
        if (isItemValid())
        {
            return this.mItem.getAspectStyle();
        }
        return ScaleType.FIT_CENTER;
    }

    public int getDegree()
    {
        if (isItemValid())
        {
            return this.mItem.getDegree();
        }
        return 0;
    }

    /**
     * With the flag off, drawing is normal. With the flag on, drawing happens only while the tag
     * is a valid ImageMergeItemBitmap.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        Object obj = this.getTag();
        if (mIgnoreDefaultBitmapDraw == false
                || (obj != null
                && obj instanceof ImageMergeItemBitmap
                && ((ImageMergeItemBitmap) obj).isValid()))
        {
            super.onDraw(canvas);
        }
    }

    public void rotateClockWise()
    {
        rotateImage(true);
    }

    public void rotateCounterClockWise()
    {
        rotateImage(false);
    }

    public void setAspectStyle(ScaleType aspectStyle)
    {
        if (isItemValid())
        {
            this.mItem.setAspectStyle(aspectStyle);
        }
    }

    /**
     * When an item is held, the argument is ignored and the item's bitmap is shown at its stored
     * degree. The argument is displayed only when there is no item.
     */
    public void setBitmap(final Bitmap bitmap)
    {
        if (isItemValid())
        {
            setRotate(this.mItem.getDegree());
            setScaleType(this.mItem.getAspectStyle());
        }
        else
        {
            this.setImageBitmap(bitmap);
        }
    }

    /**
     * CENTER shows the icon unscaled. Stamping the bitmap with the screen density keeps it from
     * being density-scaled. This assumes the drawable is a BitmapDrawable.
     */
    public void setDefaultImage()
    {
        this.setScaleType(ScaleType.CENTER);
        Drawable d = ImageMergeView.getImageDrawable(getContext(), "icon_addimage@2x.png");
        int dpi = getContext().getResources().getDisplayMetrics().densityDpi;
        ((BitmapDrawable) d).getBitmap().setDensity(dpi);
        Bitmap defBitmap = ((BitmapDrawable) d).getBitmap();
        this.setImageBitmap(defBitmap);
    }

    public void setDegree(int degree)
    {
        if (isItemValid())
        {
            this.mItem.setDegree(degree);
        }
    }

    public void setIgnoreDefaultBitmapDraw(boolean ignoreDefaultBitmapDraw)
    {
        this.mIgnoreDefaultBitmapDraw = ignoreDefaultBitmapDraw;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
    }

    public void showGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"), 13205);
    }

    public void showSelectDialog()
    {
        if (mDialog != null && !mDialog.isShowing())
        {
            mDialog.show();
        }
    }

    /**
     * The tag is set even for null or invalid data, and the layout's click handler reads it to
     * pick "add" or "select". postInvalidate may be called from any thread.
     */
    public void updateWithItem(ImageMergeItemBitmap itemData)
    {
        if(itemData != null && itemData.isValid())
        {
            this.mItem = itemData;
            setBitmap(this.mItem.getBitmap());
        }
        else
        {
            setDefaultImage();
        }
        setTag(itemData);
        postInvalidate();
    }
}
