/*
 * Handles taps on the keypad's right column for a SecurityPwdView. Index 0 deletes the last digit,
 * 1 and 2 append "3" and "6", and any other index appends "9".
 */
package com.torvavel.browser.widget.security;

import android.view.View;

public final class RightColumnKeyListener implements View.OnClickListener {
 public final int index;
	
	public final SecurityPwdView view;  
	
	  public RightColumnKeyListener(SecurityPwdView view,int index) {
		    this.index = index;
			this.view = view;
	  }
	  
    @Override
    public final void onClick(View v) {
		
    	switch (this.index) {
				 //删除		
             case 0: if (view.password.length() > 0) {
			         // This only trims when something has been entered; the dots are refreshed
			         // either way.
			         view.password = view.password.substring(0, view.password.length() - 1);
				     }
				     view.refreshDots();
				         break;
             case 1: view.appendDigit("3"); break;
             case 2: view.appendDigit("6");  break;
             default: view.appendDigit("9"); break;
        }
	
    }
}
