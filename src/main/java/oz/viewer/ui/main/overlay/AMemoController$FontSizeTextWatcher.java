package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import oz.util.OZButton;

/**
 * m_et 에 입력된 글자 크기를 범위 안으로 맞추고, 같은 크기의 버튼을 선택 상태로 표시한다.
 * 비어 있으면 1 이 되고, m_fontSize 가 120 이상이면 m_fontSize 를, 아니면 120 을 넘을 수 없다.
 */

class AMemoController$FontSizeTextWatcher implements TextWatcher {
  /**
   * Runs on every edit of m_et, including the edits made by this method's own setText. Each branch
   * below calls setText exactly once, so the echoed call always clears the counter.
   */
  final AMemoController controller;
  
  AMemoController$FontSizeTextWatcher(AMemoController controller) {
    this.controller = controller;
  }
  
  public void afterTextChanged(Editable s) {}
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    int i;
    // 아래 setText 로 인해 다시 호출된 경우는 건너뜀
    if (this.controller.m_count != 0){
      this.controller.m_count = 0;
      return;
    }else{
      // Marks the next call as the echo of this call's setText.
      this.controller.m_count++;
    }

    // The cap is the larger of 120 and the committed m_fontSize. With m_fontSize 150, typing 200
    // gives 150; with m_fontSize 100, typing 130 gives 120. The text must be digits for parseInt.
    if (120<=this.controller.m_fontSize){
      if(s.toString().equals("")){
    	  this.controller.m_et.setText("1");
      }
      else if(Integer.parseInt(s.toString())<this.controller.m_fontSize){	//입력 숫자가 m_fontSize 보다 작을 경우 입력 숫자 적용
    	  this.controller.m_et.setText(s.toString());
      }else{	//입력숫자가 m_fontSize 보다 크거나 같을경우 m_fontSize 적용
    	  this.controller.m_et.setText(Integer.toString(this.controller.m_fontSize));
      }
    }else{
    	if(s.toString().equals("")){//비어 있으면 1적용
        	this.controller.m_et.setText("1");
    	}
    	else if(120>=Integer.parseInt(s.toString()))//120 이하일 경우 입력숫자값적용
    		this.controller.m_et.setText(s.toString());
    	else//크게 입력했을경우(경계값 적용)
    		this.controller.m_et.setText("120");
    }
    
    // Layer 0 is a gray frame used by every button; layers 1 and 2 are rewritten for each button.
    Drawable[] arrayOfDrawable = new Drawable[3];
    arrayOfDrawable[0] = new ColorDrawable(Color.GRAY);
    i = 0;
    while (i < this.controller._btnSizeArray.size()) {
      OZButton oZButton = (OZButton)this.controller._btnSizeArray.get(i);
      // A size button's id is 2000 plus its size, so id 2012 matches the text "12".
      if (((View)this.controller._btnSizeArray.get(i)).getId() - 2000 == Integer.parseInt(this.controller.m_et.getText().toString())) {
        oZButton.setTextColor(Color.WHITE);//버튼 글자색 바뀜
        ColorDrawable colorDrawable = new ColorDrawable(-16424211);
        arrayOfDrawable[0] = new ColorDrawable(Color.GRAY);
        colorDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        arrayOfDrawable[1] = new InsetDrawable(new ColorDrawable(-16424211), 1);
        arrayOfDrawable[2] = new InsetDrawable(colorDrawable, 1);
        oZButton.setBackgroundDrawable(new LayerDrawable(arrayOfDrawable), true);//버튼 백그라운드 바뀜
        oZButton.setAction(0);
      } else {
        arrayOfDrawable[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
        arrayOfDrawable[2] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
        oZButton.setBackgroundDrawable(new LayerDrawable(arrayOfDrawable));
        oZButton.setAction(-1);
        oZButton.setTextColor(Color.BLACK);
      } 
      i++;
    } 
  }
}
