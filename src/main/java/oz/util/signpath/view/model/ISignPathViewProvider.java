package oz.util.signpath.view.model;

import oz.util.signpath.view.render.RenderItem;
import oz.util.signpath.view.touch.ISignTouchProcess;

/**
 * Supplies a sign path view with its parts: how it renders, its setting, its first value and how
 * it turns touches into strokes.
 */
public interface ISignPathViewProvider {
    public RenderItem provideRenderItem();
    public ISignPathSetting provideSetting();
    public ISignPathValue provideSignValue();
    public ISignTouchProcess provideTouchProcess();
}
