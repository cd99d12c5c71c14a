/*
 * Holds one freehand comment stroke: its points in canvas coordinates plus pen mode, width and
 * colour. A stroke either starts from one touch point and grows through add, or is rebuilt from a
 * JSON object by parse, and serialize writes the same JSON shape back. isIntersect tests a line
 * segment against each piece of the stroke, so a caller can find which strokes a drawn line
 * crosses.
 */
package oz.viewer.ui.edit;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OZCommentPath {
    final ACanvasCommentView canvasView;
    /**
     * Raw list of PointF; getAt casts each entry back.
     */
    public ArrayList commentPoint;
    private int m_commentMode;
    private int m_pathColor;
    private float m_pathStroke;
    /**
     * Set only by parse, to the stored pen width.
     */
    public float m_scaledStrokeSize;
    private boolean isFromJson;

    /**
     * A stroke made this way always starts with one point.
     */
    public OZCommentPath(ACanvasCommentView canvasView, float x, float y) {
        this.canvasView = canvasView;
        this.commentPoint = new ArrayList();
        ArrayList points = this.commentPoint;
        PointF point = new PointF(x, y);
        points.add(point);
        this.isFromJson = false;
    }

    /**
     * Parse errors are swallowed, so a bad object still yields a stroke, keeping any fields and
     * points read before the failure.
     */
    public OZCommentPath(ACanvasCommentView canvasView, JSONObject json) {
        this.canvasView = canvasView;
        this.commentPoint = new ArrayList();
        this.isFromJson = true;
        parse(json);
    }

    // Tests whether segment (start1, end1) crosses segment (start2, end2); the last argument is not used.
    private boolean isIntersectBetweenTwoLines(PointF start1, PointF end1, PointF start2, PointF end2, PointF unused) {
        // Zero means parallel or collinear segments, which are reported as not crossing even when
        // they overlap.
        double denominator = (end2.y - start2.y) * (end1.x - start1.x) - (end2.x - start2.x) * (end1.y - start1.y);
        if (denominator == 0.0d) {
            return false;
        }
        double numeratorA = ((end2.x - start2.x) * (start1.y - start2.y)) - ((end2.y - start2.y) * (start1.x - start2.x));
        double numeratorB = ((end1.x - start1.x) * (start1.y - start2.y)) - ((end1.y - start1.y) * (start1.x - start2.x));
        // ratioA is the position of the meeting point along segment 1 (0 at start1, 1 at end1),
        // ratioB along segment 2.
        double ratioA = numeratorA / denominator;
        double ratioB = numeratorB / denominator;
        if (!(ratioA < 0.0d) && !(ratioA > 1.0d) && !(ratioB < 0.0d) && !(ratioB > 1.0d)) {
            // With a nonzero denominator both numerators are zero only when start1 equals start2;
            // e.g. (0,0)-(2,2) against (0,0)-(2,0) gives denominator -4 and both numerators 0, so
            // a shared start point returns false.
            return numeratorA != 0.0d || numeratorB != 0.0d;
        }
        return false;
    }

    private void parse(JSONObject json) {
        try {
            // Null or a type other than "comment" leaves the stroke with no points and mode, width
            // and colour at zero.
            if (json == null) {
                throw new Exception("not CommentType");
            }
            if (!json.getString("type").equalsIgnoreCase("comment")) {
                throw new Exception("not CommentType");
            }
            int mode = json.getInt("penmode");
            float stroke = (float) json.getDouble("penwidth");
            int color = json.getInt("pencolor");
            setMode(mode);
            this.m_scaledStrokeSize = stroke;
            setStroke(stroke);
            // The stored colour has its red and blue bytes swapped
            setColor((((16711680 & color) >> 16) | (color & 65280)) | ((color & 255) << 16));
            // A missing "path" key makes json.get throw, caught below after mode, width and colour
            // are set.
            if (json.get("path") instanceof JSONArray) {
                JSONArray path = (JSONArray) json.get("path");
                for (int index = 0; index < path.length(); index++) {
                    String entry = path.get(index).toString();
                    StringTokenizer tokenizer = new StringTokenizer(entry, ",");
                    String[] tokens = new String[tokenizer.countTokens()];
                    int count = 0;
                    while (tokenizer.hasMoreTokens()) {
                        int next = count + 1;
                        tokens[count] = tokenizer.nextToken().toLowerCase().trim();
                        count = next;
                    }
                    // An entry such as "1.5, 2" gives two tokens; any other count stops reading,
                    // keeping the points already added.
                    if (tokens.length != 2) {
                        throw new Exception();
                    }
                    this.commentPoint.add(new PointF(Float.parseFloat(tokens[0]), Float.parseFloat(tokens[1])));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(float x, float y) {
        ArrayList points = this.commentPoint;
        PointF point = new PointF(x, y);
        points.add(point);
    }

    public PointF getAt(int index) {
        return (PointF) this.commentPoint.get(index);
    }

    public int getColor() {
        return this.m_pathColor;
    }

    public int getMode() {
        return this.m_commentMode;
    }

    public int getSize() {
        return this.commentPoint.size();
    }

    public float getStroke() {
        return this.m_pathStroke;
    }

    public boolean isFromJson() {
        return this.isFromJson;
    }

    public boolean isIntersect(PointF lineStart, PointF lineEnd) {
        // A lone point has no segment, so it is tested as two 2-unit diagonals; point (10,10)
        // becomes (10,10)-(12,12) and (10,10)-(8,8). An empty stroke returns false.
        if (this.commentPoint.size() == 1) {
            PointF upper = new PointF(((PointF) this.commentPoint.get(0)).x, ((PointF) this.commentPoint.get(0)).y);
            upper.x += 2.0f;
            upper.y += 2.0f;
            if (isIntersectBetweenTwoLines(lineStart, lineEnd, (PointF) this.commentPoint.get(0), upper, null)) {
                return true;
            }
            PointF lower = new PointF(((PointF) this.commentPoint.get(0)).x, ((PointF) this.commentPoint.get(0)).y);
            lower.x -= 2.0f;
            lower.y -= 2.0f;
            if (isIntersectBetweenTwoLines(lineStart, lineEnd, (PointF) this.commentPoint.get(0), lower, null)) {
                return true;
            }
        }
        if (this.commentPoint.size() > 1) {
            int i = 0;
            while (i < this.commentPoint.size() - 1) {
                if (isIntersectBetweenTwoLines(lineStart, lineEnd, (PointF) this.commentPoint.get(i), (PointF) this.commentPoint.get(i + 1), null)) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    public JSONObject serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "comment");
            json.put("penmode", getMode());
            json.put("penwidth", getStroke());
            // The same byte swap as in parse, so a colour read from JSON is written back
            // unchanged; 0x112233 becomes 0x332211.
            json.put("pencolor", (getColor() & 255) << 16 | (getColor() & 65280) | ((16711680 & getColor()) >> 16));
            JSONArray path = new JSONArray();
            for (int i = 0; i < this.commentPoint.size(); i++) {
                PointF point = (PointF) this.commentPoint.get(i);
                // Locale.ENGLISH keeps a dot as the decimal sign; (1.5, 2) becomes
                // "1.500000,2.000000", which parse reads back.
                path.put(String.format(Locale.ENGLISH, "%f,%f", new Object[]{Float.valueOf(point.x), Float.valueOf(point.y)}));
            }
            json.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setColor(int color) {
        this.m_pathColor = color;
    }

    public void setMode(int mode) {
        this.m_commentMode = mode;
    }

    public void setStroke(float stroke) {
        this.m_pathStroke = stroke;
    }
}
