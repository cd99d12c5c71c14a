/*
 * Integer codes for DF object kinds: input component, statements, group, repeat and combined
 * questions, with 7 as unspecified.
 */
package oz.viewer.ui.df;

public class DFObjType {

    public static final int INPUT_COMPONENT    = 0;
    public static final int STATEMENT          = 1;
    public static final int WELCOME_STATEMENT  = 2;
    public static final int THANKYOU_STATEMENT = 3;
    public static final int GROUP              = 4;
    public static final int REPEAT_QUESTION    = 5;
    public static final int COMBINED_QUESTION  = 6;
    public static final int UNSPECIFIED        = 7;
    
}
