package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/** 
	A dispatcher for dynamic loads view.
	*/
	public class DynamicLoadsDP extends EditorDP
	{
		/** The activity space dispatches to views by name. So we need to give the view a MVC ID.*/
		public static final String STR_MVC_CLASS_NAME = "CustomObjectsDiagnostic";
	 
	    
	    /** Returns the text for the activity space's left navigation bar. */
	    public String GetLeftNavString()
	    {	
	        //return text for left nav 
	        return m_asOwner.GetString(3072, "ptmsgs_portaladminmsgs");
	    }
		 
		/** 
		  Override to place a subheader in a constant place in the activity space.
		  */
		protected HTMLElement GetHTMLBelowSubHeader()
		{
		    return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3073,"ptmsgs_portaladminmsgs"), m_asOwner);
		}
	
		//place the view inside the left navigation bar layout
		public HTMLElement PageDisplay()
		{
			HTMLElementCollection result = new HTMLElementCollection();
			// The editor's own page output comes first, and the left navigation bar wrapping the
			// view follows it.
			result.AddInnerHTMLElement(super.PageDisplay());
		
			HTMLElementCollection views = new HTMLElementCollection();
			// The view is looked up by this name, so STR_MVC_CLASS_NAME must stay equal to the
			// name DynamicLoadsView.GetName() returns, "CustomObjectsDiagnostic".
			views.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).Display());
			
			result.AddInnerHTMLElement(CreateLeftNavBar(views));
		
			return result;
		}	
	    
	    /**
		  Get all client side javascript from this DP's children. 
		  @return HTMLScriptCollection The JavaScript implementation/hookup HTML.
		  */
		protected HTMLScriptCollection DisplayJavaScriptFromChild()
		{
	        // Start from the parent's scripts so they are kept, then add the view's script.
	        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();    
	        
	        //add the javascript for the view
	        myScripts.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).DisplayJavascript());
	
	        return myScripts;
		}
		
		/**
		 * This is the same name the view reports, so the two stay paired.
		 */
		public String GetName()
		{ return STR_MVC_CLASS_NAME; }
	}
