/*
 * Extends the form component contract with an object query and a hook for an event callback.
 */
package oz.client.shape.ui;

public interface EFormComponent2 extends EFormComponent {
    Object getInformation(Object command);

    void setCallback(EFormComponent2Callback cb);
}
