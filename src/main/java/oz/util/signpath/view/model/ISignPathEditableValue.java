/*
 * Sign value that can hand out a working path copy and commit it back.
 */
package oz.util.signpath.view.model;

import oz.util.signpath.OZSignPath;

public interface ISignPathEditableValue extends ISignPathValue {
    public void commit();
    public OZSignPath createEditableSignPath(float ratio);
    public OZSignPath getEditableSignPath();
}
