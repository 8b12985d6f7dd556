/*
 * Renders the variable-package section of the dynamic-loads diagnostic as a table with one row per
 * key in the application's VarPackManager. Each row shows the package ID and a button whose
 * onclick calls a client-side ViewVarPack function. DisplayJavascript supplies that function: it
 * builds a URL that targets ViewVarPackControl on the "VarPackContent" page, and the script opens
 * that URL in a popup with the chosen ID appended. Init must run before Display or
 * DisplayJavascript, because both read the owner it stores.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.web.IVarPack;
import com.lansadex.uiinfrastructure.web.VarPackManager;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class VarPackView implements IView
{
    /**
     * Errors from building individual rows are written to this logger under the Portal_Admin
     * component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.diagnostic.customobjects.varpacks.VarPackView");
    
    public static final String STR_MVC_CLASS_NAME = "VarPackDiagnostic";
    /**
     * Every row's view button gets this same name, so rows are told apart only by the ID embedded
     * in each button's onclick script.
     */
    public static final String HTMLBUTTON_VIEW = "in_bu_View";
    public static final String HTMLBUTTON_RELOAD = "in_bu_Reload";
    
    /**
     * Set by Init and dereferenced by Display and DisplayJavascript, so it stays null until Init
     * has been called.
     */
    protected AActivitySpace m_asOwner = null;
    
    public HTMLElement Display()
    {
        // Passes false, so rows rendered through this view never get a reload column.
        return GetHTMLForVarPackSection(m_asOwner, false);
    }
    
    /**
     * Builds the table from the application's VarPackManager keys. Each row gets an encoded ID
     * cell and a view-button cell. It gets a third, reload-button cell only when both the package
     * reports CanReloadVarPackFromUI and _bAllowReload is true. With no keys the result holds an
     * empty table. Being static and taking the owner as a parameter, it can run without a
     * VarPackView instance.
     */
    public static HTMLElement GetHTMLForVarPackSection(AActivitySpace _asOwner, boolean _bAllowReload)
    {
        HTMLElement myResult = new HTMLElementCollection();
        
        HTMLTable myTable = new HTMLTable();
        myResult.AddInnerHTMLElement(myTable);
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        
        VarPackManager vpManager = _asOwner.GetApplication().GetVarPackManager();
        IXPEnumerator vpManagerKeys = vpManager.GetKeys();
        while(vpManagerKeys.MoveNext())
        {
            // A failure for one key is logged and the loop moves on to the next key. Each row is
            // attached to the table before its cells are filled, so a failure partway through
            // leaves a partial row in the output.
            try
            {
                // The enumerator's current element is cast to String, so a non-string key throws
                // here and is handled by the catch below.
                IVarPack myVarPack = vpManager.GetVariablePackage((String)vpManagerKeys.GetCurrent());
                
                HTMLTableRow myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                
                HTMLTableCell myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLEncodedString(myVarPack.GetVarPackID());

                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_VIEW, "");
                myCell.AddInnerHTMLElement(myInput);
                // The button label comes from the ptmsgs_portaladminmsgs string table, looked up
                // through the owner.
                myInput.SetValue(_asOwner.GetString(1975, "ptmsgs_portaladminmsgs"));
                myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
                // The package ID is written into a quoted script literal. For ID "abc" the handler
                // is ViewVarPack('abc'); return false;, where the return false keeps the button
                // click from doing anything further.
                myInput.SetOnClick("ViewVarPack('" + myVarPack.GetVarPackID() + "'); return false;");                
                
                if (myVarPack.CanReloadVarPackFromUI() && _bAllowReload)
                {
                    myCell = new HTMLTableCell();
                    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                    myRow.AddInnerHTMLElement(myCell);
                    myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_RELOAD, "");
                    myCell.AddInnerHTMLElement(myInput);
                    myInput.SetValue(_asOwner.GetString(1974, "ptmsgs_portaladminmsgs"));
                    myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
                    myInput.SetOnClick("ReloadVarPack('" + myVarPack.GetVarPackID() + "'); return false;");
                }
            }
            catch (Exception e)
            {
                log.Error(e, "Unable to retrieve VarPack key.");
            }
        }

        return myResult;
    }
    
    /**
     * Emits a ViewVarPack function that appends the package ID to the given base URL as a query
     * parameter. For base "u?x=1" and ID "abc", it opens "u?x=1&in_hi_ViewVarPackID=abc". The
     * parameter name matches what ViewVarPackControl reads.
     */
    public static String GetJSForVarPackSection(String  _strBaseControlURL)
    {
        XPStringBuilder sb = new XPStringBuilder(300);
        sb.Append("function ViewVarPack(varPackID)\n");
        sb.Append("{\n");
        sb.Append("    window.open('").Append(_strBaseControlURL).Append("&")
            .Append(ViewVarPackControl.HTMLHIDDEN_VIEW_VARPACK_ID).Append("=' + varPackID,");
        // A fixed window name is passed to window.open, so later clicks load into the same popup
        // rather than opening new ones.
        sb.Append("'_memorydebug', 'location=no,menubar=no,scrollbars,resizable=yes,height=400,width=400');\n");
        sb.Append("    \n");
        sb.Append("}\n");        
        return sb.ToString();
    }
    
    public HTMLScript DisplayJavascript()
    {
        // The URL points at the cached activity space, the "VarPackContent" page and
        // ViewVarPackControl by name. Together these route the popup's request to that control.
        ASURL myPopUp = new ASURL(m_asOwner);
        myPopUp.SetLinkGetCachedSpace(m_asOwner);
        myPopUp.SetDisplayPage("VarPackContent");
        myPopUp.SetControl(ViewVarPackControl.STR_MVC_CLASS_NAME);
        // Any exception from building the URL string or the script is rethrown, wrapped by
        // XPException.GetInstance.
        try
        {
            HTMLScript myScript = new HTMLScript("text/javaScript");
            myScript.AddInnerHTMLString(GetJSForVarPackSection(myPopUp.GetURLAsString()));
            return myScript;
        }
        catch (Exception e)
        {
            throw XPException.GetInstance(e);
        }
    }
    
    public void Init(IModelRO model, AActivitySpace parent)
    {
        // Only the parent space is kept; the model argument is not used.
        m_asOwner = parent;
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public Object Create()
    {
        // The new instance has no owner until Init is called on it.
        return new VarPackView();
    }
}
