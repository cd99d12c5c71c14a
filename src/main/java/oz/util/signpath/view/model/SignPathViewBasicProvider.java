/*
 * Supplies the default parts for a signature view: a render tree, a fresh settings object, a touch
 * processor, and no initial value. Each call builds new instances, so views never share settings.
 */
package oz.util.signpath.view.model;

import oz.util.signpath.view.render.RenderBackgroundItem;
import oz.util.signpath.view.render.RenderGroupItem;
import oz.util.signpath.view.render.RenderGuideLineItem;
import oz.util.signpath.view.render.RenderItem;
import oz.util.signpath.view.render.RenderSignAreaItem;
import oz.util.signpath.view.render.RenderSignValueBitmapCacheItem;
import oz.util.signpath.view.render.RenderTextItem;
import oz.util.signpath.view.touch.ISignTouchProcess;
import oz.util.signpath.view.touch.SignTouchProcess;

public class SignPathViewBasicProvider implements ISignPathViewProvider {

    @Override
    public RenderItem provideRenderItem() {

        // Items are added in this order: background, sign area, text, guide lines, then the cached
        // value bitmap.
        RenderGroupItem renderGroupItem = new RenderGroupItem();
        renderGroupItem.add(new RenderBackgroundItem());
        renderGroupItem.add(new RenderSignAreaItem());
        renderGroupItem.add(new RenderTextItem());
        renderGroupItem.add(new RenderGuideLineItem());
        renderGroupItem.add(new RenderSignValueBitmapCacheItem());

        return renderGroupItem;
    }

    @Override
    public ISignPathSetting provideSetting() {
        return new SignPathSetting();
    }

    @Override
    public ISignPathValue provideSignValue() {
        // Returns null, so the view starts with no signature value.
        return null;
    }

    @Override
    public ISignTouchProcess provideTouchProcess() {
        return new SignTouchProcess();
    }
}
