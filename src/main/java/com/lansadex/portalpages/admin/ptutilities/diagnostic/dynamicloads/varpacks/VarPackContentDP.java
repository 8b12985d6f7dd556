/*
 * Form page that shows the keys and values of one variable package. Both its body and its script
 * come from the view registered under VarPackContentView's name. VarPackAS registers that view
 * bound to the VarPackModel, so the package shown is the one whose ID that model holds. The form
 * title is message 1954.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/***************************************
 * class: VarPackContentDP
 ***************************************/
public class VarPackContentDP extends AFormDP
{
	public static final String STR_MVC_CLASS_NAME = "VarPackContent";
	public String GetFormTitle()
	{
		return m_asOwner.GetString(1954, "ptmsgs_portaladminmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	public HTMLElement PageDisplay()
	{
		return m_asOwner.GetView(VarPackContentView.STR_MVC_CLASS_NAME).Display();
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = new HTMLScriptCollection();
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(VarPackContentView.STR_MVC_CLASS_NAME).DisplayJavascript());
        return myScripts;
    }
}
