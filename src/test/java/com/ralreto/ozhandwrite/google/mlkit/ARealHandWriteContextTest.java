package com.ralreto.ozhandwrite.google.mlkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import oz.util.handwrite.AHandWriteContext;
import oz.util.handwrite.IOZHandWriteContext;
import oz.util.handwrite.IOZHandWriteModel;
import oz.util.handwrite.IOZHandWriteRecognizeCallback;
import oz.util.handwrite.IOZHandWriteResult;
import oz.util.handwrite.OZHandWritePrepareCallback;
import oz.viewer.android.app.StartedViewer;

/**
 * The text box's handwriting. The engine makes the context when a handwriting text box is
 * written in; the test does its part: prepares a model, writes a stroke, asks for the text.
 */
@RunWith(RobolectricTestRunner.class)
public class ARealHandWriteContextTest {
	private final List<String> events = new ArrayList<>();

	private final OZHandWritePrepareCallback prepared = new OZHandWritePrepareCallback() {
		@Override
		public void OnHWPrepare(IOZHandWriteContext context, IOZHandWriteModel model) {
			events.add("prepared " + model.getName());
		}

		@Override
		public void OnHWPrepareError(IOZHandWriteContext context, IOZHandWriteModel model, int errorCode) {
			events.add("prepare error " + errorCode);
		}
	};

	private final IOZHandWriteRecognizeCallback recognized = new IOZHandWriteRecognizeCallback() {
		public void OnHWRecognizeText(IOZHandWriteContext context, IOZHandWriteResult result) {
			events.add("recognized " + result.getResultCount());
		}

		public void OnHWRecognizeTextError(IOZHandWriteContext context, int errorCode) {
			events.add("recognize error " + errorCode);
		}

		public void OnHWRecognizeTextCancel(IOZHandWriteContext context) {
			events.add("recognize cancel");
		}
	};

	/**
	 * At the app's start Android installs ML Kit's provider of the manifest, which does this once;
	 * Robolectric installs no provider.
	 */
	@Before
	public void startMlKit() {
		MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aStrokeIsRecognizedWithTheDownloadedModel() throws Exception {
		StartedViewer.open();
		AHandWriteContext hw = new AHandWriteContext(new ARealHandWriteContext());
		IOZHandWriteModel model = hw.createModel("ko");
		hw.prepareModel(3, model, false, prepared);
		StartedViewer.idle();
		assertTrue(hw.availableModel(model));

		hw.downPoint(10, 10, 0);
		hw.movePoint(20, 30, 0);
		hw.upPoint(30, 10, 0);
		hw.recognizeText(3, "", 200, 100, recognized);
		StartedViewer.idle();

		// the stand-in recognizer has no model data: a result with no candidate
		assertEquals(List.of("prepared digital_ink_recognition_model_ko", "recognized 0"), events);
	}

	@Test
	public void nothingIsRecognizedBeforeAModelIsPrepared() throws Exception {
		StartedViewer.open();
		ARealHandWriteContext hw = new ARealHandWriteContext();
		assertNull(hw.createModel("ko_KR"));

		hw.prepareModel(3, null, false, prepared);
		hw.downPoint(10, 10, 0);
		hw.upPoint(30, 10, 0);
		hw.recognizeText(3, "", 200, 100, recognized);
		StartedViewer.idle();

		assertEquals(List.of("prepare error 16"), events);
		assertEquals("", hw.getRecognizedText("{\"width\":1,\"height\":1,\"paths\":[{\"points\":[{\"x\":0.5,\"y\":0.5,\"t\":1}]}]}"));
	}
}
