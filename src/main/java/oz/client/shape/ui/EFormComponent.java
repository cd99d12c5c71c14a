/*
 * Contract for a form component that supplies an Android view, runs string script commands and can
 * be disposed.
 */
package oz.client.shape.ui;

import android.view.View;

public interface EFormComponent {
    int getComponentType();
    void updateLayout(int fixedWidth, int fixedHeight);

    String script(String command);

    View getComponentView(int fixedWidth, int fixedHeight);
    void dispose();
}
