package oz.client.shape.ui;

/**
 * Receives the events an EFormComponent2 raises through triggerEvent: the component, its event
 * code and the event's data.
 */
public interface EFormComponent2Callback {
    void OnEvent(EFormComponent2Base component, int event, Object data);
}
