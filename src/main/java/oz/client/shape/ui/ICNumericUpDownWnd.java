/*
 * Provides a numeric stepper input. Opening it shows a dialog with a minus button, a centred
 * numeric edit box and a plus button. Each press steps the value by m_dUpDownValue, clamps it to
 * the min and max, and formats it with as many fraction digits as the text, step or bounds use.
 * confirm() turns the typed text into a normalised string, passes it to nativeOnClick and then
 * calls UpdateValue. m_text holds the working text and m_textClone the last stored value. The
 * setters must run before onClick, and the dialog's dismiss listener clears all dialog-owned
 * fields so the next onClick builds everything again.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import oz.client.shape.ui.view.OZNumericUpDownButton;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.text.DFSingleLineDrawable;
import oz.viewer.ui.dlg.OZUtilView;

public class ICNumericUpDownWnd extends OZInputComponent
{
  /**
   * Raw pixel size used for the button width and height, the edit box height, the edit box side
   * margins and the frame's vertical padding.
   */
  private final int BUTTON_SIZE = 100;

  OZNumericUpDownButton OZButtonPlus;
  OZNumericUpDownButton OZButtonMinus;
  EditText numberEdit;
  Dialog mPopupDlg;

  /**
   * Set false when a dialog is opened and back to true in the dismiss listener, so onClick cannot
   * stack a second dialog.
   */
  boolean isClosedPopup = true;
  boolean m_isAllowedEmpty;

  String m_text;
  /**
   * Stored value kept apart from the edited m_text. It is the fallback for empty or unparsable
   * text and is copied back into m_text on dismiss, which drops unconfirmed edits.
   */
  String m_textClone;

  double m_dUpDownValue;
  double m_dMaxValue;
  double m_dMinValue;

  DecimalFormat _numberFormat;

  public ICNumericUpDownWnd(Context context)
  {
    super(context, 60);

    setBackgroundColor(Color.TRANSPARENT);
    bringToFront();

    realDraw_paint = createPaintGraphicType();
  }

  /**
   * Clamps the value into [min, max] and sets the buttons' clickable state. Both bounds are
   * inclusive: with min 0, max 10 and value 10 it returns 10 and marks plus unclickable and minus
   * clickable. The null checks cover calls made before the buttons exist.
   */
  private double CheckMaxMinValue(double dComponentText)
  {
    // MinValue
    if (m_dMinValue >= dComponentText)
    {
      dComponentText = m_dMinValue;

      if (OZButtonMinus != null)
        OZButtonMinus.setClickable(false);
    }
    else
    {
      if (OZButtonMinus != null)
        OZButtonMinus.setClickable(true);
    }

    // MaxValue
    if (m_dMaxValue <= dComponentText)
    {
      dComponentText = m_dMaxValue;

      if (OZButtonPlus != null)
        OZButtonPlus.setClickable(false);
    }
    else
    {
      if (OZButtonPlus != null)
        OZButtonPlus.setClickable(true);
    }

    return dComponentText;
  }

  /**
   * Steps from the current text. An empty field starts from the minimum when emptiness is allowed,
   * and otherwise from the stored text. The result is clamped, formatted and written back with the
   * caret at the end.
   */
  final void PlusMinusAction(boolean isPlus)
  {
    if (numberEdit == null || numberEdit.getText() == null)
      return;

    m_text = numberEdit.getText().toString();

    if (m_isAllowedEmpty && "".equals(m_text))
      m_text = m_dMinValue + "";

    if ("".equals(m_text))
      m_text = m_textClone;

    double dComponentText = Double.parseDouble(m_text);
    // Runs after m_text is read, so fraction digits typed by the user count toward the pattern.
    setNumberFormat();

    // Pre-clamps a typed out-of-range value so stepping starts from the bound. With max 10 and
    // typed 50, a minus step of 1 gives 9 rather than 49.
    if (m_dMaxValue < dComponentText)
      dComponentText = m_dMaxValue;
    else if (m_dMinValue > dComponentText)
      dComponentText = m_dMinValue;

    dComponentText = dComponentText + (isPlus == true ? m_dUpDownValue : -m_dUpDownValue);

    dComponentText = CheckMaxMinValue(dComponentText);

    if (isPlus)
    {
      m_text = _numberFormat.format(dComponentText);
    }
    else
    {
      m_text = _numberFormat.format(dComponentText);
    }

    numberEdit.setText(m_text);
    numberEdit.setSelection(m_text.length());
  }

  /**
   * The pattern is built from the current text, so a value typed with more fraction digits keeps
   * them when it is stepped.
   */
  private void setNumberFormat()
  {
    // number of fraction digits shown: the largest among text, step, max and min
    int[] scale_array = new int[4];
    String[] split = OZUtilView.split(m_text, ".");
    if (split.length > 1)
      scale_array[0] = split[1].length();

    split = OZUtilView.split(Double.toString(this.m_dUpDownValue), ".");
    if (split.length > 1)
      scale_array[1] = split[1].length();

    split = OZUtilView.split(Double.toString(this.m_dMaxValue), ".");
    if (split.length > 1)
      scale_array[2] = split[1].length();

    split = OZUtilView.split(Double.toString(this.m_dMinValue), ".");
    if (split.length > 1)
      scale_array[3] = split[1].length();

    // Ascending sort leaves the largest digit count last. For text "1.25", step 0.5, max 10.0 and
    // min 0.0 the counts are 2, 1, 1, 1, so scale 2 gives pattern "0.##", which prints 3.0 as "3"
    // and 3.5 as "3.5".
    Arrays.sort(scale_array);
    int scale = scale_array[3];
    StringBuffer sbPattern = new StringBuffer();
    sbPattern.append("0.");
    for (int i = 0; i < scale; i++)
    {
      sbPattern.append("#");
    }
    // US symbols keep '.' as the separator on any device locale, matching the '.' split above and
    // Double.parseDouble.
    _numberFormat = new DecimalFormat(sbPattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
  }

  /**
   * Normalises the edit text before handing it to native code. Empty text is passed as "" when
   * allowed. Values at or beyond a bound are sent as the bound, whole numbers without a fraction,
   * and in-range values as trimmed text. UpdateValue runs on every path.
   */
  final void confirm()
  {
    String compText = numberEdit.getText().toString();;

    // If the stored text is empty as well, control still reaches the empty branch below.
    if (!m_isAllowedEmpty && compText.equals(""))
      compText = m_textClone;

    // A lone ".", "-" or "-." is accepted by the signed decimal input type but cannot be parsed,
    // so it falls back to the stored text.
    if (compText.equals(".") || compText.equals("-") || compText.equals("-."))
    {
      compText = m_textClone;
    }

    // Reached when emptiness is allowed, or when the fallback text itself is empty. The empty
    // string goes to native code without parsing.
    if (compText.equalsIgnoreCase(""))
    {
      String nativeData = compText;
      nativeOnClick(nativeData);
      UpdateValue();
      return;
    }

    double dComponentText = Double.parseDouble(compText);

    if (dComponentText >= m_dMaxValue)
    {
      String nativeData = "";

      // A whole bound such as 10.0 is sent as "10"; a fractional one such as 9.5 uses
      // Double.toString.
      if ((m_dMaxValue % 1) == 0)
        nativeData = Integer.toString((int) m_dMaxValue);
      else
        nativeData = Double.toString(m_dMaxValue);
      nativeOnClick(nativeData);
    }
    else if (dComponentText <= m_dMinValue)
    {
      String nativeData = "";
      if ((m_dMinValue % 1) == 0)
        nativeData = Integer.toString((int) m_dMinValue);
      else
        nativeData = Double.toString(m_dMinValue);
      nativeOnClick(nativeData);
    }
    else
    {
      // Only fractional values are rebuilt from the typed text, so "-007.50" becomes "007.50",
      // then "7.50", then "-7.50", and finally "-7.5".
      if ((dComponentText % 1) != 0)
      {
        String nativeData = "";
        nativeData = compText.replaceAll("-", "");
        // Strips all leading zeros, so "00.5" becomes ".5" and gets a "0" prepended below;
        // "0.5" likewise comes out as "0.5" and "05.5" as "5.5".
        nativeData = nativeData.replaceAll("^0+", "");
        if (nativeData.startsWith("."))
          nativeData = "0" + nativeData;
        if (compText.startsWith("-"))
          nativeData = "-" + nativeData;
        // The value has a nonzero fraction, so this loop stops at the last nonzero fraction digit
        // and never reaches the '.' or the integer part.
        while (nativeData.endsWith("0"))
        {
          nativeData = nativeData.substring(0, nativeData.length() - 1);
        }
        nativeOnClick(nativeData);
      }
      else
      {
        // Whole values drop the fraction, so typed "3.0" is sent as "3".
        String nativeData = Integer.toString((int) (double)dComponentText);
        nativeOnClick(nativeData);
      }
    }

    UpdateValue();
  }

  private EditText getNumericEditText()
  {
    EditText emditText = new EditText(getContext());
    emditText.setPadding(0, 0, 0, 0);
    // When emptiness is not allowed an empty stored value is shown as "0", so the field starts
    // parseable.
    emditText.setText(m_isAllowedEmpty ? m_text : ((!m_text.equals("")) ? m_text : "0"));
    emditText.setGravity(Gravity.CENTER);
    emditText.setFocusableInTouchMode(true);
    // setFocusable(false) also clears focusable-in-touch-mode, so the field stays unfocused until
    // the touch listener below restores it on first touch.
    emditText.setFocusable(false);
    // Only digits, a sign and a decimal point can be typed. That is why confirm only has to catch
    // the lone "-", "." and "-." cases.
    emditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    if (m_isAllowedEmpty)
    {
      emditText.addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable ss)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
          // start 0, count equal to the whole length and after 0 means the entire text is being
          // deleted. The clear button is then disabled with its dimmed image; any other change
          // re-enables it once.
          if (start == 0 && count == s.length() && after == 0)
          {
            initBtn.setClickable(false);
            changeDrawable(initBtn, "resource/default_btn_empty_d@2x.png", m_isIconType);
          }
          else
          {
            // Skips redrawing the image when the button is already enabled.
            if (initBtn.isClickable())
              return;

            initBtn.setClickable(true);
            changeDrawable(initBtn, "resource/default_btn_empty@2x.png", m_isIconType);
          }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
        }
      });
    }

    emditText.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        // Returning false lets the field still handle the touch itself, such as placing the caret.
        return false;
      }
    });

    emditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
          InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          // Done only hides the keyboard; false keeps the default editor handling, and the value
          // is confirmed only through the dialog's buttons or keys.
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
      }
    });

    // The underline drawable uses the theme's text colour, white in dark theme and black
    // otherwise.
    int textColor = Color.BLACK;
    if (DFUtils.isDarkThemeActive(getContext()))
      textColor = Color.WHITE;

    Drawable draw = new DFSingleLineDrawable(Color.TRANSPARENT, textColor, 1, false);

    emditText.setBackground(draw);

    return emditText;
  }

  protected boolean OnConfirmClick(Object o)
  {
    confirm();

    endIgnoreScrollEvent();

    // Dismissing triggers the dismiss listener, which does the field cleanup.
    mPopupDlg.dismiss();
    return true;
  }

  protected boolean OnESCKeyPress(KeyEvent event)
  {
    // Escape discards the edit: it calls UpdateValue without confirm, so nothing reaches
    // nativeOnClick.
    UpdateValue();

    endIgnoreScrollEvent();

    mPopupDlg.dismiss();
    return true;
  }

  protected boolean OnEnterKeyPress(KeyEvent event)
  {
    confirm();

    endIgnoreScrollEvent();

    // Unlike the confirm button this path closes through closeInputComponentDialog, which also
    // clears mPopupDlg at once.
    closeInputComponentDialog();
    return true;
  }

  protected boolean OnTabKeyPress(KeyEvent event)
  {
    // Shift is read before confirm; with Shift the previous component is shown, otherwise the
    // next.
    boolean isShiftPress = event.isShiftPressed();

    confirm();

    showPrevNextComp(isShiftPress ? getPrevCompId() : getNextCompId(), isShiftPress);
    closeInputComponentDialog();
    return true;
  }

  protected boolean OnNextClick(Object o)
  {
    confirm();
    showPrevNextComp(getNextCompId(), false);
    closeInputComponentDialog();
    return true;
  }

  @Override
  protected boolean supportDescription()
  {
    return true;
  }

  @Override
  protected void Open()
  {
    super.Open();

    // When the soft keyboard is open it is removed first. The dialog then opens after 200 ms, and
    // scroll events are ignored until then.
    if (this.isOpenKeyboard()) {
      removeKeyboardByDummy();
      beginIgnoreScrollEvent();
      postDelayed(new Runnable() {
        @Override
        public void run() {
          endIgnoreScrollEvent();
          onClick();
        }
      }, 200L);
    }
    else
      onClick();
  }

  @Override
  protected void closeInputComponentDialog() {
    // The dismiss listener clears mPopupDlg before calling this again, so the null check keeps
    // that nested call from dismissing twice.
    if (mPopupDlg != null) {
      mPopupDlg.dismiss();
      mPopupDlg = null;
    }
    super.closeInputComponentDialog();
  }

  public native void nativeOnClick(String value);

  public void onClick()
  {
    // Opens only when the component, native input and eform checks all pass and no dialog is open.
    // In every case it ends by resetting status and highlight if no dialog remains.
    if (this.getComponentEnabled() && nativeEnableInputAll() && isEform())
    {
      if (mPopupDlg == null && isClosedPopup && ableOpenInputComponentDialog())
      {
        openInputComponentDialog(this);
        isClosedPopup = false;

        nativeOnFocus(true);
        // If isStatus reports either listed state, focus is dropped and the dialog closed before
        // any view is built.
        if (isStatus(new int[]{64, 32}))
        {
          nativeOnFocus(false);
          closeInputComponentDialog();

          return;
        }
        else
          updateHighlightRect();

        // Built here so the button states set after show and the first step use a current pattern.
        setNumberFormat();

        OZButtonPlus = new OZNumericUpDownButton(getContext(), true);
        OZButtonPlus.setOnTouchListener(new OnTouchListener()
        {
          @Override
          public boolean onTouch(View v, MotionEvent event)
          {
            // Steps once per press on ACTION_DOWN. Returning false leaves the rest of the touch to
            // the button itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
              PlusMinusAction(true);
            }
            return false;
          }
        });

        OZButtonMinus = new OZNumericUpDownButton(getContext(), false);
        OZButtonMinus.setOnTouchListener(new OnTouchListener()
        {
          @Override
          public boolean onTouch(View v, MotionEvent event)
          {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
              PlusMinusAction(false);
            }
            return false;
          }
        });

        numberEdit = getNumericEditText();

        initProp();

        ArrayList<ToolbarButtonInfo> _allModeButtons = new ArrayList();
        OZInputComponent.OZInputComponentDialogBuilder builder = new OZInputComponent.OZInputComponentDialogBuilder(this, getContext());
        builder.setTitle(getTooltip_2());
        builder.setDescription(getDescription());
        builder.setMinWidth(OZStorage.DpToPx(getContext(), 400.0f, true, true, true));

        int padding = 20;

        FrameLayout frameLayout = new FrameLayout(getContext());
        // With BUTTON_SIZE 100 and padding 20 this gives 20 px at the sides and 90 px above and
        // below.
        frameLayout.setPadding(padding, BUTTON_SIZE - padding + 10, padding, BUTTON_SIZE - padding + 10);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(BUTTON_SIZE, BUTTON_SIZE);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        frameLayout.addView(OZButtonMinus, new FrameLayout.LayoutParams(BUTTON_SIZE, BUTTON_SIZE));
        OZButtonMinus.setGravity(Gravity.LEFT);

        // for plus btn
        lp = new FrameLayout.LayoutParams(BUTTON_SIZE, BUTTON_SIZE);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        frameLayout.addView(OZButtonPlus, lp);

        FrameLayout.LayoutParams lpEt = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, BUTTON_SIZE);
        int leftmargin = BUTTON_SIZE;
        int rightmargin = BUTTON_SIZE;
        // Margins equal to the button width keep the edit box in the gap between minus at the left
        // and plus at the right.
        lpEt.setMargins(leftmargin, 0, rightmargin, 0);
        frameLayout.addView(numberEdit, lpEt);

        numberEdit.setHint(nativeGetPlaceholder());
        numberEdit.setHintTextColor(DFUtils.getPlaceHolderColor(Color.BLACK));

        // The id 12000 is how the frame is found again after show to set its padding.
        builder.addView(frameLayout, 12000);

        // Icon-type or prev/next components get a toolbar dialog. Others get a plain builder with
        // positive and negative buttons.
        if (m_isIconType || isEnablePrevNext())
        {
          ToolbarButtonInfo buttonInfo;

          // The clear button exists only when emptiness is allowed, and starts disabled if the
          // text is already empty.
          if (m_isAllowedEmpty)
          {
            if (!"".equals(m_text))
              setEnableInitBtn(true);
            else
              setEnableInitBtn(false);

            initBtn = getInitButton(!isEnableInitBtn());
            buttonInfo = new ToolbarButtonInfo(this, initBtn, 2, new OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                // Emptying the field also fires the TextWatcher's whole-deletion case. Minus is
                // made clickable because an empty field has no value to be at the minimum.
                numberEdit.setText("");
                OZButtonMinus.setClickable(true);
                v.setClickable(false);
                changeDrawable((OZButton) v, "resource/default_btn_empty_d@2x.png", m_isIconType);
              }
            });
            _allModeButtons.add(buttonInfo);
          }

          builder.setUseCustomView(true);

          buttonInfo = new ToolbarButtonInfo(this, getCancelButton(), 4, new OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              UpdateValue();

              endIgnoreScrollEvent();

              mPopupDlg.dismiss();
            }
          });
          _allModeButtons.add(buttonInfo);

          buttonInfo = new ToolbarButtonInfo(this, getConfirmButton(), 3, new OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              chooseConfirmAction(new Object());
            }
          });
          _allModeButtons.add(buttonInfo);

          if (isEnablePrevNext() && this.isShowPrevNextBtn())
          {
            buttonInfo = new ToolbarButtonInfo(this, getPrevButton(), 0, new OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                // Each prev/next button marks itself unclickable before confirming, so a second
                // tap while moving does nothing.
                if (!isShowPrevBtn() || !v.isClickable())
                  return;

                v.setClickable(false);
                confirm();
                showPrevNextComp(getPrevCompId(), true);
                closeInputComponentDialog();
              }
            });
            _allModeButtons.add(buttonInfo);

            buttonInfo = new ToolbarButtonInfo(this, getNextButton(), 1, new OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                if (!isShowNextBtn() || !v.isClickable())
                  return;

                v.setClickable(false);
                confirm();
                showPrevNextComp(getNextCompId(), false);
                closeInputComponentDialog();
              }
            });
            _allModeButtons.add(buttonInfo);
          }
        }
        else
        {
          // Without a tooltip a fixed title and info icon are used.
          if (hasTooltip() == false)
          {
            builder.getBuilder().setTitle("NumericUpDown");
            builder.getBuilder().setIcon(android.R.drawable.ic_dialog_info);

            builder.setUseCustomTitle(0);
          }
          else
            builder.setUseCustomTitle(240);

          builder.getBuilder().setPositiveButton(OZAndroidResource.getResource(60014), new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              // The plain dialog's positive button confirms, and its negative button only
              // refreshes through UpdateValue.
              confirm();
            }
          });
          builder.getBuilder().setNegativeButton(OZAndroidResource.getResource(60015), new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              UpdateValue();
            }
          });
          builder.getBuilder().setView(builder.createCustomView());
        }

        addToolbarButtons(builder, _allModeButtons);

        mPopupDlg = builder.create();
        // Resets every dialog-owned field and m_text, so a later onClick rebuilds from the stored
        // value. It also drops native focus and closes the component.
        mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
          @Override
          public void onDismiss(DialogInterface dialog)
          {
            _numberFormat = null;
            OZButtonPlus = null;
            OZButtonMinus = null;
            numberEdit = null;
            mPopupDlg = null;
            isClosedPopup = true;
            m_text = m_textClone;

            nativeOnFocus(false);
            closeInputComponentDialog();
          }
        });
        mPopupDlg.show();

        // Initial focus goes to the view with id 9999 rather than the edit box.
        View mScrollView = mPopupDlg.findViewById(9999);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.requestFocus();

        View v = mPopupDlg.findViewById(12000);
        v.setPadding(OZStorage.padding_5, OZStorage.padding_5, OZStorage.padding_5, OZStorage.padding_5);

        this.onDialogChangeOrientation(mPopupDlg);

        // Sets the initial button states. An allowed empty value enables both; otherwise empty
        // becomes "0" and CheckMaxMinValue runs only for its button side effects, so min 0 with
        // text "0" disables minus.
        if (m_isAllowedEmpty && m_text.equals(""))
        {
          OZButtonMinus.setClickable(true);
          OZButtonPlus.setClickable(true);
        }
        else
        {
          if (m_text.equals(""))
            m_text = "0";
          CheckMaxMinValue(Double.parseDouble(m_text));
        }
      }
      else if (isInputRender())
      {
        // When no dialog can open and another component owns the open one, this component is
        // closed.
        if (ableOpenInputComponentDialog() == false && getOpenDialogComponent() != ICNumericUpDownWnd.this)
          this.onCloseInputComponent(false);
      }
    }

    if (mPopupDlg == null)
    {
      setStatus(0);
      clearHighlightRect();
    }
  }

  @Override
  protected void onConfigurationChanged(android.content.res.Configuration newConfig)
  {
    // Only an open dialog is re-laid out, and only for landscape or portrait.
    if (mPopupDlg != null && (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
      onDialogChangeOrientation(mPopupDlg);

    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void realDraw(Canvas canvas, float svScale, float svLeft, float svTop, float svBottom, float svRight, int borderWidth, Typeface font)
  {
    DFUtils.d("numeric realDraw!! 111 ");

    // Only the highlight rectangle is drawn here, and only while in highlight mode and not
    // disposed.
    if(isHighlightMode() && !_isDispose)
    {
      DFUtils.d("numeric realDraw!! 2222");
      drawHighlightRect(canvas, svScale, svLeft, svTop, svBottom, svRight, borderWidth, font);
    }
  }

  public native String nativeGetPlaceholder();

  /**
   * Sets both the working and stored copies. onClick calls m_text.equals, so this must be given
   * non-null text before the dialog opens.
   */
  protected void setComponentText(String compText)
  {
    m_text = compText;
    m_textClone = compText;
  }

  protected void setAllowedEmpty(boolean isAllowed)
  {
    m_isAllowedEmpty = isAllowed;
  }

  /**
   * Bounds are read fresh on every step and confirm, and both treat a value equal to a bound as at
   * that bound.
   */
  protected void setMaxValue(double value)
  {
    m_dMaxValue = value;
  }

  protected void setMinValue(double value)
  {
    m_dMinValue = value;
  }

  protected void setUpDownValue(double value)
  {
    m_dUpDownValue = value;
  }

}
