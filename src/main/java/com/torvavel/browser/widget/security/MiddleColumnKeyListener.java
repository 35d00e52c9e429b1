/*
 * One key of the middle column of the SecurityPwdView digit pad: each click passes one digit
 * string, chosen by the index fixed at construction, to view.appendDigit.
 */
package com.torvavel.browser.widget.security;

import android.view.View;

public final  class MiddleColumnKeyListener implements View.OnClickListener {
    public final int index;
	
	public final SecurityPwdView view;
	
	  public MiddleColumnKeyListener(SecurityPwdView view,int index) {
		    this.index = index;
			this.view = view;
	  }
	  
    @Override
    public final void onClick(View v) {
		
    	// Index 0 appends "0", 1 appends "2" and 2 appends "5". Any other index appends "8".
    	switch (this.index) {
             // This column has four distinct index cases, where the left column has three.
             case 0: view.appendDigit("0"); break;
             case 1: view.appendDigit("2"); break;
             case 2: view.appendDigit("5");  break;
             default: view.appendDigit("8"); break;
        }
	
    }
}
