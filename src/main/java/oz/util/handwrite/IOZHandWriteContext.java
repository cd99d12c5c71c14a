package oz.util.handwrite;

/**
 * A handwriting recognition module: models are created and prepared, points are fed as strokes,
 * and the ink is recognized into text.
 */
public interface IOZHandWriteContext {

	boolean availableModel(IOZHandWriteModel model);

	boolean cancelPrepareModel(String modelName);

	boolean cancelRecognizeText(Object listener);

	IOZHandWriteModel createModel(String modelName);

	void deleteModel(String modelName);

	void downPoint(double x, double y, double pressure);

	int getContextType();

	String getModuleName();

	int getModuleVersion();

	String getRecognizedText(String modelName);

	boolean isPreparingModel(String modelName);

	void movePoint(double x, double y, double pressure);

	void prepareModel(int action, IOZHandWriteModel model, boolean force,
			IOZHandWritePrepareCallback callback);

	void recognizeText(int resultCount, String context,
			double guideWidth, double guideHeight,
			IOZHandWriteRecognizeCallback callback);

	void reset();

	void upPoint(double x, double y, double pressure);

}
