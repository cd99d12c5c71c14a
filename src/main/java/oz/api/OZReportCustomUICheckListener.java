package oz.api;

/**
 * Host listener that the engine asks about its custom UI (see OZReportCustomUIListener), handed
 * to the engine through OZReportViewerImpl.setCustomUICheckListener (toto's OZViewer does it by
 * reflection). The engine calls it; no Java code calls it.
 */
public interface OZReportCustomUICheckListener {
}
