/*
 * An Android input component that edits a list of attachments held on the native side, through a
 * popup dialog from which the user adds files, takes a photo, picks gallery images or merges
 * images. Open leads to onClick, which builds the dialog in openDialog. The
 * OZAttachmentListAdapter created there stores a current mode: 0 for add file, 1 for photo, 2 for
 * gallery, 3 for merge, and -1 once the dialog is dismissed. setBitmapActivityResult and the merge
 * callbacks read that mode to route an incoming bitmap. Images pass through an ImageMergeManager,
 * whose callbacks add or edit the attachment through the native methods and then reset the mode.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oz.client.shape.ui.imgmerge.ImageMergeManager;
import oz.main.OZStorage;
import oz.util.android.FileProviderSupport;
import oz.viewer.ui.df.DFUtils;

public class ICAttachmentButtonWnd extends OZInputComponent {
    public static final int REQ_OZ_ATTACHMENT_DF_PICK_FILE = 13301;
    public static final int REQ_OZ_ATTACHMENT_DF_TAKE_IMAGE = 13302;
    public static final int REQ_OZ_ATTACHMENT_DF_PICK_IMAGE = 13303;
    public static final int REQ_OZ_ATTACHMENT_DF_IMAGE_MERGE_TAKE_IMAGE = 13304;

    /**
     * The shown methods pass PICK_FILE (chooseFile), TAKE_IMAGE (imageCapture) and PICK_IMAGE
     * (showGallery) to startActivityForResult, so results must be matched against these values.
     */
    public static final int REQ_OZ_ATTACHMENT_PICK_FILE = 13201;
    public static final int REQ_OZ_ATTACHMENT_TAKE_IMAGE = 13202;
    public static final int REQ_OZ_ATTACHMENT_PICK_IMAGE = 13203;
    public static final int REQ_OZ_ATTACHMENT_IMAGE_MERGE_TAKE_IMAGE = 13204;
    /**
     * Derived from the previous code, so it is 13204 + 1 = 13205.
     */
    public static final int REQ_OZ_ATTACHMENT_IMAGE_MERGE_PICK_IMAGE = REQ_OZ_ATTACHMENT_IMAGE_MERGE_TAKE_IMAGE+1;

    boolean isDown = false;
    String m_text1;
    String m_text2;
    private String[] m_text1_tokens;
    private String[] m_text2_tokens;
    private String[] m_text_tokens;
    private int m_buttonType;
    private int currentMode = -1;
    /**
     * Self-reference assigned in the constructor.
     */
    public ICAttachmentButtonWnd _This;

    /**
     * 60 dp converted to pixels once, in the constructor, for the current display.
     */
    int HEADER_SIZE;

    public ICAttachmentButtonWnd(Context context) {
        // The same value 89 is also passed to ImageMergeManager in imageMerge(Bitmap, String,
        // int).
        super(context, 89);
        bringToFront();
        _This = this;

        realDraw_paint = createPaintGraphicType();
        HEADER_SIZE = DFUtils.toDP(context, 60.0f);
    }

    @Override
    protected boolean supportDescription() {
        return true;
    }

    @Override
    protected void Open() {
        super.Open();
        // With the keyboard up, the dialog opens 200 ms after the keyboard is removed; scroll
        // events stay ignored for that whole window because endIgnoreScrollEvent runs inside the
        // delayed runnable.
        if(isOpenKeyboard()){
            removeKeyboardByDummy();

            //edittext합성을 위해 OZPageView를 움직이지 않도록 한다.
            beginIgnoreScrollEvent();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    endIgnoreScrollEvent();
                    onClick();
                }
            }, 200);
        }
        else{
            onClick();
        }
    }

    @Override
    protected boolean OnNextClick(Object checker) {
        // Always reports the click as handled after moving to the next component.
        showPrevNextComp(getNextCompId(), false);
        return true;
    }

    final void callPrevNextComp(View view, boolean isPrev) {
        // The view is made unclickable first so a repeated tap cannot run this twice; the value is
        // committed natively and the dialog cancelled before focus moves on.
        if ((isShowPrevBtn() || isShowNextBtn()) && view != null && view.isClickable()) {
            view.setClickable(false);
            nativeOnUpdate();
            DismissAttachmentDialog();
            showPrevNextComp(getPrevCompId(), isPrev);
        }
    }

    public void onClick() {
        updateHighlightRect();

        // byUser is true unless the component is in status 1; the steps run in order: highlight,
        // native click, focus, then the dialog.
        nativeOnClick(!isStatus(1));

        nativeOnFocus(true);

        openDialog();
    }

    Dialog mPopupDlg;

    public void DismissAttachmentDialog(){
        if(mPopupDlg != null && mPopupDlg.isShowing()){
            // cancel rather than dismiss, so the cancel listener (status 0, highlight cleared)
            // runs as well as the dismiss listener that resets the mode to -1.
            mPopupDlg.cancel();
        }
    }

    public Dialog getPopupDialog(){
        return mPopupDlg;
    }

    final void imageCapture() {

        // getExternalFilesDir can return null when external storage is unavailable; no capture is
        // started then.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null)
            return;

        // A single fixed file name is reused, and any previous file is deleted, so each capture
        // starts with a fresh empty file that the camera app writes into.
        if(!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(dir, "OZ_TMP_IMAGE");
        if(file.exists()){
            file.delete();
        }

        try {
            file.createNewFile();
            file.deleteOnExit();
        } catch (IOException e) {
            file = null;
            e.printStackTrace();
        }

        if (file != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri photoUri = null;
            // On Android Q and later a FileProvider content URI is used; earlier versions get a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    photoUri = FileProviderSupport.getUriForFileSimpleFile(getContext(), file);
                }
                catch(Exception e){
                    Log.e("OZViewer", "Not exists FileProvider or filePaths.xml");
                    e.printStackTrace();
                }
            } else {
                photoUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Grants the camera app write access to photoUri; the cast of getContext() below
            // requires the context to be an Activity.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ((Activity) getContext()).startActivityForResult(intent, REQ_OZ_ATTACHMENT_TAKE_IMAGE);
        } else {
            Log.e("OZViewer", "invalid path");
        }

    }
    public void showGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // 파일을 선택할 때 모두 동시에 선택할 수 있도록 한다.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);


        // The attachment is marked as being set before the picker launches; the caller
        // (onGetGallery) has already set mode 2.
        nativeOnSetAttachment();
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"), REQ_OZ_ATTACHMENT_PICK_IMAGE);
    }

    /**
     * Replaced by each imageMerge and requestMergeImage call; mAttachInterface reads its edit
     * position and edit flag.
     */
    ImageMergeManager imm;
    public void imageMerge() {
        if(adapter != null) {
            adapter.setCurrentMode(3);
        }
        imm = new ImageMergeManager(getContext(), mAttachInterface);
        nativeOnSetAttachment();
        imm.setProperty(nativeGetTargetWidth(), nativeGetTargetHeight());

        imm.showDialog();
    }

    public void imageMerge(Bitmap data, String fileName, int position) {
        if(adapter != null) {
            adapter.setCurrentMode(3);
        }
        // position -1 marks a new attachment: setBitmapActivityResult(bm, name) passes -1, and
        // setValue then calls nativeAddAttachment instead of nativeEditAttachment.
        imm = new ImageMergeManager(getContext(), mAttachInterface, 89, data, 1, fileName, position);
        nativeOnSetAttachment();
        imm.setProperty(nativeGetTargetWidth(), nativeGetTargetHeight());

        imm.setImage(data);
        imm.showDialog();
    }

    @Override
    protected void realDraw(Canvas g, float left, float top,
                            float right, float bottom,
                            float ox, int zoom, Typeface fontFace) {
        // Bounds are recorded on every draw; the highlight is painted only in highlight mode on an
        // undisposed component, and no text is drawn here.
        setComponentBounds(left, top, right, bottom, ox);

        if(isHighlightMode()) {
            if (!_isDispose)
            drawHighlightRect(g, left, top, right, bottom, ox, zoom, fontFace);
        }
    }

    protected void setComponentText(String text1, String text2) {
        m_text1 = text1;
        m_text2 = text2;

        // Token order follows the text gravity, so both strings are tokenized with the same
        // reverse flag.
        boolean is_reverse = isReverseTextToken(getComponentGravity());

        m_text1_tokens = getTextToken(m_text1, is_reverse);
        m_text2_tokens = getTextToken(m_text2, is_reverse);
    }

    protected void setComponentButtonType(int buttonType) {
        m_buttonType = buttonType;
    }

    protected void setComponentGravity(int oldValue, boolean isEform){
        boolean IsReverseOld = isReverseTextToken(getComponentGravity());
        this.setComponentTextGravity(oldValue);
        boolean IsReverseNew = isReverseTextToken(getComponentGravity());
        // Tokens are rebuilt only when the new gravity flips the reverse flag; otherwise the
        // existing token arrays remain valid.
        if (IsReverseOld != IsReverseNew) {
            m_text1_tokens = this.getTextToken(m_text1, IsReverseNew);
            m_text2_tokens = this.getTextToken(m_text2, IsReverseNew);
        }

        setIsEform(isEform);
    }

    /**
     * The attachment data lives behind these native methods; the adapter reaches most of them
     * through the menu listener set up in openDialog.
     */
    public native boolean nativeIsEnable();
    public native int nativeGetMaxFileSize();
    public native int nativeGetJpgQuality();
    public native int nativeGetMaxDPI();
    public native String nativeGetLang();
    public native void nativeOnClick(boolean byUser);
    public native String nativeGetValue();
    public native String nativeGetInfoValue();
    public native int nativeGetTargetWidth();
    public native int nativeGetTargetHeight();
    public native boolean nativeIsShowPageAfterAttach();
    public native boolean nativeDeleteFile(int position);
    public native void nativeEditAttachment(int position, byte[] data, int fileSize);
    public native void nativeAddAttachment(byte[] data, int fileSize, String descript, String filePath);
    public native int[] nativeGetMergeImageMaxSize(int maxWidth, int maxHeight);
    public native void nativeOnSetAttachment();
    public native void nativeOnUpdate();
    public native void nativeInitData();
    public native void nativeMoveFile(int fromPosition, int toPosition);
    public native String nativeGetFile(int position);

    OZAttachmentListAdapter adapter;
    OZFileListView m_filelistview;

    void setBitmapActivityResult(Bitmap bm, String fileName){
        setBitmapActivityResult(bm, fileName, -1);
    }

    void setBitmapActivityResult(Bitmap bm, String fileName, int editPosition) {
        if(bm == null){
            DFUtils.d("bitmap is null");
            return ;
        }

        // Requires openDialog to have created the adapter. Modes 0–2 open the merge dialog for the
        // new bitmap, mode 3 feeds it to the merge dialog already open, and mode -1 ignores it.
        int mode = adapter.getCurrentMode();
        if(mode == 0 || mode == 1 || mode == 2) {
            imageMerge(bm, fileName, editPosition);
        }
        else if(mode == 3) {
            if(imm != null) {
                imm.postUpdateItemImageView(bm);
            }
        }
    }

    public void openDialog() {
        // Re-entry guard: a second call while the dialog is visible does nothing.
        if (mPopupDlg != null && mPopupDlg.isShowing()) {
            return;
        }

        // Component properties are refreshed before the enabled state and the other native values
        // are read below.
        initProp();

        boolean disabled = !nativeIsEnable();
        boolean isMobile = DFUtils.isMobile(getContext());

        List<OZInputComponent.ToolbarButtonInfo> buttons = new ArrayList<>();

        OZInputComponent.OZInputComponentDialogBuilder builder = new OZInputComponent.OZInputComponentDialogBuilder(this, getContext());
        builder.setUseCustomView(true);
        builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0f, true, true, true));
        builder.setTitle(getTooltip_2());
        builder.setTitleTextColor(Color.DKGRAY);
        builder.setDescription(getDescription());

        boolean _enablePrevNext = isEnablePrevNext();
        if (_enablePrevNext) {
            // The previous and next buttons are added only when navigation is enabled, the
            // component is enabled and the buttons are configured to show.
            if (!disabled && isShowPrevNextBtn()) {
                View.OnClickListener PrevBtnListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isShowPrevBtn() && v.isClickable()) {
                            callPrevNextComp(v, true);
                        }
                    }
                };

                View.OnClickListener NextBtnListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isShowNextBtn() && v.isClickable()) {
                            callPrevNextComp(v, false);
                        }
                    }
                };
                //이전 입력 버튼
                buttons.add(new ToolbarButtonInfo(this, getPrevButton(), 0, PrevBtnListener));
                //다음 입력 버튼
                buttons.add(new ToolbarButtonInfo(this, getNextButton(), 1, NextBtnListener));
            }
        }

        RelativeLayout layout = new RelativeLayout(getContext());
        // Global layout fires on every pass, so the stored size limits adapter.updateUI to real
        // size changes such as rotation. The initial size is read before layout, so the first
        // measured layout triggers an update.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastWidth = layout.getWidth();
            private int lastHeight = layout.getHeight();
            @Override
            public void onGlobalLayout() {
                int width = layout.getWidth();
                int height = layout.getHeight();
                if(width != lastWidth || height != lastHeight){
                    lastWidth = width;
                    lastHeight = height;
                    if(adapter != null) {
                        adapter.updateUI();
                    }
                }
            }
        });

        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.addView(layout);
        wrapper.setBackgroundColor(Color.WHITE);
        builder.addView(wrapper, 12000);
        addToolbarButtons(builder, buttons);

        // Phones get a full-size dialog; other devices get a dialog at least 550 dp wide.
        if(isMobile){
            mPopupDlg = builder.createFulllsize(1);
        }
        else{
            mPopupDlg = builder.create();
        }
        mPopupDlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // adapter is assigned only after show(), so the check guards a show callback that
                // runs before that assignment.
                if(adapter == null)
                    return;
                adapter.updatePopupUI(0);

                // With no attachments yet, the add menu opens straight away so the user need not
                // tap again.
                if(adapter.getCount() == 0) {
                    //최초 진입 시 첨부파일이 없을 때 클릭 처리
                    adapter.showSubMenuForAddFile(getContext(), layout);
                }
            }
        });

        mPopupDlg.show();

        onDialogChangeOrientation(mPopupDlg);

        LinearLayout upperLayout = mPopupDlg.findViewById(9999);
        // The parent of view 9999 is used as the adapter's container and is painted black, while
        // view 10000, if present, stays white.
        FrameLayout rootlayout = (FrameLayout)upperLayout.getParent();
        rootlayout.setBackgroundColor(Color.BLACK);

        LinearLayout baseLayout = mPopupDlg.findViewById(10000);
        if(baseLayout != null){
            baseLayout.setBackgroundColor(Color.WHITE);
        }

        String lang = nativeGetLang();

        // A new adapter is built on every open, replacing the previous one together with its mode.
        adapter = new OZAttachmentListAdapter(getContext(), rootlayout, this, nativeGetInfoValue(), nativeGetMaxFileSize(), nativeIsShowPageAfterAttach(), false, disabled, lang);
        adapter.setOZAttachmentMenuListener(new OZAttachmentMenuListener() {
            @Override
            public void OnClose() {

                // Close commits the value natively and drops focus before the dialog is cancelled
                // and the confirm action runs.
                nativeOnUpdate();
                nativeOnFocus(false);

                DismissAttachmentDialog();

                chooseConfirmAction(new Object());

            }

            @Override
            public String getFile(int nIndex) {
                return nativeGetFile(nIndex);
            }

            @Override
            public void editFile(int nIndex) {

            }

            @Override
            public void downloadFile(int idx) {

            }

            @Override
            public void onGetGallery() {
                // Each add path marks the attachment natively and records its mode before
                // launching, so the later result is routed by setBitmapActivityResult and
                // cancel().
                nativeOnSetAttachment();
                adapter.setCurrentMode(2);
                showGallery();
            }

            @Override
            public void onTakePhoto() {
                nativeOnSetAttachment();
                adapter.setCurrentMode(1);
                imageCapture();
            }

            @Override
            public void onAddFile() {
                nativeOnSetAttachment();
                adapter.setCurrentMode(0);
                chooseFile();
            }

            @Override
            public void onImageMerge(){
                nativeOnSetAttachment();
                adapter.setCurrentMode(3);
                imageMerge();
            }

            @Override
            public void setBitmapActivityResult(Bitmap bitmap, String fileName, int position) {
                imageMerge(bitmap, fileName, position);
            }

            @Override
            public boolean deleteFile(int nIndex) {
                return nativeDeleteFile(nIndex);
            }

            @Override
            public String getValue() {
                return nativeGetValue();
            }
            @Override
            public String getInfoValue(){
                return nativeGetInfoValue();
            }

            @Override
            public void moveFile(int nFrom, int nTo) {
                nativeMoveFile(nFrom, nTo);

            }

        });

        adapter.makeAttachmentHeader(getContext(), layout);
        // A generated id gives the list a unique id inside the RelativeLayout; dropped rows are
        // reordered through the adapter.
        m_filelistview = new OZFileListView(getContext());
        m_filelistview.setId(View.generateViewId());
        m_filelistview.setDropListener(new OZFileListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                adapter.dropItem(from, to);
            }
        });
        adapter.makeAttachmentContent(getContext(), layout, m_filelistview);
        adapter.makeAttachmentFooter(getContext(), layout);

        mPopupDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling returns the component to status 0 and removes its highlight.
                setStatus(0);
                clearHighlightRect();
            }
        });

        mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(adapter != null) {
                    // Resetting the mode to -1 makes setBitmapActivityResult ignore any bitmap
                    // that arrives after the dialog closed.
                    adapter.setCurrentMode(-1);
                }
            }
        });

        if (mPopupDlg == null) {
            setStatus(0);
            clearHighlightRect();
        }
    }



    public void requestMergeImage(Object[] data) {
        // Unlike imageMerge(), this path does not call nativeOnSetAttachment before the merge
        // dialog opens.
        if(adapter != null) {
            adapter.setCurrentMode(3);
        }
        imm = new ImageMergeManager(getContext(), mAttachInterface);
        imm.setProperty(nativeGetTargetWidth(), nativeGetTargetHeight());

        imm.setImages(data);
        imm.showDialog();
    }

    private ImageMergeManager.ImageMergeIneterface mAttachInterface = new ImageMergeManager.ImageMergeIneterface() {
        // 병합 다이얼로그 취소 시 추가 중이던 파일을 지우고 모드를 초기화한다.
        @Override
        public void cancel() {
            // For modes 0–2 the file being added is removed at the merge manager's edit position;
            // in mode 3 nothing is deleted and only the mode resets.
            int mode = adapter.getCurrentMode();

            if(mode == 0 || mode == 1 || mode == 2) {
                adapter.deleteFile(imm.getEditPosition());
            }

            adapter.setCurrentMode(-1);
        }

        @Override
        public void setValue(byte[] mergeImage, int fileSize) {
            // Edit position -1 adds a new jpg attachment with an empty description; an existing
            // one is rewritten only if the merge changed it, otherwise no native call is made.
            if(imm.getEditPosition() == -1)
                nativeAddAttachment(mergeImage, fileSize, "", "jpg");
            else if(imm.isEdited())
                nativeEditAttachment(imm.getEditPosition(), mergeImage, fileSize);
            adapter.setCurrentMode(-1);
        }

        @Override
        public Size getMergeImageMaxSize(int maxWidth, int maxHeight) {
            // The native call returns a two-element array holding width and then height.
            int[] maxSize = ICAttachmentButtonWnd.this.nativeGetMergeImageMaxSize(maxWidth, maxHeight);
            return new Size(maxSize[0], maxSize[1]);
        }
    };

    final void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type can be chosen, several at once; the mode was set to 0 by onAddFile.
        intent.setType("*/*");

        // 파일을 선택할 때 모두 동시에 선택할 수 있도록 한다.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        Intent chooser = Intent.createChooser(intent, "Choose a file");
        ((Activity) getContext()).startActivityForResult(chooser, REQ_OZ_ATTACHMENT_PICK_FILE);
    }

    public void updateFileList(String fileName, int originalFileSize) {
        // Does nothing when the list view or its adapter is absent; only the original size reaches
        // updatePopupUI.
        if(m_filelistview != null) {
            if(m_filelistview.getAdapter() != null)
                ((OZAttachmentListAdapter)m_filelistview.getAdapter()).updatePopupUI(originalFileSize);
        }

    }

    @Override
    protected void closeInputComponentDialog() {
        // The merge dialog is closed first, then the attachment dialog, before the base class
        // closes its own.
        if(imm != null) {
            imm.dismissDialog();
        }
        DismissAttachmentDialog();
        super.closeInputComponentDialog();
    }
}
