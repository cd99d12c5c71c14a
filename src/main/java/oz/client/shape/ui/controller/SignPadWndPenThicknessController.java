/*
 * Holds three pen thickness candidates (component, parameter and sign meta) and picks one of them
 * as the active thickness. By default each setter stores its value and then runs calc. calc
 * selects the highest-index slot with a positive thickness, unless the no-meta flag forces the
 * component slot. clone and copy duplicate the whole state.
 */
package oz.client.shape.ui.controller;

public class SignPadWndPenThicknessController {
    public final static int THICKNESS_COMP = 0;
    public final static int THICKNESS_PARAM = 1;
    public final static int THICKNESS_SIGNMETA = 2;
    public final static int THICKNESS_COUNT = 3;

    /**
     * Indexed by the THICKNESS_ constants; values are never negative because setThickness clamps
     * them.
     */
    private float[] mThickness;
    private int mSelected;

    private boolean mHasNoMetaSign;

    public SignPadWndPenThicknessController(){
        init();
    }

    /**
     * Example: thicknesses [1, 2.5, 0] are scanned from index 2 down; index 2 is skipped and PARAM
     * is selected. If every slot is 0, or the no-meta flag is set, COMP is chosen.
     */
    private void calc(){
        boolean ok = false;
        if (!isHasNoMetaSign()) {
            for (int i = THICKNESS_COUNT - 1; i >= 0; i--) {
                if (getThickness(i) > 0) {
                    ok = true;
                    setSelected(i);
                    break;
                }
            }
        }

        if (!ok){
            setSelected(THICKNESS_COMP);
        }
    }

    private float getThickness(int index) {
        if (validIndex(index)){
            return mThickness[index];
        } else {
            return 0;
        }
    }

    /**
     * Passes calc false so the defaults [1, 0, 0] are written without reselection; COMP is
     * selected explicitly instead.
     */
    private void init(){
        mThickness = new float[THICKNESS_COUNT];
        setSelected(THICKNESS_COMP);

        setThickness(THICKNESS_COMP, 1.f, false);
        setThickness(THICKNESS_PARAM, 0.f, false);
        setThickness(THICKNESS_SIGNMETA, 0.f, false);
    }

    private boolean validIndex(int index){
        return (index >= 0) && (index < THICKNESS_COUNT);
    }


    /**
     * Starts from a default instance, then overwrites the selection, the flag and all thicknesses.
     * calc is skipped so the copied selection stays as it was.
     */
    @Override
    protected Object clone() {
        SignPadWndPenThicknessController dst = new SignPadWndPenThicknessController();
        dst.setSelected(mSelected);
        dst.setHasNoMetaSign(isHasNoMetaSign(), false);
        System.arraycopy(mThickness, 0, dst.mThickness, 0, THICKNESS_COUNT);

        return dst;
    }

    public SignPadWndPenThicknessController copy(){
        Object dst = null;

        try {
            dst = clone();
        } catch (Exception e) {
            e.printStackTrace();
            dst = null;
        }

        // Falls back to a fresh default instance if clone throws.
        return dst != null ? (SignPadWndPenThicknessController)dst : new SignPadWndPenThicknessController();
    }

    public int getSelected(){
        return mSelected;
    }

    public float getThickness() {
        return mThickness[mSelected];
    }

    public boolean isDefault(){
        return getSelected() == THICKNESS_COMP;
    }

    public boolean isHasNoMetaSign() {
        return mHasNoMetaSign;
    }

    public boolean isMeta(){
        return getSelected() == THICKNESS_SIGNMETA;
    }

    public boolean isParam(){
        return getSelected() == THICKNESS_PARAM;
    }

    public void setHasNoMetaSign(boolean yes) {
        setHasNoMetaSign(yes, true);
    }

    public void setHasNoMetaSign(boolean yes, boolean calc) {
        mHasNoMetaSign = yes;
        if (calc) {
            calc();
        }
    }

    /**
     * Out-of-range indexes are ignored and the previous selection is kept.
     */
    public void setSelected(int selected){
        if (validIndex(selected)){
            mSelected = selected;
        }
    }

    public void setThickness(int index, float thk) {
        setThickness(index, thk, true);
    }

    public void setThickness(int index, float thk, boolean calc) {
        if (validIndex(index)) {
            // Negative input is stored as 0 (for example, -3 becomes 0), so calc will never choose
            // that slot.
            mThickness[index] = Math.max(0f, thk);
            if (calc) {
                calc();
            }
        }
    }

    @Override
    public String toString() {
        // Produces the base text followed by, for example, ==> [>1.0, 0.0, 0.0]. A '>' marks the
        // selected slot, and a trailing M is added when the no-meta flag is set.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" ==> ");

        sb.append('[');
        for(int i = 0; i <  THICKNESS_COUNT; i++) {
            if (i != 0) {
                sb.append(", ");
            }
            if (getSelected() == i) {
                sb.append('>');
            }
            sb.append(getThickness(i));
        }

        sb.append(']');
        if (isHasNoMetaSign()){
            sb.append(' ');
            sb.append('M');
        }

        return  sb.toString();
    }
}
