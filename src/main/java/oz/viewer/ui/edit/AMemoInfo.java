/*
 * Plain holder for a memo's style and caption: fill colour and alpha, font colour, size and style
 * values, paragraph alignment, transparency and label text. Each field has one getter and one
 * setter with no checks or side effects, so any value is accepted and returned unchanged.
 */
package oz.viewer.ui.edit;

public class AMemoInfo {
    private int m_fillAlpha;
    /**
     * Colours are stored as strings and start out null, unlike the caption.
     */
    private String m_fillColor;
    private String m_fontColor;
    private int m_fontSize;
    private int m_fontStyle;
    private int m_fontStyleEx;
    private int m_hAlign;
    /**
     * Starts false, and the numeric fields start at 0.
     */
    private boolean m_transparent;
    private int m_vAlign;
    private String m_caption;

    public AMemoInfo() {
        super();
        // The caption starts empty rather than null, so getLabelCaption returns a string until
        // setLabelCaption is given null.
        this.m_caption = "";
    }

    public int getFillAhpha() {
        return this.m_fillAlpha;
    }

    public String getFillColor() {
        return this.m_fillColor;
    }

    public String getFontColor() {
        return this.m_fontColor;
    }

    public int getFontSize() {
        return this.m_fontSize;
    }

    public int getFontStyle() {
        return this.m_fontStyle;
    }

    public int getFontStyleEx() {
        return this.m_fontStyleEx;
    }

    public String getLabelCaption() {
        return this.m_caption;
    }

    public int getParagraphHorizontalAlign() {
        return this.m_hAlign;
    }

    public int getParagraphVerticalAlign() {
        return this.m_vAlign;
    }

    public boolean isTransparent() {
        return this.m_transparent;
    }

    public void setFillAhpha(int value) {
        this.m_fillAlpha = value;
    }

    public void setFillColor(String value) {
        this.m_fillColor = value;
    }

    public void setFontColor(String value) {
        this.m_fontColor = value;
    }

    public void setFontSize(int value) {
        this.m_fontSize = value;
    }

    public void setFontStyle(int value) {
        this.m_fontStyle = value;
    }

    public void setFontStyleEx(int value) {
        this.m_fontStyleEx = value;
    }

    public void setLabelCaption(String value) {
        this.m_caption = value;
    }

    public void setParagraphHorizontalAlign(int value) {
        this.m_hAlign = value;
    }

    public void setParagraphVerticalAlign(int value) {
        this.m_vAlign = value;
    }

    public void setTransparent(boolean value) {
        this.m_transparent = value;
    }
}
