package oz.api;

/**
 * Host listener for the custom highlight view, handed to the engine through
 * OZReportViewerImpl.setHighlightCustomViewListener (toto's OZViewer does it by reflection).
 * The engine calls it; no Java code calls it.
 */
public interface OZHighlightCustomViewListener {
}
