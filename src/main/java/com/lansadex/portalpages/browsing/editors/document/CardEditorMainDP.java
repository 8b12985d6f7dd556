package com.lansadex.portalpages.browsing.editors.document;

import com.lansadex.portaluiinfrastructure.expandablelist.properties.IExpListPropModelRO;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CardEditorMainDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "CardEditorMain";

    
    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        // Date picker content comes from the edit card properties plug-in. There is no catch here,
        // so a failed lookup or cast propagates to the caller.
        IExpListPropModelRO iModelRO = (IExpListPropModelRO) m_asOwner.GetModel(CardEditorAS.strEditCardPropertiesPlugInKey);
        return iModelRO.GetDateTimePickerControlManager().GetPagePreFormContent();
    }

     public HTMLElementCollection DisplayHTMLinHEAD()
    {
        IExpListPropModelRO iModelRO = (IExpListPropModelRO) m_asOwner.GetModel(CardEditorAS.strEditCardPropertiesPlugInKey);
        return iModelRO.GetDateTimePickerControlManager().GetJSIncludes();
    }


    /**
     * Returns the String for the left nav xpbar to render.
     *
     * @return  The left nav  String
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString( 198, "ptmsgs_portalbrowsingmsgs" );
    }
    /**
     * Gets the name of the MVC.
     *
     * @return  The name of the MVC.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    /**
     * Draw the page.
     *
     * @return  The page html
     */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
       result.AddInnerHTMLElement(super.PageDisplay());

       HTMLElementCollection views = new HTMLElementCollection();
       // Views are stacked in this order with a spacer table between each pair. Reordering these
       // lines reorders the page.
       views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("CardEditorMain")).Display());
       views.AddInnerHTMLElement(EditorView.GetSpacerTable());
       views.AddInnerHTMLElement(m_asOwner.GetView("CardEditorCardLanguagePlugIn").Display());
       views.AddInnerHTMLElement(EditorView.GetSpacerTable());
       views.AddInnerHTMLElement(m_asOwner.GetView("CardEditorEditCardPropertiesPlugIn").Display());
       views.AddInnerHTMLElement(EditorView.GetSpacerTable());
       views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("CardEditorDocInfo")).Display());
       views.AddInnerHTMLElement(EditorView.GetSpacerTable());
       views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("ObjectKeywordsObjEditor")).Display());

        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }
    
    /**
     * @see com.lansadex.uiinfrastructure.editor.EditorDP#DisplayJavaScriptFromChild()
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Only the properties plug-in view and the main view add scripts here. The language
        // plug-in, doc info and keyword views add none.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("CardEditorEditCardPropertiesPlugIn").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("CardEditorMain").DisplayJavascript());
        return myScripts;
    }
    /**
	 * Creates the HTML portion after the sub header but before the tabpanel for
     * the object name.
     *
     * @return  The HTML portion after the sub header but before the tabpanel for the object.
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // The sub header is a fixed localized string here, unlike the link settings page, which
        // shows the encoded card name.
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1453, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }
}
