/*
 * Keeps a fixed-size history of texts with the newest at index 0: newText pushes older entries one
 * slot down before writing, updateText overwrites the newest in place, and each write logs the
 * pool, which stays packed from index 0.
 */
package oz.viewer.ui.df.ctrl;

import android.util.Log;

public class Balloon {

    private final String TAG = "BALLOON";
    private String[] textPool;
    private int poolSize;

    public Balloon(int poolSize){
        this.poolSize = poolSize;
        textPool = new String[poolSize];
    }

    private void printArray(){
        int i;
        Log.d(TAG, "//////// PRINT /////////");
        // Entries are packed from index 0, so the first null ends the listing; an empty slot 0
        // logs the EMPTY marker instead.
        for (i = 0; i < poolSize; i++) {
            if (textPool[i] != null) {
                Log.d(TAG, "index : " + " " + i + " " + " " + textPool[i]);
                continue;
            }
            if (i == 0) {
                Log.d(TAG, "//////// EMPTY /////////");
            }
            break;
        }
        Log.d(TAG, "//////// PRINT END /////////");
    }

    private void shiftArray(){
        // Copies from the end backwards so each entry moves before it is overwritten, and the last
        // entry falls off: with poolSize 3, [a, b, c] becomes [null, a, b].
        for(int i = poolSize - 2; i >= 0; i--){
            textPool[i + 1] = textPool[i];
        }
        textPool[0] = null;
    }

    public void clear(boolean isClearAll){
        for(int i = 0; i < poolSize; i++){
            textPool[i] = null;
        }
    }
    public void newText(String text, int id, boolean alignVertical){
        // Shifts only when slot 0 is filled, so the first text after a clear lands at index 0
        // without leaving a gap.
        if(textPool[0] != null){
            shiftArray();
        }
        updateText(text, id, alignVertical);
    }

    public void updateText(String text, int id, boolean alignVertical){
        textPool[0] = text;
        printArray();
    }
}
