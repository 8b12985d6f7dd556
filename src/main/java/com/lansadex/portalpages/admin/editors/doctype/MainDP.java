package com.lansadex.portalpages.admin.editors.doctype;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainDP extends EditorDP
{
//	 ************************************************************
	//						Fields
	//	 ************************************************************
  
	/**  The Name */
	public final static String STR_MVC_CLASS_NAME = "DTMain";
    
   
	//	 ************************************************************
	//							Methods
	//	 ************************************************************

    
	/** This method must be implemented by this class.
	* It should return a Unique Name for this IMVCObject within the Application Server it is running within.
	* @return String */			
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
   	}
	
	/** Returns the text we want to display in the top of the leftnav menu
	 * @return String 
	 */
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(319, "ptmsgs_portaladminmsgs");
	}
	
	/** This method is used by PageDisplay to display the subtitle.
	 *  @return HTMLElement 
	 */			
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(1805, "ptmsgs_portaladminmsgs"),this.m_asOwner);
	}
	
	/**
	 * Adds the JavaScript of the DocTypeMultiColList view to the scripts of the superclass.
	 *  @return HTMLScriptCollection 
	 */	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Starts from the superclass scripts and adds the list view's script. The list's page
		// behaviour needs it, and the view must already be registered under "DocTypeMultiColList".
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(
			m_asOwner.GetView("DocTypeMultiColList").DisplayJavascript() );
		return myScripts;
	}

	/** This Method is used by the Page to display the HTML, subclasses are expected to override it.
	* This method is invoked from the Control that is registered to perform form data processing and
	* invoke the display of the appropriate page that calls this.
	* @return HTMLElement */		
	public HTMLElement PageDisplay()
	{
	
		HTMLElementCollection result = new HTMLElementCollection();
 
		// Display the title, status messages etc. 
		result.AddInnerHTMLElement(super.PageDisplay());

		// The views are gathered on their own so CreateLeftNavBar can place them beside the nav.
		// They appear in this order: the general view, two spacers, then the list.
		HTMLElementCollection views = new HTMLElementCollection();
		// Display the GenInfo view.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("DTGenInfo")).Display());
		// Insert spacing between the two views.
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		// A second spacer doubles the gap between the two views.
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		// Show the DocTypeMultiColList view
		views.AddInnerHTMLElement( ((EditorView)m_asOwner.GetView("DocTypeMultiColList")).Display());
		// Place the views next to the left nav bar
 		result.AddInnerHTMLElement(CreateLeftNavBar( views));
		return result;
	}
	

}
