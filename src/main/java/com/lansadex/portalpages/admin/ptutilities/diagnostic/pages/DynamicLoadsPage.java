/*
 * Sets up the Dynamic Loads diagnostic page, which only displays data. Init registers the
 * "CustomObjectsDiagnostic" view. There is no repost control name, and running the test does
 * nothing.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.pages;

import com.lansadex.portalpages.admin.ptutilities.diagnostic.IDiagnosticPage;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.DynamicLoadsDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;

/**
 * Page for the Dynamic Loads section of the diagnostic editor.
 */
public class DynamicLoadsPage implements IDiagnosticPage
{
    public DynamicLoadsPage()
    {
    }
    
    public EditorDP GetDiagnosticPage() 
    {
        return new DynamicLoadsDP();
    }

    public String GetHelperRepostControlName() 
    {
        // Returns null, because this page has no list control to repost to.
        return null;
    }

    public void Init(AActivitySpace _asOwner) 
    {
        // Registers the view with a null second argument, so no storage name or model is bound to
        // it.
        _asOwner.RegisterView("CustomObjectsDiagnostic", null);
    }
    
    public void RunDiagnosticTest(AActivitySpace _asOwner) 
    {
        // intentionally blank - all this section does is display diagnostic data
    }
    
    public String GetHelpTopic()
    {
        return "PT_Diagnostic_DynamicLoads";
    }
    
    public boolean HasTip()
    {
        return false;
    }
    
    public int GetTipTitleID()
    {
        return 0;
    }
    
    public int GetTipID()
    {
        return 0;
    }
    
    public int GetSecondaryTipID()
    {
        return 0;
    }
}
