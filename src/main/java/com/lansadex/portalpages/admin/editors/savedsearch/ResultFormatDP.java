/*
 * Builds the result format page of the saved search editor: the base editor page followed by a
 * left navigation bar wrapping the output of the "ResultFormatView" view, with that view's script
 * added to the page scripts. The page body and the scripts both look the view up by the same name,
 * so renaming it means changing both calls.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class ResultFormatDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "ResultFormatDP";

	public ResultFormatDP(){
		super();
	}
	
    public String GetLeftNavString ()
    {
        return m_asOwner.GetString(745, "ptmsgs_portaladminmsgs");
    }
    
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2438, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	public String GetName ()
	{
		return STR_MVC_CLASS_NAME;
	}
	
    public HTMLElement PageDisplay()
    {
    	HTMLElementCollection result = new HTMLElementCollection();
    	result.AddInnerHTMLElement(super.PageDisplay());

		//Add Left Nav
		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("ResultFormatView")).Display());
		result.AddInnerHTMLElement((CreateLeftNavBar(views)));

		return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
    	HTMLScriptCollection scripts = super.DisplayJavaScriptFromChild();
	    // The view's script is appended after the scripts the base class already collected.
	    scripts.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("ResultFormatView")).DisplayJavascript());
	    return scripts;
    }
	
}
