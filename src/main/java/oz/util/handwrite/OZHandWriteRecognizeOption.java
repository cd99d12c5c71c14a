/*
 * Package-private recognition settings: a main model, result limits defaulting to 10, an optional
 * sub-model left off, preceding context text, and a writing area starting at 0 by 0.
 */
package oz.util.handwrite;

public class OZHandWriteRecognizeOption {


	OZHandWriteRecognizeOption(IOZHandWriteModel model){
		this.model = model;
		maxResultCount = 10;
		
		subModel = null;
		useSubModel = false;
		maxSubResultCount = 10;
		
		writingAreaWidth = 0;
		writingAreaHeight = 0;
	}

	String preContextText = null;


	IOZHandWriteModel model;
	int maxResultCount;


	IOZHandWriteModel subModel;
	boolean useSubModel;
	int maxSubResultCount;


	double writingAreaWidth;
	double writingAreaHeight;


}
