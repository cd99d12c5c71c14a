/*
 * Hosts native viewer panels on top of a WebView, keeping each panel's position and size in step
 * with a page element or the page bottom. Each numbered slot holds one client, its target kind and
 * visibility. connect builds a matching container and attaches it to the view tree. Layout then
 * runs on the main-thread handler: a request message injects JavaScript that measures the element
 * and reports back through postLayoutRect. That report arrives as a calculated message, which
 * resizes the container and finally calls the client's onAfterUpdateLayout. disconnect reverses
 * connect and clears the slot.
 */
package oz.toto.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oz.toto.framework.storage.FrameworkUtils;

/**
 *  WebView内に存在するPDFViewer等を制御するクラスです.
 *  ビューアを表示するための対象要素の位置やサイズを自動的に調整します.
 */
public class OZTotoWebViewHost {
    /**
     * Log tag, used only when OZTotoWebView debug mode is on.
     */
    public static final String TAG = "OZTotoWebViewHost";
    /**
     * 無効
     */
    public static final int TARGET_NONE = -1;
    /**
     * ソリッド・ビューア（全画面）
     */
    public static final int TARGET_FULLSCREEN = 1;
    /**
     * ソリッド・ビューア（下部）
     */
    public static final int TARGET_BOTTOM = 0;
    /**
     * ビューア（DIV）
     */
    public static final int TARGET_DIV = 2;
    /**
     * ビューアの種類を未定義
     */
    public static final int VIEW_TYPE_NONE = 0;
    /**
     * ビューアの種類をToto出力
     */
    public static final int VIEW_TYPE_REPORT = 1;
    /**
     * ビューアの種類をPDF
     */
    public static final int VIEW_TYPE_PDF = 2;
    /**
     * ビューアの種類を電子申請I/F署名画面
     */
    public static final int VIEW_TYPE_EFORM_SIGNPAD = 3;

    /**
     * Owning web view; supplies the inner WebView, its LinearLayout container and the divLayout
     * that DIV panels are added to.
     */
    private OZTotoWebView webView;
    /**
     * One entry per index, sized once in initSlots; all index-based public calls are checked
     * against this length.
     */
    private SlotInfo[] slots;
    /**
     * Raw list of ContainerBase, one added per successful connect and removed by disconnect;
     * matched to slots through ContainerBase.slot.
     */
    private ArrayList containers;
    /**
     * Bound to the main looper, so every view change it makes runs on the UI thread whichever
     * thread posted the message.
     */
    private LayoutHandler layoutHandler;

    /**
     * Per-index state: the connected client, the parsed target kind (a TARGET_ constant), the
     * element id for DIV targets, the requested visibility and the viewer details.
     */
    public static class SlotInfo{
        public IOZTotoWebViewHostClient client;
        public int type;
        public String target;
        public boolean visible;

        public ViewerContainer viewer;
        public SlotInfo(){
            viewer = new ViewerContainer();
            reset();
        }
        /**
         * Order matters: the special-target test wins over hasTarget, "None" is matched
         * case-insensitively, and anything else, including an unrecognised string, becomes
         * TARGET_BOTTOM.
         */
        private int parseType(String t) {
            if (FrameworkUtils.isSpecialTarget(t)) {
                return TARGET_FULLSCREEN;
            } else if (FrameworkUtils.hasTarget(t)){
                return TARGET_DIV;
            } else if ("None".equalsIgnoreCase(t)) {
                return TARGET_NONE;
            } else{
                return TARGET_BOTTOM;
            }
        }
        public void reset(){
            client = null;
            type = TARGET_NONE;
            target = null;
            visible = false;
            viewer.reset();
        }

        /**
         * A DIV target whose extracted id is null or empty falls back to TARGET_BOTTOM, so a DIV
         * slot always has a non-empty target; every other kind clears target.
         */
        public void applyTarget(String t){
            type = parseType(t);
            if(type == TARGET_DIV) {
                target = FrameworkUtils.extractTarget(t);
                if (target == null || target.isEmpty()){
                    type = TARGET_BOTTOM;
                }
            } else{
                target = null;
            }
        }

        /**
         * Returns null for TARGET_NONE, "target=<id>" for DIV, "blank" for fullscreen and "bottom"
         * for the bottom kind.
         */
        public String describeTarget(){
            String t = null;
            switch (type){
                case TARGET_NONE:
                    break;
                case TARGET_DIV:
                    t = (target == null || target.isEmpty()) ? "bottom" : String.format("target=%s", target);
                    break;
                case TARGET_FULLSCREEN:
                    t = "blank";
                    break;
                default:
                    t = "bottom";
                    break;
            }
            return t;
        }

        /**
         * Builds a fresh SlotInfo rather than calling super.clone, so no
         * CloneNotSupportedException arises; the copy has its own ViewerContainer but shares
         * client, owner and data references. The handler uses it as a snapshot of the slot at
         * request time.
         */
        @Override
        protected Object clone() {
            SlotInfo info = new SlotInfo();
            info.client         = this.client;
            info.visible        = this.visible;
            info.type           = this.type;
            info.target         = this.target;
            info.viewer.owner   = this.viewer.owner;
            info.viewer.kind    = this.viewer.kind;
            info.viewer.data    = this.viewer.data;
            return info;
        }

    }
    /**
     * Describes what is shown in a slot: kind is a VIEW_TYPE_ constant, and setVisible does
     * nothing while kind is VIEW_TYPE_NONE.
     */
    public static class ViewerContainer{
        public Object data;
        public int kind;
        public OZTotoObject owner;
        public ViewerContainer(){
            reset();
        }
        public void reset() {
            data = null;
            kind = VIEW_TYPE_NONE;
            owner = null;
        }
        /**
         * Acts only when an owner is set; an owner that also implements IOZTotoWebViewHostClient
         * is asked to close, and the fields are cleared in either case.
         */
        public void close(){
            if ( owner != null ) {
                if(owner instanceof IOZTotoWebViewHostClient) {
                    ((IOZTotoWebViewHostClient) owner).requestClose();
                }
                reset();
            }
        }
    }
    /**
     * Pairs a wrapper (where the panel lives in the view tree) with a content group handed to the
     * client; slot stays -1 until connect assigns an index.
     */
    public abstract class ContainerBase {
        public ViewGroup wrapper;
        public ViewGroup content;
        public int slot;

        /**
         * createWrapper and createContent run here, from the base constructor, so overrides must
         * not rely on fields of the subclass.
         */
        public ContainerBase(){
            wrapper = createWrapper();
            content = createContent();
            slot = -1;
        }

        protected abstract ViewGroup createWrapper();

        protected abstract ViewGroup createContent();

        protected abstract void attach();

        protected abstract void detach();

        public void applyVisibility(boolean visible){
            if ( visible ){
                show();
            } else{
                hide();
            }
        }
        protected abstract void show();

        protected abstract void hide();
    }
    /**
     * Places the content inside the web view's own container beside the WebView, rather than over
     * the page.
     */
    public class FullScreenContainer extends ContentContainer{
        @Override
        protected ViewGroup createWrapper() {
            // Reuses the existing container instead of creating a view, so attach adds content
            // next to the WebView and detach removes only the content.
            return webView.getWebContainer();
        }

        @Override
        protected void detach() {
            super.detach();
            // Gives the WebView back its full size after a bottom or fullscreen panel shrank it.
            webView.getWebView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected ViewGroup.LayoutParams createLayoutParams() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    /**
     * Used for TARGET_FULLSCREEN slots; adds to the inherited attach by collapsing the WebView so
     * the content fills the container.
     */
    public class BottomContainer extends FullScreenContainer{
        @Override
        protected void attach() {
            super.attach();
            // Height 1 rather than 0 keeps the WebView in the layout while the panel takes the
            // rest; the inherited detach restores MATCH_PARENT.
            webView.getWebView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            webView.removeNavigatorBar();
        }
    }
    /**
     * Used for DIV and TARGET_NONE slots: a free-floating FrameLayout placed over the page at the
     * element's on-screen rectangle.
     */
    public class DivContainer extends ContentContainer{
        @Override
        protected ViewGroup createWrapper() {
            ViewGroup vg = new FrameLayout(getContext());
            // Starts at 0x0; the calculated-layout message later sets its real size and its left
            // and top margins.
            vg.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            return vg;
        }

        @Override
        protected void attach() {
            super.attach();
            // Added after the content is put in the wrapper, so the wrapper enters divLayout
            // already holding the content.
            webView.divLayout.addView(wrapper);
        }

        @Override
        protected void detach() {
            super.detach();
            // The wrapper is the only thing this subclass adds, so detach removes it from
            // divLayout after the base class strips the content.
            if ( wrapper != null ) {
                if ( wrapper.getParent() != null ) {
                    ((ViewGroup)wrapper.getParent()).removeView(wrapper);
                }
            }
        }

        @Override
        protected void show() {
            super.show();
            wrapper.setVisibility(View.VISIBLE);
        }

        @Override
        protected void hide() {
            super.hide();
            wrapper.setVisibility(View.GONE);
        }

        @Override
        protected ViewGroup.LayoutParams createLayoutParams() {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    /**
     * Shared content behaviour: a white FrameLayout that is added to the wrapper on attach and
     * emptied on detach.
     */
    public abstract class ContentContainer extends ContainerBase{
        protected ViewGroup createContent() {
            ViewGroup vg = new FrameLayout(getContext());
            vg.setBackgroundColor(Color.WHITE);
            return vg;
        }
        /**
         * Uses subclass layout params when createLayoutParams supplies them; the base returns
         * null, so the wrapper's defaults apply.
         */
        protected void attach() {
            if (wrapper != null && content != null) {
                ViewGroup.LayoutParams params = createLayoutParams();
                if ( params != null ) {
                    wrapper.addView(content, params);
                } else{
                    wrapper.addView(content);
                }
            }
        }
        protected ViewGroup.LayoutParams createLayoutParams() {
            return null;
        }
        /**
         * Removes the content from whatever parent it has, then drops all of the client's child
         * views so a later connect starts empty.
         */
        protected void detach() {
            if ( content != null) {
                if ( content.getParent() != null ){
                    ((ViewGroup)content.getParent()).removeView(content);
                }

            }
            // Runs outside the null check, so content is expected to be non-null here;
            // createContent always returns a new group.
            content.removeAllViews();
        }
        protected void show() {
            content.setVisibility(View.VISIBLE);
        }
        protected void hide() {
            content.setVisibility(View.GONE);
        }
    }


    /**
     * One measured result from the page: rect is in page (CSS) coordinates, hidden marks an
     * element that could not be found, and layoutOnly marks a bottom-panel result that only
     * carries a top edge.
     */
    private static class LayoutRequest{
        public int index;
        public Rect rect;
        public boolean hidden;
        public boolean layoutOnly;
    }

    /**
     * Runs the measure-and-apply cycle: REQUESTED injects a script, CALCULATED applies its result,
     * and the two FAILED kinds just tell the client the update ended.
     */
    private class LayoutHandler extends Handler{
        /**
         * For REQUESTED and both FAILED messages, msg.obj carries the slot index boxed as an
         * Integer; CALCULATED carries a LayoutRequest.
         */
        static final int MESSAGE_DIV_LAYOUT_REQUESTED = 1;
        static final int MESSAGE_DIV_LAYOUT_CALCULATED = 2;
        static final int MESSAGE_DIV_LAYOUT_FAILED = 3;
        static final int MESSAGE_FULL_LAYOUT_FAILED = 4;

        public LayoutHandler(){
            super(Looper.getMainLooper());
        }

        /**
         * Measures the element in page coordinates by adding the page scroll offsets to its
         * viewport rectangle, and reports through _toto_interface_.setDivContentRect with hidden
         * and layoutOnly both false.
         */
        private String buildDivRectScript(final int index, final String elementID, boolean retry) {
            String script = " if ( document.getElementById('" + elementID + "') != undefined && document.getElementById('" + elementID + "') != null) { ";
            script += "     var __left__   = document.getElementById('" + elementID + "').getBoundingClientRect().left + window.pageXOffset;";
            script += "     var __top__    = document.getElementById('" + elementID + "').getBoundingClientRect().top + window.pageYOffset;";
            script += "     var __width__  = document.getElementById('" + elementID + "').getBoundingClientRect().width;";
            script += "     var __height__ = document.getElementById('" + elementID + "').getBoundingClientRect().height;";
            script += "     _toto_interface_.setDivContentRect(" + index + ", __left__,__top__,__width__,__height__, false, false);";
            script += " } else { console.debug('invalid oztotoframework.js error. makeDIVRectScript()');";
            // With retry the missing-element branch reports a zero rect with hidden=true, which
            // makes the handler measure once more; without retry it reports nothing, ending the
            // cycle.
            if ( retry ) {
                script += "    _toto_interface_.setDivContentRect(" + index + ",0,0,0,0,true,false);}";
            } else{
                script += "}";
            }
            return script;
        }

        /**
         * Finds or appends a marker div at the end of the body and reports its viewport top as the
         * height of the page above the panel, with layoutOnly=true.
         */
        private String buildBottomRectScript(final int index, boolean retry){
            String script = "";
            // Creating the marker on first use means the measurement still works on pages that
            // never defined it.
            script += "if(document.getElementById('__oz__div__') == null){";
            script += "var elemDiv = document.createElement('div');";
            script += " elemDiv.id = '__oz__div__';";
            script += " document.body.appendChild(elemDiv);}";
            script += " if ( document.getElementById('__oz__div__') != undefined && document.getElementById('__oz__div__') != null) { ";
            // Viewport top, with no page offset added; the handler adds the WebView's scroll to it
            // instead.
            script += "    var __top__    = document.getElementById('__oz__div__').getBoundingClientRect().top;";
            script += "    _toto_interface_.setDivContentRect(" + index + ",0,__top__,0,0,false,true);";
            script += " } else { console.debug('invalid oztotoframework.js error. makeBottomRectScript()');";
            if ( retry ) {
                script += "    _toto_interface_.setDivContentRect(" + index + ",0,0,0,0,true,true);}";
            } else{
                script += "}";
            }
            return script;
        }



        /**
         * Picks the script for the slot's kind and runs it through loadUrl; the second argument is
         * the index written into the script and the first only tags the failure message.
         */
        private void requestLayoutRect2(final int index, final int slot, SlotInfo info, boolean retry) {
            if(OZTotoWebView.getDebugMode()) {
                Log.d(TAG, String.format("call requestLayoutRect(%d)", slot));
            }
            if (webView.getWebView() != null) {
                String script = null;
                boolean run = true;

                // TARGET_NONE and TARGET_FULLSCREEN have no case, so script stays null and a
                // failure message is sent instead.
                switch (info.type) {
                    case TARGET_BOTTOM: {
                        if (info.visible) {
                            script = buildBottomRectScript(slot, retry);
                        } else {
                            // 非表示の場合はJavaScriptを実行せず、空の領域でレイアウトを更新する
                            postEmptyLayoutRect(slot,true);
                            run = false;
                        }
                    }
                    break;
                    case TARGET_DIV:
                        script = buildDivRectScript(slot, info.target, retry);
                        break;
                }
                // run is false only for a hidden bottom slot, which has already posted an empty
                // layout-only result so the WebView gets its full height back without running any
                // JavaScript.
                if (run) {
                    if (script != null) {
                        webView.getWebView().loadUrl("javascript:" + script);
                    } else {
                        // Both failure kinds are handled the same way and only call
                        // onAfterUpdateLayout, so every request with a live WebView ends with that
                        // callback.
                        sendMessage(obtainMessage(info.type == TARGET_NONE ?
                                MESSAGE_FULL_LAYOUT_FAILED :
                                MESSAGE_DIV_LAYOUT_FAILED, index));
                    }
                }
            } else{
                if(OZTotoWebView.getDebugMode()) {
                    Log.d(TAG, String.format("error requestLayoutRect(%d) : webview is null", slot));
                }
            }

        }
        /**
         * Ignores negative or out-of-range indexes, which is how an unknown client (findInfoIndex
         * -1) is dropped. An immediate request is skipped while one for the same index is still
         * queued; a delayed one is always queued.
         */
        public void scheduleLayout(int which, long delay){
            if ( which >= 0 ) {
                if ( isValidIndex(which) ) {
                    if (!hasMessages(MESSAGE_DIV_LAYOUT_REQUESTED, which) || delay > 0) {
                        sendMessageDelayed(obtainMessage(MESSAGE_DIV_LAYOUT_REQUESTED, which), delay);
                    }
                }
            }
        }
        /**
         * Covers every slot; slots without a client are filtered out when the message is handled.
         */
        public void scheduleLayoutAll(long delay){
            for (int i = 0; i < slots.length; i++) {
                scheduleLayout(i, delay);
            }
        }
        /**
         * Targets the first slot holding this client; a null client matches the first unconnected
         * slot, whose request is then skipped in handleMessage.
         */
        public void scheduleLayoutFor(IOZTotoWebViewHostClient client, long delay){
            scheduleLayout(findInfoIndex(client), delay);
        }
        /**
         * All cases run on the main thread, so slot and container state is read here without
         * locking.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // getSlot never returns null; an out-of-range index yields a detached empty
                // SlotInfo whose null client skips the request.
                case MESSAGE_DIV_LAYOUT_REQUESTED: {
                    int index = (int) msg.obj;
                    SlotInfo info = getSlot(index);
                    if ( info != null ) {
                        // Works on a snapshot so the script built and the client notified match
                        // the slot as it was when the message ran.
                        SlotInfo ok = (SlotInfo)info.clone();
                        if (ok.client != null) {
                            // Both index arguments are the slot index, and retry=true allows one
                            // extra measurement if the element is missing.
                            requestLayoutRect2(index, index, ok, true);
                            ok.client.onBeforeUpdateLayout();
                        }
                    }
                }
                break;
                case MESSAGE_FULL_LAYOUT_FAILED:
                case MESSAGE_DIV_LAYOUT_FAILED: {
                    final int slot_id = (int)msg.obj;
                    SlotInfo info = getSlot(slot_id);
                    if ( info != null && info.client != null) {
                        info.client.onAfterUpdateLayout();
                    }
                }
                break;
                // Finds the container for the reported slot and applies the rect; container lookup
                // keeps the last match in the list.
                case MESSAGE_DIV_LAYOUT_CALCULATED:{
                    LayoutRequest msgObj = (LayoutRequest)msg.obj;
                    final int slot = msgObj.index;
                    final SlotInfo info = getSlot(slot);
                    ContainerBase container = null;
                    for ( int i = 0; i < containers.size(); i++){
                        if ((( ContainerBase)containers.get(i)).slot == slot){
                            container = (ContainerBase)containers.get(i);
                        }
                    }

                    WebView wv = webView.getWebView();
                    // First report of a missing element: measure again without retry, so a second
                    // miss produces no further report. Breaking out here skips onAfterUpdateLayout
                    // for this round.
                    if ( msgObj.hidden ) {
                        requestLayoutRect2(slot, slot, info, false);
                        break;
                    } else if(msgObj.layoutOnly) {
                        boolean vis = info.visible;
                        if (container != null) {
                            // Scales the CSS top to pixels and adds the scroll. Example: top 300,
                            // scale 2, scrollY 0 gives 600; with a container height of 1600 the
                            // WebView gets 600 and the content 1000.
                            int _top = (int)(msgObj.rect.top * wv.getScale() + wv.getScrollY());
                            int wh = webView.getWebContainer().getHeight();
                            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)wv.getLayoutParams();
                            if ( vis ) {
                                // Skips the resize when the WebView's current params already
                                // match; when changed, the content is resized only if its height
                                // differs from wh minus _top.
                                if ( l == null || l.height != msgObj.rect.top || wh != l.height ){
                                    wv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _top));
                                    LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams)container.content.getLayoutParams();
                                    if ( l2 == null || l2.height != wh - _top) {
                                        container.content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh - _top));
                                    }
                                }
                            } else{
                                // A hidden bottom panel gives the WebView the whole container
                                // height; this is where the empty result from a hidden slot ends
                                // up.
                                wv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh));
                            }
                        }
                        wv.requestLayout();
                        webView.getWebContainer().requestLayout();
                    } else {

                        // Page coordinates become wrapper margins by scaling and subtracting the
                        // scroll. Example: left 10, top 500, 200x100, scale 2, scrollX 0, scrollY
                        // 800 gives margins 20 and 200 and a 400x200 wrapper.
                        int _left = (int) ((msgObj.rect.left * wv.getScale() - wv.getScrollX()));
                        int _top = (int) ((msgObj.rect.top * wv.getScale() - wv.getScrollY()));
                        int _width = (int) ((msgObj.rect.width() * wv.getScale()));
                        int _height = (int) (msgObj.rect.height() * wv.getScale());

                        boolean vis = false;

                        // A zero-sized result, such as the empty rect of a missing element, leaves
                        // the wrapper as it was and vis false, so the panel is hidden.
                        if (container != null && _width > 0 && _height > 0) {
                            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(_width, _height);
                            ((FrameLayout.LayoutParams) lp).setMargins(_left, _top, 0, 0);
                            container.wrapper.setLayoutParams(lp);
                            // Visible only while the right and bottom edges lie past the top-left
                            // corner; with top -200 and height 200 the bottom is 0 and the panel
                            // hides.
                            vis = _left + _width > 0 && _top + _height > 0;
                            container.wrapper.requestLayout();
                        }
                        // The container is shown only when the slot wants it visible and the
                        // element is on screen, and hidden otherwise.
                        if ( container != null ) {
                            container.applyVisibility(info.visible && vis);
                        }

                    }

                    // Signals the end of the cycle that onBeforeUpdateLayout began.
                    if ( info != null && info.client != null ) {
                        info.client.onAfterUpdateLayout();
                    }
                }
                break;
            }
        }

    }

    /**
     * インスタンスを作成します.
     * @param webView インスタンスを配置するWebView
     * @param count 管理対象の数.
     */
    OZTotoWebViewHost(OZTotoWebView webView, int count) {
        // The handler must exist before slots are made, since layout calls go through it.
        this.webView = webView;
        layoutHandler = new LayoutHandler();
        initSlots(count);
    }

    private Context getContext() {
        return webView.getContext();
    }

    private void initSlots(int _count){
        // Any count below 1, including 0 or a negative value, still gives one slot, so the index-0
        // overloads always have a valid slot.
        int count = Math.max(1, _count);
        this.slots = new SlotInfo[count];
        for ( int i = 0; i < count; i++){
            this.slots[i] = new SlotInfo();
        }
        this.containers = new ArrayList();
    }
    /**
     * Never returns null: an invalid index returns a new empty SlotInfo, so writes to it, such as
     * setTarget with a bad index, are lost.
     */
    SlotInfo getSlot(int index){
        if (isValidIndex(index)){
            return slots[index];
        }
        return new SlotInfo();
    }

    /**
     * Entry point for a measured rectangle; converts x, y, width and height into a Rect and hands
     * it to the main-thread handler as a CALCULATED message.
     */
    void postLayoutRect(int index, int x, int y, int width, int height, boolean hidden, boolean layoutOnly){
        final LayoutRequest request = new LayoutRequest();
        request.index = index;
        // Rect takes right and bottom edges, so width and height are added to x and y here and
        // recovered later with width() and height().
        request.rect = new Rect(x, y, x + width, y + height);
        request.hidden = hidden;
        request.layoutOnly = layoutOnly;
        layoutHandler.sendMessage(layoutHandler.obtainMessage(LayoutHandler.MESSAGE_DIV_LAYOUT_CALCULATED, request));
    }
    /**
     * Posts a zero rect that is not marked hidden, so a layout-only request resizes without
     * starting a retry.
     */
    void postEmptyLayoutRect(int index, boolean layoutOnly){
        final LayoutRequest request = new LayoutRequest();
        request.index = index;
        request.rect = new Rect();
        request.hidden = false;
        request.layoutOnly = layoutOnly;
        layoutHandler.sendMessage(layoutHandler.obtainMessage(LayoutHandler.MESSAGE_DIV_LAYOUT_CALCULATED, request));
    }

    /**
     * Returns the first container for a valid index, or null when the index is invalid or nothing
     * is connected there.
     */
    ContainerBase findContainer(int _index){
        if ( isValidIndex(_index) ) {
            for (int i = 0; i < containers.size(); i++) {
                ContainerBase b = (ContainerBase)containers.get(i);
                if ( b != null && b.slot == _index){
                    return b;
                }
            }
        }
        return null;
    }
    /**
     * このViewHostとWebViewにクライアントを接続する. 接続済みの場合は以前のクライアントは切断されます.
     * クライアントは最初のスロットに接続されます.
     * @param client see {@link IOZTotoWebViewHostClient}
     * @param target 　see {@link #setTarget}
     */
    public ViewGroup connect(IOZTotoWebViewHostClient client, String target){
        return connect(client, target, 0);
    }

    /**
     * このViewHostとWebViewにクライアントを接続する. 接続済みの場合は以前のクライアントは切断されます.
     * @param client　see {@link IOZTotoWebViewHostClient}
     * @param target　see {@link #setTarget}
     * @param index 対象のインデックス
     * @return 表示用のViewGroup. 無効なインデックスの場合はnull
     */
    public ViewGroup connect(IOZTotoWebViewHostClient client, String target, int index){
        // Connecting replaces any client already in the slot, which runs the full disconnect first
        // so its container is removed and its viewer reset.
        if ( isValidIndex(index) ) {
            SlotInfo info = getSlot(index);
            if (info.client != null) {
                disconnect(index);
            }
            info.client = client;
            info.applyTarget(target);
            ContainerBase container = null;
            // The target kind picks the container: TARGET_FULLSCREEN gets BottomContainer,
            // TARGET_BOTTOM gets FullScreenContainer, and both DIV and TARGET_NONE get a
            // DivContainer.
            switch (info.type) {
                case TARGET_NONE:
                    container = new DivContainer();
                    break;
                case TARGET_FULLSCREEN:
                    container = new BottomContainer();
                    break;
                case TARGET_BOTTOM:
                    container = new FullScreenContainer();
                    break;
                case TARGET_DIV:
                    container = new DivContainer();
                    break;
            }
            // The switch covers all four TARGET_ values that applyTarget can set, so a container
            // is created for any valid index.
            if ( container != null ) {
                container.slot = index;

                containers.add(container);
                container.attach();
                container.applyVisibility(info.visible);

                // Re-measures every slot, because a new panel may change the space left for the
                // others.
                updateLayoutAll(0);
                return container.content;
            }
        }
        return null;
    }

    /**
     * クライアントを切断する.
     */
    public void disconnect() {
        disconnect(0);
    }

    /**
     * クライアントを切断する.
     */
    public void disconnect(int index) {
        // Hiding first notifies the client and schedules a last bottom layout while the client is
        // still set; the call does nothing for an invalid index.
        setVisible(false, index);
        if ( isValidIndex(index) ){
            SlotInfo info = getSlot(index);
            if ( info.client != null ) {
                info.client.onWebViewHostDisconnected(this);
            }
            // Walks backwards so removing an entry does not shift the ones still to be checked.
            for ( int i = containers.size() -1; i >= 0; i--){
                ContainerBase b =  (ContainerBase)containers.get(i);
                if (b.slot == index) {
                    b.hide();
                    b.detach();
                    containers.remove(i);
                }
            }
            // Clearing the client makes any layout request still queued for this slot skip itself.
            info.reset();
        }
    }

    /**
     * Compares by reference and returns the first match, or -1 if no slot holds this client.
     */
    public int findInfoIndex(IOZTotoWebViewHostClient client) {
        for (int i = 0; i < slots.length; i++){
            if ( getSlot(i).client == client){
                return i;
            }
        }
        return -1;
    }

    /**
     * 接続済みのクライアントを取得する.
     * @return see {@link IOZTotoWebViewHostClient}
     */
    public IOZTotoWebViewHostClient getClient() {
        return getClient(0);
    }
    /**
     * 接続済みのクライアントを取得する.
     * @return see {@link IOZTotoWebViewHostClient}
     */
    public IOZTotoWebViewHostClient getClient(int index) {
        return getSlot(index).client;
    }

    /**
     * 表示対象を取得する. see {@link #setTarget(String)}
     * @return 表示対象
     */
    public String getTarget(){
        return getTarget(0);
    }
    public String getTarget(int index){
        return getSlot(index).describeTarget();
    }

    public String getTargetID(int index) {
        return getSlot(index).target;
    }

    /**
     * ビューアの情報を取得する.
     * @return see {@link ViewerContainer}
     */
    public ViewerContainer getViewerContainer() {
        return getViewerContainer(0);
    }
    /**
     * ビューアの情報を取得する.
     * @return see {@link ViewerContainer}
     */
    public ViewerContainer getViewerContainer(int index) {
        return getSlot(index).viewer;
    }

    /**
     * 接続先のWebViewを取得する
     * @return WebView
     */
    public OZTotoWebView getWebView(){
        return webView;
    }

    /**
     * ソリッドビューアを全画面表示するかどうか.
     * @return 全画面表示の場合はtrue
     */
    public boolean isShowFullScreen() {
        // True if any slot has a fullscreen target, whether or not it is connected or visible.
        for (int i = 0; i < slots.length; i++){
            if ( slots[i].type == TARGET_FULLSCREEN ){
                return true;
            }
        }
        return false;
    }

    /**
     * True if any slot has a target other than TARGET_NONE; a reset slot counts as not showing.
     */
    public boolean isShowing(){
        for (int i = 0; i < slots.length; i++){
            if ( slots[i].type != TARGET_NONE ){
                return true;
            }
        }
        return false;
    }

    /**
     * The only bounds check; negative indexes and those at or past the slot count are rejected.
     */
    public boolean isValidIndex(int index){
        return index < slots.length && index >= 0;
    }

    /**
     * UI要素(ViewGroup)を表示しているかどうか.
     * @return 表示中の場合はtrue
     */
    public boolean isVisible(){
        return isVisible(0);
    }

    public boolean isVisible(int index){
        return getSlot(index).visible;
    }

    public void setTarget(String target){
        setTarget(target, 0);
    }
    /**
     * 表示対象を切り替える.
     * "None"を指定した場合は無効になります.
     * @param target 表示対象
     */
    public void setTarget(String target, int index){
        getSlot(index).applyTarget(target);
    }

    /**
     * UI要素(ViewGroup)の表示/非表示を切り替えます.
     * @param visible 表示状態
     */
    public void setVisible(boolean visible){
        setVisible(visible, 0);
    }
    /**
     * UI要素(ViewGroup)の表示/非表示を切り替えます.
     * @param visible 表示状態
     */
    public void setVisible(boolean visible, int index){
        // An invalid index is ignored silently.
        if ( isValidIndex(index) ) {
            SlotInfo info = getSlot(index);
            // Nothing happens until a viewer kind has been set, so the flag, callback and
            // containers stay as they were.
            if ( info.viewer.kind != VIEW_TYPE_NONE ){
                if ( info.visible != visible ){
                    info.visible = visible;
                }
                if ( info.client != null ) {
                    info.client.onWebViewHostVisibleChanged(this, info.visible);
                    for (int i = 0; i < containers.size(); i++) {
                            ContainerBase b = (ContainerBase)containers.get(i);
                            if (b.slot == index ) {
                                // Bottom panels are re-laid out even when hiding, so the WebView
                                // regains the height the panel took; other kinds only re-measure
                                // when shown.
                                boolean layout = (info.type == TARGET_BOTTOM);
                                if (visible || layout) {
                                    updateLayout(info.client, 0);
                                }
                                b.applyVisibility(visible);
                            }
                    }
                }
            }

        }
    }
    /**
     * Both layout entry points only queue work on the main looper; the actual layout always runs
     * later in handleMessage.
     */
    public void updateLayout(IOZTotoWebViewHostClient client, long delayMillis){
        layoutHandler.scheduleLayoutFor(client, delayMillis);
    }

    public void updateLayoutAll(long delayMillis){
        layoutHandler.scheduleLayoutAll(delayMillis);
    }

}
