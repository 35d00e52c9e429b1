/*
 * One key of the left column of the SecurityPwdView digit pad: each click passes one digit string,
 * chosen by the index fixed at construction, to view.appendDigit.
 */
package com.torvavel.browser.widget.security;

import android.view.View;

public final  class LeftColumnKeyListener implements View.OnClickListener {
   public final int index;
	
	public final SecurityPwdView view; 
	
	  public LeftColumnKeyListener(SecurityPwdView view,int index) {
		    this.index = index;
			this.view = view;
	  }
	  
    @Override
    public final void onClick(View v) {
		
    	// Index 0 appends "1" and 1 appends "4". Any other index appends "7".
    	switch (this.index) {
             case 0: view.appendDigit("1"); break;
             case 1: view.appendDigit("4"); break;
             default: view.appendDigit("7"); break;
        }
	
    }
}
