/*
 * Abstract base for the dialog builders. It holds the title and description texts, title styling
 * where -1 or 0 means use the default, a minimum width, and the useCustomTitle bitmask. It also
 * keeps a queue of views, each tagged with a target container id and a priority. Subclasses supply
 * getLayout, getView and createCustomView, and call CreateAddView to move queued views into
 * containers found by id. The constants at the end give the container and view ids and the bits of
 * the title mask.
 */
package oz.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Comparator;

import oz.main.OZStorage;

public abstract class OZDialogBuilder {

    private Context mContext;

    private String mTitle;
    private String mDescription;

    private int mTitleAlign;
    private float mTitleSize;

    private int mTitleTextColor;
    private int useCustomTitle;
    private int mMinWidth;
    /**
     * Raw list of wrapView entries; addView appends to it, and the subclass sorts and clears it
     * while building.
     */
    protected ArrayList mViews;

    public OZDialogBuilder(Context context) {
        mContext = context;
        mTitleAlign = -1;
        mTitleSize = -1;
        mTitleTextColor = 0;
        // All title bits are on by default, so both title rows, their three cells and the title
        // text are shown.
        useCustomTitle = CUSTOM_TITLE_ALL;
        mViews = new ArrayList();
        mMinWidth = -1;
        mDescription = "";
    }

    /**
     * Each pass takes only the entries whose (priority < 0) equals bIgnoreNullLayout, so true
     * handles negative priorities and false handles the rest. The container is looked up in
     * dialogView's tree first, then by id in layoutViews. An entry whose container is found in
     * neither place is skipped. An exception while adding is printed, and only that entry is lost.
     */
    protected void CreateAddView(ArrayList arrayList, ViewGroup dialogView, ArrayList layoutViews, boolean bIgnoreNullLayout){
        int index;
        for (wrapView item : (ArrayList<wrapView>)mViews) {
            ViewGroup group;
            if ((bIgnoreNullLayout == item.priority<0)) {
                try {
                    group = dialogView.findViewById(item.layout);
                    if (group == null) {
                        if (layoutViews != null) {
                            for (index = 0; index < layoutViews.size(); index++) {
                                if (((ViewGroup) layoutViews.get(index)).getId() == item.layout) {
                                    group = (ViewGroup) layoutViews.get(index);
                                    break;
                                }
                            }
                        }
                        if (group == null)
                            continue;
                    }
                    // Inserts a padding_5-wide empty spacer before every item after the first, so
                    // consecutive items in the bottom side cells are separated by a gap.
                    if (item.layout == OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT || item.layout == OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT){
                        if (group.getChildCount()>0)
                            group.addView(new View(getContext()), new LinearLayout.LayoutParams(OZStorage.padding_5, LinearLayout.LayoutParams.MATCH_PARENT));
                    }

                    // Buttons go through addViewbutton, a public hook that subclasses can
                    // override; other views are added as they are.
                    if (item.view instanceof OZButton && group instanceof LinearLayout)
                        addViewbutton((LinearLayout)group, (OZButton)item.view);
                    else
                        group.addView(item.view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    abstract public View createCustomView();

    /**
     * A null button is ignored; viewtype is the id of the target container and is stored as
     * wrapView.layout.
     */
    public void addButton(OZButton button, int viewtype, int priority)  {
        if (button == null)
            return;

        addView(button, viewtype, priority);
    }

    public void addButton(OZButton button,int viewtype, int priority, View.OnClickListener listener)  {
        if (button == null)
            return;

        OZStorage.setOZButtonOnClickListener(button, listener);
        addView(button, viewtype, priority);
    }

    /**
     * Priority 0 places the button after the built-in children of its container and after every
     * entry with a nonzero priority.
     */
    public void addButton(OZButton button,int viewtype, View.OnClickListener listener)  {
        addButton(button, viewtype, 0, listener);
    }

    public void addView(View view, int viewType)  {
        addView(view, viewType, 0);
    }

    /**
     * Null views are dropped silently.
     */
    public void addView(View view, int viewType, int priority)  {
        if (view == null)
            return;
        mViews.add(new wrapView(view, viewType, priority));
    }

    public void addViewbutton(LinearLayout group, OZButton button)  {
        group.addView(button);
    }

    public int getDefaultTitleTextAlign()
    {
        return Gravity.CENTER;
    }

    public float getDefaultTitleTextSize()
    {
        return 21f;
    }

    protected Context getContext(){
        return mContext;
    }

    public String getDescription() {
        return mDescription;
    }

    abstract protected ViewGroup getLayout(int identifier);

    public int getMinWidth() {
        return mMinWidth;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * -1 marks alignment and size as unset, so setting -1 restores the default of Gravity.CENTER
     * or 21.
     */
    public int getTitleTextAlign() {
        return (mTitleAlign==-1) ? getDefaultTitleTextAlign() : mTitleAlign;
    }

    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    public float getTitleTextSize() {
        return (mTitleSize==-1) ? getDefaultTitleTextSize() : mTitleSize;
    }

    public int getUseCustomTitle() {
        return useCustomTitle;
    }

    abstract protected View getView(int identifier);

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Any non-positive width is stored as -1, which getLayout treats as no minimum.
     */
    public void setMinWidth(int minWidth) {
        if (minWidth <= 0)
            minWidth = -1;

        mMinWidth = minWidth;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTitleTextAlign(int value) {
        mTitleAlign = value ;
    }

    public void setTitleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
    }

    public void setTitleTextSize(float value) {
        mTitleSize = value;
    }

    public void setUseCustomTitle(int useCustomTitle) {
        this.useCustomTitle = useCustomTitle;
    }

    /**
     * Queue entry holding the view, the id of the container it goes into, and its priority.
     */
    public class wrapView  {
       public View view;
       public int layout;
       public int priority;

       public wrapView(View view, int layout, int priority){
          init(view, layout, priority);
       }

       private void init(View view, int layout, int priority){
          this.view = view;
          this.layout = layout;
          this.priority = priority;
       }

    }

    /**
     * Orders entries by priority, treating 0 as the largest: for priorities {0, 3, -2, 1} the
     * order is -2, 1, 3, 0.
     */
    public class wrapViewCompare implements Comparator<wrapView> {

        public wrapViewCompare(){
        }
        @Override
        public int compare(wrapView d1, wrapView d2) {
            if(d1.priority == d2.priority)
                return 0;
            else if(d1.priority==0)
                return 1;
            else if(d2.priority==0)
                return -1;
            if(d1.priority<d2.priority)
                return -1;

            return 1;
        }
    }

    public final static int OZ_DIALOG_LAYOUT_ATTACHMENT_TEXT_FILECOUNT          = 1000000;
    public final static int OZ_DIALOG_LAYOUT_ATTACHMENT_TEXT_ADD                = 1000001;
    public final static int OZ_DIALOG_LAYOUT_ATTACHMENT_EMPTY_LAYOUT            = 1000002;
    public final static int OZ_DIALOG_LAYOUT_ATTACHMENT_LISTVIEW_LAYOUT         = 1000003;

    public final static int OZ_DIALOG_LAYOUT_DEFAULT                 = 9999;

    /**
     * Container ids encode nesting in their digits: 11000 is the title, 111x0 the top row and
     * 112x0 the bottom row, with 10, 20 and 30 for the left, middle and right cells.
     */
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TOP              = 10000;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_DESCRIPTION      = 12010;

    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE            = 11000;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP        = 11100;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_LEFT   = 11110;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_MIDDLE = 11120;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_RIGHT  = 11130;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM     = 11200;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT = 11210;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_MIDDLE = 11220;
    public final static int OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT= 11230;

    public final static int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM           = 12000;

    /**
     * Each title TextView id is one more than the id of the middle cell that holds it.
     */
    public final static int OZ_DIALOG_VIEW_TITLE_TOP             = 11121;
    public final static int OZ_DIALOG_VIEW_TITLE_BOTTOM          = 11221;

    /**
     * Bits 0-3 are bottom center, right, left and text; bits 4-7 are the same for the top row. TOP
     * is 0xF0, BOTTOM 0x0F and ALL 0xFF.
     */
    public final static int CUSTOM_TITLE_NONE               = 0x0;

    public final static int CUSTOM_TITLE_BOTTOM_RIGHT       = 0x01<<1;
    public final static int CUSTOM_TITLE_BOTTOM_LEFT        = 0x01<<2;
    public final static int CUSTOM_TITLE_BOTTOM_CENTER      = 0x01<<0;
    public final static int CUSTOM_TITLE_BOTTOM_TEXT        = 0x01<<3;
    public final static int CUSTOM_TITLE_BOTTOM             = (CUSTOM_TITLE_BOTTOM_RIGHT | CUSTOM_TITLE_BOTTOM_CENTER | CUSTOM_TITLE_BOTTOM_LEFT | CUSTOM_TITLE_BOTTOM_TEXT);

    public final static int CUSTOM_TITLE_TOP_RIGHT          = 0x01<<5;
    public final static int CUSTOM_TITLE_TOP_LEFT           = 0x01<<6;
    public final static int CUSTOM_TITLE_TOP_CENTER         = 0x01<<4;
    public final static int CUSTOM_TITLE_TOP_TEXT           = 0x01<<7;
    public final static int CUSTOM_TITLE_TOP                = (CUSTOM_TITLE_TOP_RIGHT | CUSTOM_TITLE_TOP_CENTER | CUSTOM_TITLE_TOP_LEFT | CUSTOM_TITLE_TOP_TEXT);

    public final static int CUSTOM_TITLE_ALL  = (CUSTOM_TITLE_TOP | CUSTOM_TITLE_BOTTOM);

}
