/*
 * Renders the popup page for adding an automation server by wrapping the output of the view
 * registered under AutomationServerPopUpView.STR_MVC_CLASS_NAME. PageDisplay supplies the view's
 * HTML, and DisplayJavaScriptFromChild appends the view's OnDone script to the inherited scripts
 * so the popup's Done button has a function to call. The form title reuses the localized string
 * that the view shows as its heading.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class AutomationServerPopUpDP extends EditorDP
{
    /**
     * Same string as AutomationServerPopUpView.STR_MVC_CLASS_NAME, so this display page and its
     * view share one name.
     */
    public static final String STR_MVC_CLASS_NAME = "AutomationServerPopUp";

    //  AutomationServerPopUpDP displays the AutomationServerPopUpView.
    
    //---------------------------------------------------------------------------------------------
    // GetLeftNavString()
    //      Returns the string to be displayed in the left hand nav bar
    //---------------------------------------------------------------------------------------------
    public String GetLeftNavString()
    {
        return "";
    }

    
    //---------------------------------------------------------------------------------------------
    // GetName()
    //      returns the string STR_MVC_CLASS_NAME
    //---------------------------------------------------------------------------------------------
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    

    //---------------------------------------------------------------------------------------------
    // PageDisplay()
    //      part of the controller
    //  returns the overall PageDisplay for this class 
    //---------------------------------------------------------------------------------------------
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The view is fetched from the owner and cast to EditorView to reach Display(). A missing
        // view under that name, or one of another type, fails at this line.
        result.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(AutomationServerPopUpView.STR_MVC_CLASS_NAME)).Display());
        return result;
    }
    
    //---------------------------------------------------------------------------------------------
    // DisplayJavaScriptFromChild()
    //  part of the controller
    //      returns an HTMLScriptCollection for MyScripts
    //---------------------------------------------------------------------------------------------
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // The view's script is appended after the inherited scripts. It defines OnDone(), which
        // the Done button's onclick calls.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(AutomationServerPopUpView.STR_MVC_CLASS_NAME).DisplayJavascript());
        return myScripts;
    }

    
    //---------------------------------------------------------------------------------------------
    // GetFormTitle
    //  Returns a String for the title 
    //---------------------------------------------------------------------------------------------
    public String GetFormTitle()
    {
        // Message 1454 is also the H1 text in AutomationServerPopUpView.Display, so the window
        // title and the dialog heading match.
        return m_asOwner.GetString(1454, "ptmsgs_portaladminmsgs");
    }
}
