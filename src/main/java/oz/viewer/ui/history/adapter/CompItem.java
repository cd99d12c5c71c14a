/*
 * Builds and refreshes one list row for a group of HistoryNavigationCompData entries. The row has
 * a title taken from the first entry, and under it one sub-row per entry. createView builds the
 * fixed frame once: a title text and an empty content layout. updateView clears that content
 * layout and rebuilds every sub-row from the list in obj each time the row is bound, so a reused
 * view never keeps stale children. The item is also the click listener for the revert icons:
 * onClick marks the entries that match the tapped one, shows its name in a toast and asks the
 * adapter to redraw, which makes updateView hide the icons on the marked entries.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.main.OZStorage;
import oz.viewer.ui.history.HistoryNavigationCompData;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

class CompItem extends Item implements View.OnClickListener
{
    /**
     * Fixed ids let updateView find children with findViewById and let onClick and the adapter
     * tell the tapped view apart by id.
     */
    static final int VIEW_ID_TITLE = 10001;
    static final int VIEW_ID_VALUE = 10002;
    static final int VIEW_ID_VERSION = 10003;
    static final int VIEW_ID_CIRCLE = 10004;
    static final int VIEW_ID_VALUE2 = 10005;
    static final int VIEW_ID_BTN_SHOW_SIGN = 10011;
    static final int VIEW_ID_BTN_SHOW_IMAGE = 10012;
    static final int VIEW_ID_BTN_SHOW_VOICE = 10013;
    static final int VIEW_ID_BTN_SHOW_ATTACHMENT = 10014;
    static final int VIEW_ID_CONTENT_LAYOUT = 11000;
    static final int VIEW_ID_CONTENT = 11002;
    static final int VIEW_ID_CONTENT_ONE_DUMMY = 11010;
    static final int VIEW_ID_REVERT = 11101;

    /**
     * The list is stored in obj unchecked, but updateView and onClick cast it to a list of
     * HistoryNavigationCompData, and updateView reads index 0 without a size check, so callers
     * must pass a non-empty list of that type.
     */
    public CompItem(Adapter adapter, HistoryNavigationManager manager, ArrayList comps)
    {
        super(adapter, manager);
        type = TYPE_COMP;
        obj = comps;
    }

    /**
     * Parses data as a JSON array of objects and collects each object's "filename" string in array
     * order, e.g. [{"filename":"a.pdf"},{"filename":"b.png"}] gives {"a.pdf","b.png"}. An empty
     * array gives a zero-length array. If data is not a JSON array, an element is not an object or
     * any element lacks "filename", it returns null, not a partial result.
     */
    public static String[] getCountAttachmentFileNames(String data)
    {
        final String FILE_NAME = "filename";

        ArrayList<String> dataList = new ArrayList<String>();

        try {
            JSONArray array = new JSONArray(data);
            for(int index=0; index < array.length(); index++) {
                JSONObject jsonObj = array.getJSONObject(index);
                String fileName = jsonObj.getString(FILE_NAME);
                dataList.add(fileName);
            }

            // The zero-length array only tells toArray the element type; toArray allocates a new
            // array of the right size.
            String[] strArray = new String[0];

            return dataList.toArray(strArray);
        }
        catch(JSONException e) {
            return null;
        }
        catch(NumberFormatException e) {
            return null;
        }
    }

    /**
     * Returns the "src" string of the first element when data parses as a non-empty JSON array
     * whose first object has that key, e.g. [{"src":"x"}] gives "x". In every other case, such as
     * text that is not JSON, "[]" or a first object without "src", the input string comes back
     * unchanged.
     */
    public static String getFirstData(String data)
    {
        final String KEY = "src";

        ArrayList<String> dataList = new ArrayList<String>();

        try {
            JSONArray array = new JSONArray(data);

            if (array.length() > 0) {
                JSONObject jsonObj = array.getJSONObject(0);
                data = jsonObj.getString(KEY);
            }
        }
        catch(JSONException e) {

        }
        catch(NumberFormatException e) {

        }

        return data;
    }

    protected View createView(Context context)
    {
        // ca is 10dp in pixels and sets the title padding: at a density of 2, ca is 20, so the
        // padding is 40 left, 10 top, 20 right and 0 bottom.
        int ca = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setId(VIEW_ID_ITEM_ROOT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(0, 0, 0, 0);

        TextView txt = new TextView(context);
        txt.setId(VIEW_ID_TITLE);
        txt.setTextColor(Color.BLACK);
        txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txt.setPadding(ca*2, ca/2, ca, 0);
        // The title background is built from three colours by HistoryNavigationUtil, and
        // updateView switches the title's selected state to match the manager's selected item.
        txt.setBackgroundDrawable(HistoryNavigationUtil.getListViewStateListDrawable(Color.TRANSPARENT, HistoryNavigationUtil.COLOR_LT_LT_GRAY, HistoryNavigationUtil.COLOR_LT_GRAY));
        // Touches go to the adapter's shared listener; updateView tags the title with the first
        // entry, so the listener can read that entry from the view.
        txt.setOnTouchListener(getAdapter().mTouchListener);

        LinearLayout structBodyLayout = new LinearLayout(context);
        structBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        structBodyLayout.setPadding(0, 0, 0, 0);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setId(VIEW_ID_CONTENT_LAYOUT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, 0, 0, 0);

        structBodyLayout.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        // The body holds the title view as its tag, so code that has the body can reach the title
        // without a lookup.
        structBodyLayout.setTag(txt);

        layout.addView(txt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(structBodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return layout;
    }

    /**
     * Only the revert icon id is handled here; clicks from any other id do nothing.
     */
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case VIEW_ID_REVERT:
            {
                ArrayList<HistoryNavigationCompData> comps = (ArrayList<HistoryNavigationCompData>)obj;
                // The icon's tag is the entry it was built for in updateView.
                HistoryNavigationCompData data = (HistoryNavigationCompData)v.getTag();

                // Every entry in the group is rewritten, so marks left by an earlier tap are
                // cleared. An entry ends up true only when data.isEqualValue reports it equal to
                // the tapped entry.
                for(int i = 0; i < comps.size(); ++i) {
                    HistoryNavigationCompData c = comps.get(i);

                    c.selectedValue2 = data.isEqualValue(c);
                }

                // Newlines are stripped so the toast shows the name on one line, the same way the
                // title shows it.
                getManager().reqestToast(data.name.replaceAll("\n", ""));

                // The redraw reruns updateView, which makes the revert icon invisible on each
                // entry now marked in selectedValue2.
                getAdapter().notifyDataSetChanged();
            }

            break;
        }
    }

    protected void updateView(Context context, View convertView)
    {
        ArrayList<HistoryNavigationCompData> comps = (ArrayList<HistoryNavigationCompData>)obj;
        LinearLayout contentLayout = convertView.findViewById(VIEW_ID_CONTENT_LAYOUT);

        int px;
        // convertView may come from an earlier bind, so its old sub-rows are removed first;
        // without this they would pile up on each rebind.
        contentLayout.removeAllViews();

        {
            TextView structTitle = convertView.findViewById(VIEW_ID_TITLE);
            structTitle.setText(comps.get(0).name.replaceAll("\n", ""));

            // The title is orange only when the first entry's version equals the version of the
            // selected revision; otherwise it is dark gray.
            structTitle.setTextColor(comps.get(0).version == getManager().getRevision(getManager().getSelectedRevision()).getRevisionVersion() ? HistoryNavigationUtil.COLOR_ORANGE : HistoryNavigationUtil.COLOR_DK_DK_GRAY);

            // A selected item of -1 means nothing is selected. Otherwise the title is highlighted
            // only when the first entry equals the selected item.
            if(getManager().getSelectedItem() > -1) {
                if(comps.get(0).equals(getManager().getItem(getManager().getSelectedItem())) == true)
                    structTitle.setSelected(true);
                else structTitle.setSelected(false);
            }
            else structTitle.setSelected(false);

            structTitle.setTag(comps.get(0));
        }

        // px is 10dp in pixels and px2 is half of it, e.g. 20 and 10 at a density of 2. The
        // indents and margins below are built from these.
        px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        int px2 = px/2;
        for(int i = 0; i < comps.size(); ++i) {
            boolean firstItem = i == 0 ? true : false;

            // A divider comes before every entry except the first, so n entries get n-1 dividers.
            // Each is one pixel tall: a blank px*4 indent, then a gray line that fills the rest of
            // the width.
            if(firstItem == false) {
                LinearLayout divierLine = new LinearLayout(context);
                divierLine.setOrientation(LinearLayout.HORIZONTAL);

                View div = new View(context);
                divierLine.addView(div, new LinearLayout.LayoutParams(px*4, 1));

                View contentDiv = new View(context);
                contentDiv.setBackgroundColor(HistoryNavigationUtil.COLOR_GRAY);
                divierLine.addView(contentDiv, new LinearLayout.LayoutParams(0, 1, 3));

                contentLayout.addView(divierLine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            LinearLayout structRoot = new LinearLayout(context);
            structRoot.setId(VIEW_ID_CONTENT);
            structRoot.setOrientation(LinearLayout.VERTICAL);
            // The entry is kept as the sub-row's tag, and the adapter's touch listener is attached
            // to the same view.
            structRoot.setTag(comps.get(i));
            structRoot.setPadding(px2, px2, px2, px2);
            structRoot.setBackgroundDrawable(HistoryNavigationUtil.getListViewStateListDrawable(Color.WHITE, HistoryNavigationUtil.COLOR_LT_LT_GRAY, HistoryNavigationUtil.COLOR_LT_GRAY));
            structRoot.setOnTouchListener(getAdapter().mTouchListener);

            // A sub-row is highlighted when its own entry equals the manager's selected item, by
            // the same rule as the title.
            if(getManager().getSelectedItem() > -1) {
                if(comps.get(i).equals(getManager().getItem(getManager().getSelectedItem())) == true)
                    structRoot.setSelected(true);
                else structRoot.setSelected(false);
            }
            else structRoot.setSelected(false);

            LinearLayout layoutContainer = new LinearLayout(context);
            layoutContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The sub-row's orientation set as vertical above is replaced with horizontal here,
            // before any child is added.
            structRoot.setOrientation(LinearLayout.HORIZONTAL);
            structRoot.addView(layoutContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            FrameLayout codeLayout = new FrameLayout(context);
            FrameLayout contentLayout2 = new FrameLayout(context);
            FrameLayout revertLayout = new FrameLayout(context);

            {
                // Columns from left to right: a blank px*4 indent, the version column, the content
                // column with weight 1 that takes the remaining width, and the revert column sized
                // to its content.
                layoutContainer.addView(new View(context), new LinearLayout.LayoutParams(px*4, LinearLayout.LayoutParams.MATCH_PARENT));

                layoutContainer.addView(codeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layoutContainer.addView(contentLayout2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                layoutContainer.addView(revertLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            }

            FrameLayout.LayoutParams params;

            {


                TextView versionTitle = new TextView(context);
                versionTitle.setId(VIEW_ID_VERSION);
                versionTitle.setSingleLine();
                versionTitle.setTextColor(Color.WHITE);
                versionTitle.setGravity(Gravity.CENTER);
                versionTitle.setPadding(0, 0, 0, 0);
                versionTitle.setBackgroundDrawable(null);
                versionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // The version number is drawn centred on top of the circle, both placed with
                // Gravity.CENTER inside circleLayout.
                versionTitle.setText(String.valueOf(comps.get(i).version));

                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());

                shapeDrawable.setIntrinsicWidth(px*2);
                shapeDrawable.setIntrinsicHeight(px*2);
                shapeDrawable.setBounds(new Rect(0, 0, px*2, px*2));


                // Circle colour: the first entry is light green in revert mode and sky blue
                // otherwise; every later entry is gray.
                shapeDrawable.getPaint().setColor(firstItem ? (getManager().isRevertMode() ? HistoryNavigationUtil.COLOR_LIGHT_GREEN : HistoryNavigationUtil.COLOR_SKY_BLUE) : HistoryNavigationUtil.COLOR_GRAY);

                ImageView circle = new ImageView(context);
                circle.setId(VIEW_ID_CIRCLE);
                circle.setBackgroundDrawable(shapeDrawable);

                // The top offset is px2 times 1.1, truncated: with px2 = 10 it is 11, which pushes
                // the circle slightly down.
                int opx = (int)(px2*1.1f);

                FrameLayout circleLayout = new FrameLayout(context);
                circleLayout.setPadding(0, opx, px2, 0);
                circleLayout.addView(circle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                circleLayout.addView(versionTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

                // A new params object is made for each entry and is shared by the value text or
                // the button below. It starts with px2 margins on every side; the button path
                // later resizes it and zeroes the top and bottom margins.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                codeLayout.addView(circleLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));


                params.leftMargin = params.rightMargin = params.topMargin = params.bottomMargin = px2;
            }

            {
                boolean isImage = false;

                // sign, voice, image and attachment components are shown as buttons
                switch(comps.get(i).compType) {
                    case 57:
                    case 58:
                    case 82:
                    case 89:
                        isImage = true;
                        break;

                    default:
                        isImage = false;
                        break;
                }

                if(isImage == false)
                {
                    LinearLayout linearLayout = new LinearLayout(context);

                    {

                        TextView contentTxt = new TextView(context);
                        contentTxt.setId(VIEW_ID_VALUE);

                        // An empty value is shown as a single space, so the text still takes up
                        // one line of height.
                        contentTxt.setText(comps.get(i).value.isEmpty() ? " " : comps.get(i).value);

                        // The first entry's value is sky blue and later entries are dark gray,
                        // matching the circle colours outside revert mode.
                        contentTxt.setTextColor(firstItem ? HistoryNavigationUtil.COLOR_SKY_BLUE : HistoryNavigationUtil.COLOR_DK_DK_GRAY);

                        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        linearLayout.addView(contentTxt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        // check box component
                        if(comps.get(i).compType == 53) {
                            // The checked image is used only when srcValue is exactly "y"; any
                            // other value, null included, gives the unchecked image.
                            String res = "y".equals(comps.get(i).srcValue) ? "resource/check_35x35.png" : "resource/uncheck_35x35.png";


                            FrameLayout.LayoutParams param2 = null;

                            ImageView resImg = new ImageView(context);
                            resImg.setId(VIEW_ID_VALUE2);
                            // The image is added only if the asset loads. It is sized from the
                            // drawable's intrinsic size times 0.6, read as dp: a 35-pixel image
                            // becomes 21dp, which is 42 pixels at a density of 2. It is inserted
                            // before the text, with a px2-wide gap at index 1.
                            if(HistoryNavigationUtil.setViewAssetBackground(resImg, res) == true) {
                                int pw = (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        resImg.getDrawable().getIntrinsicWidth() * 0.6f, context.getResources().getDisplayMetrics()
                                );

                                int py = (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        resImg.getDrawable().getIntrinsicHeight() * 0.6f, context.getResources().getDisplayMetrics());

                                param2 = new FrameLayout.LayoutParams(pw, py);

                                linearLayout.addView(resImg, 0, param2);
                                linearLayout.addView(new View(context), 1, new FrameLayout.LayoutParams(px2, 1));
                            }

                        }
                    }

                    contentLayout2.addView(linearLayout, params);

                }

            }

            // A button appears only for these four types and only when the value is non-empty.
            // Otherwise the content column holds just the spacer text added below.
            if((comps.get(i).compType == 57 ||
                    comps.get(i).compType == 58 ||
                    comps.get(i).compType == 82 ||
                    comps.get(i).compType == 89) &&
                    comps.get(i).value.isEmpty() == false) {
                ImageButton contentImg = new ImageButton(context);
                contentImg.setPadding(0, 0, 0, 0);
                contentImg.setScaleType(ImageView.ScaleType.FIT_XY);

                String res = "";
                switch(comps.get(i).compType) {
                    case 57:
                        contentImg.setId(VIEW_ID_BTN_SHOW_SIGN);
                        res = "resource/btn_history_sign.png";
                        break;

                    case 58:
                        contentImg.setId(VIEW_ID_BTN_SHOW_VOICE);
                        res = "resource/btn_history_sound.png";
                        break;

                    case 89:
                        contentImg.setId(VIEW_ID_BTN_SHOW_ATTACHMENT);
                        res = "resource/btn_history_attachment.png";

                        // When the value lists more than one file name, the button is hidden and
                        // the names are shown joined with ", ", e.g. "a.pdf, b.png". With one
                        // name, or a value that does not parse, the button stays visible.
                        String[] fileNames = getCountAttachmentFileNames(comps.get(i).value);

                        if (fileNames != null && fileNames.length > 1) {
                            contentImg.setVisibility(ImageButton.GONE);

                            TextView fileNameTxt = new TextView(context);
                            String fileName = "";
                            for (int j=0; j<fileNames.length; j++) {
                                fileName = (0 == j) ? fileNames[j] : (fileName + ", " + fileNames[j]);
                            }
                            fileNameTxt.setText(fileName);
                            fileNameTxt.setPadding(px2, px2, px2, px2);
                            contentLayout2.addView(fileNameTxt);
                        }
                        break;

                    case 82:
                        contentImg.setId(VIEW_ID_BTN_SHOW_IMAGE);
                        res = "resource/btn_history_img.png";
                        break;
                }

                // When the asset loads, clicks go to the adapter, which reads the entry from the
                // tag. The size is half the intrinsic size read as dp, and the top and bottom
                // margins are zeroed. If the asset fails to load, the button is still added, with
                // params left as they were.
                if(HistoryNavigationUtil.setViewAssetBackground(contentImg, res) == true) {
                    contentImg.setOnClickListener(getAdapter());
                    contentImg.setTag(comps.get(i));

                    int pw = (int)TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            contentImg.getDrawable().getIntrinsicWidth()*0.5f, context.getResources().getDisplayMetrics());
                    int py = (int)TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            contentImg.getDrawable().getIntrinsicHeight()*0.5f, context.getResources().getDisplayMetrics());


                    params.width = pw;
                    params.height = py;

                    params.topMargin = params.bottomMargin = 0;
                }

                contentLayout2.addView(contentImg, params);
            }

            if(firstItem == true) {
                // Only the first entry's container gets this id, so it can be told apart from the
                // other entries' containers.
                layoutContainer.setId(VIEW_ID_CONTENT_ONE_DUMMY);
            }

            {
                // A blank text one pixel wide, at 15sp with px2 top and bottom margins, keeps the
                // content column at least one text line tall even when it has no other visible
                // child.
                TextView detailTitle1 = new TextView(context);
                detailTitle1.setText(" ");
                detailTitle1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.width = 1;

                param.leftMargin = 0;
                param.topMargin = px2;
                param.rightMargin = 0;
                param.bottomMargin = px2;

                contentLayout2.addView(detailTitle1, param);
            }

            // Revert icons exist only in revert mode. Each is tagged with its entry and uses this
            // item as its listener, which sends taps to onClick.
            if(getManager().isRevertMode() == true) {
                ImageView revertImg = new ImageView(context);
                revertImg.setId(VIEW_ID_REVERT);
                revertImg.setPadding(0, 0, 0, 0);
                revertImg.setTag(comps.get(i));
                revertImg.setOnClickListener(this);

                HistoryNavigationUtil.setViewAssetBackground(revertImg, "resource/revert_40x40.png");

                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                // The size is the intrinsic size times 1.4 times half of getDensityDPI: if that
                // returns 2, a 40-pixel-wide image becomes 56 pixels wide.
                param.width = (int)(revertImg.getDrawable().getIntrinsicWidth() * 1.4f*(OZStorage.getDensityDPI()/2f));
                param.height = (int)(revertImg.getDrawable().getIntrinsicHeight() * 1.4f*(OZStorage.getDensityDPI()/2f));
                param.leftMargin = param.rightMargin = OZStorage.DpToPx(context, 5, true);

                revertImg.setLayoutParams(param);

                revertLayout.addView(revertImg);

                // INVISIBLE, not GONE, keeps the icon's space, so marked and unmarked sub-rows
                // keep the same column widths.
                if(comps.get(i).selectedValue2 == true) {
                    revertImg.setVisibility(ImageView.INVISIBLE);
                }
            }

            contentLayout.addView(structRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
