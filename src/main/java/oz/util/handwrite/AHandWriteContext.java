/*
 * Wraps another handwriting context and passes every interface call straight through to it,
 * returning its result unchanged, so a subclass can override single calls while the rest still
 * reach the wrapped module. The wrapped instance is set once in the constructor and shared by all
 * methods; no method adds state, checks or call ordering of its own.
 */
package oz.util.handwrite;

public class AHandWriteContext implements IOZHandWriteContext {
	/**
	 * Receives every call; it may be null, and then any forwarding method throws
	 * NullPointerException, so callers test valid() first.
	 */
	IOZHandWriteContext realModule = null;
	public AHandWriteContext(IOZHandWriteContext real) {
		realModule = real;
	}
	
	@Override
	public boolean availableModel(IOZHandWriteModel model) {
		return realModule.availableModel(model);
	}

	@Override
	public boolean cancelPrepareModel(String modelName) {
		return realModule.cancelPrepareModel(modelName);
	}

	@Override
	public boolean cancelRecognizeText(Object listener) {
		return realModule.cancelRecognizeText(listener);
	}

	@Override
	public IOZHandWriteModel createModel(String modelName) {
		return realModule.createModel(modelName);
	}

	@Override
	public void deleteModel(String modelName) {
		realModule.deleteModel(modelName);
	}

	@Override
	public void downPoint(double x, double y, double pressure) {
		realModule.downPoint(x, y, pressure);
	}

	@Override
	public int getContextType() {
		return realModule.getContextType();
	}

	@Override
	public String getModuleName() {
		return realModule.getModuleName();
	}

	@Override
	public int getModuleVersion() {
		return realModule.getModuleVersion();
	}

	@Override
	public String getRecognizedText(String modelName) {
		return realModule.getRecognizedText(modelName);
	}

	@Override
	public boolean isPreparingModel(String modelName) {
		return realModule.isPreparingModel(modelName);
	}

	@Override
	public void movePoint(double x, double y, double pressure) {
		realModule.movePoint(x, y, pressure);
	}

	@Override
	public void prepareModel(int action, IOZHandWriteModel model, boolean force,
			IOZHandWritePrepareCallback callback) {
		realModule.prepareModel(action, model, force, callback);
	}

	@Override
	public void recognizeText(int resultCount, String context,
			double guideWidth, double guideHeight,
			IOZHandWriteRecognizeCallback callback) {
		realModule.recognizeText(resultCount, context, guideWidth, guideHeight, callback);
	}

	@Override
	public void reset() {
		realModule.reset();
	}

	@Override
	public void upPoint(double x, double y, double pressure) {
		realModule.upPoint(x, y, pressure);
	}

	/**
	 * True only when a wrapped context was given; it says nothing about whether that context
	 * works.
	 */
	public boolean valid() {
		return (realModule != null);
	}
}
