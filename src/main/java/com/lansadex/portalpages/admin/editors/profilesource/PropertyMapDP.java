package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Property-mapping page. It shows the multi-column list view registered under
 * ProfileSourceEditorAS.strPTMultiColumnList.
 */
public class PropertyMapDP
    extends EditorDP
{
    ////////////////////
    ////////////////////  Class Variables
    public static final String STR_MVC_CLASS_NAME = "PropertyMap";


    ////////////////////
    ////////////////////  Construction
    /**
     * Constructor
     *
     */
    public PropertyMapDP()
    {
        super();
    }




    ////////////////////
    ////////////////////  MVC Methods
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(649, "ptmsgs_portaladminmsgs");
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.DisplayPage#GetHTMLBelowSubHeader()
     */
    @Override
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // The editor's main model must implement IProfileSourceModelRO, or this cast throws.
        IProfileSourceModelRO myModel = (IProfileSourceModelRO)m_asOwner.GetModel(m_asOwner.m_strModelName);
        return HTMLConstructHelpers.GetSubHeader( myModel.GetPropertyMapInstructions(), m_asOwner);
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetName()
     */
    @Override
    public String GetName()
    {
        // The editor menu links this page and SetCurrentPage picks its help topic by this same
        // constant.
        return STR_MVC_CLASS_NAME;
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.DisplayPage#PageDisplay()
     */
    @Override
    public HTMLElement PageDisplay()
    {
        //
        // Collection to hold the returned elements
        //
        HTMLElementCollection result = new HTMLElementCollection();

        //
        // Get and append the superclass display
        //
        result.AddInnerHTMLElement( super.PageDisplay() );

        //
        // Collection to hold the views
        //
        HTMLElementCollection views = new HTMLElementCollection();

        //
        // View matrix
        //
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView( ProfileSourceEditorAS.strPTMultiColumnList)).Display() );


        //
        // Create the left nav icon
        //
        result.AddInnerHTMLElement( CreateLeftNavBar( views ) );

        //
        // Return the result
        //
        return( result );
    }


    /**
     * The list view's scripts are added here because PageDisplay renders only its HTML; both fetch
     * the same view by name.
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // get the scripts from the parent.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

        // add in ones from our current views
        myScripts.AddInnerHTMLElement(m_asOwner.GetView( ProfileSourceEditorAS.strPTMultiColumnList ).DisplayJavascript());

        return myScripts;
    }




}
