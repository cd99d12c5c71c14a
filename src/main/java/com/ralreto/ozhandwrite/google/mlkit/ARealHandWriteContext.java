/*
 * Adapts ML Kit digital ink recognition to the IOZHandWriteContext interface. Models are created
 * per language tag and cached by name, and each carries an availability flag. An asynchronous
 * download check fills in that flag, and a finished download sets it. prepareModel selects a model
 * once it is available and downloads it first otherwise. Pointer events add points to a shared
 * stroke builder, and each up event moves the finished stroke into a shared ink builder.
 * recognizeText copies that ink and the selected model into a message for a main-looper handler,
 * which runs recognition and reports back through further messages. getRecognizedText instead
 * rebuilds the ink from JSON and polls for a result on the calling thread.
 */
package com.ralreto.ozhandwrite.google.mlkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.vision.digitalink.DigitalInkRecognition;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.Ink;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.RecognitionContext;
import com.google.mlkit.vision.digitalink.RecognitionResult;
import com.google.mlkit.vision.digitalink.WritingArea;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import oz.util.handwrite.IOZHandWriteContext;
import oz.util.handwrite.IOZHandWriteModel;
import oz.util.handwrite.IOZHandWritePrepareCallback;
import oz.util.handwrite.IOZHandWriteRecognizeCallback;
import oz.util.handwrite.IOZHandWriteResult;

public class ARealHandWriteContext implements IOZHandWriteContext {
    private static final String TAG = "MLKD.ModelManager";

    /**
     * Keyed by the name passed to createModel, so repeated requests for one tag share one model
     * object and its availability flag.
     */
    private HashMap<String, OZHWGModel> _models = new HashMap<>();
    /**
     * Set only by prepareModel once a model is available; recognizeText does nothing and
     * getRecognizedText returns an empty string while it is null.
     */
    private OZHWGModel mSelectedModel;

    final RemoteModelManager m_remoteModelManager = RemoteModelManager.getInstance();
    /**
     * Collects the points of the stroke in progress; it is replaced with a fresh builder each time
     * a stroke is moved into m_inkBuilder.
     */
    private Ink.Stroke.Builder m_strokeBuilder = Ink.Stroke.builder();
    private Ink.Builder m_inkBuilder = Ink.builder();

    /**
     * Bound to the main looper, so all its message handling, including the recognition callbacks,
     * runs on the main thread.
     */
    private GHWHandler mHandler = new GHWHandler();

    /**
     * MlKitException from parsing the tag is swallowed, so an unusable tag reaches callers as
     * null.
     */
    protected static DigitalInkRecognitionModelIdentifier getModelIdentifier(String type) {
        DigitalInkRecognitionModelIdentifier modelIdentifier = null;
        try {
            modelIdentifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(type);
        } catch (MlKitException e) {}

        return modelIdentifier;
    }

    protected static DigitalInkRecognitionModel getModelFromIdentifier(DigitalInkRecognitionModelIdentifier modelIdentifier) {
        DigitalInkRecognitionModel model = null;
        if (modelIdentifier != null) {
            model = DigitalInkRecognitionModel.builder(modelIdentifier).build();
        }
        return model;
    }

    protected static DigitalInkRecognizerOptions createOption(DigitalInkRecognitionModel model, int resultCount) {
        if (model != null) {
            return DigitalInkRecognizerOptions.builder(model).setMaxResultCount(resultCount).build();
        }
        return null;
    }

    /**
     * Returns null unless the model is marked available. A non-positive resultCount falls back to
     * 10: 0 gives at most 10 candidates, while 3 gives 3. Each call creates a new recognizer
     * client, which the callers close after use.
     */
    protected static DigitalInkRecognizer getInkRecognizer(OZHWGModel model, int resultCount) {
        if (model != null && model.available) {
            DigitalInkRecognizerOptions option = createOption(model.model, (resultCount > 0) ? resultCount : 10);
            if (option != null) {
                return DigitalInkRecognition.getClient(option);
            }
        }
        return null;
    }


    @Override
    public IOZHandWriteModel createModel(String name) {
        // Returns the cached model even if it is still unavailable, and starts no new download
        // check.
        if (_models.containsKey(name)) {
            return _models.get(name);
        }

        DigitalInkRecognitionModelIdentifier modelIdentifier = getModelIdentifier(name);
        DigitalInkRecognitionModel model = getModelFromIdentifier(modelIdentifier);
        if (model != null) {
            final OZHWGModel hwModel = new OZHWGModel();
            hwModel.model = model;
            // Starts unavailable; the isModelDownloaded check below sets the flag when it
            // completes, so availableModel may report false for a model already on the device
            // until then.
            hwModel.available = false;

            _models.put(name, hwModel);

            checkIsModelDownloaded(model).onSuccessTask(isDownloaded -> {
                hwModel.available = isDownloaded;
                return Tasks.forResult(isDownloaded);
            });

            return hwModel;
        }

        // Reached when the tag yields no identifier.
        return null;
    }

    @Override
    public void deleteModel(String name) {

    }

    public Task<Boolean> checkIsModelDownloaded(RemoteModel model) {
        if (model != null) {
            return m_remoteModelManager.isModelDownloaded(model);
        }

        return null;
    }

    /**
     * Download conditions are built with builder defaults, plus a Wi-Fi requirement when
     * allowDataplan is false.
     */
    public Task<String> download(int maxResult, OZHWGModel model, boolean allowDataplan, IOZHandWritePrepareCallback callback) {
        Log.i(TAG, "Try to Model download... : " + model.getName());

        DownloadConditions.Builder conditionsBuilder = new DownloadConditions.Builder();
        if (!allowDataplan) {
            conditionsBuilder.requireWifi();
        }
        DownloadConditions conditions = conditionsBuilder.build();
        // When allowDataplan is false, requireWifi has just been applied, so isWifiRequired is
        // expected to hold and the download proceeds in both cases; null is returned only if the
        // built conditions report otherwise.
        if (allowDataplan || conditions.isWifiRequired()) {
            Task<String> task =
                m_remoteModelManager.download(model.model, conditions)
                    .onSuccessTask(aVoid -> {
                        model.available = true;

                        System.out.println("download  onSuccessTask!!");
                        Log.i(TAG, model.getName() + " Model available true");
                        Log.i(TAG, "Model download succeeded.");

                        // Calling prepareModel again now takes its available branch, which selects
                        // the model and fires OnHWPrepare, so the caller receives the same prepare
                        // callback as for an already-downloaded model.
                        prepareModel(maxResult, model, allowDataplan, callback);

                        return Tasks.forResult("Downloaded model successfully");
                    }).addOnFailureListener(e -> {
                        // Download failures are reported with error code 16, the same code
                        // prepareModel uses for a model of another type.
                        callback.OnHWPrepareError(this, model, 16);
                        Log.e(TAG, "Error while downloading the model: " + e);
                    }).addOnCanceledListener(()-> {
                        callback.OnHWPrepareCancel(this, model);
                    });
            return task;
        }

        return null;
    }

    @Override
    public boolean isPreparingModel(String name) {
        return false;
    }

    @Override
    public boolean cancelPrepareModel(String name) {
        return false;
    }

    @Override
    public void prepareModel(int maxResult, IOZHandWriteModel model, boolean allowDataplan, IOZHandWritePrepareCallback callback) {
        // Only models made by createModel are accepted; anything else, including null, gets
        // OnHWPrepareError with code 16.
        if (model instanceof OZHWGModel) {
            final OZHWGModel hwModel = (OZHWGModel)model;
            if (hwModel.available) {
                Log.i(TAG, "select Model... : " + model.getName());
                mSelectedModel = hwModel;
                callback.OnHWPrepare(this, hwModel);
            } else {
                Log.i(TAG, "Try to prepare Model... : " + model.getName());
                download(maxResult, hwModel, allowDataplan, callback);
            }
        } else {
            callback.OnHWPrepareError(this, model, 16);
        }
    }

    @Override
    public int getContextType() {
        return 1;
    }

    @Override
    public int getModuleVersion() {
        return 1;
    }

    @Override
    public String getModuleName() {
        return "GoogleKit";
    }

    @Override
    public boolean availableModel(IOZHandWriteModel model) {
        if (model != null && model instanceof OZHWGModel) {
            return ((OZHWGModel) model).available;
        }
        return false;
    }

    /**
     * A non-positive time is replaced by the wall clock, so 0 becomes System.currentTimeMillis(),
     * while 1500.7 is truncated to 1500.
     */
    private long getTime(double time) {
        return (time > 0) ? (long) time : System.currentTimeMillis();
    }

    private void appendPoint(double x, double y, double time) {
        m_strokeBuilder.addPoint(Ink.Point.create((float)x, (float)y, getTime(time)));
    }

    @Override
    public void downPoint(double x, double y, double time) {
        appendPoint(x, y, time);
    }

    @Override
    public void movePoint(double x, double y, double time) {
        appendPoint(x, y, time);
    }

    /**
     * Ends the current stroke: the up point is appended, the stroke is added to the ink, and a
     * fresh stroke builder is started. downPoint, movePoint and upPoint must therefore come in
     * that order for each stroke.
     */
    @Override
    public void upPoint(double x, double y, double time) {
        appendPoint(x, y, time);

        m_inkBuilder.addStroke(m_strokeBuilder.build());
        m_strokeBuilder = Ink.Stroke.builder();
    }

    @Override
    public void reset() {
        m_inkBuilder = Ink.builder();

        m_strokeBuilder = Ink.Stroke.builder();
    }

    /**
     * Does nothing, and never calls the callback, when no model has been selected. The ink is
     * built now, so later strokes do not affect this request. arg1 fixes the recognizer's
     * candidate limit at 3, while resCount travels in arg2, where it is only echoed back in the
     * result, failure and cancel messages.
     */
    @Override
    public void recognizeText(int resCount, String preContext, double writingWidth, double writingHeight, IOZHandWriteRecognizeCallback callback) {
        if (mSelectedModel != null) {
            Ink ink = m_inkBuilder.build();
            GHWHandler curHandler = mHandler;
            Message msg = curHandler.obtainMessage(GHWHandler.MSG_TEXT_REQUEST, 3, resCount,
                new Object[]{ink, callback, mSelectedModel, preContext, (float) writingWidth, (float) writingHeight});
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean cancelRecognizeText(Object arg) {
        return false;
    }

    /**
     * Expects JSON with width, height and a paths array whose entries hold points with x, y and t.
     * x and y are scaled by width and height, so x 0.5 with width 200 becomes 100. A missing
     * width, height, paths or any path's points, or any exception, returns an empty string. The
     * ink is cleared first, so strokes left from pointer events are discarded.
     */
    @Override
    public String getRecognizedText(String path) {
        String text = "";
        if (path == null || path.length() == 0) return text;

        reset();

        try {
            JSONObject obj = new JSONObject(path);
            if (!obj.isNull("width") && !obj.isNull("height") && !obj.isNull("paths") ) {
                double w = obj.getDouble("width");
                double h = obj.getDouble("height");

                JSONArray pathsObj = obj.getJSONArray("paths");
                // Each path is appended as its own stroke, so the recognizer sees the strokes
                // of the drawing separately.
                for (int i = 0; i < pathsObj.length(); i++) {
                    JSONObject pathObj = pathsObj.getJSONObject(i);
                    if (!pathObj.isNull("points")) {
                        JSONArray points = pathObj.getJSONArray("points");
                        // Every path after the first closes the previous path's stroke before
                        // adding its points, and the last stroke is closed after the loop, so n
                        // paths give n strokes.
                        if (i > 0) {
                            m_inkBuilder.addStroke(m_strokeBuilder.build());
                            m_strokeBuilder = Ink.Stroke.builder();
                        }
                        for (int j = 0; j< points.length(); j++) {
                            JSONObject item = points.getJSONObject(j);
                            appendPoint(item.getDouble("x") * w, item.getDouble("y") * h, item.getDouble("t"));
                        }
                    } else {
                        return text;
                    }
                }
            } else {
                return text;
            }

            m_inkBuilder.addStroke(m_strokeBuilder.build());
            m_strokeBuilder = Ink.Stroke.builder();

            if (mSelectedModel != null) {
                Ink ink = m_inkBuilder.build();
                OZHWGModel model = mSelectedModel;
                if (ink != null && model != null) {
                    // Only the top candidate is used, so 3 results are requested.
                    DigitalInkRecognizer recognizer = getInkRecognizer(model, 3);
                    Task<RecognitionResult> task = recognizer.recognize(ink);

                    // Wait up to about 3 seconds for the recognition to finish
                    int wait = 0;
                    // 30 polls of 100 ms bound the wait to about 3 seconds, blocking the calling
                    // thread meanwhile.
                    int waitLimit = 30;
                    while (!task.isComplete()) {
                        if (wait >= waitLimit) break;
                        Thread.sleep(100);
                        wait++;
                    }
                    recognizer.close();
                    // Only the first candidate's text is returned; an exception here is handled by
                    // the catch below, which returns the empty string.
                    if (task.getResult().getCandidates().size() > 0) {
                        text = task.getResult().getCandidates().get(0).getText();
                    }
                }
            }
        }  catch (Exception e) {
            System.out.println("getRecognizedText Error : " + e.getMessage());
            return text;
        }

        return text;
    }

    /**
     * Carries the asynchronous recognition flow. The obj payload depends on the message: REQUEST
     * holds a six-element array of ink, callback, model, pre-context, width and height. SUCCESS
     * holds the callback and the wrapped result, FAIL and CANCEL hold the callback alone, and
     * RECOGNIZER_CLOSE holds the recognizer.
     */
    private class GHWHandler extends Handler {
        public static final int MSG_TEXT_SUCCESS      = 1;
        public static final int MSG_TEXT_FAIL         = 2;
        public static final int MSG_TEXT_CANCEL       = 3;
        public static final int MSG_TEXT_COMPLETE     = 4;
        public static final int MSG_TEXT_REQUEST      = 5;
        public static final int MSG_RECOGNIZER_CLOSE  = 6;

        public GHWHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_TEXT_SUCCESS :
                    executeTextSuccess(msg);
                    break;
                case MSG_TEXT_FAIL :
                    executeTextFail(msg);
                    break;
                case MSG_TEXT_CANCEL :
                    executeTextCancel(msg);
                    break;
                case MSG_TEXT_COMPLETE :
                    executeTextComplete(msg);
                    break;
                case MSG_TEXT_REQUEST :
                    executeTextRequest(msg);
                    break;
                case MSG_RECOGNIZER_CLOSE:
                    executeRecognizerClose(msg);
                    break;
            }
        }

        private void executeTextSuccess(Message msg) {
            Object objs[] = (Object[]) msg.obj;
            IOZHandWriteRecognizeCallback callback = (IOZHandWriteRecognizeCallback)objs[0];
            GHWTextCallback result = (GHWTextCallback)objs[1];

            callback.OnHWRecognizeText(ARealHandWriteContext.this, result);
        }

        private void executeTextFail(Message msg) {
            IOZHandWriteRecognizeCallback callback = (IOZHandWriteRecognizeCallback) msg.obj;
            // arg1 carries the error code, which is 36 both for invalid requests and for
            // recognition failures.
            callback.OnHWRecognizeTextError(ARealHandWriteContext.this, msg.arg1);
        }

        private void executeTextCancel(Message msg) {
            IOZHandWriteRecognizeCallback callback = (IOZHandWriteRecognizeCallback) msg.obj;
            callback.OnHWRecognizeTextCancel(ARealHandWriteContext.this);
        }

        private void executeTextComplete(Message msg) {
            IOZHandWriteRecognizeCallback callback = (IOZHandWriteRecognizeCallback) msg.obj;
        }

        private void executeTextRequest(Message msg) {
            // Unpacks the array built by recognizeText in the same order; each cast depends on
            // that order.
            Object objs[] = (Object[]) msg.obj;
            Ink ink = (Ink)objs[0];
            IOZHandWriteRecognizeCallback callback = (IOZHandWriteRecognizeCallback)objs[1];
            OZHWGModel model = (OZHWGModel)objs[2];
            final int reqCount = msg.arg2;
            String preContext = (String)objs[3];
            float writingWidth = (float)objs[4];
            float writingHeight = (float)objs[5];

            // Missing inputs are reported through a FAIL message rather than by calling the
            // callback directly.
            if (ink == null || model == null || callback == null) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_TEXT_FAIL, 36, reqCount, callback));
            } else {
                DigitalInkRecognizer recognizer = getInkRecognizer(model, msg.arg1);
                // The pre-context and writing area give the recognizer the preceding text and the
                // size of the writing surface.
                Task<RecognitionResult> task = recognizer.recognize(ink, RecognitionContext.builder().setPreContext(preContext).setWritingArea(new WritingArea(writingWidth, writingHeight)).build());

                task.addOnSuccessListener(
                    result -> {
                        // The success message is posted before the close message on the same
                        // looper, so the callback runs before the recognizer is closed; the
                        // wrapped result holds no reference to the recognizer.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_TEXT_SUCCESS, 0, reqCount, new Object[]{callback, new GHWTextCallback(result)}));
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_RECOGNIZER_CLOSE, recognizer));
                    }).addOnFailureListener(
                    e -> {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_TEXT_FAIL, 36, reqCount, callback));
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_RECOGNIZER_CLOSE, recognizer));
                        Log.e(TAG, "Error recognize: " + reqCount);
                        e.printStackTrace();
                    }).addOnCanceledListener(
                        ()-> {
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_TEXT_CANCEL, 0, reqCount, callback));
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_RECOGNIZER_CLOSE, recognizer));

                            Log.e(TAG, "Cancel recognize: " + reqCount);
                        });
            }
        }

        /**
         * Closes the recognizer created for one request in executeTextRequest.
         */
        private void executeRecognizerClose(Message msg) {
            DigitalInkRecognizer recognizer = (DigitalInkRecognizer)msg.obj;
            if (recognizer != null) {
                recognizer.close();
            }
        }
    }

    /**
     * Pairs an ML Kit model with the availability flag shared by createModel, download and
     * prepareModel. getName and getDescription read the model, which createModel sets right after
     * construction.
     */
    class OZHWGModel implements IOZHandWriteModel {
        public DigitalInkRecognitionModel model;
        public boolean available;

        public OZHWGModel() {

        }

        @Override
        public String getName() {
            return model.getModelName();
        }

        @Override
        public String getDescription() {
            return model.getModelName();
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    /**
     * Exposes the candidates of one RecognitionResult. pos must be from 0 to getResultCount() - 1,
     * since the candidate list is indexed directly. No sub-results are provided.
     */
    private class GHWTextCallback implements IOZHandWriteResult {
        private RecognitionResult result;

        public GHWTextCallback(RecognitionResult res) {
            this.result = res;
        }

        @Override
        public int getResultCount() {
            return result.getCandidates().size();
        }

        @Override
        public String getResult(int pos) {
            return result.getCandidates().get(pos).getText();
        }

        @Override
        public double getResultScore(int pos) {
            return result.getCandidates().get(pos).getScore();
        }

        @Override
        public String getSubResult(int pos) {
            return null;
        }

        @Override
        public int getSubResultCount() {
            return 0;
        }

        @Override
        public double getSubResultScore(int pos) {
            return 0;
        }
    }
}
